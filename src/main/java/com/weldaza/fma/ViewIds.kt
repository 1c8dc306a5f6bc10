package com.weldaza.fma

import com.weldaza.maddancehouse.R

/** The view ids that the code looks up, under the names it uses. */
object ViewIds {
    const val loadingIcon = R.id.loadingIcon
    const val appToolbar = R.id.appToolbar
    const val view_button = R.id.view_button
    const val close_button = R.id.close_button
}
