package io.modifier.core.comm.context

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * App-wide access to the application context and the activity in front. [init] must run in
 * Application.onCreate, before the first activity is created.
 */
object AppContext {
    lateinit var context: Context
        private set

    private var activityRef: WeakReference<Activity>? = null

    /**
     * The most recently created or resumed activity that is not yet destroyed; weakly held.
     */
    val activity: Activity?
        get() = activityRef?.get()

    fun init(app: Application) {
        context = app
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activityRef = WeakReference(activity)
            }

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {
                activityRef = WeakReference(activity)
            }

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                if (activityRef?.get() === activity) activityRef = null
            }
        })
    }
}
