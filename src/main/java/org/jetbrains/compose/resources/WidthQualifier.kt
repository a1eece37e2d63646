/*
 * Parses the five width qualifier names case-insensitively, so "Xs" gives XS; any text outside
 * those five gives null.
 */
package org.jetbrains.compose.resources

@InternalResourceApi
enum class WidthQualifier : Qualifier {
    XS, SM, MD, LG, XL;

    companion object {
        fun fromString(value: String): WidthQualifier? {
            return when (value.lowercase()) {
                "xs" -> XS
                "sm" -> SM
                "md" -> MD
                "lg" -> LG
                "xl" -> XL
                else -> null
            }
        }
    }
}
