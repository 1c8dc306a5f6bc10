/*
 * Shows the payment-method list and handles its add and remove actions. Each paymentMethods result
 * builds a new ProfileWalletAdapter and attaches the two listener fields. A remove tap asks for
 * confirmation, removes the card through the view model, and then fetches the list again. The add
 * action navigates to the categories activity.
 */
package com.weldaza.fma.feature.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.weldaza.fma.core.Result
import com.weldaza.fma.core.domain.PaymentMethodEntity
import com.weldaza.fma.feature.profile.presentation.ProfilePaymentMethodItemState
import com.weldaza.maddancehouse.R

/** The Wallet tab: cards, gift cards, account balance and purchases; a card can be removed. */
class WalletFragment : Fragment() {
    private val viewModel: ProfileWalletViewModel by lazy(WalletViewModelLazy(this, null, null))
    /**
     * Set in onViewCreated; confirmRemove reads the current adapter from it.
     */
    private lateinit var list: RecyclerView

    // Held here because the adapter keeps its listeners weakly.
    private val onRemove: (Int) -> Unit = { position -> confirmRemove(position) }
    /**
     * Uses an action from the profile screen's graph. findNavController walks up from this tab to
     * the nav host, so the current destination must be the profile screen for the action to exist.
     */
    private val onAddCard: () -> Unit = {
        findNavController(this).navigate(ProfileFragmentDirections.actionProfileFragmentToPOSCategoriesActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile_tab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val loading = view.findViewById<ProgressBar>(R.id.loadingIcon)
        list = view.findViewById<RecyclerView>(R.id.list).apply { layoutManager = LinearLayoutManager(context) }
        // The spinner shows only for a Loading result whose loading flag is true. A Loading result
        // without that flag hides the spinner.
        viewModel.paymentMethods.observe(viewLifecycleOwner) { result ->
            loading.isVisible = result is Result.Loading && result.loading
            when (result) {
                is Result.Success -> list.adapter = ProfileWalletAdapter(requireContext(), result.value).also {
                    it.setRemoveListener(onRemove)
                    it.setAddCardListener(onAddCard)
                }
                is Result.Error -> showProfileError(result.error)
                is Result.Loading -> Unit
            }
        }
        // Starts the first load. A successful removal calls this again.
        viewModel.fetchPaymentMethods()
    }

    private fun confirmRemove(position: Int) {
        // The row must be a PaymentMethodState, or the cast throws.
        val item = (list.adapter as ProfileWalletAdapter).getItem(position) as ProfilePaymentMethodItemState.PaymentMethodState
        // Only credit cards can be removed. Any other payment method returns here without showing
        // a dialog.
        val card = item.paymentMethodEntity as? PaymentMethodEntity.CreditCard ?: return
        // The card's id is captured now and is passed to remove only if the user confirms.
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(R.string.profile_wallet_remove_card_message)
            .setPositiveButton(R.string.profile_wallet_remove_card_button) { _, _ -> remove(card.id) }
            .setNegativeButton(R.string.cancel_button, DismissClickListener)
            .show()
    }

    private fun remove(uniqueId: String) {
        // Each removal observes a new LiveData. On success the whole list reloads from the server
        // rather than dropping the row locally. On failure the error dialog shows and the list
        // stays as it was.
        viewModel.removePaymentMethod(uniqueId).observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> viewModel.fetchPaymentMethods()
                is Result.Error -> showProfileError(result.error)
                is Result.Loading -> Unit
            }
        }
    }

    companion object {
        fun newInstance(): Fragment = WalletFragment()
    }
}
