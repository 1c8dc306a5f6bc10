package com.weldaza.fma.views

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import com.weldaza.maddancehouse.R

/** The store: its one action goes to the checkout; nothing is sold here. */
class POSCategoriesActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pos_categories)
        findViewById<Button>(R.id.pos_checkout).setOnClickListener {
            startActivity(Intent(this, POSCheckoutActivity::class.java))
        }
    }
}
