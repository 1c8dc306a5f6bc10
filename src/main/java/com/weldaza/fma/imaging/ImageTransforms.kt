package com.weldaza.fma.imaging

import android.content.Context
import android.graphics.drawable.LayerDrawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.bumptech.glide.request.BaseRequestOptions
import com.weldaza.fma.util.resolveColorAttribute
import com.weldaza.fma.views.drawable.InitialsDrawable
import com.weldaza.maddancehouse.R

/**
 * Contains factory methods to generate transformations that can be applied
 * with Glide to change the appearance of images
 */
object ImageTransforms {

    /**
     * Create a circle transform of base image
     *
     * @param options Base Request options to be extended with transform
     * @param colorRes Color for border resource
     */
    @JvmStatic
    fun circleTransform(
        options: BaseRequestOptions<*>,
        context: Context,
        @ColorRes colorRes: Int
    ): BaseRequestOptions<*> {
        // This resolves the color resource to an ARGB int, which CircleTransform uses for the
        // border.
        val colorInt = ContextCompat.getColor(context, colorRes)
        // getDimension gives the border width in pixels as a float, already scaled for density.
        val borderWidth = context.resources.getDimension(R.dimen.photo_border_width)
        return options.transform(
            CircleTransform(
                borderWidth,
                colorInt
            )
        )
    }

    /**
     * Create a circle transform of base image with a tinted silhouette placeholder
     *
     * @param options Base Request options to be extended with transform
     * @param colorRes Color for border and silhouette background resource
     */
    @JvmStatic
    fun silhouetteTransform(
        options: BaseRequestOptions<*>,
        context: Context,
        @ColorRes colorRes: Int
    ): BaseRequestOptions<*> {
        // The cast expects profile_silhouette to be a layer list; any other drawable type throws
        // ClassCastException.
        val layerDrawable = ContextCompat.getDrawable(
            context,
            R.drawable.profile_silhouette
        ) as LayerDrawable
        val background = layerDrawable.findDrawableByLayerId(R.id.background)
        val colorInt = ContextCompat.getColor(context, colorRes)
        val borderWidth = context.resources.getDimension(R.dimen.photo_border_width)
        // Only the background layer is tinted, so the silhouette shape keeps its own color.
        DrawableCompat.setTint(background, colorInt)
        // Glide does not apply transforms to placeholders, so the silhouette appears as drawn and
        // not clipped by CircleTransform.
        return options.transform(
            CircleTransform(
                borderWidth,
                colorInt
            )
        )
            .placeholder(layerDrawable)
    }

    /**
     * Create a circle transform of base image that shows the initials on error
     *
     * @param options Base Request options to be extended with transform
     * @param initials User's initials characters to render
     */
    @JvmStatic
    fun initialsTransform(
        options: BaseRequestOptions<*>,
        context: Context,
        initials: String
    ): BaseRequestOptions<*> {
        // The border color comes from a theme attribute rather than a color resource, so it
        // follows the current theme.
        val colorInt = context.resolveColorAttribute(R.attr.profilePicBorderColor)
        val borderWidth = context.resources.getDimension(R.dimen.photo_border_width)
        // The default picture shows while loading and the initials show on failure; neither is
        // circle-transformed.
        return options.placeholder(R.drawable.profile_picture_default)
            .error(
                InitialsDrawable(
                    context,
                    initials
                )
            )
            .transform(CircleTransform(borderWidth, colorInt))
    }
}
