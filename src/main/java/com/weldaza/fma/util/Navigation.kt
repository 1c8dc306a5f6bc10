package com.weldaza.fma.util

import androidx.fragment.app.Fragment
import com.weldaza.fma.views.ForgotPasswordFragment

/** The screens an FMAActivity navigates to. */
object Navigation {
    @JvmStatic
    fun forgotPasswordScreen(): Fragment = ForgotPasswordFragment()
}
