/*
 * Shows the shops of the SupportDetail passed as "service_detail" in a vertical list titled by the
 * "title" extra. Each row shows the shop name and opens the shop's link in the web view screen
 * when tapped.
 */
package com.ralrevel.toc.module.support

import androidx.recyclerview.widget.LinearLayoutManager
import com.eltalio.activity.R
import com.eltalio.activity.webview.SimpleWebViewActivity
import com.eltalio.adapter.baseAdapter.RBAdapter
import com.eltalio.adapter.interfaces.ItemBinder
import com.eltalio.data.support.SupportDetail
import com.privetor.activity.NewBaseActivity
import kotlinx.android.synthetic.main.activity_support_second_list.*
import org.jetbrains.anko.startActivity

/** The shops of one service ("service_detail", under "title"); a tap opens the shop's page. */
class SupportSecondListActivity : NewBaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_support_second_list

    override fun initViews() {
        // A missing title gives an empty title bar.
        initTitleBar(intent.getStringExtra("title") ?: "", 0, 0)
        // The caller must pass "service_detail", because this plain cast throws when the extra is
        // absent.
        val detail = intent.getSerializableExtra("service_detail") as SupportDetail
        rv_list.layoutManager = LinearLayoutManager(this)
        rv_list.adapter = RBAdapter<SupportDetail.ShopInfo>(this)
            .setLayout(R.layout.item_support_common_service)
            .setList(detail.shop_list)
            .setBinder(ItemBinder { holder, shop ->
                holder.setText(R.id.tv_title, shop.name)
                // Passes the shop's link as the "url" extra of SimpleWebViewActivity.
                holder.itemView.setOnClickListener { startActivity<SimpleWebViewActivity>("url" to shop.link) }
            })
    }
}
