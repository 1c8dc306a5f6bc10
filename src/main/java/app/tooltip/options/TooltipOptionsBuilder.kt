/*
 * Builds a TooltipOptions value from a fixed anchor gravity and caller-set properties, turning
 * them into platform Gravity flags, animation factories and an arrow gravity. The caller sets the
 * public properties or calls popupMargins, then calls build, which reads the current state each
 * time it runs. Animations come from an explicit lambda if present; otherwise from the companion's
 * default factories when withDefaultAnimations is true; otherwise from a no-op lambda. Content
 * gravity and the default animation direction both come from anchorTo, so one anchor choice sets
 * placement and motion together.
 */
package app.tooltip.options

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.View.ALPHA
import android.view.View.TRANSLATION_X
import android.view.View.TRANSLATION_Y
import android.view.ViewGroup
import android.view.animation.AnticipateInterpolator
import android.view.animation.AnticipateOvershootInterpolator
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import app.tooltip.options.TooltipAnchorGravity.BOTTOM
import app.tooltip.options.TooltipAnchorGravity.END
import app.tooltip.options.TooltipAnchorGravity.OVER
import app.tooltip.options.TooltipAnchorGravity.START
import app.tooltip.options.TooltipAnchorGravity.TOP
import app.tooltip.options2.TooltipOffsets
import app.tooltip.options2.TooltipOptions
import com.mindbodyonline.android.tooltip.cutout.TooltipParentLayout
import com.weldaza.maddancehouse.R

/**
 * rootLayout supplies the context for the cutout factory and the resources for margin dimensions;
 * anchorTo is fixed for the life of the builder.
 */
