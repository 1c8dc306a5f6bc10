/*
 * A Glide bitmap transformation. circleCrop makes the round image, a stroked circle is painted
 * along its edge, and the cache key is built from the same values that set the border.
 */
package com.weldaza.fma.imaging

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorInt
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Crops an image to a circle with a border of [borderWidth] pixels in [color]. */
data class CircleTransform(private val borderWidth: Float, @ColorInt private val color: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).also {
            it.style = Paint.Style.STROKE
            it.strokeWidth = borderWidth
            it.color = color
        }
        // Drawing the stroke half a border in from the edge keeps all of it inside the crop. For
        // example, a 100-pixel image with borderWidth 4 has radius 50, so the circle is drawn at
        // 48 and the stroke spans 46 to 50.
        val radius = minOf(circle.width, circle.height) / 2f
        Canvas(circle).drawCircle(circle.width / 2f, circle.height / 2f, radius - borderWidth / 2, paint)
        return circle
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // This data class's toString holds borderWidth and color, so each border size and colour
        // gets its own cache entry. equals and hashCode come from the same two values.
        messageDigest.update(toString().toByteArray())
    }
}
