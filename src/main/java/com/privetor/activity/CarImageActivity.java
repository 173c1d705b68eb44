/*
 * Shows a car's pictures, with an optional video as the first page, in a full-screen pager above a
 * horizontal thumbnail strip and an "n/total" counter. onCreate reads the start index, the video
 * and either a plain URL list or a CarBaseInfo from the intent, then setupPages builds the pager
 * and the strip. Each page change runs two things: the video pause/resume and counter listener,
 * and syncThumbSelection. The thumbnail adapter's checked states and checked position,
 * lastCheckedPosition and thumbClicked are shared by the tap handler, the page sync and the scroll
 * listener, which together keep the highlighted thumbnail in step with the current page. When no
 * URL list is given, a price button opens chat or the seller contact flow.
 */
package com.privetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.privetor.adapter.CarImagePageAdapter;
import com.privetor.adapter.CarImgThumbAdapter;
import com.privetor.component.LeadDialog;
import com.privetor.data.CarBaseInfo;
import com.privetor.data.DataLoader;
import com.privetor.util.StringUtil;
import com.eltalio.util.AnalyticsUtil;
import com.ralrevel.toc.module.cardetail.CarDetailNavigator;
import com.ralrevel.toc.module.im.ChatLauncher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CarImageActivity extends NoFragmentActivity {

    private CarBaseInfo.VideoInfo videoInfo;
    /**
     * Requested first page; setupPages resets it to 0 when it lies past the end of the URL list.
     */
    private int startIndex;
    @BindView(R.id.vp)
    ViewPager viewPager;
    @BindView(R.id.rv_gallery)
    RecyclerView gallery;
    @BindView(com.eltalio.activity.R.id.tv_count)
    TextView tvCount;


    private CarImgThumbAdapter thumbAdapter;
    /**
     * Page recorded by syncThumbSelection while the last thumbnail was visible, or -1 otherwise;
     * it decides whether the next page-driven sync switches the highlight directly.
     */
    int lastCheckedPosition;
    /**
     * Set by a thumbnail tap just before the page change it causes, so the following
     * syncThumbSelection skips its near-end branch; that method clears it again.
     */
    private boolean thumbClicked;

    /**
     * Builds the thumbnail adapter with the video flag and the highlighted index, and shows the
     * counter as index plus one over list size, e.g. index 2 of 5 gives "3/5".
     */
    private void setupThumbnails(List<String> imageUrl, int currentIndex) {
        tvCount.setText(currentIndex + 1 + "/" + imageUrl.size());
        thumbAdapter = new CarImgThumbAdapter(CarImageActivity.this, videoInfo != null, imageUrl,
                currentIndex);
        thumbAdapter.setOnThumbClickListener(new CarImgThumbAdapter.OnThumbClickListener() {
            @Override
            public void onThumbClick(View itemView, int position) {
                thumbClicked = true;
                // Read before changing the page: the page sync may move the checked position to
                // the tapped thumbnail.
                int presentCheckedPosition = thumbAdapter.getCheckedPosition();
                // When the page differs, this fires the page-change listeners, which run
                // syncThumbSelection with thumbClicked already set.
                viewPager.setCurrentItem(position);
                //取消之前选中项的选中状态
                CarImgThumbAdapter.ImageViewHolder viewHolder =
                        (CarImgThumbAdapter.ImageViewHolder) gallery.findViewHolderForAdapterPosition(
                                presentCheckedPosition);
                // The holder is null when the old thumbnail is off-screen, so only an on-screen
                // view is unchecked here.
                if (viewHolder != null) {
                    viewHolder.imageView.setChecked(false);
                }
            }
        });
        gallery.setAdapter(thumbAdapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_image);
        leadDialog = new LeadDialog(this);
        setTitleBar("车辆图片/视频", R.drawable.left_arrow, 0);
        // Binding must come before initGallery, which uses the bound gallery field.
        ButterKnife.bind(this);
        initGallery();
        Intent intent = getIntent();
        String imgIndex = intent.getStringExtra("imgIndex");
        startIndex = StringUtil.toInt(imgIndex);
        // This listener handles the video and the counter; the thumbnail sync comes from the
        // separately bound onPageSelected below.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                CarImagePageAdapter adapter = (CarImagePageAdapter) viewPager.getAdapter();
                // Page 0 is the video page: leaving it pauses playback when a video exists, and
                // returning to it resumes.
                if (position != 0 && videoInfo != null) {
                    adapter.pauseVideo();
                } else if (position == 0) {
                    adapter.resumeVideo();
                }
                tvCount.setText((position + 1) + "/" + viewPager.getAdapter().getCount());
            }

        });

        // videoInfo must be read before setupPages, since the page adapter and the extra video
        // thumbnail both depend on it.
        videoInfo = (CarBaseInfo.VideoInfo) intent.getSerializableExtra("videoInfo");
        List<String> imageUrl = intent.getStringArrayListExtra("list");
        // A supplied URL list takes priority; otherwise the pictures and the price button come
        // from the CarBaseInfo extra.
        if (imageUrl != null) {
            setupPages(imageUrl);
        } else {
            CarBaseInfo carBaseInfo = (CarBaseInfo) intent.getSerializableExtra("baseInfo");
            setupPages(Arrays.asList(carBaseInfo.getPicUrls()));
            TextView priceTextView = findViewById(com.eltalio.activity.R.id.tv_lowest_price);
            priceTextView.setVisibility(View.VISIBLE);
            priceTextView.setOnClickListener(view -> {
                // Chat opens only when the online config allows IM and the car's IM status is 1;
                // otherwise the seller contact flow runs with the lead dialog.
                if (DataLoader.getOnlineInfo().showIM() && carBaseInfo.getImStatus() == 1) {
                    new AnalyticsUtil()
                            .put("来源", "车辆图片询底价")
                            .track("进入聊天对话");
                    ChatLauncher.Companion.startChat(carBaseInfo, this);
                } else {
                    new AnalyticsUtil()
                            .put("进入来源", "车辆图片区询底价")
                            .track("联系卖家");
                    CarDetailNavigator.contactSeller(this, 1, carBaseInfo, leadDialog);
                }
            });
        }

    }


    private void setupPages(List<String> imageUrl) {
        CarImagePageAdapter adapter = new CarImagePageAdapter(this, videoInfo, imageUrl);
        viewPager.setAdapter(adapter);
        // An out-of-range start falls back to the first page, e.g. index 7 with 5 URLs becomes 0.
        if (startIndex >= imageUrl.size()) {
            startIndex = 0;
        }
        // With a video, its thumbnail is prepended at index 0, matching page 0 being the video
        // page.
        if (videoInfo != null) {
            List<String> thumbs = new ArrayList<>(imageUrl);
            thumbs.add(0, videoInfo.getThumbs());
            setupThumbnails(thumbs, startIndex);
        } else {
            setupThumbnails(imageUrl, startIndex);
        }
        // Highlights the start thumbnail directly, so the strip is right even when moving the
        // pager fires no page-change event.
        syncThumbSelection(startIndex);
        viewPager.setCurrentItem(startIndex);
    }


    /**
     * Closes the screen when the title bar's icon1 is tapped; the click arrives through the
     * binding class.
     */
    @Override
    @OnClick(com.eltalio.activity.R.id.icon1)
    public void onClick(View view) {
        int id = view.getId();
        if (id == com.eltalio.activity.R.id.icon1) {
            finish();
        }
    }

    /**
     * Bound to page selection alongside the listener from onCreate, so every page change also
     * moves the thumbnail highlight.
     */
    @OnPageChange(value = R.id.vp, callback = OnPageChange.Callback.PAGE_SELECTED)
    void onPageSelected(int position) {
        syncThumbSelection(position);
    }


    /**
     * Moves the highlight to position and scrolls that thumbnail to the strip's left edge. Near
     * the end the strip cannot scroll further, so the highlight is switched on the adapter and the
     * visible holders directly.
     */
    private void syncThumbSelection(int position) {
        // Does nothing until setupThumbnails has created the adapter.
        if (thumbAdapter == null) {
            return;
        }
        // Marks the new position before the scroll, so the scroll listener already treats it as
        // checked.
        thumbAdapter.getCheckedStates().set(position, true);
        ((LinearLayoutManager) gallery.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        int lastItemPosition = thumbAdapter.getItemCount() - 1;
        int lastVisiblePosition =
                ((LinearLayoutManager) gallery.getLayoutManager()).findLastVisibleItemPosition();
        //接近列表末尾时，直接切换选中项
        int presentCheckedPosition = thumbAdapter.getCheckedPosition();
        // Runs only for page-driven changes after a sync that saw the last thumbnail, e.g. with 10
        // thumbnails lastItemPosition is 9 and a lastCheckedPosition of 7 or more qualifies; with
        // two or fewer thumbnails even -1 passes.
        if (!thumbClicked && lastCheckedPosition >= lastItemPosition - 2) {
            thumbAdapter.setCheckedPosition(position);
            // presentCheckedPosition was read before setCheckedPosition, so the previous
            // highlight's stored state can still be cleared here.
            thumbAdapter.getCheckedStates().set(presentCheckedPosition, false);
            thumbAdapter.updateChecked(position);
            CarImgThumbAdapter.ImageViewHolder cardImgViewHolder =
                    (CarImgThumbAdapter.ImageViewHolder) gallery.findViewHolderForAdapterPosition(
                            position);
            CarImgThumbAdapter.ImageViewHolder viewHolderCheck =
                    (CarImgThumbAdapter.ImageViewHolder) gallery.findViewHolderForAdapterPosition(
                            lastCheckedPosition);
            if (cardImgViewHolder != null) {
                cardImgViewHolder.imageView.setChecked(true);
            }
            // Unchecks the holder at the previously recorded page, which is lastCheckedPosition
            // rather than presentCheckedPosition.
            if (viewHolderCheck != null) {
                viewHolderCheck.imageView.setChecked(false);
            }
        }
        //最后一项可见时，记录当前位置并更新选中项
        if (lastVisiblePosition == lastItemPosition) {
            // Remembering the page lets the next page-driven sync take the near-end branch.
            lastCheckedPosition = position;
            CarImgThumbAdapter.ImageViewHolder currentCheck =
                    (CarImgThumbAdapter.ImageViewHolder) gallery.findViewHolderForAdapterPosition(
                            position);
            CarImgThumbAdapter.ImageViewHolder selectedItem =
                    (CarImgThumbAdapter.ImageViewHolder) gallery.findViewHolderForAdapterPosition(
                            presentCheckedPosition);
            thumbAdapter.setCheckedPosition(position);
            thumbAdapter.updateChecked(position);
            thumbAdapter.getCheckedStates().set(presentCheckedPosition, false);
            // The old holder is unchecked only when the new one is on screen.
            if (currentCheck != null) {
                currentCheck.imageView.setChecked(true);
                if (selectedItem != null) {
                    selectedItem.imageView.setChecked(false);
                }
            }
        } else {
            //-1 表示最后一项不可见
            lastCheckedPosition = -1;
        }

        // Reset so only the sync directly following a tap is treated as tap-driven.
        thumbClicked = false;
    }

    private void initGallery() {
        // Horizontal strip; syncThumbSelection and the scroll listener cast the layout manager to
        // LinearLayoutManager.
        gallery.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        gallery.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastVisiblePosition =
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int firstVisiblePosition =
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                //按选中状态刷新可见的缩略图
                for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                    CarImgThumbAdapter.ImageViewHolder imageViewHolder =
                            (CarImgThumbAdapter.ImageViewHolder) gallery.findViewHolderForAdapterPosition(i);
                    if (imageViewHolder != null) {
                        // Visible holders are reset from checkedStates on every scroll; a checked
                        // one also becomes the adapter's checked position.
                        if (thumbAdapter.getCheckedStates().get(i)) {
                            imageViewHolder.imageView.setChecked(true);
                            thumbAdapter.setCheckedPosition(i);
                            thumbAdapter.updateChecked(i);
                        } else {
                            imageViewHolder.imageView.setChecked(false);
                            thumbAdapter.getCheckedStates().set(i, false);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The adapter is null when setupPages never ran, hence the check before releasing it ahead
        // of super.onDestroy.
        CarImagePageAdapter adapter = (CarImagePageAdapter) viewPager.getAdapter();
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroy();
    }


}