class TooltipOptionsBuilder(
    private val rootLayout: ViewGroup,
    private val anchorTo: TooltipAnchorGravity
) {
    /**
     * Holds shared animation factories; each default factory returns a lambda, so no view is
     * touched until the lambda is invoked with a tooltip.
     */
    companion object Animations {

        /**
         * Returns null instead of an Animator, for when no animation is wanted.
         */
        private val emptyAnimateIn = { _: ViewGroup?, _: View -> null as Animator? }
        private val emptyAnimateOut = { _: ViewGroup?, _: View -> null as Animator? }

        private fun getDefaultAnimateIn(gravity: TooltipAnchorGravity): (ViewGroup?, View) -> AnimatorSet {
            return { _: ViewGroup?, tooltip: View ->
                val resources = tooltip.resources
                // Starts fully transparent so the fade-in begins from nothing.
                tooltip.alpha = 0f
                // Vertical anchors, with OVER counted as vertical, slide on Y; START and END slide
                // on X.
                val translate = if (gravity == TooltipAnchorGravity.TOP || gravity == TooltipAnchorGravity.BOTTOM || gravity == TooltipAnchorGravity.OVER) TRANSLATION_Y else TRANSLATION_X
                // Negative for TOP and START, so the tooltip starts shifted up or left. For
                // example, a dimension of 12px gives -12 for TOP, and the animation runs from -12
                // to 0.
                val translateDist = when (gravity) {
                    TooltipAnchorGravity.TOP,
                    TooltipAnchorGravity.START -> -resources.getDimension(R.dimen.tooltip_default_animation_y_translation)
                    TooltipAnchorGravity.BOTTOM,
                    TooltipAnchorGravity.END,
                    TooltipAnchorGravity.OVER -> resources.getDimension(R.dimen.tooltip_default_animation_y_translation)
                }
                // Start displaced so the tooltip slides back into place
                if (gravity == TooltipAnchorGravity.TOP || gravity == TooltipAnchorGravity.BOTTOM || gravity == TooltipAnchorGravity.OVER) {
                    tooltip.translationY = translateDist
                } else {
                    tooltip.translationX = translateDist
                }
                AnimatorSet().apply {
                    // Switches to a hardware layer only if one isn't already set, so that alpha
                    // and translation can animate on a cached layer.
                    if (tooltip.layerType != View.LAYER_TYPE_HARDWARE) {
                        tooltip.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                    }
                    playTogether(
                        ObjectAnimator.ofFloat(tooltip, ALPHA, 0f, 1f).apply {
                            interpolator = FastOutLinearInInterpolator()
                            duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
                        },
                        ObjectAnimator.ofFloat(tooltip, translate, translateDist, 0f).apply {
                            interpolator = AnticipateOvershootInterpolator()
                            duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
                            // This delay is counted from the set's start, so the slide begins a
                            // short interval after the fade has begun.
                            startDelay = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
                        }
                    )
                    // Delays the whole set by the long animation time before the fade and slide
                    // begin.
                    startDelay = resources.getInteger(android.R.integer.config_longAnimTime).toLong()
                }
            }
        }

        private fun getDefaultAnimateOut(gravity: TooltipAnchorGravity): (ViewGroup?, View) -> AnimatorSet {
            return { _: ViewGroup?, tooltip: View ->
                val resources = tooltip.resources
                val translate = if (gravity == TooltipAnchorGravity.TOP || gravity == TooltipAnchorGravity.BOTTOM || gravity == TooltipAnchorGravity.OVER) TRANSLATION_Y else TRANSLATION_X
                // Same sign rule as the entrance, so the tooltip leaves in the direction it came
                // from.
                val translateDist = when (gravity) {
                    TooltipAnchorGravity.TOP,
                    TooltipAnchorGravity.START -> -resources.getDimension(R.dimen.tooltip_default_animation_y_translation)
                    TooltipAnchorGravity.BOTTOM,
                    TooltipAnchorGravity.END,
                    TooltipAnchorGravity.OVER -> resources.getDimension(R.dimen.tooltip_default_animation_y_translation)
                }
                AnimatorSet().apply {
                    if (tooltip.layerType != View.LAYER_TYPE_HARDWARE) {
                        tooltip.setLayerType(View.LAYER_TYPE_HARDWARE, null)
                    }
                    playTogether(
                        ObjectAnimator.ofFloat(tooltip, ALPHA, 1f, 0f).apply {
                            interpolator = FastOutLinearInInterpolator()
                        },
                        ObjectAnimator.ofFloat(tooltip, translate, 0f, translateDist).apply {
                            // Pulls slightly the other way before moving off.
                            interpolator = AnticipateInterpolator()
                        }
                    )
                    // A duration set on the AnimatorSet applies to every child, so both the fade
                    // and the slide use the medium time.
                    duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
                }
            }
        }

    }

    /**
     * An explicit factory here takes priority over both the default and the empty animations.
     */
    private var animateIn: ((ViewGroup?, View) -> Animator?)? = null

    private var animateOut: ((ViewGroup?, View) -> Animator?)? = null

    /**
     * Only used when no explicit animation is set.
     */
    var withDefaultAnimations: Boolean = false

    @DrawableRes
    var arrowDrawable: Int? = null

    /**
     * When null, buildArrowGravity falls back to the anchor-derived gravity.
     */
    private var arrowGravity: TooltipAnchorGravity? = null

    /**
     * MATCH_PARENT adds FILL_HORIZONTAL to the content gravity; WRAP_CONTENT adds nothing.
     */
    var width: Size = Size.WRAP_CONTENT
    private var height: Size = Size.WRAP_CONTENT

    @Px var popupMargin: Int = 0

    @Px private var xOffset: Int = 0

    /**
     * Replaced as a whole by each popupMargins call.
     */
    private var windowPadding: TooltipOffsets = TooltipOffsets()

    private var cutoutFactoryImpl: TooltipParentLayout.Factory? = null
    /**
     * The setter wraps the lambda in a TooltipParentLayout.Factory that passes rootLayout's
     * context when it runs; assigning null keeps any earlier wrapper.
     */
    var cutoutFactory: ((Context) -> TooltipParentLayout)? = null
        set(value) {
            if (value != null) {
                cutoutFactoryImpl = TooltipParentLayout.Factory { value.invoke(rootLayout.context) }
            }
        }

    /**
     * The offset builder gets rootLayout's resources so the block can work with resource
     * dimensions.
     */
    fun popupMargins(block: TooltipOffsetBuilder.() -> Unit) {
        val offsetBuilder = TooltipOffsetBuilder(rootLayout.resources)
        offsetBuilder.block()
        windowPadding = offsetBuilder.build()
    }

    private fun buildAnimateIn(): ((ViewGroup?, View) -> Animator?) {
        return animateIn ?: (if (withDefaultAnimations) getDefaultAnimateIn(
            anchorTo
        ) else emptyAnimateIn)
    }

    private fun buildAnimateOut(): ((ViewGroup?, View) -> Animator?) {
        return animateOut ?: (if (withDefaultAnimations) getDefaultAnimateOut(
            anchorTo
        ) else emptyAnimateOut)
    }

    // Without an explicit arrow gravity, derive it from the anchor's content gravity
    private fun buildArrowGravity(): Int? {
        // OVER maps to NO_GRAVITY, not CENTER, unlike the content gravity.
        return arrowGravity?.let {
            when (it) {
                OVER -> Gravity.NO_GRAVITY
                TOP -> Gravity.TOP
                BOTTOM -> Gravity.BOTTOM
                START -> Gravity.START
                END -> Gravity.END
            }
        } ?: arrowGravityFor(getBaseContentGravity())
    }

    /**
     * For example, TOP with a width of MATCH_PARENT and a height of WRAP_CONTENT gives Gravity.TOP
     * or FILL_HORIZONTAL.
     */
    private fun buildContentGravity(): Int {
        return getBaseContentGravity()
            .or(if (width == Size.MATCH_PARENT) Gravity.FILL_HORIZONTAL else Gravity.NO_GRAVITY)
            .or(if (height == Size.MATCH_PARENT) Gravity.FILL_VERTICAL else Gravity.NO_GRAVITY)
    }

    /**
     * OVER centres the content on the anchor; the other values map one-to-one to the Gravity
     * constants.
     */
    private fun getBaseContentGravity(): Int {
        return when (anchorTo) {
            OVER -> Gravity.CENTER
            TOP -> Gravity.TOP
            BOTTOM -> Gravity.BOTTOM
            START -> Gravity.START
            END -> Gravity.END
        }
    }

    /**
     * Each call resolves the animation lambdas and gravities again from the current property
     * values, so later changes affect only later builds.
     */
    fun build(): TooltipOptions {
        return TooltipOptions(
            contentGravity = buildContentGravity(),
            xOffset = xOffset,
            popupMargin = popupMargin,
            animateIn = buildAnimateIn(),
            animateOut = buildAnimateOut(),
            arrowGravity = buildArrowGravity(),
            cutoutFactory = cutoutFactoryImpl,
            windowPadding = windowPadding,
            arrowDrawable = arrowDrawable
        )
    }

}
