package com.weldaza.fma.views

import android.os.Bundle

/** The sign-in screen; it finishes with RESULT_OK once the user is signed in. */
class LoginActivity : FMAActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(com.weldaza.maddancehouse.R.id.fragment_content, LoginFragment.newInstance(intent.getStringExtra(EXTRA_EMAIL)), "LoginFragment")
                .commit()
        }
    }

    companion object {
        /** The username field is prefilled with this email. */
        const val EXTRA_EMAIL = "LoginActivity.email"
    }
}
