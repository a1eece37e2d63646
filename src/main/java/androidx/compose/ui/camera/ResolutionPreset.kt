package androidx.compose.ui.camera

/**
 * Presets are listed in increasing order, from LOW up to MAX.
 */
@ExperimentalCameraApi
public enum class ResolutionPreset {
    LOW,
    MEDIUM,
    HIGH,
    VERY_HIGH,
    ULTRA_HIGH,
    MAX,
}
