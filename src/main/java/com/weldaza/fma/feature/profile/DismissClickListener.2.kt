package com.weldaza.fma.feature.profile

import android.content.DialogInterface

private class DismissClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        di.dismiss()
    }

    companion object {
        /**
         * Stateless, so one shared instance serves every dialog; the button index is ignored.
         */
        val DISMISS = DismissClickListener()
    }
}
