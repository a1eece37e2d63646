package androidx.compose.ui.adaptive.mediaquery

enum class LengthUnit {
    VP, // virtual pixel
    DP, // density-independent pixel
    PX, // physical pixel (device-dependent)
    PT; // typography point

    companion object {
        // Unknown or missing units fall back to DP
        fun fromString(unit: String?): LengthUnit {
            // Matching is case-insensitive, so "DP" and "dp" both give DP; null also falls back to
            // DP.
            return when (unit?.lowercase()) {
                "vp" -> VP
                "dp" -> DP
                "px" -> PX
                "pt" -> PT
                else -> DP
            }
        }
    }
}
