/*
 * Drives the login, sign-up, password reset, profile completion and privacy notice screens end to
 * end under Robolectric. They run against a local test server that ServerTestSupport starts before
 * each test and stops after it. Tests act through real views and dialogs, then poll with waitFor
 * until the expected dialog, result or screen appears, because replies arrive asynchronously. The
 * dialog helpers look only at the latest dialog shown, so each step waits for its own dialog
 * before pressing a button or dismissing it. Screens the launcher opens are rebuilt from the
 * intents it started, and their results are handed back to it by hand.
 */
package com.weldaza.fma.views

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonParser
import com.mindbodyonline.core.api.ApiCallUtils
import com.weldaza.fma.ServerTestSupport
import com.weldaza.fma.ServerTestSupport.waitFor
import com.weldaza.fma.accounts.CredentialsManager
import com.weldaza.fma.util.PrivacyPolicyHelper
import com.weldaza.fma.views.fragments.dialogs.InputDialogFragment
import com.weldaza.fma.views.fragments.dialogs.PrivacyPolicyDialog
import com.weldaza.fma.views.fragments.dialogs.UpdatePasswordDialogFragment
import com.weldaza.fma.views.widgets.CreateAccountFieldSpinner.FieldSpinnerItem
import com.weldaza.maddancehouse.R
import identity.client.auth.session.SessionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import sdk.core.domain.app.SessionStore
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: String

    @Before
    fun startServer() {
        ServerTestSupport.start()
        // The server address is kept so a test can query the REST API directly and check what was
        // saved.
        server = ApiCallUtils.getEndpoint().connectServer
    }

    @After
    fun stopServer() = ServerTestSupport.stop()

    private fun dialog() = ShadowDialog.getLatestDialog() as? AlertDialog
    /**
     * Null unless the latest dialog is still showing, so a dismissed dialog never satisfies a
     * wait.
     */
    private fun dialogText(id: Int) = dialog()?.takeIf { it.isShowing }?.findViewById<TextView>(id)?.text?.toString()
    /**
     * A null title or message matches anything, so passing only one of them checks just that part
     * of the dialog.
     */
    private fun waitForDialog(title: Int? = null, message: String? = null) = waitFor {
        (title == null || dialogText(R.id.alertTitle) == app.getString(title)) && (message == null || dialogText(android.R.id.message) == message)
    }
    /**
     * Throws if no dialog has been shown, because the result of dialog() is asserted non-null.
     */
    private fun press(button: Int) = dialog()!!.getButton(button).performClick()

    private fun loginScreen() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

    private fun Activity.signIn(username: String, password: String) {
        // Typing in the username field starts the attempt count over, so an unchanged one is left alone.
        findViewById<EditText>(R.id.username).takeIf { it.text.toString() != username }?.setText(username)
        findViewById<EditText>(R.id.password).setText(password)
        findViewById<Button>(R.id.login).performClick()
    }

    /**
     * Success needs both conditions: the screen is finishing and it has set RESULT_OK.
     */
    private fun Activity.signedInWithOk() = isFinishing && shadowOf(this).resultCode == Activity.RESULT_OK

    @Test
    fun goodPasswordSignsInAndClosesWithOk() {
        val screen = loginScreen()
        screen.signIn("dana", "Dance#2024")
        waitFor { screen.signedInWithOk() }
        // The session and the stored credentials both show that the sign-in took effect.
        assertTrue(SessionManager.isAuthenticated())
        assertEquals("dana", CredentialsManager.getInstance(app).credentials.username)
    }

    @Test
    fun blankFieldsShowFieldErrorsAndDoNotCountAsAttempts() {
        val screen = loginScreen()
        val usernameLayout = screen.findViewById<TextInputLayout>(R.id.emailInputLayout)
        val passwordLayout = screen.findViewById<TextInputLayout>(R.id.passwordInputLayout)
        // A single space counts as a blank username. Three such submissions leave the username
        // field error in place.
        repeat(3) { screen.signIn(" ", "") }
        assertEquals(app.getString(R.string.dialog_invalid_username_message), usernameLayout.error)
        screen.signIn("dana", "")
        // Once a username is given its error clears, and the blank password gets an error of its
        // own.
        assertNull(usernameLayout.error)
        assertEquals(app.getString(R.string.dialog_invalid_password_message), passwordLayout.error)
        // Four blank submissions later, a wrong password still reaches the server.
        screen.signIn("dana", "wrong")
        waitForDialog(message = app.getString(R.string.dialog_invalid_login_message))
    }

    @Test
    fun threeWrongPasswordsThenTheFourthTryOffersAPasswordReset() {
        val screen = loginScreen()
        // Each of the first three wrong passwords gets the plain invalid-login message. Dismissing
        // it makes sure the next wait sees a fresh dialog.
        repeat(3) {
            screen.signIn("dana", "wrong")
            waitForDialog(message = app.getString(R.string.dialog_invalid_login_message))
            dialog()!!.dismiss()
        }
        screen.signIn("dana", "wrong")
        // The fourth failure shows the create-new-password offer instead. Accepting it sends a
        // reset, which is confirmed by the success message.
        waitForDialog(R.string.dialog_account_create_new_password_title)
        press(DialogInterface.BUTTON_POSITIVE)
        waitForDialog(message = app.getString(R.string.forgot_password_success))
        dialog()!!.dismiss()
        // The count starts over after the offer
        screen.signIn("dana", "wrong")
        waitForDialog(message = app.getString(R.string.dialog_invalid_login_message))
    }

    @Test
    fun unknownUserContinuesAsAGuestAndTheNextStartOpensTheLoginScreen() {
        loginScreen().signIn("nobody", "whatever")
        // An unknown username brings up the does-not-exist dialog, and its negative button
        // continues without an account.
        waitForDialog(R.string.username_email_address_donotexist_title)
        press(DialogInterface.BUTTON_NEGATIVE)
        // A guest token appears but no credentials are saved, so a fresh launch still sends the
        // user to the login screen.
        waitFor { SessionStore.getToken() != null }
        assertNull(CredentialsManager.getInstance(app).credentials)
        assertEquals(LoginActivity::class.java.name, launcherWithLogin().second.componentName.className)
    }

    @Test
    fun legacyUserIsUpgradedThenSignedIn() {
        val screen = loginScreen()
        // The test server treats this user as a legacy account. After the upgrade and the
        // conversion-success dialog, the screen closes with RESULT_OK.
        screen.signIn("leo", "OldStudio1")
        waitForDialog(R.string.account_upgrade_title)
        press(DialogInterface.BUTTON_POSITIVE)
        waitForDialog(R.string.conversion_success_title)
        press(DialogInterface.BUTTON_POSITIVE)
        waitFor { screen.signedInWithOk() }
    }

    @Test
    fun legacyUserWithAShortPasswordChoosesANewOneOnUpgrade() {
        val screen = loginScreen() as FragmentActivity
        // This legacy user's old password is too short, so accepting the upgrade opens an
        // update-password dialog, found below by its fragment tag.
        screen.signIn("max", "tango")
        waitForDialog(R.string.account_upgrade_title)
        press(DialogInterface.BUTTON_POSITIVE)
        lateinit var update: UpdatePasswordDialogFragment
        waitFor { screen.supportFragmentManager.findFragmentByTag("UpdatePasswordFragmentDialog")?.also { update = it as UpdatePasswordDialogFragment } != null }
        (update.getPassword() as Editable).append("short")
        (update.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A new password that breaks the rules is refused, and the error shows on the login
        // screen's password field. Pressing login again restarts the upgrade.
        val passwordLayout = screen.findViewById<TextInputLayout>(R.id.passwordInputLayout)
        waitFor { passwordLayout.error == app.getString(R.string.password_rules) }
        screen.findViewById<Button>(R.id.login).performClick()
        waitForDialog(R.string.account_upgrade_title)
        press(DialogInterface.BUTTON_POSITIVE)
        // The second update dialog is a new fragment, so the reference is looked up again before a
        // valid password is typed.
        waitFor { screen.supportFragmentManager.findFragmentByTag("UpdatePasswordFragmentDialog")?.also { update = it as UpdatePasswordDialogFragment } != null }
        (update.getPassword() as Editable).append("Tango#2025")
        (update.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { screen.signedInWithOk() }
    }

    @Test
    fun forgotPasswordRefusesABlankEmailThenConfirmsTheResetAndGoesBack() {
        val screen = loginScreen() as FragmentActivity
        screen.findViewById<Button>(R.id.forgot_password).performClick()
        // Idling the main looper lets the fragment transaction that opens the forgot-password form
        // run before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // Submitting with the email field still empty shows the invalid-email message.
        screen.findViewById<Button>(R.id.next).performClick()
        waitForDialog(message = app.getString(R.string.forgot_password_invalid_email))
        dialog()!!.dismiss()
        screen.findViewById<EditText>(R.id.user_email).setText("dana@example.org")
        screen.findViewById<Button>(R.id.next).performClick()
        waitForDialog(message = app.getString(R.string.forgot_password_success))
        // Confirming the success message brings the login fragment back into the same content
        // container.
        press(DialogInterface.BUTTON_POSITIVE)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.supportFragmentManager.findFragmentById(R.id.fragment_content) is LoginFragment)
    }

    /** The launcher and the login screen it opened. */
    private fun launcherWithLogin(): Pair<MainActivity, FragmentActivity> {
        val launcher = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The launcher's first started intent is taken off its queue and used to build the login
        // screen, so that screen runs as if the launcher had opened it.
        return launcher to Robolectric.buildActivity(LoginActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
    }

    private fun FragmentActivity.facebookSignUp(email: String) {
        findViewById<Button>(R.id.fb_login).performClick()
        lateinit var input: InputDialogFragment
        // Waits for the sign-up input dialog by its tag. Its email field is then reached as the
        // first child of the dialog's custom view.
        waitFor { supportFragmentManager.findFragmentByTag("DIALOG_TAG_FACEBOOK_SIGN_UP")?.also { input = it as InputDialogFragment } != null }
        (input.dialog!!.findViewById<ViewGroup>(R.id.custom).getChildAt(0) as EditText).setText(email)
        (input.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** Once [screen] closes with RESULT_OK, the result reaches the launcher. */
    private fun MainActivity.receiveOk(screen: Activity) {
        waitFor { screen.signedInWithOk() }
        // The two activities were built separately, so the result is handed to the launcher here
        // as if it had come back from the started screen.
        shadowOf(this).receiveResult(screen.intent, Activity.RESULT_OK, null)
    }

    /** The screen [launcher] opened, of type [screen], once it has. */
    private fun <T : Activity> opened(launcher: MainActivity, screen: Class<T>): ActivityController<T> {
        // Peeking leaves the intent queued, so the wait can poll without losing it.
        // nextStartedActivity then takes it off the queue.
        waitFor { shadowOf(launcher).peekNextStartedActivity()?.component?.className == screen.name }
        return Robolectric.buildActivity(screen, shadowOf(launcher).nextStartedActivity).setup()
    }

    /**
     * Null while no profile view is on screen, so waits on the name simply keep polling.
     */
    private fun MainActivity.profileName(): String? = findViewById<TextView>(R.id.profileName)?.text?.toString()

    @Test
    fun facebookSignUpSignsInAndCompletesTheRequiredInfoWithTheServersGenders() {
        launcherWithLogin().second.facebookSignUp("dana@example.org")
        // An email the server already knows gets the already-exists dialog instead of a new
        // account.
        waitForDialog(R.string.dialog_account_already_exists_email_title)

        val (launcher, login) = launcherWithLogin()
        login.facebookSignUp("new.dancer@example.org")
        // A new email signs in, and the launcher then opens the screen that asks for the required
        // profile fields.
        launcher.receiveOk(login)
        assertTrue(SessionManager.isAuthenticated())
        val info = opened(launcher, UpdateProfileActivity::class.java).get()
        val gender = info.findViewById<ViewGroup>(R.id.gender).getChildAt(0) as Spinner
        // The gender choices load from the server, so the wait runs until the spinner holds all
        // three.
        waitFor { gender.adapter?.count == 3 }
        assertEquals(listOf("Female", "Male", "Prefer not to say"), (0 until 3).map { (gender.getItemAtPosition(it) as FieldSpinnerItem).value })
        val lastName = info.findViewById<TextInputLayout>(R.id.lastNameLayout)
        info.findViewById<TextInputLayout>(R.id.firstNameLayout).editText!!.setText("Nia")
        info.findViewById<Button>(R.id.save).performClick()
        // Saving with only the first name marks the last name as required and keeps the screen
        // open.
        assertEquals(app.getString(R.string.field_required), lastName.error)
        assertFalse(info.isFinishing)
        lastName.editText!!.setText("Lee")
        // Position 1 is Male in the list checked above. Idling delivers the selection before
        // saving.
        gender.setSelection(1)
        shadowOf(Looper.getMainLooper()).idle()
        info.findViewById<Button>(R.id.save).performClick()
        launcher.receiveOk(info)
        // The saved gender is read straight from the server's user record, authorized with the
        // session token.
        val connection = URL("$server/rest/user").openConnection() as HttpURLConnection
        connection.setRequestProperty("Authorization", "Bearer " + SessionStore.getToken())
        assertEquals("Male", JsonParser.parseReader(connection.inputStream.reader()).asJsonObject["gender"].asString)
        // The launcher's profile then shows the first and last names just entered.
        waitFor { launcher.profileName() == "Nia Lee" }
    }

    @Test
    fun backOnCompleteMyInfoIsRecordedAsDismissedAndGoesOnToTheProfile() {
        val (launcher, login) = launcherWithLogin()
        login.facebookSignUp("quiet.dancer@example.org")
        launcher.receiveOk(login)
        val info = opened(launcher, UpdateProfileActivity::class.java)
        // The completion screen is backed out of, and its canceled result is handed to the
        // launcher. The screen is destroyed before the analytics log is checked for a dismissed,
        // not completed entry.
        info.get().onBackPressed()
        shadowOf(launcher).receiveResult(info.get().intent, Activity.RESULT_CANCELED, null)
        info.destroy()
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { "Dismissed=true" in it.msg && "Completed=false" in it.msg })
        // After the dismissal the launcher goes on to show the profile.
        waitFor { launcher.findViewById<View>(R.id.profileName) != null }
    }

    @Test
    fun myInfoFromTheMenuShowsTheUsersFieldsAndTheSavedNameReachesTheProfile() {
        // Signing in before the launch means the app starts already authenticated, so the profile
        // loads straight away.
        ServerTestSupport.signIn("dana", "Dance#2024")
        val launcher = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { launcher.profileName() == "Dana Ruiz" }
        // Drains every intent the launcher started on its own, so opened() below sees only the one
        // the menu click starts.
        while (shadowOf(launcher).nextStartedActivity != null) Unit
        shadowOf(launcher).clickMenuItem(R.id.menu_my_info)
        val info = opened(launcher, ProfileUpdateMyInfoActivity::class.java).get()
        val lastName = info.findViewById<TextInputLayout>(R.id.lastNameLayout)
        // The fields fill in asynchronously from the server, so the wait runs until the stored
        // last name shows.
        waitFor { lastName.editText!!.text.toString() == "Ruiz" }
        assertEquals("5125550101", info.findViewById<TextInputLayout>(R.id.phoneLayout).editText!!.text.toString())
        lastName.editText!!.setText("Ortega")
        info.findViewById<Button>(R.id.save).performClick()
        launcher.receiveOk(info)
        waitFor { launcher.profileName() == "Dana Ortega" }
    }

    @Test
    fun privacyNoticeOpensThePolicyOrClosesAndIsRecordedAsDismissed() {
        val screen = loginScreen() as FragmentActivity
        // The notice is shown directly on the login screen, and idling runs the transaction that
        // shows it; at that point it is not yet dismissed.
        PrivacyPolicyDialog().show(screen.supportFragmentManager, "privacy")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(PrivacyPolicyHelper.isDismissed(app))
        val sheet = ShadowDialog.getLatestDialog()
        // The view button starts an activity for the policy address and records the notice as
        // dismissed.
        sheet.findViewById<Button>(R.id.view_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://privacy.example/legal/privacy-policy", shadowOf(app).nextStartedActivity.dataString)
        assertTrue(PrivacyPolicyHelper.isDismissed(app))

        // The flag is reset so the test can show that the close button also sets it, without
        // opening anything.
        PrivacyPolicyHelper.setDismissed(app, false)
        PrivacyPolicyDialog().show(screen.supportFragmentManager, "privacy")
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<ImageView>(R.id.close_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PrivacyPolicyHelper.isDismissed(app))
        assertTrue(shadowOf(app).nextStartedActivity == null)
    }
}
