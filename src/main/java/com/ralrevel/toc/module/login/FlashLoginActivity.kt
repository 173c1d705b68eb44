// Stand-in for the carrier one-tap ("flash") login, a sign-in service that can't be had here:
// a phone field and a button. It stores the phone as "username", posts LOGIN_SUCCESSS and
// returns RESULT_OK.
package com.ralrevel.toc.module.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import com.eltalio.activity.R
import com.privetor.activity.NewBaseActivity
import com.privetor.event.EventBusBaseEvents
import kotlinx.android.synthetic.main.activity_flash_login.*
import org.greenrobot.eventbus.EventBus

class FlashLoginActivity : NewBaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_flash_login

    override fun initViews() {
        tv_login.setOnClickListener {
            val phone = et_phone.text.toString().trim()
            if (phone.isEmpty()) {
                showMessage("请输入手机号")
            } else {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putString("username", phone).apply()
                EventBus.getDefault().post(EventBusBaseEvents.CommonEvent.LOGIN_SUCCESSS)
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, FlashLoginActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
