// Stand-in for the sign-in SDK's auth manager: session tokens from the server, and a Facebook sign-in and sign-up with no Facebook traffic.
package sdk.core.domain.app.client.api

import android.os.Handler
import android.os.Looper
import com.android.volley.Request
import com.mindbodyonline.android.util.api.service.oauth.OAuthAccessToken
import com.mindbodyonline.core.api.ApiCallUtils
import java.util.function.Consumer

class AuthManager private constructor() {

    /** A call answered once, on the main thread. */
    fun interface Call<T> {
        fun enqueue(onSuccess: Consumer<T>, onError: Consumer<Exception>)
    }

    /** A session token that belongs to no user. */
    fun getSessionToken() = Call<String> { onSuccess, onError ->
        ApiCallUtils.send<OAuthAccessToken>(Request.Method.POST, "/rest/oauth/session", OAuthAccessToken::class.java,
            { onSuccess.accept(it.accessToken) }, { onError.accept(it) })
    }

    /** Facebook sign-in: answers the email of a Facebook identity that no account is linked to (none known: ""). */
    fun loginWithFacebook() = Call<String> { onSuccess, _ -> Handler(Looper.getMainLooper()).post { onSuccess.accept("") } }

    /**
     * Creates the app's account for a Facebook identity from [email] on the server and answers its signed-in session;
     * an email that an account already uses is refused with status 409.
     */
    fun signUpWithFacebook(email: String) = Call<OAuthAccessToken> { onSuccess, onError ->
        ApiCallUtils.send<OAuthAccessToken>(Request.Method.POST, "/rest/oauth/facebook", OAuthAccessToken::class.java,
            { onSuccess.accept(it) }, { onError.accept(it) }, mapOf("email" to email))
    }

    companion object {
        private val instance = AuthManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
