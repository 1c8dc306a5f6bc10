/*
 * Robolectric tests place a 100 by 50 pixel anchor with margins of 80 (left) and 40 (top) in the
 * activity content. Tooltips are shown against it, then the window positions of anchor, arrow and
 * tooltip are compared. Each tooltip is found as a layer by its tag under content, and the tooltip
 * view is taken as the parent of its title TextView. settle() runs two seconds of main-looper time
 * so layout and animations finish before anything is measured.
 */
package app.tooltip.options

import android.app.Activity
import android.graphics.Rect
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.mindbodyonline.android.tooltip.cutout.CutoutTooltipParentLayout
import com.weldaza.maddancehouse.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TooltipTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val content: ViewGroup = activity.findViewById(android.R.id.content)
    private val anchor = View(activity)

    init {
        activity.setContentView(FrameLayout(activity).apply {
            addView(anchor, FrameLayout.LayoutParams(100, 50).apply { leftMargin = 80; topMargin = 40 })
        })
    }

    /**
     * Window coordinates let views in different parents be compared. Rect right and bottom are
     * exclusive, so an arrow whose top equals the anchor's bottom touches it without overlap.
     */
    private fun View.bounds() = IntArray(2).let { getLocationInWindow(it); Rect(it[0], it[1], it[0] + width, it[1] + height) }

    private fun settle() = ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)

    @Test
    fun profileStyleTooltipShowsItsTextBelowTheAnchorUntilOk() {
        var consumed = 0
        TooltipWithRoot(R.layout.tooltip_content, content, tag = "profile").showTop(anchor) {
            // The counter lets the test check that postAction ran exactly once after the tooltip
            // closed.
            popup { it.postAction { consumed++ }; it.setCancelable(true) }
            content { view ->
                view.findViewById<TextView>(R.id.title).text = "Your profile"
                view.findViewById<TextView>(R.id.body).text = "Schedule, passes and wallet"
                // The button forwards to a click on the content root, which the test expects to
                // close the tooltip.
                view.findViewById<Button>(R.id.primaryAction).setOnClickListener { view.callOnClick() }
            }
            options {
                it.arrowDrawable = R.drawable.tooltip_arrow
                it.withDefaultAnimations = true
                it.popupMargins { startRes = R.dimen.tooltip_default_gutterMargin }
                it.cutoutFactory = ::CutoutTooltipParentLayout
            }
        }
        settle()
        val layer = content.findViewWithTag<ViewGroup>("profile")
        val tooltip = layer.findViewById<TextView>(R.id.title).parent as View
        assertEquals("Your profile", layer.findViewById<TextView>(R.id.title).text.toString())
        // An alpha of 1 shows the default enter animation has finished by the time settle returns.
        assertEquals(1f, tooltip.alpha)
        // single() also asserts there is exactly one ImageView, the arrow, in the layer.
        val arrow = (0 until layer.childCount).map(layer::getChildAt).single { it is ImageView }
        // The arrow starts where the anchor ends, and the tooltip starts where the arrow ends, so
        // they stack downward without gaps.
        assertEquals(anchor.bounds().bottom, arrow.bounds().top)
        assertEquals(arrow.bounds().bottom, tooltip.bounds().top)
        // Centres are compared within 1 pixel to allow for rounding.
        assertEquals(anchor.bounds().exactCenterX(), tooltip.bounds().exactCenterX(), 1f)

        layer.findViewById<Button>(R.id.primaryAction).performClick()
        settle()
        // The layer is removed from content once the tooltip closes.
        assertNull(content.findViewWithTag("profile"))
        assertEquals(1, consumed)
    }

    @Test
    fun overSitsCentredOnTheAnchorWithoutArrowAndMatchParentFillsTheWidthWithinTheMargins() {
        val config: TooltipConfig.() -> Unit = {
            options {
                it.arrowDrawable = R.drawable.tooltip_arrow
                it.width = Size.MATCH_PARENT
                it.popupMargins { startRes = R.dimen.tooltip_default_gutterMargin; endRes = R.dimen.tooltip_default_gutterMargin }
            }
        }
        TooltipWithRoot(R.layout.tooltip_content, content, tag = "over").showOver(anchor) {}
        TooltipWithRoot(R.layout.tooltip_content, content, tag = "wide").showTop(anchor, config)
        settle()
        val over = content.findViewWithTag<ViewGroup>("over")
        // The over placement adds no arrow, even though the other tooltip in this test sets an
        // arrow drawable.
        assertTrue((0 until over.childCount).none { over.getChildAt(it) is ImageView })
        val overTooltip = over.findViewById<View>(R.id.title).parent as View
        assertEquals(anchor.bounds().exactCenterX(), overTooltip.bounds().exactCenterX(), 1f)
        assertEquals(anchor.bounds().exactCenterY(), overTooltip.bounds().exactCenterY(), 1f)

        val wide = content.findViewWithTag<ViewGroup>("wide")
        val gutter = activity.resources.getDimensionPixelSize(R.dimen.tooltip_default_gutterMargin)
        val wideTooltip = wide.findViewById<View>(R.id.title).parent as View
        // Example: with a gutter of g pixels at each end, a layer 400 pixels wide gives a tooltip
        // 400 - 2g wide.
        assertEquals(wide.width - 2 * gutter, wideTooltip.width)
    }

    @Test
    fun wrapContentEndAndOverKeepTheirOwnContentGravity() {
        // The builders are built without showing anything, so only the derived content gravity is
        // checked.
        assertEquals(Gravity.END, TooltipOptionsBuilder(content, TooltipAnchorGravity.END).build().contentGravity)
        assertEquals(Gravity.CENTER, TooltipOptionsBuilder(content, TooltipAnchorGravity.OVER).build().contentGravity)
    }
}
