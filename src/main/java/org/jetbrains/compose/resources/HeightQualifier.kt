/*
 * Parses the height qualifier names case-insensitively, so "LG" and "lg" both give LG; any other
 * text gives null.
 */
package org.jetbrains.compose.resources

@InternalResourceApi
enum class HeightQualifier : Qualifier {
    SM, MD, LG;

    companion object {
        fun fromString(value: String): HeightQualifier? {
            return when (value.lowercase()) {
                "sm" -> SM
                "md" -> MD
                "lg" -> LG
                else -> null
            }
        }
    }
}
