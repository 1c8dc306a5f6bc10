/*
 * Robolectric tests of two view helpers, each driven through real views. The first is a click
 * listener that, after one click, ignores clicks on any view using it until one second has passed
 * on the main looper. The second is a setLoading extension that swaps a button's label for a
 * progress bar placed beside it, then restores the label. The looper is advanced by hand, so the
 * debounce window is measured to the millisecond.
 */
package com.weldaza.fma.ui

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import org.robolectric.RuntimeEnvironment
import com.weldaza.maddancehouse.R
import com.weldaza.fma.ui.button.setLoading
import com.weldaza.fma.ui.view.DebouncingOnClickListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ViewBehaviourTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun debouncingListenerBlocksEveryViewForOneSecond() {
        var clicks = 0
        val listener = object : DebouncingOnClickListener() {
            override fun doOnClick(v: View) { clicks++ }
        }
        // Attached views, since a detached view's postDelayed waits for the window.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val first = View(activity).apply { setOnClickListener(listener) }
        val second = View(activity).apply { setOnClickListener(listener) }
        activity.setContentView(FrameLayout(activity).apply { addView(first); addView(second) })
        first.performClick()
        // The second view shares the listener, so its click inside the window is dropped too.
        second.performClick()
        assertEquals(1, clicks)
        // At 999 ms into the window the block still holds. One more millisecond makes 1000 and
        // frees it, as the next click shows.
        ShadowLooper.idleMainLooper(999, TimeUnit.MILLISECONDS)
        first.performClick()
        assertEquals(1, clicks)
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS)
        second.performClick()
        assertEquals(2, clicks)
        // The block is shared by every later test: let it pass before the looper is reset.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    @Test
    fun loadingButtonHidesItsLabelUnderTheProgressBarAndRestoresIt() {
        val container = FrameLayout(context)
        val button = Button(context).apply { text = "Save" }
        // The progress bar sits beside the button in the same container under R.id.loadingIcon and
        // is hidden to start with.
        val progress = ProgressBar(context).apply { id = R.id.loadingIcon; visibility = View.GONE }
        container.addView(button)
        container.addView(progress)

        button.setLoading(true)
        assertEquals("", button.text.toString())
        assertFalse(button.isEnabled)
        assertEquals(View.VISIBLE, progress.visibility)

        button.setLoading(false)
        // The original label comes back, so setLoading(true) keeps it somewhere while the visible
        // text is blank.
        assertEquals("Save", button.text.toString())
        assertTrue(button.isEnabled)
        assertEquals(View.GONE, progress.visibility)
    }
}
