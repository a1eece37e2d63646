/*
 * Draws a decorative mask over each face box on an image. Two lazily built artworks hold an
 * outline, detail shapes, a gradient fill and an accent colour, all in a shared unit space that
 * reaches slightly past 0..1 so the mask overhangs the face box. drawFaceMasks picks the artwork
 * for the style and clips drawing to the image. For each face it takes the origin, rotation and
 * size from faceMaskPlacement and builds a transform that maps the artwork's bounds onto that
 * placement. It then draws the fill, the details and the edge stroke under that transform.
 */
package io.modifier.core.ui.images.face

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.withTransform

/**
 * The curved outline spans x from -0.12 to 1.12 and y from -0.18 to 1.17. The fill gradient's
 * startY and endY match that vertical extent, so the gradient covers the whole mask once
 * transformed. The first two detail shapes mirror each other around x = 0.5; the last two sit only
 * on the left side.
 */
private val plumMask: FaceMaskArtwork by lazy {
    FaceMaskArtwork(
        outline = Path().apply {
            moveTo(-0.12f, 0.04f)
            cubicTo(0.10f, 0.06f, 0.15f, -0.18f, 0.50f, -0.18f)
            cubicTo(0.85f, -0.18f, 0.90f, 0.06f, 1.12f, 0.04f)
            cubicTo(1.12f, 0.31f, 1.09f, 0.63f, 1.01f, 0.82f)
            cubicTo(0.94f, 1.00f, 0.69f, 1.16f, 0.50f, 1.17f)
            cubicTo(0.31f, 1.16f, 0.06f, 1.00f, -0.01f, 0.82f)
            cubicTo(-0.09f, 0.63f, -0.12f, 0.31f, -0.12f, 0.04f)
            close()
        },
        details = Path().apply {
            moveTo(-0.052f, 0.150f)
            cubicTo(0.07f, 0.250f, 0.28f, 0.210f, 0.42f, 0.390f)
            cubicTo(0.26f, 0.280f, 0.08f, 0.340f, -0.052f, 0.150f)
            close()
            moveTo(1.052f, 0.150f)
            cubicTo(0.93f, 0.250f, 0.72f, 0.210f, 0.58f, 0.390f)
            cubicTo(0.74f, 0.280f, 0.92f, 0.340f, 1.052f, 0.150f)
            close()
            moveTo(0.010f, 0.530f)
            cubicTo(0.00f, 0.850f, 0.30f, 0.820f, 0.41f, 1.080f)
            cubicTo(0.33f, 0.770f, 0.06f, 0.800f, 0.01f, 0.530f)
            close()
            moveTo(0.040f, 0.810f)
            cubicTo(0.12f, 0.940f, 0.27f, 0.940f, 0.34f, 1.050f)
            cubicTo(0.28f, 0.900f, 0.13f, 0.910f, 0.04f, 0.810f)
            close()
        },
        fill = Brush.verticalGradient(
            colors = listOf(Color(0xFF574959), Color(0xFF453548)),
            startY = -0.18f,
            endY = 1.17f
        ),
        accent = Color(0xFFA38BA6)
    )
}

/**
 * The outline is straight-edged with a quadratic brow. The brow's peak is 0.25*(-0.14) +
 * 0.5*(-0.22) + 0.25*(-0.14) = -0.18, which is why the gradient starts at -0.18. The two brow
 * shapes mirror each other around x = 0.5; the two slivers sit only on the lower right.
 */
private val slateMask: FaceMaskArtwork by lazy {
    FaceMaskArtwork(
        outline = Path().apply {
            moveTo(0.10f, -0.14f)
            quadraticTo(0.50f, -0.22f, 0.90f, -0.14f)
            lineTo(1.12f, 0.09f)
            lineTo(1.07f, 0.40f)
            lineTo(1.10f, 0.47f)
            lineTo(1.00f, 0.85f)
            lineTo(0.72f, 1.13f)
            lineTo(0.28f, 1.13f)
            lineTo(0.00f, 0.85f)
            lineTo(-0.10f, 0.47f)
            lineTo(-0.07f, 0.40f)
            lineTo(-0.12f, 0.09f)
            close()
        },
        details = Path().apply {
            moveTo(-0.043f, 0.150f)
            lineTo(0.30f, 0.22f)
            lineTo(0.43f, 0.34f)
            lineTo(0.09f, 0.26f)
            close()
            moveTo(1.043f, 0.150f)
            lineTo(0.70f, 0.22f)
            lineTo(0.57f, 0.34f)
            lineTo(0.91f, 0.26f)
            close()
            moveTo(0.995f, 0.570f)
            lineTo(0.71f, 0.82f)
            lineTo(0.60f, 1.10f)
            lineTo(0.626f, 1.10f)
            lineTo(0.74f, 0.84f)
            lineTo(0.985f, 0.600f)
            close()
            moveTo(0.955f, 0.720f)
            lineTo(0.77f, 0.876f)
            lineTo(0.74f, 0.94f)
            lineTo(0.948f, 0.750f)
            close()
        },
        fill = Brush.verticalGradient(
            colors = listOf(Color(0xFF394652), Color(0xFF29353F)),
            startY = -0.18f,
            endY = 1.13f
        ),
        accent = Color(0xFF8296AE)
    )
}

// Stroke width in face-mask unit space.
private const val FACE_MASK_EDGE_WIDTH = 0.016f

/**
 * The stroke is drawn under the scale transform, so its on-screen width scales with each
 * placement, and it can differ between axes when scaleX and scaleY differ.
 */
private val faceMaskEdge = Stroke(width = FACE_MASK_EDGE_WIDTH)

fun DrawScope.drawFaceMasks(
    faces: List<FaceRect>,
    style: FaceMaskStyle,
    imageSize: Size = size,
) {
    if (faces.isEmpty()) return
    // This when is used as a value, so it must cover every FaceMaskStyle; adding a style needs an
    // artwork branch here.
    val mask = when (style) {
        FaceMaskStyle.Plum -> plumMask
        FaceMaskStyle.Slate -> slateMask
    }
    // Confine mask drawing to the image bounds.
    clipRect(0f, 0f, imageSize.width, imageSize.height) {
        faces.forEach { face ->
            val placement = faceMaskPlacement(face, imageSize)
            // A mask point is first shifted by -bounds.left/top, then scaled, rotated about the
            // placement origin, and moved to that origin. For example, a bounds width of 1.24 and
            // a placement width of 124 px give scaleX = 100, so bounds.right lands 124 px from the
            // origin along the rotated x axis.
            withTransform({
                translate(placement.origin.x, placement.origin.y)
                rotate(placement.rotationDegrees, Offset.Zero)
                scale(
                    scaleX = placement.size.width / (mask.bounds.right - mask.bounds.left),
                    scaleY = placement.size.height / (mask.bounds.bottom - mask.bounds.top),
                    pivot = Offset.Zero
                )
                translate(-mask.bounds.left, -mask.bounds.top)
            }) {
                // The draw order puts the details over the fill and the edge stroke on top of
                // both.
                drawPath(mask.outline, mask.fill)
                drawPath(mask.details, mask.accent)
                // Outline the mask edge in the accent color.
                drawPath(mask.outline, mask.accent, style = faceMaskEdge)
            }
        }
    }
}
