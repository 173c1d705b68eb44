/*
 * Shows the services screen as one vertical list. The header holds a banner and up to three hot
 * services, each row is a service category with its own three-column grid, and the footer is a
 * tool grid. loadServiceIndex fetches the index and passes it through ServiceIndexMapper and
 * SupportInfoParser; bindSupportInfo then fills the banner, header, tool grid and category rows.
 * Tapping a category item calls loadServiceDetail, which opens either one shop link or a
 * second-level list. The lazy views use rv_support_list and the context, so their first use must
 * come after onViewCreated, which reaches them through supportListAdapter.
 */
package com.ralrevel.toc.module.support

import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralrevel.toc.banner.BannerBinder
import com.ralrevel.toc.banner.BannerConfig
import com.ralrevel.toc.ext.HttpRequester
import com.ralrevel.toc.ext.getColorCompat
import com.ralrevel.toc.ext.getStringCompat
import com.ralrevel.toc.ext.gone
import com.ralrevel.toc.ext.invisible
import com.ralrevel.toc.ext.load
import com.ralrevel.toc.ext.visible
import com.eltalio.activity.R
import com.eltalio.activity.webview.CalculatorOrLowestPriceActivity
import com.eltalio.activity.webview.SimpleWebViewActivity
import com.eltalio.adapter.baseAdapter.RBAdapter
import com.eltalio.adapter.interfaces.Holder
import com.eltalio.adapter.interfaces.ItemBinder
import com.eltalio.component.SpaceItemDecoration
import com.eltalio.data.support.SupportInfo
import com.eltalio.fragment.BaseFragment
import com.eltalio.api.ApiClient
import com.eltalio.util.AnalyticsUtil
import com.eltalio.util.StringUtil
import com.umeng.analytics.MobclickAgent
import com.youth.banner.Banner
import kotlinx.android.synthetic.main.fragment_support.*
import kotlinx.android.synthetic.main.fragment_support.view.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk25.coroutines.onClick
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.support.v4.toast

class SupportFragment : BaseFragment() {

    /**
     * Inflated on first use in each view of the fragment, so the view stub is inflated at most once
     * per view; the reload button repeats the index request.
     */
    private val badNetView: View get() = requireView().findViewById<View>(R.id.bad_network) ?: run {
        // Reached when bad_network is not found in the current view; the inflated stub is returned
        // with its reload button already wired.
        val view = requireView().view_stub_net_error.inflate()
        view.find<View>(R.id.reload).onClick {
            loadServiceIndex()
        }
        view
    }

    /**
     * Outer list adapter. Creating it also creates header and tools through their lazy getters, so
     * the header sits above the category rows and the tool grid below them; bandItemDate binds
     * each CommonServiceList row.
     */
    private val supportListAdapter by lazy {
        RBAdapter<SupportInfo.CommonServiceList>(context)
                .addHeader(header)
                .addFooter(tools)
                .setLayout(R.layout.item_support_layout)
                .setBinder(ItemBinder { holder, serviceList -> bandItemDate(holder, serviceList) })
    }

    private val tools: View by lazy {
        // Reuses the category row layout for the toolbox. rv_support_list only supplies layout
        // params (attachToRoot is false), because the adapter adds the view as a footer.
        val toolsParent = LayoutInflater.from(context).inflate(R.layout.item_support_layout, rv_support_list, false)
        val group = toolsParent as ViewGroup
        val divider = View(context)
        divider.setBackgroundColor(requireContext().getColorCompat(R.color.gray_f5f5f5))
        // A 15dp gray strip appended after the layout's own children.
        group.addView(divider, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, requireActivity().dip(15)))
        toolsParent.find<TextView>(R.id.tv_title).text = "工具箱"

