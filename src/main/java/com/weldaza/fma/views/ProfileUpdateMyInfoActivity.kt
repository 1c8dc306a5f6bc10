/*
 * Hosts the profile-info editing layout under a toolbar whose back button closes the screen. A
 * finishActivity call with one specific request code ends the screen with RESULT_OK, so the caller
 * can tell a save from a back press, which leaves the default cancelled result.
 */
package com.weldaza.fma.views

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.weldaza.fma.util.withBackButton
import com.weldaza.maddancehouse.R

class ProfileUpdateMyInfoActivity : FMAActionBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_update_my_info)
        findViewById<Toolbar>(R.id.appToolbar).apply {
            withBackButton(View.OnClickListener { finish() })
            setTitle(R.string.update_profile_screen_title)
        }
    }

    /** The info fragment tells of a save with request code 45232: this screen closes with RESULT_OK. */
    override fun finishActivity(requestCode: Int) {
        if (requestCode == 45232) {
            setResult(RESULT_OK)
            finish()
        } else {
            // Any other code keeps the normal behaviour of finishing a child activity started with
            // that code.
            super.finishActivity(requestCode)
        }
    }
}
