// Stand-in for the payment of an order (a payment service can't be had here): it shows the
// order (the eltalio lookup sends its price as "money", its id as "order_id") and answers
// unpaid, PAY_RESULT with result false, unless a test's own call set paid.
package com.ralrevel.toc.module.common_pay

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.eltalio.activity.R
import com.example.umengsocial.BroadcastManager
import com.privetor.activity.NoFragmentActivity

class CommonPayActivity : NoFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_pay)
        initTitle("支付订单", R.drawable.left_arrow, 0)
        requireViewById<TextView>(R.id.tv_price).text = "¥" + (intent.getStringExtra("price") ?: intent.getStringExtra("money"))
        requireViewById<TextView>(R.id.tv_car).text = "车架号：" + intent.getStringExtra("vin")
        requireViewById<android.view.View>(R.id.icon1).setOnClickListener(this)
        requireViewById<TextView>(R.id.tv_pay).setOnClickListener { answer() }
    }

    private fun answer() {
        BroadcastManager.sendBroadcast(BroadcastManager.PAY_RESULT, paid)
        setResult(if (paid) Activity.RESULT_OK else Activity.RESULT_CANCELED,
            Intent().putExtra("orderId", intent.getStringExtra("orderId") ?: intent.getStringExtra("order_id")))
        finish()
    }

    companion object {
        private var paid = false

        /** Only a test sets the answer to paid. */
        @JvmStatic
        fun answerPaid(paid: Boolean) {
            this.paid = paid
        }
    }
}
