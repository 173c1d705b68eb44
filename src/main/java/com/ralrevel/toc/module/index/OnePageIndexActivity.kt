/*
 * Shows a privacy consent screen with a description, two tappable document links, a decline button
 * and an agree button. Declining only opens a dialog saying the privacy policy must be accepted,
 * and the screen stays open. Agreeing records consent through PrivacyConsent, signs out any
 * logged-in user and opens the flash login screen, then finishes with RESULT_OK.
 */
package com.ralrevel.toc.module.index

import android.app.Activity
import com.privetor.activity.NewBaseActivity
import com.privetor.data.DataLoader
import com.privetor.util.MessageDialog
import com.ralrevel.toc.application.Car300App
import com.ralrevel.toc.span.ClickableLink
import com.ralrevel.toc.helper.LoginHelper
import com.ralrevel.toc.helper.SessionCleaner
import com.ralrevel.toc.helper.SpannableTextBuilder
import com.ralrevel.toc.module.login.FlashLoginActivity
import com.eltalio.activity.R
import kotlinx.android.synthetic.main.activity_one_page_index.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class OnePageIndexActivity : NewBaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_one_page_index
    }

    override fun initViews() {
        tv_no_agree.onClick {
            MessageDialog(this@OnePageIndexActivity)
                .builder()
                .setMessage("您需要阅读并同意《隐私政策》方可使用本软件")
                .setPositiveButton("我知道了")
                .create().show()
        }
        tv_go_main.onClick {
            PrivacyConsent.setAgreed(true)

            if (LoginHelper.isLoggedIn()) {
                SessionCleaner.clear()
                // Login is started from the application context rather than this activity, since
                // this activity finishes right afterwards.
                Car300App.appContext().run { FlashLoginActivity.start(this) }
                LoginHelper.store.clear()
            }

            setResult(Activity.RESULT_OK)
            finish()
        }

        // Only the two bracketed titles carry a ClickableLink, each pointing at a page under
        // DataLoader.getServerURL(). into then places the assembled text in tv_desc.
        SpannableTextBuilder()
            .append("欢迎您使用示例应用！本软件是由示范数码集团（以下简称“我们”）研发和运营的汽车交易信息相关服务平台，我们将通过《示例应用平台服务协议》和《隐私政策》帮助您了解我们收集、使用、储存和共享个人信息的情况，以及您所享有的相关权利。\n\n")
            .append("1.为了向您提供车辆估值、车型判定等服务，我们需要基于场景收集您的设备信息等个人信息。\n")
            .append("2.您可以根据使用场景管理您的授权，也可以对上述个人信息进行访问、更正、删除以及注销账户。\n")
            .append("3.我们会采用先进的安全技术保护好您的个人信息。\n \n")

            .append("您可以通过阅读")
            .append("《示例应用平台服务协议》", ClickableLink(this, DataLoader.getServerURL() + "/h5pages/H5pages/cappUserAgreement", "示例应用平台服务协议"))
            .append("和")
            .append("《隐私政策》", ClickableLink(this, DataLoader.getServerURL() + "/h5pages/H5pages/cappPrivacyPolicy"))
            .append("了解详细信息。如您同意，请点击“同意”开始接受我们的服务。")
            .into(tv_desc)
    }
}
