/*
 * Turns a face, given in coordinates normalized to the image, into a pixel box and rotation for
 * drawing a mask. placementFromLandmarks checks the five landmarks and builds a box aligned to the
 * eye line. Any failed check returns null. Null or missing landmarks fall back to faceMaskBounds,
 * an unrotated box inside the face rectangle.
 */
package io.modifier.core.ui.images.face

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.min
import kotlin.comparisons.maxOf
import kotlin.comparisons.minOf

/**
 * Places the mask from the face landmarks when they are usable, otherwise falls back to
 * an unrotated box derived from the face bounds.
 */
internal fun faceMaskPlacement(
    face: FaceRect,
    imageSize: Size,
): FaceMaskPlacement {
    val landmarks = face.landmarks
    val rotatedPlacement =
        landmarks?.let { placementFromLandmarks(face, it, imageSize) }
    // Missing landmarks and rejected geometry both lead to the same unrotated fallback.
    return rotatedPlacement ?: faceMaskBounds(face, imageSize).let { faceBounds ->
        FaceMaskPlacement(
            origin = faceBounds.topLeft,
            size = faceBounds.size,
            rotationDegrees = 0f,
        )
    }
}

private fun placementFromLandmarks(
    face: FaceRect,
    points: FaceLandmarks,
    imageSize: Size,
): FaceMaskPlacement? {
    val faceWidth = face.right - face.left
    val faceHeight = face.bottom - face.top
    // Every landmark must be specified, normalized and lie close to the face box.
    val hasUsableGeometry =
        listOf(
            points.firstEye,
            points.secondEye,
            points.noseTip,
            points.firstMouthCorner,
            points.secondMouthCorner,
        ).all { point ->
            point != Offset.Unspecified &&
                point.x in 0f..1f &&
                point.y in 0f..1f &&
                point.x in (face.left - faceWidth * 0.12f)..(face.right + faceWidth * 0.12f) &&
                point.y in (face.top - faceHeight * 0.12f)..(face.bottom + faceHeight * 0.12f)
        }
    if (!hasUsableGeometry) return null

    val firstEye = points.firstEye.inPixels(imageSize)
    val secondEye = points.secondEye.inPixels(imageSize)
    val eyeSpan = secondEye - firstEye
    val eyeDistance = eyeSpan.getDistance()
    // Eyes closer than 12% of the shorter face side are rejected. For example, a 500 by 320 px
    // face needs more than 38.4 px between the eyes.
    val minimumSpanPixels = min(faceWidth * imageSize.width, faceHeight * imageSize.height) * 0.12f
    if (eyeDistance <= minimumSpanPixels) return null

    val eyeMidpoint = firstEye + eyeSpan / 2f
    val nose = points.noseTip.inPixels(imageSize)
    val firstMouth = points.firstMouthCorner.inPixels(imageSize)
    val secondMouth = points.secondMouthCorner.inPixels(imageSize)
    // Average of both mouth corners, relative to the eye midpoint.
    val mouth = ((firstMouth - eyeMidpoint) + (secondMouth - eyeMidpoint)) / 2f
    val eyeDirection = eyeSpan / eyeDistance
    // The eye direction turned a quarter turn. With eyes at (400,300) and (600,300) it is (0,1),
    // which points down the image.
    val yCandidate = Offset(-eyeDirection.y, eyeDirection.x)
    // Orient both axes so that the mouth lies on the positive y side.
    val orientation = if (dot(mouth, yCandidate) >= 0f) 1f else -1f
    val xAxis = eyeDirection * orientation
    val yAxis = yCandidate * orientation
    val nosePoint = nose - eyeMidpoint
    val nosePosition = dot(nosePoint, yAxis)
    val mouthPosition = dot(mouth, yAxis)
    // The nose must project between the eye line and the mouth along the face's vertical axis.
    if (nosePosition !in 0f..mouthPosition) return null
    val noseSafetyMargin = eyeDistance * 0.48f
    val mouthSafetyMargin = mouthPosition * 0.40f
    // A mouth too close to the eye line, or mouth corners too close together, gives no rotated
    // placement.
    if (mouthPosition < eyeDistance * 0.2f) return null
    if (abs(dot(secondMouth - firstMouth, xAxis)) < eyeDistance * 0.15f) return null

    val noseX = dot(nosePoint, xAxis)
    val firstMouthX = dot(firstMouth - eyeMidpoint, xAxis)
    val secondMouthX = dot(secondMouth - eyeMidpoint, xAxis)
    val sideMargin = eyeDistance * 0.33f
    // The horizontal extent covers the eyes, nose and both mouth corners, widened by a third of
    // the eye distance on each side.
    val leftExtent = minOf(-eyeDistance / 2f, noseX, firstMouthX, secondMouthX) - sideMargin
    val rightExtent = maxOf(eyeDistance / 2f, noseX, firstMouthX, secondMouthX) + sideMargin
    // The box starts above the eye line by the larger of the two margins. The value is negative
    // because y grows toward the mouth.
    val topExtent = -max(noseSafetyMargin, mouthSafetyMargin)
    val bottomExtent =
        max(dot(firstMouth - eyeMidpoint, yAxis), dot(secondMouth - eyeMidpoint, yAxis)) +
            max(eyeDistance * 0.30f, mouthPosition * 0.33f)
    // The extents are measured in the rotated face frame from the eye midpoint, and this line maps
    // the frame's top-left corner back to image pixels.
    val origin = eyeMidpoint + xAxis * leftExtent + yAxis * topExtent
    return FaceMaskPlacement(
        origin = origin,
        size = Size(rightExtent - leftExtent, bottomExtent - topExtent),
        // Radians to degrees.
        rotationDegrees = atan2(xAxis.y, xAxis.x) * 57.295776f,
    )
}

/**
 * Places the mask inside the face bounding box without landmark data: 85% of the face
 * width, centered horizontally, and 75% of the face height, starting a tenth of the
 * face height below its top.
 */
fun faceMaskBounds(
    face: FaceRect,
    imageSize: Size,
): Rect {
    val verticalNudgeFraction = 0.10f
    val faceWidth = (face.right - face.left) * imageSize.width
    val faceHeight = (face.bottom - face.top) * imageSize.height
    val horizontalInset = faceWidth * 0.075f

    // An inset of 7.5% on each side plus an 85% width fills the face exactly. For example, left
    // 0.2 and right 0.6 on a 1000 px wide image give x from 230 to 570.
    val maskWidth = faceWidth * 0.85f
    val maskHeight = faceHeight * 0.75f

    return Rect(
        offset =
            Offset(
                x = face.left * imageSize.width + horizontalInset,
                y = face.top * imageSize.height + faceHeight * verticalNudgeFraction,
            ),
        size = Size(maskWidth, maskHeight),
    )
}

private fun dot(
    left: Offset,
    right: Offset,
): Float = left.x * right.x + left.y * right.y

private fun Offset.inPixels(imageSize: Size): Offset = Offset(x * imageSize.width, y * imageSize.height)
