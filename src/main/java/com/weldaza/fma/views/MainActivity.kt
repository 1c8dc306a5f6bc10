package com.weldaza.fma.views

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.tooltip.options.Size
import app.tooltip.options.TooltipWithRoot
import com.mindbodyonline.android.util.api.service.oauth.OAuthAccessToken
import com.platform.data.core.service.http.MbDataService
import com.weldaza.fma.Application
import com.weldaza.fma.accounts.CredentialsManager
import com.weldaza.fma.constants.ApplicationConstants
import com.weldaza.fma.core.data.remote.WapService
import com.weldaza.fma.feature.profile.domain.param.GetUserInformationParam
import com.weldaza.fma.feature.profile.interactor.GetUserInformation
import com.weldaza.fma.feature.profile.interactor.LogoutUser
import com.weldaza.fma.navigation.NavigationViewModel
import com.weldaza.fma.util.PrivacyPolicyHelper
import com.weldaza.fma.views.fragments.dialogs.PrivacyPolicyDialog
import com.weldaza.maddancehouse.R
import identity.client.auth.session.SessionManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import sdk.core.domain.app.SessionStore

/**
 * The launcher: a signed-out user gets the login screen; a signed-in one the profile (the nav graph), with the
 * privacy notice until it is dismissed, the tutorial until it is viewed and the tooltip over the profile entry
 * until it is dismissed. A user who signs in without a first or last name completes them first. The menu opens
 * the user's info; signing out returns to the login screen.
 */
class MainActivity : AppCompatActivity() {
    private val navigationViewModel: NavigationViewModel by viewModel()
    private val logoutUser: LogoutUser by inject()
    private val wapService: WapService by inject()
    private val credentialsManager: CredentialsManager by inject()
    private val getUserInformation: GetUserInformation by inject()
    private var signedIn = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        navigationViewModel.showTooltip.observe(this, Observer { if (it.show) showProfileEntryTooltip() })
        if (SessionManager.isAuthenticated()) showHome() else signIn()
    }

    private fun signIn() {
        signedIn = false
        invalidateOptionsMenu()
        startActivityForResult(Intent(this, LoginActivity::class.java), REQUEST_SIGN_IN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_SIGN_IN -> if (resultCode == Activity.RESULT_OK) completeRequiredInfo() else finish()
            REQUEST_REQUIRED_INFO -> showHome()
            REQUEST_MY_INFO -> if (resultCode == Activity.RESULT_OK) showProfile()
        }
    }

    /** The signed-in user's first and last name are required: without one, the complete-my-info screen comes first. */
    private fun completeRequiredInfo() = lifecycleScope.launch {
        val user = runCatching { getUserInformation(GetUserInformationParam(refresh = true)).first() }.getOrNull()
        if (user != null && (user.firstName.isBlank() || user.lastName.isBlank())) {
            startActivityForResult(Intent(this@MainActivity, UpdateProfileActivity::class.java), REQUEST_REQUIRED_INFO)
        } else {
            showHome()
        }
    }

    /** The studio's locations come first: the profile's requests name their sites. */
    private fun showHome() = lifecycleScope.launch {
        signedIn = true
        SessionStore.getToken()?.let { MbDataService.getServiceInstance().setToken(OAuthAccessToken(it)) }
        if (credentialsManager.gyms.isEmpty()) {
            credentialsManager.setGyms(wapService.getAllLocations(ApplicationConstants.OWNER_ID.toInt()))
        }
        showProfile()
        if (!PrivacyPolicyHelper.isDismissed(this@MainActivity)) {
            PrivacyPolicyDialog().show(supportFragmentManager, PRIVACY_TAG)
        }
        (application as Application).showTutorialScreen()
        invalidateOptionsMenu()
        navigationViewModel.fetchTooltipStatus()
    }

    /** The profile (the nav graph), built anew so that it shows the stored user as it is now. */
    private fun showProfile() {
        val host = NavHostFragment.create(R.xml.nav_graph)
        supportFragmentManager.beginTransaction()
            .replace(R.id.main_content, host)
            .setPrimaryNavigationFragment(host)
            .commitNow()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (!signedIn) return false
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.menu_profile -> {
            (supportFragmentManager.primaryNavigationFragment as? NavHostFragment)?.navController?.popBackStack(R.id.profileFragment, false)
            true
        }
        R.id.menu_my_info -> {
            startActivityForResult(Intent(this, ProfileUpdateMyInfoActivity::class.java), REQUEST_MY_INFO)
            true
        }
        R.id.menu_sign_out -> {
            logoutUser { signIn(); null }
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /** Over the profile entry (once the menu shows it); OK dismisses it for good. */
    private fun showProfileEntryTooltip() {
        val anchor = findViewById<View>(R.id.menu_profile)
        if (anchor == null) {
            if (signedIn) window.decorView.postDelayed(::showProfileEntryTooltip, MENU_WAIT_MILLIS)
            return
        }
        TooltipWithRoot(R.layout.tooltip_content, findViewById(R.id.main_content), tag = NAVIGATION_TOOLTIP_TAG).showTop(anchor) {
            popup { it.postAction { navigationViewModel.dismissProfileTooltip() } }
            content { view ->
                view.findViewById<TextView>(R.id.title).setText(R.string.tooltip_navigation_title)
                view.findViewById<TextView>(R.id.body).setText(R.string.tooltip_navigation_message)
                view.findViewById<Button>(R.id.primaryAction).apply {
                    setText(android.R.string.ok)
                    setOnClickListener { view.callOnClick() }
                }
                view.findViewById<Button>(R.id.secondaryAction).visibility = View.GONE
            }
            // As wide as the screen less its gutters, so the tooltip under the action bar's end stays on screen
            options {
                it.arrowDrawable = R.drawable.tooltip_arrow
                it.width = Size.MATCH_PARENT
                it.popupMargins { startRes = R.dimen.tooltip_default_gutterMargin; endRes = R.dimen.tooltip_default_gutterMargin }
            }
        }
    }

    companion object {
        private const val REQUEST_SIGN_IN = 1
        private const val REQUEST_REQUIRED_INFO = 2
        private const val REQUEST_MY_INFO = 3
        private const val MENU_WAIT_MILLIS = 100L
        const val PRIVACY_TAG = "privacy"
        const val NAVIGATION_TOOLTIP_TAG = "navigation"
    }
}
