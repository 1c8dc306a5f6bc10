package com.weldaza.fma

import com.weldaza.maddancehouse.R

/** The view ids that the code looks up, under the names it uses. */
object ViewIds {
    const val loadingIcon = R.id.loadingIcon
}
