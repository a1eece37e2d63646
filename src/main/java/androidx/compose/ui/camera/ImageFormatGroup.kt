package androidx.compose.ui.camera

/**
 * Image format groups; UNKNOWN stands for any format not listed.
 */
@ExperimentalCameraApi
public enum class ImageFormatGroup {
    /** YUV420 image format. */
    YUV420,

    /** BGRA8888 image format. */
    BGRA8888,

    /** JPEG image format. */
    JPEG,

    /** NV21 image format. */
    NV21,

    /** The format is not known/supported. */
    UNKNOWN,
}
