/*
 * Shows the profile screen and connects it to ProfileViewModel. onViewCreated finds the header
 * views, puts the tab pages in a ViewPager through ProfilePagerAdapter, and observes five
 * view-model LiveData streams before it starts the loads. The loading flag, the user, the visit
 * count, the user state and the tooltip status each drive their own part of the screen. Both user
 * streams report errors through showProfileError, and the tab fragments in this package use that
 * same extension, so all their failures show the same two dialogs.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment.findNavController
import androidx.viewpager.widget.ViewPager
import app.tooltip.options.TooltipWithRoot
import com.android.volley.VolleyError
import com.google.android.material.tabs.TabLayout
import com.weldaza.fma.core.Result
import com.weldaza.fma.deeplink.impl.ProfileScheduleUriProvider
import com.weldaza.fma.feature.profile.domain.UserState
import com.weldaza.fma.feature.profile.domain.VisitsCountState
import com.weldaza.fma.feature.profile.presentation.ConnectionErrorDialogFragment
import com.weldaza.fma.feature.profile.presentation.GenericErrorDialogFragment
import com.weldaza.fma.feature.profile.presentation.bindImage
import com.weldaza.fma.feature.profile.presentation.visit.toPresentation
import com.weldaza.maddancehouse.R

/**
 * The signed-in user's profile: the header (picture or initials, name, visit count) over the
 * Schedule, Passes and Wallet tabs. An unverified user is sent on to the verify screen.
 */
class ProfileFragment : Fragment() {
    val viewModel: ProfileViewModel by lazy(ProfileViewModelLazy(this, null, null))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val image = view.findViewById<ImageView>(R.id.profileImage)
        val name = view.findViewById<TextView>(R.id.profileName)
        val visitCount = view.findViewById<TextView>(R.id.visitCount)
        val loading = view.findViewById<ProgressBar>(R.id.loadingIcon)
        val tabs = view.findViewById<TabLayout>(R.id.tabs)
        val pager = view.findViewById<ViewPager>(R.id.pager)
        // The pages live in childFragmentManager, so they are children of this fragment. The
        // adapter also gets the schedule URI built from a null argument.
        pager.adapter = ProfilePagerAdapter(requireContext(), ProfileScheduleUriProvider().buildScheduleUri(null), childFragmentManager)
        // Links the tabs and the pager both ways: tapping a tab turns the page, and swiping
        // selects the tab. The tab labels come from the adapter's page titles.
        tabs.setupWithViewPager(pager)

        viewModel.isLoading.observe(viewLifecycleOwner) { loading.isVisible = it }
        // A Loading result leaves the header as it is, because the spinner follows isLoading
        // instead. An error shows a dialog and keeps whatever name and picture were already shown.
        viewModel.user.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> result.value.toPresentation().let {
                    // Both header fields come from one presentation mapping of the user entity.
                    name.text = it.fullName
                    it.bindImage(image)
                }
                is Result.Error -> showProfileError(result.error)
                is Result.Loading -> Unit
            }
        }
        // Anything other than a successful Available state hides the count. A Hidden setting, a
        // load still running or a failed load all leave it gone, and none of them shows a dialog.
        viewModel.visitsCountState.observe(viewLifecycleOwner) { result ->
            val state = (result as? Result.Success)?.value
            visitCount.isVisible = state is VisitsCountState.Available
            if (state is VisitsCountState.Available) {
                // The count both picks the plural form and fills the format argument. For example,
                // in English a count of 1 takes the "one" quantity and 3 takes "other".
                visitCount.text = resources.getQuantityString(R.plurals.profile_visit_count, state.count, state.count)
            }
        }
        viewModel.userState.observe(viewLifecycleOwner) { result ->
            when {
                // Only UserUnverified leads away from this screen. The true value is the verify
                // screen's needsToolbar argument, so that screen shows its own toolbar with a back
                // button; every other state stays here.
                result is Result.Success && result.value == UserState.UserUnverified ->
                    findNavController(this).navigate(ProfileFragmentDirections.actionProfileFragmentToVerifyUserFragment(true))
                result is Result.Error -> showProfileError(result.error)
            }
        }
        viewModel.showTooltip.observe(viewLifecycleOwner) { status ->
            if (status.show) {
                // The cast needs the fragment's root layout to be a ViewGroup. The tooltip is
                // placed above the tab row.
                TooltipWithRoot(R.layout.tooltip_content, view as ViewGroup, tag = "profile")
                    .showTop(tabs, ProfileTooltipConfigurator(this))
            }
        }
        // The loads start only after every observer is in place. They run again each time the view
        // is recreated.
        viewModel.fetchUserState()
        viewModel.fetchData()
        viewModel.fetchTooltipStatus()
    }
}

/** A failed server call offers the connection dialog (which checks the network); anything else the generic one. */
internal fun Fragment.showProfileError(error: Throwable) {
    // A VolleyError picks the connection dialog; every other throwable gets the generic one.
    val dialog = if (error is VolleyError) ConnectionErrorDialogFragment() else GenericErrorDialogFragment()
    // The dialog is added to the calling fragment's child manager under the tag "error". Each call
    // shows a new dialog.
    dialog.show(childFragmentManager, "error")
}
