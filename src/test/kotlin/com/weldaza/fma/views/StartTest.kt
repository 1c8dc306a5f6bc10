/*
 * Starts the whole app under Robolectric against the local test server and checks what the
 * launcher does. The tests cover which screen it opens when signed out or signed in, which
 * one-time prompts it shows, what signing out clears, where the selected location comes from, and
 * how the store checkout reports payment. Dependencies are read from the Koin container the
 * Application sets up, so tests reach the same database and interactors as the screens.
 * Asynchronous results are awaited with waitFor, and the main looper is idled wherever a fragment
 * transaction or a delay must run first.
 */
package com.weldaza.fma.views

import android.content.Context
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import billing.StoreBilling
import com.weldaza.fma.Application
import com.weldaza.fma.ServerTestSupport
import com.weldaza.fma.ServerTestSupport.waitFor
import com.weldaza.fma.accounts.CredentialsManager
import com.weldaza.fma.core.data.cache.CacheDatabase
import com.weldaza.fma.core.domain.WapLocationEntity
import com.weldaza.fma.feature.profile.ProfileFragment
import com.weldaza.fma.feature.profile.interactor.ClearLocationData
import com.weldaza.fma.location.interactor.GetSelectedLocation
import com.weldaza.fma.util.PrivacyPolicyHelper
import com.weldaza.fma.util.TutorialActivity
import com.weldaza.maddancehouse.R
import identity.client.auth.session.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.util.Locale

