package com.baidu.idl.face.example

import android.Manifest
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import com.baidu.idl.face.example.exception.FaceException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeActivityTest {

    @Test
    fun refusedLicenceAndServiceAreReportedAndVerificationDoesNotStart() {
        val app = RuntimeEnvironment.getApplication()
        // Camera and microphone granted, so the page asks for nothing on start.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val intent = Intent(app, HomeActivity::class.java)
            .putExtra("ak", "ak")
            .putExtra("sk", "sk")
        val activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()

        // The face SDK's init refuses the licence; the page logs the failure.
        assertTrue(ShadowLog.getLogsForTag("init callback").any { it.msg.contains("face init failed") })
        // The access-token request is refused; the page shows the network error.
        assertTrue(
            ShadowToast.getTextOfLatestToast()
                .startsWith("${FaceException.ErrorCode.NETWORK_REQUEST_ERROR}:")
        )

        // Without a token the start button goes no further, even with the agreement accepted.
        activity.requireViewById<CheckBox>(R.id.is_check_box).isChecked = true
        activity.requireViewById<View>(R.id.but_start_gather).performClick()
        assertEquals("AccessToken不能为空", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
