/*
 * Shows a two-column staggered grid of video car-sale posts for one category, fed by a shared
 * VideoSellCarProvider that this fragment observes through the ListObserver callbacks.
 * Pull-to-refresh and load-more on the list ask the provider to load, and the provider answers
 * through loadSuccess or loadFailed. A floating button checks login and network, then either opens
 * the Matisse video picker or takes a path straight from CategoryHelper, and starts
 * VideoSellCarActivity with that path. Tapping a card opens VideoActivity at that position and, on
 * return, reloads the adapter from the provider's list. Provider and EventBus registration start
 * in onViewCreated and end in onDestroyView.
 */
package com.ralrevel.toc.module.find

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.privetor.adapter.baseAdapter.RPAdapter
import com.privetor.adapter.interfaces.DataBinder
import com.privetor.adapter.interfaces.Holder
import com.privetor.data.DataLoader
import com.privetor.data.topic.VideoListBean
import com.privetor.event.EventBusBaseEvents
import com.privetor.fragment.BaseFragment
import com.privetor.util.CarFilterUtils
import com.ralrevel.matisse.Matisse
import com.ralrevel.matisse.MimeType
import com.ralrevel.toc.extension.NumberUtils
import com.ralrevel.toc.extension.ViewUtils
import com.ralrevel.toc.extension.activityBindFT
import com.ralrevel.toc.extension.emptyImage
import com.ralrevel.toc.extension.emptyText
import com.ralrevel.toc.extension.loadMoreFooter
import com.ralrevel.toc.helper.CategoryHelper
import com.eltalio.util.ImageLoader
import com.ralrevel.toc.helper.LoginHelper
import com.ralrevel.toc.helper.SpannableTextBuilder
import com.ralrevel.toc.module.integral.IntegralTaskManager
import com.ralrevel.toc.module.video.VideoActivity
import com.ralrevel.toc.module.video.provider.ListObserver
import com.ralrevel.toc.module.video.provider.VideoSellCarProvider
import com.eltalio.util.AnalyticsUtil
import com.eltalio.activity.R
import com.gengqiquan.library.interfaces.LoadMoreListener
import com.gengqiquan.library.interfaces.RefreshListener
import com.gengqiquan.result.RxKtResult
import com.ralrevel.toc.engine.AppImageEngine
import kotlinx.android.synthetic.main.fragment_video_sell_car_list.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent

/**
 * 视频卖车
 */
