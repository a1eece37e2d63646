package androidx.compose.ui.camera

/**
 * Marks the camera API, which may still change.
 */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
public annotation class ExperimentalCameraApi
