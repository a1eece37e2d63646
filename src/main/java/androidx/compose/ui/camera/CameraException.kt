package androidx.compose.ui.camera

/**
 * A camera failure; [code] names its kind, such as [CAMERA_ERROR_NOT_INITIALIZED].
 */
public class CameraException(
    public val code: String,
    message: String,
    cause: Throwable? = null,
) : Exception(message, cause)
