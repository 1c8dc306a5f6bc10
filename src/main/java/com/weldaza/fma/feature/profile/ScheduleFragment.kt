/*
 * Shows the visit list and handles the actions on its rows. onViewCreated observes the view
 * model's visits and, on each success, builds a fresh ProfileScheduleVisitAdapter and gives it the
 * two listener fields. A Cancel action calls cancel, which removes the row in place when the
 * server confirms. A rate or edit-review action opens the review dialog, and saving it reloads the
 * whole list. Both actions find the row through the list's current adapter, so they depend on a
 * successful load having set one.
 */
package com.weldaza.fma.feature.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.weldaza.fma.core.Result
import com.weldaza.fma.feature.profile.presentation.EmptyViewActionState
import com.weldaza.fma.feature.profile.presentation.ReviewState
import com.weldaza.fma.feature.profile.presentation.VisitEntityPresentationState
import com.weldaza.fma.feature.profile.presentation.listeners.VisitActionButtonState
import com.weldaza.maddancehouse.R

/** The Schedule tab: upcoming and previous visits; an upcoming one can be cancelled, a previous one rated. */
class ScheduleFragment : Fragment() {
    private val viewModel: ScheduleViewModel by lazy(ViewModelCreator(this, null, null))
    /**
     * Set in onViewCreated. cancel and review read the adapter from it, so they only work once the
     * view exists and a load has set an adapter.
     */
    private lateinit var list: RecyclerView

    // Held here because the adapter keeps its listeners weakly.
    private val onAction: (VisitActionButtonState, Int) -> Unit = { state, position ->
        if (state is VisitActionButtonState.Cancel) cancel(position)
        if (state is VisitActionButtonState.RateAndReview || state is VisitActionButtonState.EditReview) review(state, position)
    }
    /**
     * Ignores which empty-view action was tapped and opens the uri argument with ACTION_VIEW. A
     * null or missing uri does nothing.
     */
    private val onExplore: (EmptyViewActionState) -> Unit = {
        arguments?.getParcelable<Uri>(ARG_URI)?.let { startActivity(Intent(Intent.ACTION_VIEW, it)) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile_tab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val loading = view.findViewById<ProgressBar>(R.id.loadingIcon)
        list = view.findViewById<RecyclerView>(R.id.list).apply { layoutManager = LinearLayoutManager(context) }
        // Each Success replaces the adapter with a new one built from the server's list, so a row
        // that was removed locally is replaced by whatever the server returns. The listeners are
        // attached again every time because they belong to the adapter.
        viewModel.visits.observe(viewLifecycleOwner) { result ->
            loading.isVisible = result is Result.Loading
            when (result) {
                is Result.Success -> list.adapter = ProfileScheduleVisitAdapter(requireContext(), result.value)
                    .also { it.setListeners(onAction, onExplore) }
                is Result.Error -> showProfileError(result.error)
                is Result.Loading -> Unit
            }
        }
        // Starts the first load. save calls this again after a review is stored.
        viewModel.fetchVisits()
    }

    private fun cancel(position: Int) {
        val adapter = list.adapter as ProfileScheduleVisitAdapter
        // The row at this position must be an Available visit, or the cast throws. The position is
        // the one the adapter reported for the tapped button.
        val visit = adapter.getItem(position) as VisitEntityPresentationState.Available
        // Each cancel observes a new LiveData from the view model. A true result drops just that
        // row without reloading; false leaves the list unchanged.
        viewModel.cancel(visit.entity).observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> if (result.value) adapter.removeItem(position)
                is Result.Error -> showProfileError(result.error)
                is Result.Loading -> Unit
            }
        }
    }

    /** A rating bar and a review text, filled with the visit's review when it has one; saving reloads the visits. */
    private fun review(state: VisitActionButtonState, position: Int) {
        // Same rule as cancel: the row must be an Available visit, or the cast throws.
        val visit = (list.adapter as ProfileScheduleVisitAdapter).getItem(position) as VisitEntityPresentationState.Available
        // Only ReviewStateLoaded carries a review. ReviewStateNone and ReviewStateEmpty both give
        // null, so the form starts blank.
        val review = (visit.entity.reviewState as? ReviewState.ReviewStateLoaded)?.review
        // Five whole-step stars give ratings from 0 to 5. With no review, the bar starts at 0.
        val ratingBar = RatingBar(requireContext()).apply { numStars = 5; stepSize = 1f; rating = review?.rating ?: 0f }
        val reviewText = EditText(requireContext()).apply { setText(review?.text) }
        val form = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // A wrap-content width keeps the bar at exactly numStars stars. If it were stretched
            // to the dialog's width, a RatingBar can draw extra stars.
            addView(ratingBar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            addView(reviewText)
        }
        // The dialog title is the action's own text. The save button reads the bar and the text at
        // the moment it is tapped, not when the dialog opened.
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(state.text)
            .setView(form)
            .setPositiveButton(R.string.review_save) { _, _ -> save(visit.entity.visitId, ratingBar.rating, reviewText.text.toString()) }
            .setNegativeButton(R.string.cancel_button, DismissClickListener)
            .show()
    }

    /**
     * Unlike cancel, a saved review reloads every visit, so the row shows the server's new review
     * state.
     */
    private fun save(visitId: Long, rating: Float, reviewText: String) {
        viewModel.rate(visitId, rating, reviewText).observe(viewLifecycleOwner) { result ->
            when (result) {
                is Result.Success -> viewModel.fetchVisits()
                is Result.Error -> showProfileError(result.error)
                is Result.Loading -> Unit
            }
        }
    }

    companion object {
        /**
         * Bundle key for the URI that onExplore opens.
         */
        private const val ARG_URI = "uri"

        /** [uri] is where the empty schedule's action leads. */
        fun newInstance(uri: Uri?): Fragment = ScheduleFragment().apply { arguments = bundleOf(ARG_URI to uri) }
    }
}
