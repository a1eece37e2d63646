package io.modifier.core.ui.images.face

import androidx.compose.ui.unit.IntSize
import kotlin.math.max
import kotlin.math.min

/**
 * Computes the crop anchor from face bounds.
 *
 * After scaling the image to fill the container, keeps the padded bounds of all faces in frame
 * if they fit, then the bare bounds of all faces, then the largest face with padding, and
 * finally the largest face alone.
 */
fun calculateFaceCrop(
  metadata: FaceImageMetadata?,
  container: IntSize,
): FaceCropPosition? {
  // Non-positive sizes are rejected here, which also keeps the divisions below off zero.
  if (metadata == null || metadata.status != "ready" || metadata.imageWidth <= 0 || metadata.imageHeight <= 0 || container.width <= 0 || container.height <= 0) {
    return null
  }

  val faces = metadata.faces.filter { it.isValid() }
  if (faces.isEmpty()) return null

  // The larger ratio makes the image cover the container on both axes: 1000x500 into 300x300 gives
  // scale 0.6 and 600x300.
  val scale =
    max(
      container.width / metadata.imageWidth.toFloat(),
      container.height / metadata.imageHeight.toFloat(),
    )
  val scaledWidth = metadata.imageWidth.toFloat() * scale
  val scaledHeight = metadata.imageHeight.toFloat() * scale

  val paddedUnion =
    FaceRect(
      left = faces.minOf(FaceRect::left),
      top = faces.minOf(FaceRect::top),
      right = faces.maxOf(FaceRect::right),
      bottom = faces.maxOf(FaceRect::bottom),
    )
  // faces is non-empty here, so maxBy cannot throw.
  val primaryFace = faces.maxBy(FaceRect::area)

  fun fits(rect: FaceRect): Boolean {
    val croppedWidth = (rect.right - rect.left) * scaledWidth
    val croppedHeight = (rect.bottom - rect.top) * scaledHeight
    // Half a pixel of slack absorbs float rounding.
    return croppedWidth <= container.width + 0.5f && croppedHeight <= container.height + 0.5f
  }

  val focus =
    when {
      fits(paddedUnion.withPadding()) -> paddedUnion.withPadding()
      fits(paddedUnion) -> paddedUnion
      fits(primaryFace.withPadding()) -> primaryFace.withPadding()
      else -> primaryFace
    }

  return FaceCropPosition(
    horizontal = focus.horizontalBias(scaledWidth, container.width),
    vertical = focus.verticalBias(scaledHeight, container.height),
  )
}

private fun FaceRect.horizontalBias(
  scaledWidth: Float,
  containerWidth: Int,
): Float =
  scaledWidth.centeredBias(
    containerSize = containerWidth,
    faceStart = left,
    faceEnd = right,
  )

private fun FaceRect.verticalBias(
  scaledHeight: Float,
  containerHeight: Int,
): Float =
  scaledHeight.centeredBias(
    containerSize = containerHeight,
    faceStart = top,
    faceEnd = bottom,
  )

private fun Float.centeredBias(
  containerSize: Int,
  faceStart: Float,
  faceEnd: Float,
): Float {
  val scaledSize = this
  val containerSizeFloat = containerSize.toFloat()
  val overflow = max(0f, scaledSize - containerSizeFloat)
  // With no real overflow on this axis there is nothing to slide, so it stays centered.
  if (overflow <= 0.5f) return 0.5f

  // Face bounds are fractions of the image, so they are multiplied by the scaled image size.
  val centeredOffset = (containerSizeFloat - (faceStart + faceEnd) * scaledSize) / 2f
  // Offsets are negative image shifts that keep the face start and end on screen.
  val minOffset = max(-overflow, -faceStart * scaledSize)
  val maxOffset = min(0f, containerSizeFloat - faceEnd * scaledSize)

  val targetOffset =
    if (minOffset <= maxOffset) {
      centeredOffset.coerceIn(minOffset, maxOffset)
    } else {
      // The face is wider than the container, so centering is bounded only by the image edges.
      centeredOffset.coerceIn(-overflow, 0f)
    }

  // Scaled 600, container 300, face 0.6 to 0.8: offset -270 of overflow 300 gives bias 0.9.
  return (-targetOffset / overflow).coerceIn(0f, 1f)
}
