package com.weldaza.fma.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import com.weldaza.fma.Application
import com.weldaza.maddancehouse.R

/** Opens the tutorial screen. */
object TutorialLauncher {
    @JvmStatic
    fun show(context: Context) =
        context.startActivity(Intent(context, TutorialActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** The tutorial: once the user is done with it, it is not shown again. */
class TutorialActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tutorial)
        findViewById<Button>(R.id.tutorial_done).setOnClickListener {
            (application as Application).setTutorialViewed()
            finish()
        }
    }
}
