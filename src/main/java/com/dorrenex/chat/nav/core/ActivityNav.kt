/*
 * Shows route-addressed Compose screens inside a single activity. Callers use buildIntent or
 * startByRoute, which store the route and an unlock-password flag in the intent extras. The
 * activity reads those extras lazily on first use. Inside the theme and layer container it asks
 * GeneratedComposeNavGraphDelegate to render the route, and it shows a centered "404" when Find
 * returns null.
 */
package com.dorrenex.chat.nav.core

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import com.dorrenex.chat.basic.compose.layer.LayerContainer
import com.dorrenex.chat.basic.compose.theme.AppTheme
import com.dorrenex.chat.basic.compose.widget.comm.CenterBox
import io.modifier.core.comm.context.AppContext as AppCtx
import com.dorrenex.chat.res.Res

class ActivityNav : AppCompatActivity() {
    companion object {
        /**
         * Routes that always skip the unlock password screen.
         */
        private val ignoreUnlockPwdRoutes: Array<out String> = arrayOf()

        /**
         * When a bundle is passed, apply writes the two navigation keys into that same Bundle
         * object, replacing any values it already held under those keys.
         */
        fun buildIntent(route: String, bundle: Bundle? = null, ignoreUnlockPwd: Boolean = false): Intent {
            val intent = Intent(AppCtx.activity, ActivityNav::class.java)
            val targetBundle = (bundle ?: Bundle()).apply {
                putString("nav_route", route)
                // Example: for route "help" with ignoreUnlockPwd false, the flag is false, because
                // no route is listed in the array.
                putBoolean("ignore_unlock_pwd", ignoreUnlockPwd || route in ignoreUnlockPwdRoutes)
            }
            intent.putExtras(targetBundle)
            return intent
        }


        fun startByRoute(route: String, bundle: Bundle? = null, ignoreUnlockPwd: Boolean = false) {
            // Does nothing when AppCtx.activity is null, because of the safe call.
            AppCtx.activity?.startActivity(buildIntent(route, bundle, ignoreUnlockPwd))
        }
    }

    /**
     * Lazy, so the extras are read on first access after the activity has its intent. When there
     * are no extras, an empty Bundle is used instead.
     */
    internal val navBundle by lazy { intent?.extras ?: Bundle() }
    internal val route by lazy { navBundle.getString("nav_route") ?: "" }
    /**
     * getBoolean returns false when the key is absent, so the unlock screen is shown by default.
     */
    private val ignoreUnlockPwd by lazy { navBundle.getBoolean("ignore_unlock_pwd") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            AppTheme {
                LayerContainer {
                    Res.refMsFlow.collectAsState() // recompose whenever resources are refreshed
                    // Find is composable and renders the matched page during this call; its return
                    // value only decides whether the 404 box is drawn as well.
                    val composableDefined =
                        GeneratedComposeNavGraphDelegate.Find(route, navBundle) != null
                    if (!composableDefined) {
                        CenterBox(Modifier.fillMaxSize()) {
                            Text("404")
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the inverse of the stored flag, so a launch without the flag yields true.
     */
    fun needShowUnlockPwdScreen(): Boolean = !ignoreUnlockPwd


}
