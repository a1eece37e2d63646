package androidx.compose.ui.adaptive.mediaquery

/**
 * Resolution units for media queries.
 */
public enum class ResolutionUnit {
    /**
     * Dots per inch (DPI)
     */
    DPI,

    /**
     * Dots per centimeter (DPCM)
     */
    DPCM,

    /**
     * Dots per pixel (DPPX, default)
     */
    DPPX,
    ;

    /**
     * Matching ignores case. Null and any unrecognized string fall through to DPPX, so "dppx"
     * needs no branch of its own.
     */
    public companion object {
        /**
         * Parse resolution unit from string.
         *
         * @param unit The unit string (e.g., "dpi", "dpcm", "dppx")
         * @return ResolutionUnit instance
         */
        public fun fromString(unit: String?): ResolutionUnit = when (unit?.lowercase()) {
            "dpi" -> DPI
            "dpcm" -> DPCM
            else -> DPPX // Default
        }
    }
}
