package com.ralrevel.toc.helper

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.privetor.data.DataLoader
import com.ralrevel.toc.span.ClickableLink

/** The agreement notice of the welcome page, with links to the user agreement and the privacy policy. */
object AgreementText {

    fun bindAgreement(activity: FragmentActivity?, tv: TextView) {
        val ctx = activity ?: return
        SpannableTextBuilder()
            .append("欢迎使用示例应用！进入即表示您已阅读并同意")
            .append("《示例应用平台服务协议》", ClickableLink(ctx, DataLoader.getServerURL() + "/h5pages/H5pages/cappUserAgreement", "示例应用平台服务协议"))
            .append("和")
            .append("《隐私政策》", ClickableLink(ctx, DataLoader.getServerURL() + "/h5pages/H5pages/cappPrivacyPolicy"))
            .append("。")
            .into(tv)
    }
}
