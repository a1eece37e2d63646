package org.jetbrains.compose.resources

/**
 * Declares no members or constructor parameters.
 */
internal class AnimatedImage
