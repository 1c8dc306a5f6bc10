/*
 * Drives the profile screens end to end against the stub server that ServerTestSupport runs. Each
 * test signs in a seeded user, hosts the app's nav graph in a bare FragmentActivity, and uses
 * waitFor until the loaded content appears before asserting on views. Pager tabs are opened by
 * setting ProfileFragment's current item and waiting for the child fragment to have a view. Some
 * tests sign out and back in within the same test to check what a new session still shows.
 */
package com.weldaza.fma.feature.profile

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.weldaza.fma.ServerTestSupport
import com.weldaza.fma.ServerTestSupport.waitFor
import com.weldaza.fma.accounts.CredentialsManager
import com.weldaza.fma.feature.profile.interactor.LogoutUser
import com.weldaza.fma.model.Gym
import com.weldaza.fma.views.POSCategoriesActivity
import com.weldaza.fma.views.drawable.InitialsDrawable
import com.weldaza.maddancehouse.R
import identity.client.auth.session.SessionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Every test gets a freshly started server; the seed test restarts it with its own seed file.
     */
    @Before
    fun startServer() = ServerTestSupport.start()

    @After
    fun stopServer() = ServerTestSupport.stop()

    /** Signs in at the seeded studio (which the launcher is to choose). */
    private fun signIn(username: String, password: String) {
        // Replaces the stored gyms with this single gym on every call, so each sign-in in a test
        // starts from the same studio list.
        CredentialsManager.getInstance(app).setGyms(listOf(Gym("1", "Mad Dance House Downtown", "US", "Austin", "TX", 5001, 1)))
        ServerTestSupport.signIn(username, password)
    }

    private fun signOut() {
        // Runs the LogoutUser interactor from the app's Koin graph, then waits until both the
        // stored credentials and the identity session are cleared, so the next signIn starts
        // unauthenticated.
        GlobalContext.get().koin.get<LogoutUser>()(null)
        waitFor { CredentialsManager.getInstance(app).credentials == null && !SessionManager.isAuthenticated() }
    }

    /** The nav graph hosted as the launcher is to host it; its start destination is the profile. */
    private fun profileScreen(): FragmentActivity {
        // setup() takes the bare activity through its lifecycle before the host layout and nav
        // host are attached.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setContentView(R.layout.activity_fragment_host)
        val host = NavHostFragment.create(R.xml.nav_graph)
        // commitNow attaches the host synchronously, and making it the primary navigation fragment
        // is what screen() reads to find the current destination.
        activity.supportFragmentManager.beginTransaction().add(R.id.fragment_content, host).setPrimaryNavigationFragment(host).commitNow()
        return activity
    }

    /**
     * The destination being shown is the nav host's own primary navigation fragment, which is null
     * while nothing has been navigated to.
     */
    private fun FragmentActivity.screen(): Fragment? =
        supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment

    /**
     * Collects the text of every shown TextView, depth first; Buttons are TextViews and count too,
     * while hidden views are left out.
     */
    private fun View.texts(): List<String> = when (this) {
        is TextView -> if (isShown) listOf(text.toString()) else emptyList()
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /**
     * Every view in the tree, root first; used to find dialog widgets by their type.
     */
    private fun View.views(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { (0 until it.childCount).flatMap { i -> it.getChildAt(i).views() } } ?: emptyList())

    /**
     * Switches the pager to [position], waits until a child fragment of type T has a view, and
     * returns it. single() fails if two fragments of that type are attached.
     */
    private inline fun <reified T : Fragment> FragmentActivity.tab(position: Int): T {
        val profile = screen() as ProfileFragment
        profile.requireView().findViewById<ViewPager>(R.id.pager).currentItem = position
        waitFor { profile.childFragmentManager.fragments.any { it is T && it.view != null } }
        return profile.childFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /**
     * Draws the drawable into a 96×96 ARGB bitmap, so two drawables can be compared pixel by pixel
     * with sameAs.
     */
    private fun Drawable.pixels() = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888).also { setBounds(0, 0, 96, 96); draw(Canvas(it)) }

    /** The laid-out row at [position], scrolled to. */
    private fun RecyclerView.row(position: Int): View {
        // Scrolling first makes RecyclerView lay out the row, because only laid-out positions have
        // a view holder.
        scrollToPosition(position)
        waitFor { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Each tab fragment's list is looked up by the same id, R.id.list.
     */
    private fun Fragment.list() = requireView().findViewById<RecyclerView>(R.id.list)

    @Test
    fun profileShowsNamePhotoOrInitialsVisitCountAndTheTooltipOnce() {
        signIn("dana", "Dance#2024")
        val activity = profileScreen()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // The name and visit count arrive from the server after sign-in, so the check waits for
        // both.
        waitFor { "Dana Ruiz" in content.texts() && "2 visits" in content.texts() }
        // Her photo (stubs/server/dana.png) as the server replacement serves it; a failed load would show her initials
        val picture = content.findViewById<ImageView>(R.id.profileImage)
        waitFor { picture.drawable is BitmapDrawable }
        // The tooltip is found by its "profile" tag; its primary action must remove it from the
        // screen.
        waitFor { content.findViewWithTag<View>("profile") != null }
        content.findViewWithTag<View>("profile").findViewById<Button>(R.id.primaryAction).performClick()
        waitFor { content.findViewWithTag<View>("profile") == null }

        signOut()
        // A second session with another user, whose picture ends up as initials.
        signIn("sam", "Steps!55")
        val again = profileScreen().findViewById<ViewGroup>(android.R.id.content)
        waitFor { "Sam Okafor" in again.texts() }
        val initials = again.findViewById<ImageView>(R.id.profileImage)
        waitFor { initials.drawable is InitialsDrawable }
        // Compared by pixels with a freshly built drawable for "SO", so the letters must match as
        // well as the drawable type.
        assertTrue(initials.drawable.pixels().sameAs(InitialsDrawable(initials.context, "SO").pixels()))
        // In this later session, no view with the tooltip's tag exists.
        assertEquals(null, again.findViewWithTag<View>("profile"))
    }

    @Test
    fun scheduleShowsUpcomingAndPreviousVisitsCancellingRemovesOneAndRatingOneShowsIt() {
        signIn("dana", "Dance#2024")
        val schedule = profileScreen().tab<ScheduleFragment>(0)
        // Waits until the fragment has set an adapter before reading rows from it.
        waitFor { schedule.list().adapter != null }
        val adapter = schedule.list().adapter as ProfileScheduleVisitAdapter
        // Headers take positions 0 and 4, so the three upcoming visits are at 1–3 and the two
        // previous visits at 5 and 6.
        assertEquals(listOf("Upcoming", -590, -590, -590, "Previous", -591, -591), adapter.rows())
        // The reviewed class offers to edit its review
        assertEquals(listOf("Rate & review", "Edit review"), (5..6).map { adapter.render(it).itemView.findViewById<Button>(R.id.actionButton).text.toString() })

        // Upcoming visits come latest first
        val first = schedule.list().row(1)
        assertEquals("Private Tango Lesson", first.findViewById<TextView>(R.id.className).text.toString())
        // Cancels the first upcoming visit; the same adapter instance then holds one upcoming row
        // fewer.
        first.findViewById<Button>(R.id.actionButton).performClick()
        // After this, the Previous header moves from 4 to 3, so position 4 becomes the first
        // previous visit, the one still offering Rate & review.
        waitFor { adapter.rows().count { it == -590 } == 2 }

        // Rated with 4 stars and a text, the class shows its stars and "Edit review", also once signed in again
        schedule.list().row(4).findViewById<Button>(R.id.actionButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).apply {
            // The rating dialog's only RatingBar and EditText are found by type in its window's
            // view tree.
            window!!.decorView.views().filterIsInstance<RatingBar>().single().rating = 4f
            window!!.decorView.views().filterIsInstance<EditText>().single().setText("Clear cues")
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Waits for a list adapter that is a different instance from the one captured before
        // rating, then reads the action label and stars at position 4. On a new screen, any
        // adapter satisfies that check.
        fun ScheduleFragment.rated(): Pair<String, Float> {
            waitFor { list().adapter.let { it != null && it !== adapter } }
            val row = (list().adapter as ProfileScheduleVisitAdapter).render(4).itemView
            return row.findViewById<Button>(R.id.actionButton).text.toString() to row.findViewById<RatingBar>(R.id.ratingBar).rating
        }
        assertEquals("Edit review" to 4f, schedule.rated())
        signOut()
        signIn("dana", "Dance#2024")
        val again = profileScreen().tab<ScheduleFragment>(0)
        // A new screen after signing out and in shows the same label and stars, and still only two
        // upcoming visits, so both the cancellation and the review carry over.
        assertEquals("Edit review" to 4f, again.rated())
        assertEquals(2, (again.list().adapter as ProfileScheduleVisitAdapter).rows().count { it == -590 })
        again.list().row(4).findViewById<Button>(R.id.actionButton).performClick()
        // Reopening the review dialog shows the text entered earlier.
        assertEquals("Clear cues", (ShadowDialog.getLatestDialog() as AlertDialog).window!!.decorView.views().filterIsInstance<EditText>().single().text.toString())
    }

    @Test
    fun withTheOwnersSettingOnlyTheSignedInPreviousVisitsShow() {
        val seed = File.createTempFile("seed", ".json").apply { deleteOnExit() }
        // The replace only has an effect if the seed contains this key and value with exactly this
        // spacing.
        seed.writeText(File("stubs/server/seed.json").readText().replace("\"showSignedInVisitsOnly\": false", "\"showSignedInVisitsOnly\": true"))
        // The server started before the test is stopped and restarted with the edited seed; the
        // usual stop still runs afterwards.
        StubServer.stop()
        ServerTestSupport.start(seed)
        signIn("dana", "Dance#2024")
        val schedule = profileScreen().tab<ScheduleFragment>(0)
        waitFor { schedule.list().adapter != null }
        val adapter = schedule.list().adapter as ProfileScheduleVisitAdapter
        // One previous visit remains instead of two with the default seed, while the three
        // upcoming visits are unchanged.
        assertEquals(listOf("Upcoming", -590, -590, -590, "Previous", -591), adapter.rows())
        assertEquals("Salsa Basics", adapter.render(5).itemView.findViewById<TextView>(R.id.className).text.toString())
    }

    @Test
    fun passesShowActiveAndInactiveAndWithoutPassesBuyOpensTheStore() {
        signIn("sam", "Steps!55")
        val activity = profileScreen()
        // This user has no passes, so row 1 is the empty row with its Buy button.
        val none = activity.tab<PassesFragment>(1)
        waitFor { none.list().adapter != null }
        val buy = none.list().row(1).findViewById<Button>(R.id.exploreButton)
        assertEquals("Buy", buy.text.toString())
        buy.performClick()
        // Robolectric records the started intent, so its component names the activity that Buy
        // opened.
        assertEquals(POSCategoriesActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // Signs in again without signing out; signIn resets the stored gyms and authenticates as
        // the new user.
        signIn("dana", "Dance#2024")
        val passes = profileScreen().tab<PassesFragment>(1)
        waitFor { passes.list().adapter != null }
        // Two active passes and one inactive pass, each under its own header.
        assertEquals(listOf("Active", -606, -606, "Inactive", -607), (passes.list().adapter as PassesListAdapter).rows())
    }

    @Test
    fun walletShowsCardGiftCardBalanceAndPurchasesAndRemovesACard() {
        signIn("dana", "Dance#2024")
        val wallet = profileScreen().tab<WalletFragment>(2)
        waitFor { wallet.list().adapter != null }
        val adapter = wallet.list().adapter as ProfileWalletAdapter
        // Three sections; the first payment method, at position 1, is the one removed below.
        assertEquals(listOf("Payment methods", -790, -790, -589, "Account balance", -789, "Purchase history", -791, -791, -791, -791), adapter.rows())
        wallet.list().row(1).findViewById<View>(R.id.trashCanImage).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Only one row under Payment methods has gone; the other sections are unchanged.
        waitFor { (wallet.list().adapter as ProfileWalletAdapter).rows() == listOf("Payment methods", -790, -589, "Account balance", -789, "Purchase history", -791, -791, -791, -791) }
        // The one left is the gift card, which has no trash icon
        assertEquals(View.GONE, wallet.list().row(1).findViewById<View>(R.id.trashCanImage).visibility)
    }

    @Test
    fun unverifiedUserIsTakenToTheVerifyScreenAndCanRequestALink() {
        signIn("uma", "Twirl-88")
        val activity = profileScreen()
        // An unverified user ends up on VerifyUserFragment instead of the profile.
        waitFor { activity.screen() is VerifyUserFragment }
        val verify = activity.screen()!!.requireView()
        verify.findViewById<Button>(R.id.sendLink).performClick()
        // The message changes to the app's link-sent string once the request is answered.
        waitFor { verify.findViewById<TextView>(R.id.verifyMessage).text.toString() == app.getString(R.string.verify_user_link_sent) }
    }
}
