// Stand-in for the sign-in SDK's session store: keeps the session token the server issued, in the app's preferences.
package sdk.core.domain.app

import android.content.Context
import com.mindbodyonline.android.util.context.ContextProvider

object SessionStore {
    private val preferences get() = ContextProvider.context.getSharedPreferences("FMASession", Context.MODE_PRIVATE)

    @JvmStatic
    fun getToken(): String? = preferences.getString("token", null)

    @JvmStatic
    fun setToken(token: String?) = preferences.edit().putString("token", token).apply()

    /** The username the session was signed in with; null for a session on the token alone. */
    @JvmStatic
    fun getCredentials(): String? = preferences.getString("credentials", null)

    @JvmStatic
    fun setCredentials(username: String?) = preferences.edit().putString("credentials", username).apply()
}
