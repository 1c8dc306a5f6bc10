/*
 * Drives sign-in, legacy account upgrade, password reset and Facebook sign-in against the server,
 * and reports each outcome through the LoginView or PasswordResetView callbacks. Every server
 * answer passes through deliver, which drops it after destroy and queues it while paused until
 * resume replays it, so the host must call pause, resume and destroy along with its own lifecycle.
 * A 409 from sign-in starts the upgrade path: the username and password are kept as pending,
 * survive recreation through saveState and restoreState, and are reused later by convertAccount
 * and completeLogin.
 */
package com.weldaza.fma.domain.view

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.android.volley.Request
import com.android.volley.VolleyError
import com.mindbodyonline.android.util.api.service.oauth.OAuthAccessToken
import com.mindbodyonline.core.api.ApiCallUtils
import com.mindbodyonline.data.services.http.services.UserService
import com.mindbodyonline.domain.EngageUser
import com.mindbodyonline.domain.User
import com.platform.data.core.service.http.MbDataService
import com.weldaza.fma.accounts.CredentialsManager
import com.weldaza.fma.errors.InputException
import com.weldaza.fma.model.Client
import com.weldaza.fma.model.Credentials
import com.weldaza.fma.util.Analytics
import com.weldaza.maddancehouse.R
import sdk.core.domain.app.SessionStore
import sdk.core.domain.app.client.api.AuthManager

/**
 * Signs the user in against the server and answers [loginView] / [resetView]. Answers that arrive
 * while paused wait for resume; after destroy they are dropped.
 */
