package com.weldaza.fma

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.mindbodyonline.core.api.ApiCallUtils
import com.mindbodyonline.core.api.Endpoint
import com.weldaza.fma.views.LoginActivity
import com.weldaza.fma.views.MainActivity
import com.weldaza.maddancehouse.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubServer
import java.time.Duration

/**
 * Runs the app as a person would use it, with Robolectric as the host and the server replacement as its server,
 * and prints what each screen shows (README: Run). The screen is tall enough that every row of each tab is laid out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h4000dp")
class RunApp {
    /** Lets the screens and the server's answers (delivered on the main looper) arrive, for about two seconds. */
    private fun settle() = repeat(200) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(10)
    }

    private fun View.texts(): List<String> = when {
        visibility != View.VISIBLE -> emptyList()
        this is TextView -> listOfNotNull(text?.toString()?.takeIf { it.isNotBlank() })
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun show(screen: String, activity: Activity) {
        settle()
        println("== $screen ==\n" + activity.window.decorView.texts().joinToString(" | "))
    }

    @Test
    fun walkThrough() {
        ApiCallUtils.setEndpoint(Endpoint("http://127.0.0.1:" + StubServer.start(port = 0), "run"))
        try {
            val start = Robolectric.buildActivity(MainActivity::class.java).setup()
            val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(start.get()).nextStartedActivity).setup().get()
            show("Login", login)
            login.findViewById<EditText>(R.id.username).setText("dana")
            login.findViewById<EditText>(R.id.password).setText("Dance#2024")
            login.findViewById<Button>(R.id.login).performClick()
            settle()
            println("== Signed in as dana: login screen finished with ${if (shadowOf(login).resultCode == Activity.RESULT_OK) "RESULT_OK" else "no result"} ==")

            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            show("Profile", main)
            for (tab in 0..2) {
                main.findViewById<ViewPager>(R.id.pager).currentItem = tab
                show("Profile, tab ${main.findViewById<ViewPager>(R.id.pager).adapter!!.getPageTitle(tab)}", main)
            }
            shadowOf(main).clickMenuItem(R.id.menu_sign_out)
            settle()
            println("== Signed out: the login screen opens again ==")
        } finally {
            StubServer.stop()
        }
    }
}
