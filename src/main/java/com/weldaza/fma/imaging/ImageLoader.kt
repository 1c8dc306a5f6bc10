package com.weldaza.fma.imaging

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions

/** Loads images into views through Glide. */
object ImageLoader {
    fun with(context: Context) = Request(Glide.with(context).asDrawable())

    class Request(private var builder: RequestBuilder<Drawable>) {
        fun load(url: String) = apply { builder = builder.load(url) }

        /** A round image; the default picture while loading, and the [initials] if it fails. */
        fun initialsPlaceholder(context: Context, initials: String) = apply {
            builder = builder.apply(ImageTransforms.initialsTransform(RequestOptions(), context, initials))
        }

        fun into(view: ImageView) {
            builder.into(view)
        }
    }
}
