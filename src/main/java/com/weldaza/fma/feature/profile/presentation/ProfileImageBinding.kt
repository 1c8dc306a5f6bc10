package com.weldaza.fma.feature.profile.presentation

import android.widget.ImageView
import com.weldaza.fma.imaging.ImageLoader

// Loads the profile image, falling back to the user's initials.
fun UserProfileView.bindImage(imageView: ImageView) {
    // Uses the view's own context, so callers pass no separate context.
    ImageLoader.with(imageView.context)
        .load(this.imageUrl)
        .initialsPlaceholder(imageView.context, this.initials)
        .into(imageView)
}
