/*
 * Maps orientation strings to enum values; any unmatched string, including different case, yields
 * PORTRAIT.
 */
package androidx.compose.ui.adaptive.mediaquery

enum class Orientation(val value: String) {
    PORTRAIT("portrait"),
    LANDSCAPE("landscape");

    companion object {
        fun fromString(value: String): Orientation {
            return entries.find { it.value == value } ?: PORTRAIT
        }
    }
}