class AuthPresenter(
    private val credentialsManager: CredentialsManager,
    private val resetView: PasswordResetView,
    private val loginView: LoginView?
) {
    interface PasswordResetView {
        fun onPasswordResetSent()
        fun onError(exception: Exception)
    }

    interface LoginView {
        fun onLoginStarted()
        fun onLoginFinished(client: Client?, exception: Exception?)
        fun onInvalidLogin()
        fun onUserNotFound(username: String, password: String)
        fun onAccountUpgradeRequired(username: String, password: String, user: EngageUser)
        fun onPasswordUpdateRequired(username: String, oldpw: String, user: EngageUser)
        fun onConversionStarted()
        fun onConversionSucceeded(user: User, oldpw: String)
        fun onAccountConverted(user: User?, exception: Exception?)
        fun onAccountAlreadyExists(email: String?)
        fun onFacebookSignUpRequired(email: String)
        fun onFacebookAccountCreationFailed(exception: Exception)
    }

    /** The legacy sign-in being upgraded: its username and the password it was tried with, then the one it got. */
    private var pendingUsername: String? = null
    private var pendingPassword: String? = null
    private var active = false
    private var paused = false
    private var destroyed = false
    /**
     * Answers queued by deliver while paused, kept in arrival order; resume runs them and destroy
     * discards them.
     */
    private val held = mutableListOf<() -> Unit>()
    /**
     * Used only to read the password rules string; without a host that message is empty.
     */
    private var host: Fragment? = null

    /** While inactive, Facebook sign-in answers are left unanswered. */
    fun setActive(active: Boolean) {
        this.active = active
    }

    fun setHost(host: Fragment) {
        this.host = host
    }

    fun pause() {
        paused = true
    }

    fun resume() {
        paused = false
        // The list is copied and then cleared before the copy runs, so an answer that pauses again
        // and queues more work adds to the emptied list instead of being lost or changing the list
        // being iterated.
        held.toList().also { held.clear() }.forEach { it() }
    }

    fun destroy() {
        destroyed = true
        // Setting the flag and dropping the queue together make every waiting or later answer a
        // no-op.
        held.clear()
    }

    fun saveState(outState: Bundle) {
        // This keeps an upgrade in progress across recreation; restoreState with a null bundle
        // resets both values to null.
        outState.putString(KEY_USERNAME, pendingUsername)
        outState.putString(KEY_PASSWORD, pendingPassword)
    }

    fun restoreState(state: Bundle?) {
        pendingUsername = state?.getString(KEY_USERNAME)
        pendingPassword = state?.getString(KEY_PASSWORD)
    }

    /** The Facebook stand-in answers directly, so no activity result carries a sign-in. */
    @Suppress("UNUSED_PARAMETER")
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit

    fun login(username: String, password: String) {
        loginView?.onLoginStarted()
        send(Request.Method.POST, "/rest/oauth/token", OAuthAccessToken::class.java, mapOf("username" to username, "password" to password),
            { token -> signedIn(username, token!!) }) { error ->
            when (error.networkResponse?.statusCode) {
                // Status codes map to views: 401 means invalid credentials, 404 an unknown user
                // and 409 a legacy account needing upgrade. Anything else, including a failure
                // with no response, ends the login with the error.
                401 -> loginView?.onInvalidLogin()
                404 -> loginView?.onUserNotFound(username, password)
                409 -> {
                    // These are remembered so convertAccount can send the password the legacy
                    // account was tried with, and completeLogin can retry with it.
                    pendingUsername = username
                    pendingPassword = password
                    loginView?.onAccountUpgradeRequired(username, password, EngageUser(username, password))
                }
                else -> loginView?.onLoginFinished(null, error)
            }
        }
    }

    /** Keeps the session and the signed-in user, then tells the view. */
    private fun signedIn(username: String, token: OAuthAccessToken) {
        // The token and username are stored before the user fetch starts, and the fetch's answer
        // goes through deliver like any other.
        SessionStore.setToken(token.accessToken)
        SessionStore.setCredentials(username)
        MbDataService.getServiceInstance().setToken(token)
        UserService().getUser({ user ->
            deliver {
                val client = Client(user.profileImageUrl)
                credentialsManager.setUser(Credentials(user.id, user.username), client)
                Analytics.getInstance().logEvent("(Login) | Signed in")
                loginView?.onLoginFinished(client, null)
            }
        }, { error -> deliver { loginView?.onLoginFinished(null, error) } })
    }

    /**
     * Upgrades the legacy account of the pending sign-in. Given the password it was signed in with, it
     * keeps it; given another, that becomes its new password.
     */
    fun convertAccount(username: String, password: String, user: EngageUser) {
        loginView?.onConversionStarted()
        // With a pending password of "old", convertAccount(u, "old") sends no newPassword and
        // keeps the old one, while convertAccount(u, "new") sends both. With nothing pending, the
        // given password is used as the old one and newPassword is null.
        val oldPassword = pendingPassword ?: password
        val newPassword = password.takeIf { it != oldPassword }
        send(Request.Method.POST, "/rest/user/convert", User::class.java,
            mapOf("username" to username, "password" to oldPassword, "newPassword" to newPassword), { converted ->
                if (newPassword == null) {
                    loginView?.onConversionSucceeded(converted!!, password)
                } else {
                    // The new password becomes the pending one, so completeLogin signs in with it.
                    pendingUsername = username
                    pendingPassword = newPassword
                    loginView?.onAccountConverted(converted, null)
                }
            }) { error ->
            when {
                // Only a 422 gets special handling: without a new password the view is asked for
                // one, and with one the server has rejected it, so the password rules are shown as
                // an InputException.
                error.networkResponse?.statusCode != 422 -> loginView?.onAccountConverted(null, error)
                newPassword == null -> loginView?.onPasswordUpdateRequired(username, password, user)
                else -> loginView?.onAccountConverted(null, InputException(host?.getString(R.string.password_rules).orEmpty()))
            }
        }
    }

    /** Signs in with the upgraded account. */
    fun completeLogin() = login(pendingUsername.orEmpty(), pendingPassword.orEmpty())

    /** [username] is a username or an email. */
    fun requestPasswordReset(username: String, fromForgotScreen: Boolean) {
        Analytics.getInstance().logEvent("(Login) | Password reset requested", "From forgot password screen", fromForgotScreen)
        // The answer body is ignored; any success counts as the reset being sent.
        send<Void>(Request.Method.POST, "/rest/user/password/reset", Void::class.java, mapOf("username" to username),
            { resetView.onPasswordResetSent() }) { error -> resetView.onError(error) }
    }

    fun loginWithFacebook() {
        loginView?.onLoginStarted()
        // The active flag is checked when the answer is delivered, not when the request starts.
        AuthManager.getInstance().loginWithFacebook().enqueue({ email ->
            deliver { if (active) loginView?.onFacebookSignUpRequired(email) }
        }, { error -> deliver { if (active) loginView?.onLoginFinished(null, error) } })
    }

    /** The new account is signed in as a password sign-in is; an email already in use is told as such. */
    fun signUpWithFacebook(email: String) {
        // The email doubles as the stored username, since signedIn receives it in place of one.
        AuthManager.getInstance().signUpWithFacebook(email).enqueue({ token -> deliver { signedIn(email, token) } }, { error ->
            deliver {
                // Only a VolleyError carrying a 409 counts as an existing account; every other
                // failure, including one that is not a VolleyError, is reported as a failed
                // account creation.
                if ((error as? VolleyError)?.networkResponse?.statusCode == 409) loginView?.onAccountAlreadyExists(email)
                else loginView?.onFacebookAccountCreationFailed(error)
            }
        })
    }

    /**
     * Both callbacks are wrapped in deliver, so every answer to a call made through here respects
     * pause and destroy.
     */
    private fun <T> send(method: Int, path: String, type: Class<T>, body: Any, onAnswer: (T?) -> Unit, onFailure: (VolleyError) -> Unit) =
        ApiCallUtils.send<T?>(method, path, type, { deliver { onAnswer(it) } }, { deliver { onFailure(it) } }, body)

    private fun deliver(answer: () -> Unit) {
        if (destroyed) return
        // Destroyed takes precedence over paused: nothing is queued once the presenter is
        // destroyed.
        if (paused) held += answer else answer()
    }

    private companion object {
        /**
         * Bundle keys for the pending upgrade credentials.
         */
        const val KEY_USERNAME = "AuthPresenter.username"
        const val KEY_PASSWORD = "AuthPresenter.password"
    }
}
