/*
 * Wraps an Activity as an ImageLoader; ActivityImageRepository passes this activity to Glide.with,
 * which binds its requests to that activity.
 */
package imageloader

import android.app.Activity

class ActivityRepository(val activity: Activity) : ImageLoader {

    companion object {
        internal lateinit var activityMessage: String

        init {
            initStrings(false)
        }

        fun initStrings(z: Boolean) {
            if (z) {
                initStrings(false)
            }
            activityMessage = ActivityImageRepository.decrypt("")
        }
    }
}