class VideoSellCarListFragment : BaseFragment(), ListObserver {
    companion object {

        /**
         * The category goes into the arguments bundle under "category"; a null category is
         * accepted and is read back as an empty string by column.
         */
        fun newInstance(category: String?): VideoSellCarListFragment {
            val fragment = VideoSellCarListFragment()
            val bundle = Bundle()
            bundle.putString("category", category)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Lazy, so the arguments are read only on first use; a missing or null argument becomes "".
     */
    private val column: String by lazy { arguments?.getString("category") ?: "" }
    /**
     * Shared by the Matisse forResult call and the check in onActivityResult.
     */
    private val REQUEST_ALBUM_CODE = 1

    /**
     * A refresh replaces the list content and a load-more appends to it; the ?. skips the update
     * when the synthetic view lookup returns null.
     */
    override fun loadSuccess(list: List<VideoListBean>, isRefresh: Boolean) {
        if (isRefresh) {
            rl_video_list?.refreshComplete(list)
        } else {
            rl_video_list?.loadMoreComplete(list)
        }
    }

    /**
     * Refresh and load-more failures are handled the same way, since isRefresh is not read.
     */
    override fun loadFailed(msg: String?, isRefresh: Boolean) {
        rl_video_list?.failure()
        showMessage(msg)
    }

    override fun doCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater!!.inflate(R.layout.fragment_video_sell_car_list, null)
    }

    /**
     * getInstance is given context!!, so the first access throws if the fragment is not attached.
     */
    private val provider: VideoSellCarProvider by lazy { VideoSellCarProvider.getInstance(context!!) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The category is set before registering, so every later loadData call works on this
        // fragment's column; the isRegistered check prevents a second EventBus registration, which
        // EventBus rejects.
        provider.setCategory(column)
        provider.register(this)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initViews() {
        // Each VideoListBean is bound by bindListData, and the two-span StaggeredGridLayoutManager
        // lets cards of different heights sit side by side.
        rl_video_list.adapter(RPAdapter<VideoListBean>(context)
                .layout(R.layout.item_video_sell_car_layout).bindViewData(DataBinder(::bindListData)))
                .loadMoreFooter(com.privetor.component.refresh.RefreshFooter(context).apply {
                    this.setFooterLayoutParams(AbsListView.LayoutParams(matchParent, wrapContent))
                })
                .emptyImage(R.drawable.message_default)
                .emptyText("暂无数据")
                .failureView(R.layout.layout_topic_bad_network)
                .showFloatView(false)
                .layoutManager(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
                .refresh(RefreshListener {
                    // true loads from the start and false loads the next page; the results return
                    // through loadSuccess or loadFailed.
                    provider.loadData(true)
                })
                .loadMore(LoadMoreListener {
                    provider.loadData(false)
                })

        iv_video.onClick {
            AnalyticsUtil().addParam("来源", "点击视频发车悬浮按钮")
                    .track("进入视频发车页面")
            // The network check returns only from the login lambda, so an offline user gets a
            // message and nothing else happens.
            LoginHelper.checkLogin(context) {
                if (!CarFilterUtils.isNetworkConnected(context!!)) {
                    showMessage("网络开小差了，请检查网络！")
                    return@checkLogin
                }
                // The first lambda opens the album picker for videos only, between 5 seconds and
                // the online-configured maximum, and its result arrives in onActivityResult. The
                // second lambda receives a video path directly.
                CategoryHelper.selectVideo(activity, iv_video, {
                    Matisse.from(this@VideoSellCarListFragment)
                            .choose(MimeType.ofVideo())
                            .imageEngine(AppImageEngine())
                            .maxDuration(DataLoader.getOnlineInfo().videoSell.duration)
                            .minDuration(5)
                            .thumbnailScale(0.85f)
                            .showSingleMediaType(true)
                            .forResult(REQUEST_ALBUM_CODE)
                }, {
                    goToVideoSellCar(it)
                })

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_ALBUM_CODE -> if (resultCode == Activity.RESULT_OK && data != null) {
                // Only the first selected path is passed on, and a null result is ignored.
                Matisse.obtainPathResult(data)?.let { goToVideoSellCar(it[0]) }
            }
        }

    }

    private fun goToVideoSellCar(videoPath: String) {
        // Returns if the fragment is detached. Any successful result from VideoSellCarActivity
        // refreshes the list, and activityBindFT ties the subscription to this fragment.
        with(activity ?: return) {
            RxKtResult.with(this)
                    .startActivityWithResult(Intent(this, VideoSellCarActivity::class.java), "videoPath" to videoPath, "category" to column)
                    ?.subscribe({
                        this@VideoSellCarListFragment.rl_video_list.doRefresh()
                    }) {
                        it.printStackTrace()
                    }?.activityBindFT(this@VideoSellCarListFragment)
        }
    }

    private fun bindListData(holder: Holder, videoListBean: VideoListBean, position: Int) {
        // Card width is the screen width minus 36dp, split across two columns. On a 1080px screen
        // at density 3, 36dp is 108px, so (1080 - 108) / 2 = 486px.
        val maxWidth = (context!!.resources.displayMetrics.widthPixels - requireActivity().dip(36)) / 2f
        val videoInfo = videoListBean.videoInfo
        var horizontal = false
        val height = if (videoInfo != null && !videoInfo.height.isNullOrEmpty() && !videoInfo.width.isNullOrEmpty()) {
            // The ratio is height over width. For 1920 high and 1080 wide it is about 1.78, giving
            // 486 * 1.78 ≈ 864px. For 1080 high and 1920 wide it is 0.5625, so it is clamped to 1
            // for a 486px square and flagged as horizontal. A missing size gives wrapContent.
            var ratio = NumberUtils.parseFloat(videoInfo.height) / NumberUtils.parseFloat(videoInfo.width)
            // 横屏视频按 1:1 比例展示
            if (ratio < 1) {
                ratio = 1f
                horizontal = true
            }
            (maxWidth * ratio).toInt()
        } else {
            wrapContent
        }

        holder.getView<CardView>(R.id.cv_item).apply {
            // Reuses the card's existing layout params when it has them, otherwise creates
            // RecyclerView params. Assigning them back makes the new height take effect on
            // recycled cards.
            this.layoutParams = this.layoutParams?.apply {
                this.height = height
            } ?: RecyclerView.LayoutParams(matchParent, height)
        }

        // An empty head_img falls back to the default avatar, so a recycled holder never keeps the
        // previous user's picture.
        if (videoListBean.head_img.isNotEmpty())
            ViewUtils.loadImage(holder.getView<ImageView>(R.id.iv_head), videoListBean.head_img, R.drawable.img_head_portrait_user)
        else
            holder.getView<ImageView>(R.id.iv_head).setImageResource(R.drawable.img_head_portrait_user)
        holder.getView<TextView>(R.id.tv_desc).let {
            val desc = videoInfo?.desc
            // The text view is hidden rather than left blank, so an empty description takes no
            // space.
            if (desc.isNullOrEmpty())
                ViewUtils.hide(it)
            else {
                ViewUtils.show(it)
                it.text = desc
            }
        }

        // The district is added in parentheses only when present. City "A" with district "B" shows
        // "A(B)", and with no district it shows "A".
        val distName = if (videoInfo?.distName.isNullOrEmpty()) "" else "(${videoInfo.distName})"
        holder.setText(R.id.dt_location, (videoInfo?.cityName ?: "") + distName)
        // Only carType "1" gets the new-car tag; any other value, including null, gets the
        // used-car tag.
        if ("1" == videoInfo?.carType)
            SpannableTextBuilder()
                    .append("#新车  ", ForegroundColorSpan(Color.parseColor("#ffcf33")))
                    .append(videoInfo.modelName)
                    .into(holder.getView<TextView>(R.id.tv_model))
        else
            SpannableTextBuilder()
                    .append("#二手车  ", ForegroundColorSpan(Color.parseColor("#ffcf33")))
                    .append(videoInfo?.modelName)
                    .into(holder.getView<TextView>(R.id.tv_model))
        SpannableTextBuilder()
                .append("#零售价  ", ForegroundColorSpan(Color.parseColor("#ffcf33")))
                .append("${videoInfo?.price}万")
                .into(holder.getView<TextView>(R.id.tv_price))

        holder.getView<ImageView>(R.id.iv_video).apply {
            // A horizontal video is letterboxed on black inside its square card. Vertical videos
            // fill the card with CENTER_CROP and clear the background left over from a recycled
            // horizontal item.
            if (horizontal) {
                this.scaleType = ImageView.ScaleType.FIT_CENTER
                this.setBackgroundColor(Color.BLACK)
            } else {
                this.scaleType = ImageView.ScaleType.CENTER_CROP
                this.background = null
            }
        }.run {
            ImageLoader.with(this).placeholder(R.color.gray_f5f5f5)
                    .error(R.color.gray_f5f5f5)
                    .load(videoInfo?.picLink ?: videoListBean.cover_image)
        }
        holder.itemView.setOnClickListener {
            AnalyticsUtil().addParam("来源", "视频卖车")
                    .track("进入话题详情页")
            // Marks the scan task each time a card is opened.
            IntegralTaskManager.complete("task_scan")
            val ctx = context!!
            // VideoActivity receives the adapter position. On return the adapter is reloaded from
            // the provider's list and scrolled to the provider's current position, so the grid
            // matches the item the user ended on.
            RxKtResult.with(ctx)
                    .startActivityWithResult(Intent(ctx, VideoActivity::class.java), "position" to position, "isVideoSellCar" to true)
                    .subscribe({
                        val list = provider.getDataList()
                        (rl_video_list?.adapter as? RPAdapter<VideoListBean>)?.refreshData(list)
                        rl_video_list?.recyclerView?.scrollToPosition(provider.getCurrentPosition())

                    }, {
                        it.printStackTrace()
                    })
                    .activityBindFT(this)
        }

    }

    /**
     * Jumps to the top and starts a refresh, moving the swipe spinner 64dp down and showing it
     * explicitly.
     */
    override fun doLoadData() {
        rl_video_list.recyclerView.scrollToPosition(0)
        rl_video_list.doRefresh()
        rl_video_list.swipeRefreshLayout.setProgressViewOffset(true, 0, requireActivity().dip(64))
        rl_video_list.swipeRefreshLayout.isRefreshing = true
    }

    override fun onDestroyView() {
        // Undoes the registrations from onViewCreated, so neither the provider nor EventBus calls
        // this fragment after its views are gone.
        provider.unregister(this)
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroyView()
    }

    /**
     * Delivered on the main thread. Only LOGIN_SUCCESSS reloads the list from the top, and all
     * other common events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(event: EventBusBaseEvents.CommonEvent) {
        if (event == EventBusBaseEvents.CommonEvent.LOGIN_SUCCESSS) {
            rl_video_list.recyclerView.scrollToPosition(0)
            rl_video_list.doRefresh()
        }
    }
}
