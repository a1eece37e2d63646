/*
 * Checks that bytes made of LCM_TAG followed by a PNG are recognised by isLcm from their head
 * alone, and that readLcmImageInfo, fed through a Sketch DataSource, reports the size and type of
 * the PNG behind the tag. Robolectric's native graphics mode lets Bitmap.compress produce real PNG
 * bytes.
 */
package io.modifier.core.sketch_lcm.decode.internal

import android.app.Application
import android.graphics.Bitmap
import com.github.panpf.sketch.request.ImageRequest
import com.github.panpf.sketch.request.RequestContext
import com.github.panpf.sketch.source.DataSource
import java.io.ByteArrayOutputStream
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

// An LCM file as the upload writes it (FileVM: LCM_TAG + image bytes) is recognised by its head
// and read as the image behind the tag.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LcmTest {

    @Test
    fun lcmIsTheTagFollowedByAnImage() {
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(7, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        val lcm = LCM_TAG + png

        // Only the first 100 bytes are passed, so detection must not need the whole file.
        assertTrue(isLcm(lcm.copyOf(100)))
        assertFalse(isLcm(png))
        // A tag cut to two bytes must not count as a match.
        assertFalse(isLcm(LCM_TAG.copyOf(2)))

        val request = ImageRequest.Builder(RuntimeEnvironment.getApplication(), "https://host/a.lcm").build()
        val info = DataSource { Buffer().write(lcm) }.readLcmImageInfo(RequestContext(request, null))
        // The 7 by 3 here is the bitmap encoded above, so the reader parsed the PNG that follows
        // the tag.
        assertEquals(7, info.width)
        assertEquals(3, info.height)
        assertEquals("image/png", info.mimeType)
    }
}
