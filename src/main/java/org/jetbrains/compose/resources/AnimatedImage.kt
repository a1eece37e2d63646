package org.jetbrains.compose.resources

/**
 * This platform's actual declares no members or constructor parameters.
 */
internal actual class AnimatedImage
