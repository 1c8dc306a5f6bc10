/*
 * Configures the profile screen's tooltip by handing three configurators to a TooltipBuilder: one
 * for popup behaviour, one for content binding and one for layout options. The popup configurator
 * posts an action that clears the tooltip state in the fragment's view model and makes the popup
 * cancelable. The content configurator fills the inflated tooltip view. The options configurator
 * sets the arrow, width, animations, margins and parent layout factory. Each configurator is a
 * function object, so it can be passed straight to the builder.
 */
package com.weldaza.fma.feature.profile

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.weldaza.fma.ui.view.onDebounceClickDo
import com.weldaza.maddancehouse.R
import com.mindbodyonline.android.tooltip.cutout.CutoutTooltipParentLayout
import app.tooltip.options.Size
import com.mindbodyonline.android.tooltip.ktx.TooltipBuilder
import app.tooltip.options.TooltipOffsetBuilder
import app.tooltip.options.TooltipOptionsBuilder
import com.mindbodyonline.android.tooltip.popup.PopupService

/**
 * Handles tooltip configuration for the profile screen.
 *
 * This configurator can be used in two ways:
 * 1. Invoke operator: `configurator(builder)` - delegates to [configureTooltip]
 * 2. Direct method call: `configurator.configureTooltip(builder)`
 */
class ProfileTooltipConfigurator(private val fragment: ProfileFragment) : (TooltipBuilder) -> Unit {
    override fun invoke(builder: TooltipBuilder) {
        configureTooltip(builder)
    }

    fun configureTooltip(builder: TooltipBuilder) {
        // The configurators hold the fragment and read its view model and resources only when the
        // builder runs them, not at this call.
        builder.popup(TooltipPopupConfigurator(fragment))
        builder.content(TooltipContentConfigurator::bindContent)
        builder.options(TooltipOptionsConfigurator(fragment))
    }

    class TooltipPopupConfigurator(private val fragment: ProfileFragment) :
        (PopupService) -> Unit {
        override fun invoke(delegate: PopupService) {
            configure(delegate)
        }

        fun configure(delegate: PopupService) = with(delegate) {
            // The view model is read through the fragment only when the posted action runs.
            postAction {
                fragment.viewModel.dismissProfileTooltip()
            }
            setCancelable(true)
        }
    }

    object TooltipContentConfigurator {
        /**
         * Each id looked up here must exist in the tooltip layout, because the lookups are used
         * without null checks.
         */
        fun bindContent(view: View) = with(view) {
            findViewById<TextView>(R.id.title).setText(R.string.tooltip_profile_title)

            findViewById<TextView>(R.id.body).setText(R.string.tooltip_profile_message)

            findViewById<Button>(R.id.primaryAction).apply {
                setText(android.R.string.ok)
                // The primary action forwards its click to the tooltip's root view.
                onDebounceClickDo { view.callOnClick() }
            }

            // The secondary button is hidden, so OK is the only action shown.
            findViewById<Button>(R.id.secondaryAction).visibility = View.GONE
        }
    }

    class TooltipOptionsConfigurator(private val fragment: ProfileFragment) :
        (TooltipOptionsBuilder) -> Unit {
        override fun invoke(builder: TooltipOptionsBuilder) {
            configureOptions(builder)
        }

        fun configureOptions(builder: TooltipOptionsBuilder) = with(builder) {
            arrowDrawable = R.drawable.tooltip_arrow
            width = Size.WRAP_CONTENT
            withDefaultAnimations = true

            // Start and end margins both use the same default gutter dimension resource.
            popupMargins { GutterMarginConfigurator.configureMargins(this) }

            // The pixel dimension is truncated to Int and then negated, so 12.5 px gives -12.
            popupMargin = -fragment.resources.getDimension(R.dimen.tooltip_profile_y_offset).toInt()

            cutoutFactory = ParentLayoutFactory
        }

        object GutterMarginConfigurator {
            fun configureMargins(builder: TooltipOffsetBuilder) = with(builder) {
                startRes = R.dimen.tooltip_default_gutterMargin
                endRes = R.dimen.tooltip_default_gutterMargin
            }
        }

        /**
         * This is a stateless singleton used as the factory, and each call creates a new
         * CutoutTooltipParentLayout for the given context.
         */
        object ParentLayoutFactory : (Context) -> CutoutTooltipParentLayout {
            override fun invoke(context: Context): CutoutTooltipParentLayout {
                return CutoutTooltipParentLayout(context)
            }
        }
    }
}
