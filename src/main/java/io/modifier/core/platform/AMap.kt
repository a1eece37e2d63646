package io.modifier.core.platform

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import io.modifier.core.comm.LogX
import com.amap.api.location.AMapLocationClient
import com.amap.api.maps.MapsInitializer
import com.amap.api.services.core.ServiceSettings
import io.modifier.core.comm.context.AppContext

/** Hands the AMap key (from the server's config) to the location and search SDKs. */
fun initAmapKey(key: String) {
    AMapLocationClient.setApiKey(key)
    ServiceSettings.getInstance().setApiKey(key)
}

/**
 * Tells the AMap SDKs that the privacy policy naming them was shown and agreed to; call it only
 * after the user agreed.
 */
fun amapPrivacyPass() {
    val context = AppContext.context
    AMapLocationClient.updatePrivacyShow(context, true, true)
    AMapLocationClient.updatePrivacyAgree(context, true)
    ServiceSettings.updatePrivacyShow(context, true, true)
    ServiceSettings.updatePrivacyAgree(context, true)
    MapsInitializer.updatePrivacyShow(context, true, true)
    MapsInitializer.updatePrivacyAgree(context, true)
}

/**
 * Shows the place [name] at [latLng] in a map app. Nothing happens when no app handles map
 * locations.
 */
fun openMapLocation(name: String, latLng: LatLng) {
    val point = "${latLng.latitude},${latLng.longitude}"
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:$point?q=$point(${Uri.encode(name)})"))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        AppContext.context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        LogX.w("没有可打开位置的地图应用")
    }
}
