package com.weldaza.fma

import android.os.Looper
import com.mindbodyonline.core.api.ApiCallUtils
import com.mindbodyonline.core.api.Endpoint
import com.platform.data.core.DataCore
import com.weldaza.fma.accounts.CredentialsManager
import com.weldaza.fma.domain.view.AuthPresenter
import com.weldaza.fma.ui.view.DebouncingOnClickListener
import identity.client.auth.session.SessionManager
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer
import java.io.File
import java.time.Duration

/** What the screen tests share: the server replacement, waiting for its answers, and signing in. */
object ServerTestSupport {
    /** Starts the server on a free port with [seed] and points the app at it; the click debounce, shared by every view, is reopened. */
    fun start(seed: File = File("stubs/server/seed.json")) {
        DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)
        ApiCallUtils.setEndpoint(Endpoint("http://127.0.0.1:" + StubServer.start(port = 0, seed = seed), "test"))
    }

    fun stop() {
        DataCore.getInstance().requestQueue.stop()
        StubServer.stop()
    }

    /** Idles the main looper, where Volley answers, until [done] holds (10 s at most). */
    fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!runCatching(done).getOrDefault(false) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(5)
        }
        assertTrue(done())
    }

    /** Signs in through the app's presenter, as the login screen does. */
    fun signIn(username: String, password: String) {
        val app = RuntimeEnvironment.getApplication()
        val view = object : AuthPresenter.PasswordResetView {
            override fun onPasswordResetSent() = Unit
            override fun onError(exception: Exception) = Unit
        }
        AuthPresenter(CredentialsManager.getInstance(app), view, null).login(username, password)
        waitFor { SessionManager.isAuthenticated() && CredentialsManager.getInstance(app).credentials?.username == username }
    }
}
