package androidx.compose.ui.adaptive.mediaquery

/**
 * Kind of device the media queries describe.
 */
enum class DeviceType {
    DEFAULT,
}
