package com.weldaza.fma.views

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.weldaza.maddancehouse.R

/** Hosts one screen (a fragment) at a time; screens navigated to go back to the one before. */
open class FMAActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_host)
    }

    /** Shows [fragment] in place of the current screen, tagged with its class name. */
    fun navigateTo(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_content, fragment, fragment.javaClass.simpleName)
            .addToBackStack(null)
            .commit()
    }

    fun navigateBack() = onBackPressed()
}
