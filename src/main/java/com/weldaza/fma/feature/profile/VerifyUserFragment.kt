/*
 * Shows the unverified-account screen and lets the user ask for a new verification link. The
 * needsToolbar navigation argument decides whether the screen's own toolbar shows. The button
 * calls the view model, and the activationLink observer turns the request's Loading, Success and
 * Error results into the spinner, the button state, the message and the error dialog.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment.findNavController
import com.weldaza.fma.core.Result
import com.weldaza.fma.util.withBackButton
import com.weldaza.maddancehouse.R

/** Tells the user the account is not verified yet and sends a new verification link on request. */
class VerifyUserFragment : Fragment() {
    private val viewModel: VerifyUserViewModel by lazy(VerifyUserViewModelLazy(this, null, null))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_verify_user, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment was opened without arguments, so this screen
        // must be reached through navigation with its Args.
        val args = VerifyUserFragmentArgs.fromBundle(requireArguments())
        view.findViewById<Toolbar>(R.id.appToolbar).apply {
            // The profile screen passes true here. The toolbar's back button leaves through the
            // nav controller.
            isVisible = args.needsToolbar
            withBackButton { findNavController(this@VerifyUserFragment).navigateUp() }
        }
        val message = view.findViewById<TextView>(R.id.verifyMessage)
        val send = view.findViewById<Button>(R.id.sendLink)
        val loading = view.findViewById<ProgressBar>(R.id.loadingIcon)
        viewModel.activationLink.observe(viewLifecycleOwner) { result ->
            loading.isVisible = result is Result.Loading
            // The button is disabled while a request runs, so repeated taps cannot start more
            // requests. It is enabled again after a success or a failure.
            send.isEnabled = result !is Result.Loading
            when (result) {
                is Result.Success -> message.setText(R.string.verify_user_link_sent)
                is Result.Error -> showProfileError(result.error)
                is Result.Loading -> Unit
            }
        }
        // The click only starts the request; its outcome arrives through activationLink above.
        send.setOnClickListener { viewModel.requestActivationLink() }
    }
}
