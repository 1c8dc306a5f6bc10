/*
 * Shows the passes list: it observes the view model's loading flag and passes result, then asks
 * the view model to fetch. A successful result installs a new adapter whose empty-state action
 * navigates to the POS categories screen.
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
import com.weldaza.fma.core.Result
import com.weldaza.fma.feature.profile.presentation.EmptyViewActionState
import com.weldaza.maddancehouse.R

/** The Passes tab: active and inactive passes; with none, a Buy row that opens the store. */
class PassesFragment : Fragment() {
    /**
     * Resolved through Koin on first access, so the instance kept for this fragment is reused
     * across view recreations.
     */
    private val viewModel: PassesListViewModel by lazy(PassesListViewModelLazy(this, null, null))

    // Held here because the adapter keeps its listener weakly.
    private val onBuy: (EmptyViewActionState) -> Unit = {
        findNavController(this).navigate(ProfileFragmentDirections.actionProfileFragmentToPOSCategoriesActivity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile_tab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val loading = view.findViewById<ProgressBar>(R.id.loadingIcon)
        val list = view.findViewById<RecyclerView>(R.id.list).apply { layoutManager = LinearLayoutManager(context) }
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view registers fresh ones without duplicates.
        viewModel.isLoading.observe(viewLifecycleOwner) { loading.isVisible = it }
        // Each success replaces the adapter; a Loading result is ignored because the spinner
        // follows isLoading.
        viewModel.passes.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> list.adapter = PassesListAdapter(requireContext(), result.value).also { it.setActionListener(onBuy) }
                is Result.Error -> showProfileError(result.error)
                is Result.Loading -> Unit
            }
        }
        // Called after the observers are attached, each time the view is created.
        viewModel.fetchPasses()
    }

    companion object {
        fun newInstance(): Fragment = PassesFragment()
    }
}
