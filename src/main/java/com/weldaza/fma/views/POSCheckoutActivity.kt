package com.weldaza.fma.views

import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import billing.StoreBilling
import com.weldaza.maddancehouse.R

/** The checkout: the billing task's answer comes back through POSCheckoutTaskCallback. */
class POSCheckoutActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pos_checkout)
        StoreBilling.checkout(POSCheckoutTaskCallback(this))
    }

    /** A paid checkout finishes with RESULT_OK; anything else leaves the screen saying so. */
    fun onTaskResult(paid: Boolean?) {
        findViewById<TextView>(R.id.pos_checkout_status).setText(if (paid == true) R.string.pos_checkout_paid else R.string.pos_checkout_unpaid)
        if (paid == true) setResult(Activity.RESULT_OK)
    }
}
