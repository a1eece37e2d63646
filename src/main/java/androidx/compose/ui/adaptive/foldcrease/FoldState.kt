package androidx.compose.ui.adaptive.foldcrease

/** fold status of the device, including the status of a second hinge */
enum class FoldState(val value: Int) {
    FOLD_STATUS_UNKNOWN(0),
    FOLD_STATUS_EXPANDED(1),
    FOLD_STATUS_FOLDED(2),
    FOLD_STATUS_HALF_FOLDED(3),
    /**
     * Two-digit codes: units give the first hinge (1 expanded, 2 folded, 3 half folded), tens the
     * second (1 expanded, 2 half folded).
     */
    FOLD_STATUS_EXPANDED_WITH_SECOND_EXPANDED(11),
    FOLD_STATUS_EXPANDED_WITH_SECOND_HALF_FOLDED(21),
    FOLD_STATUS_FOLDED_WITH_SECOND_EXPANDED(12),
    FOLD_STATUS_FOLDED_WITH_SECOND_HALF_FOLDED(22),
    FOLD_STATUS_HALF_FOLDED_WITH_SECOND_EXPANDED(13),
    FOLD_STATUS_HALF_FOLDED_WITH_SECOND_HALF_FOLDED(23);

    companion object {
        /** get fold state from its int value, or [FOLD_STATUS_UNKNOWN] if none matches */
        fun fromValue(value: Int): FoldState {
            // Any unlisted code, such as 31, maps to FOLD_STATUS_UNKNOWN.
            return entries.firstOrNull { it.value == value } ?: FOLD_STATUS_UNKNOWN
        }
    }
}