        toolsParent.find<RecyclerView>(R.id.rv_list).let {
            it.addItemDecoration(SpaceItemDecoration(requireActivity().dip(0.5f), requireContext().getColorCompat(R.color.gray_e5e5e5)))
            // Starts with no items; bindSupportInfo later fills this same adapter through
            // refreshList.
            it.adapter = RBAdapter<SupportInfo.ToolInfo>(context)
                    .setLayout(R.layout.item_support_tool)
                    .setBinder(ItemBinder { holder, toolInfo ->
                        holder.setText(R.id.tv_text, toolInfo.title)
                        val ivIcon = holder.getView(R.id.iv_icon) as ImageView
                        ivIcon.load(toolInfo.image, R.drawable.img_support_tool_error)
                        holder.itemView.onClick {
                            openTool(toolInfo)
                        }
                    })
            // Three columns that do not scroll vertically themselves, so vertical scrolling goes
            // to the outer list.
            it.layoutManager = CantScrollVerticallyGridLayoutManager(context, 3)
        }
        toolsParent
    }

    private val header by lazy {
        // Inflated once per fragment instance and kept across views; it holds the banner and the
        // hot-service stub.
        LayoutInflater.from(context).inflate(R.layout.item_support_header, rv_support_list, false)
    }

    private val banner: Banner by lazy {
        // Bound on first access, which happens in onStart; a click logs the link and opens it in
        // SimpleWebViewActivity.
        BannerBinder.bind(header.find<Banner>(R.id.banner), BannerConfig<SupportInfo.BannerInfo>().onItemClick { bean, _ ->
            AnalyticsUtil.trackEvent("服务首页banner", "标题", bean.link)
            requireActivity().startActivity<SimpleWebViewActivity>("url" to bean.link)
        })
    }

    private val hotServiceAdapter by lazy {
        // Grid adapter for the header's hot services; bindSupportInfo gives it at most three
        // items.
        RBAdapter<SupportInfo.HotServiceList.HotServiceInfo>(context)
                .setLayout(R.layout.item_support_hot_service)
                .setBinder(ItemBinder { holder, hotServiceInfo ->
                    holder.setText(R.id.tv_title, hotServiceInfo.name)
                    holder.setText(R.id.tv_desc, hotServiceInfo.desc)
                    val ivIcon = holder.getView(R.id.iv_icon) as ImageView
                    ivIcon.load(hotServiceInfo.icon, R.drawable.img_support_hot_error)
                    holder.itemView.onClick {
                        AnalyticsUtil.trackEvent("汽车服务类别", "名称", hotServiceInfo.name)
                        requireActivity().startActivity<SimpleWebViewActivity>("url" to hotServiceInfo.link)
                    }
                })
    }

    /**
     * Binds one category row: its title and a nested three-column grid with a new adapter over
     * that category's service_list. Tapping an item requests that item's detail by its id.
     */
    private fun bandItemDate(holder: Holder, serviceList: SupportInfo.CommonServiceList) {
        holder.setText(R.id.tv_title, serviceList.service_name)
        val rvList = holder.getView(R.id.rv_list) as RecyclerView
        rvList.addItemDecoration(SpaceItemDecoration(requireActivity().dip(0.5f), requireContext().getColorCompat(R.color.gray_e5e5e5)))
        rvList.layoutManager = CantScrollVerticallyGridLayoutManager(context, 3)
        rvList.adapter = RBAdapter<SupportInfo.CommonServiceList.CommonServiceInfo>(context)
                .setLayout(R.layout.item_support_common_service)
                .setList(serviceList.service_list)
                .setBinder(ItemBinder { commonHolder, spInfo ->
                    commonHolder.setText(R.id.tv_title, spInfo.name)
                    commonHolder.setText(R.id.tv_sub_title, spInfo.desc)
                    commonHolder.itemView.onClick {
                        loadServiceDetail(spInfo.id, spInfo.name, serviceList.service_name)
                    }
                })
    }

    /**
     * Fetches one service's detail without the cache, tagged with requestTag. Responses whose
     * status is false are dropped by the filter, so nothing opens and no toast shows; network or
     * parse errors show a toast.
     */
    private fun loadServiceDetail(id: String, name: String, serviceName: String) {
        AnalyticsUtil.trackEvent("汽车服务类别", "名称", name)
        HttpRequester.request(ApiClient.ApiRequestBuilder("api/lib/util/service/detail").addParam("id", id).useCache(false).build(), requestTag)
                .map(ServiceDetailMapper)
                .filter(ServiceStatusExtractor)
                .map(SupportDetailParser)
                .subscribe({ detail ->
                    if (detail.total_count == "1" && detail.shop_list.size == 1) {
                        requireActivity().startActivity<SimpleWebViewActivity>("url" to detail.shop_list[0].link)
                    } else {
                        requireActivity().startActivity<SupportSecondListActivity>("service_detail" to detail,
                                "title" to name)
                    }
                }) { error ->
                    toast(requireContext().getStringCompat(R.string.network_error))
                    error.printStackTrace()
                }
    }

    /**
     * Swaps the list and the error view. Hiding also reads badNetView, so the stub gets inflated
     * on the first call whichever way it goes.
     */
    private fun setBadNetVisible(visible: Boolean) {
        if (visible) {
            rv_support_list.gone()
            badNetView.visible()
        } else {
            badNetView.gone()
            rv_support_list.visible()
        }
    }

    private fun openTool(toolInfo: SupportInfo.ToolInfo) {
        // Every tap is logged under the tool's android_event_id; the two title checks below add
        // extra tracking.
        MobclickAgent.onEvent(context, toolInfo.android_event_id)
        if ("汽车百科" == toolInfo.title) {
            AnalyticsUtil.getInstance().trackEncyclopedia("百科")
        }

        if ("贷款计算器" == toolInfo.title) {
            AnalyticsUtil.getInstance().trackLoanCalculator("工具服务")
        }
        // Only this exact title opens CalculatorOrLowestPriceActivity, passing protocol as the
        // url. Every other tool goes through StringUtil.openProtocol with its isNeed_login flag.
        if (toolInfo.title == "轻卡估值") {
            requireActivity().startActivity<CalculatorOrLowestPriceActivity>("url" to toolInfo.protocol, "title" to toolInfo.title)
        } else {
            StringUtil.openProtocol(toolInfo.protocol, context, null, toolInfo.isNeed_login, null)
        }
    }


    /**
     * Grid that refuses vertical scrolling. Every nested grid here uses it, so vertical scrolling
     * goes to the outer list.
     */
    class CantScrollVerticallyGridLayoutManager(context: Context?, spanCount: Int) : GridLayoutManager(context, spanCount) {
        override fun canScrollVertically(): Boolean {
            return false
        }
    }

    override fun onInitData() {}

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
            = inflater.inflate(R.layout.fragment_support, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title.text = "汽车服务"
        // Setting the adapter below is the first access of supportListAdapter, which builds header
        // and tools now that rv_support_list exists.
        rv_support_list.layoutManager = LinearLayoutManager(context)
        rv_support_list.addItemDecoration(SpaceItemDecoration(requireActivity().dip(10), ContextCompat.getColor(requireContext(), R.color.gray_f5f5f5)))
        rv_support_list.adapter = supportListAdapter
    }

    override fun onStart() {
        super.onStart()
        // First access of banner, so binding happens here; autoplay runs only between onStart and
        // onStop.
        banner.startAutoPlay()
    }

    override fun onStop() {
        super.onStop()
        banner.stopAutoPlay()
    }

    override fun loadServiceIndex() {
        // The index request accepts cached responses. The filter has side effects before parsing:
        // when status is false it shows the error view and toasts model.msg, and otherwise it
        // hides the error view.
        HttpRequester.request(ApiClient.ApiRequestBuilder("util/service/index").useCache(true).build(), requestTag)
                .map(ServiceIndexMapper)
                .filter { model ->
                    val status = model.status
                    setBadNetVisible(!status)
                    if (!status) {
                        toast(model.msg)
                    }
                    status
                }
                .map(SupportInfoParser)
                .subscribe({ supportInfo -> bindSupportInfo(supportInfo) }) { error ->
                    setBadNetVisible(true)
                    toast(R.string.network_error)
                    error.printStackTrace()
                }
    }

    private fun bindSupportInfo(supportInfo: SupportInfo) {
        // A null banner leaves any earlier images in place.
        if (supportInfo.banner != null) {
            banner.setImages(supportInfo.banner).start()
        }

        val hotService = supportInfo.hot_service
        // The hot section appears only with at least one service. The header's view_stub is
        // inflated before its tv_title and rv_list are read.
        if (hotService != null && !hotService.service_list.isEmpty()) {
            header.find<ViewStub>(R.id.view_stub).inflate()
            header.find<TextView>(R.id.tv_title).text = hotService.service_name
            val rvList = header.find<RecyclerView>(R.id.rv_list)
            rvList.setPadding(requireActivity().dip(7.5f), 0, requireActivity().dip(7.5f), 0)
            var serviceList = hotService.service_list
            // Capped at three items, which is one row of the three-column grid.
            if (serviceList.size > 3) serviceList = serviceList.take(3)
            rvList.layoutManager = CantScrollVerticallyGridLayoutManager(context, 3)
            hotServiceAdapter.setList(serviceList)
            if (serviceList.size < 3) {
                // Placeholder item that fills the row when fewer than three hot services exist
                val emptyView = LayoutInflater.from(context).inflate(R.layout.item_support_hot_service, null)
                emptyView.find<View>(R.id.tv_title).invisible()
                emptyView.find<View>(R.id.tv_desc).invisible()
                emptyView.find<ImageView>(R.id.iv_icon).setImageResource(R.drawable.img_support_hot_normal)
                // With two services the grid holds two items plus this footer, filling all three
                // columns; with one service it holds only two cells.
                hotServiceAdapter.addFooter(emptyView)
            }
            rvList.adapter = hotServiceAdapter
            rvList.layoutManager = CantScrollVerticallyGridLayoutManager(context, 3)
        }

        (tools.find<RecyclerView>(R.id.rv_list).adapter as RBAdapter<*>).refreshList(supportInfo.tool_list)

        val commonService = supportInfo.common_service
        // A null common_service leaves the current rows unchanged.
        if (commonService != null) {
            // Drops null categories and empty ones. Example: [A with 3 items, null, B with 0
            // items] becomes [A].
            val availableServiceList = commonService.filter { it != null && it.service_list.isNotEmpty() }
            supportListAdapter.refreshList(availableServiceList)
        }
    }

    override fun onRetry() {}

    override fun onDestroyView() {
        // The adapter keeps header and tools for the next view of the fragment; the old list lets
        // them go, so the next list can show them.
        rv_support_list.adapter = null
        super.onDestroyView()
    }
}
