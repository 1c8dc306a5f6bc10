// Stand-in for the sign-in SDK's theme helper: gives an activity the app's theme again.
package sdk.core.domain.app.client.api

import android.app.Activity

class ThemeHelper private constructor() {
    fun apply(activity: Activity) = activity.setTheme(activity.applicationInfo.theme)

    companion object {
        private val instance = ThemeHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
