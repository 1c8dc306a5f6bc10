/*
 * Turns optional dimension resource ids for the start, top, end and bottom sides into pixel
 * offsets. Callers set the four fields, then call build, which resolves each field; any side left
 * null becomes 0 px.
 */
package app.tooltip.options

import android.content.res.Resources
import androidx.annotation.DimenRes
import androidx.annotation.Px
import app.tooltip.options2.TooltipOffsets

class TooltipOffsetBuilder(private val resources: Resources) {
    @DimenRes
    var startRes: Int? = null
    @DimenRes
    var topRes: Int? = null
    @DimenRes
    var endRes: Int? = null
    @DimenRes
    var bottomRes: Int? = null

    fun build() = TooltipOffsets(
        start = resolveDimen(startRes),
        top = resolveDimen(topRes),
        end = resolveDimen(endRes),
        bottom = resolveDimen(bottomRes),
    )

    /**
     * getDimensionPixelSize rounds to whole pixels. build never passes defaultPx, so unset sides
     * always resolve to 0.
     */
    @Px
    private fun resolveDimen(@DimenRes dimenRes: Int?, @Px defaultPx: Int = 0): Int {
        return when {
            dimenRes != null -> resources.getDimensionPixelSize(dimenRes)
            else -> defaultPx
        }
    }
}
