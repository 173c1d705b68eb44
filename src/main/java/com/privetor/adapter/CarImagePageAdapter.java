/*
 * Builds the gallery pages for a ViewPager. With a video, page 0 shows its cover with a text view
 * for the play state, and the photo pages follow, shifted by one; without a video, page n is photo
 * n. The playing flag and the latest video text view are shared, so pauseVideo, resumeVideo and
 * release change the flag and also update the text while the page exists.
 */
package com.privetor.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.eltalio.util.ImageLoader;
import com.privetor.data.CarBaseInfo;

import java.util.List;

/**
 * The gallery's pages: the car's photos, after the video when there is one. Video playback can't
 * be had here (a stand-in): the video page shows its cover and whether it plays or is paused.
 */
public class CarImagePageAdapter extends PagerAdapter {

    private final Activity activity;
    private final CarBaseInfo.VideoInfo videoInfo;
    private final List<String> images;
    /**
     * The video page's text view from the latest instantiateItem for page 0; null before that and
     * after release.
     */
    private TextView videoState;
    /**
     * Starts as true, so a newly built video page first reads as playing.
     */
    private boolean playing = true;

    public CarImagePageAdapter(Activity activity, CarBaseInfo.VideoInfo videoInfo, List<String> images) {
        this.activity = activity;
        this.videoInfo = videoInfo;
        this.images = images;
    }

    public void pauseVideo() {
        setPlaying(false);
    }

    public void resumeVideo() {
        // Without a video the flag stays false.
        setPlaying(videoInfo != null);
    }

    public void release() {
        setPlaying(false);
        // After this, calls only change the flag.
        videoState = null;
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        if (videoState != null) {
            videoState.setText(playing ? "视频播放中" : "视频已暂停");
        }
    }

    @Override
    public int getCount() {
        // Example: three photos and a video give four pages.
        return images.size() + (videoInfo == null ? 0 : 1);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FrameLayout page = new FrameLayout(activity);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (videoInfo != null && position == 0) {
            ImageLoader.load(videoInfo.getThumbs(), image);
            videoState = new TextView(activity);
            videoState.setTextColor(Color.WHITE);
            page.addView(videoState, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // Applies the stored flag to the new text view, so a rebuilt video page keeps the
            // state it had.
            setPlaying(playing);
        } else {
            // Example: with a video, page 3 shows images.get(2).
            ImageLoader.load(images.get(videoInfo == null ? position : position - 1), image);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key.
        return view == object;
    }
}