/** The jobs the launcher joins: start, sign-out, tutorial, privacy notice, navigation tooltip, locations and the store. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = RuntimeEnvironment.getApplication() as Application
    /**
     * A getter, so each use reads the current Koin instance rather than one captured when the test
     * object was built.
     */
    private val koin get() = GlobalContext.get().koin

    @Before
    fun startServer() = ServerTestSupport.start()

    @After
    fun stopServer() = ServerTestSupport.stop()

    private fun signIn() = ServerTestSupport.signIn("dana", "Dance#2024")

    private fun launch(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

    /**
     * Goes from the top-level primary navigation fragment to its current child, and gives null
     * unless that child is the profile.
     */
    private fun ActivityController<MainActivity>.profile() = get().supportFragmentManager.primaryNavigationFragment
        ?.childFragmentManager?.primaryNavigationFragment as? ProfileFragment

    @Test
    fun aSignedOutStartOpensTheLoginScreenAndTheChosenLanguageApplies() {
        // App start must already have set up Koin, the version name and the default notification
        // channel before any screen opens.
        assertTrue(GlobalContext.getOrNull() != null)
        assertEquals("1.0", Application.appVersionName)
        assertTrue((app.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager).getNotificationChannel("default") != null)
        val launcher = launch()
        // With no session, the launcher's first start is the login screen.
        assertEquals(LoginActivity::class.java.name, shadowOf(launcher.get()).nextStartedActivity.component!!.className)

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.preference_key_language), "fr_CA").commit()
        // The saved language takes effect only once setApplicationLanguage reads it, which turns
        // fr_CA into Canadian French.
        app.setApplicationLanguage()
        assertEquals(Locale.CANADA_FRENCH, Locale.getDefault())
    }

    @Test
    fun aSignedInStartShowsTheProfileWithTheTutorialPrivacyNoticeAndTooltipOnce() {
        signIn()
        val launcher = launch()
        waitFor { launcher.profile()?.view != null }
        // On a signed-in first start, the tutorial is launched and the privacy notice is shown
        // under PRIVACY_TAG.
        assertEquals(TutorialActivity::class.java.name, shadowOf(launcher.get()).nextStartedActivity.component!!.className)
        val privacy = launcher.get().supportFragmentManager.findFragmentByTag(MainActivity.PRIVACY_TAG) as DialogFragment
        privacy.dialog!!.findViewById<View>(R.id.close_button).performClick()
        // Idling runs the close click's work, after which the notice counts as dismissed.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PrivacyPolicyHelper.isDismissed(app))

        val content = launcher.get().findViewById<ViewGroup>(android.R.id.content)
        // The navigation tooltip appears later, so the test waits for its tag before pressing its
        // primary action.
        waitFor { content.findViewWithTag<View>(MainActivity.NAVIGATION_TOOLTIP_TAG) != null }
        content.findViewWithTag<View>(MainActivity.NAVIGATION_TOOLTIP_TAG).findViewById<Button>(R.id.primaryAction).performClick()
        waitFor { content.findViewWithTag<View>(MainActivity.NAVIGATION_TOOLTIP_TAG) == null }

        // Finishing the tutorial is what keeps it from starting again on the next launch.
        Robolectric.buildActivity(TutorialActivity::class.java).setup().get().findViewById<Button>(R.id.tutorial_done).performClick()
        val again = launch()
        waitFor { again.profile()?.view != null }
        // One second of idling gives any delayed prompt time to appear before the test checks that
        // none did.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(shadowOf(again.get()).nextStartedActivity)
        assertNull(again.get().supportFragmentManager.findFragmentByTag(MainActivity.PRIVACY_TAG))
        assertNull(again.get().findViewById<ViewGroup>(android.R.id.content).findViewWithTag<View>(MainActivity.NAVIGATION_TOOLTIP_TAG))
    }

    @Test
    fun signingOutClearsTheSessionCachesAndSettingsAndReturnsToLogin() {
        signIn()
        val launcher = launch()
        waitFor { launcher.profile()?.view != null }
        val passes = koin.get<CacheDatabase>().passesDao()
        // Waiting for the cached user ensures the signed-in state is fully stored, so the checks
        // below show that sign-out removed it.
        waitFor { runBlocking { koin.get<CacheDatabase>().userDao().get() } != null }
        // A marker preference: its removal is the signal that sign-out has cleared the settings.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("notification_sound", "bell").commit()
        shadowOf(launcher.get()).clickMenuItem(R.id.menu_sign_out)

        waitFor { !PreferenceManager.getDefaultSharedPreferences(app).contains("notification_sound") }
        assertTrue(runBlocking { passes.getAll() }.isEmpty())
        assertFalse(SessionManager.isAuthenticated())
        assertNull(runBlocking { koin.get<CacheDatabase>().userDao().get() })
        assertNull(CredentialsManager.getInstance(app).credentials)
        // generateSequence takes started intents until none is left, so the login screen is found
        // among everything the launcher opened.
        val started = generateSequence { shadowOf(launcher.get()).nextStartedActivity }.toList()
        assertTrue(started.any { it.component!!.className == LoginActivity::class.java.name })
    }

    @Test
    fun theSelectedLocationComesFromTheServerAndClearingEmptiesTheStore() {
        // The stored gym's string id "2" is what the selected location's numeric id is expected to
        // match.
        CredentialsManager.getInstance(app).setGyms(listOf(com.weldaza.fma.model.Gym("2", "Eastside", "US", "Austin", "TX", 5001, 2)))
        var location: WapLocationEntity? = null
        // The interactor runs on the main dispatcher, so the test polls for the job to finish
        // instead of blocking that thread.
        val job = GlobalScope.launch(Dispatchers.Main) { location = koin.get<GetSelectedLocation>()().first() }
        waitFor { job.isCompleted }
        assertEquals(2L, location!!.id)
        koin.get<ClearLocationData>()()
        // Clearing finishes asynchronously, so the location table is polled until its first
        // emission is empty.
        waitFor { runBlocking { koin.get<CacheDatabase>().wapLocationDao().observeAll().first() }.isEmpty() }
    }

    @Test
    fun theStoreAnswersUnpaid() {
        val store = Robolectric.buildActivity(POSCategoriesActivity::class.java).setup().get()
        store.findViewById<Button>(R.id.pos_checkout).performClick()
        // The checkout screen is built from the intent the store started.
        val checkout = Robolectric.buildActivity(POSCheckoutActivity::class.java, shadowOf(store).nextStartedActivity).setup().get()
        assertEquals(app.getString(R.string.pos_checkout_unpaid), checkout.findViewById<TextView>(R.id.pos_checkout_status).text.toString())
        // Result code 0 is RESULT_CANCELED, so an unpaid checkout reports no success.
        assertEquals(0, shadowOf(checkout).resultCode)

        // The flag is set for one build only and turned back at once, so later tests see unpaid
        // answers again.
        StoreBilling.answersPaid = true
        val paid = Robolectric.buildActivity(POSCheckoutActivity::class.java).setup().get()
        StoreBilling.answersPaid = false
        assertEquals(app.getString(R.string.pos_checkout_paid), paid.findViewById<TextView>(R.id.pos_checkout_status).text.toString())
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(paid).resultCode)
    }
}
