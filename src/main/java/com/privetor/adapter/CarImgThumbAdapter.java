/*
 * Shows the thumbnails in a RecyclerView and keeps track of which one is marked. checkedStates
 * holds one flag per thumbnail; it is set from currentIndex at construction and rewritten by
 * updateChecked. checkedPosition is a separate number that only setCheckedPosition changes, so a
 * caller moving the mark calls both and refreshes the holders itself. Each bind loads the image,
 * sets its label and check state, and passes clicks to the listener with the holder's current
 * position.
 */
package com.privetor.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalio.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/** The gallery's thumbnail strip: one checkable thumbnail per page (the video's first when there is one). */
public class CarImgThumbAdapter extends RecyclerView.Adapter<CarImgThumbAdapter.ImageViewHolder> {

    public interface OnThumbClickListener {
        void onThumbClick(View itemView, int position);
    }

    private final Activity activity;
    private final boolean hasVideo;
    private final List<String> thumbs;
    /**
     * Same length and order as thumbs. A currentIndex outside 0..size-1 leaves every flag false,
     * while checkedPosition still takes that value.
     */
    private final List<Boolean> checkedStates = new ArrayList<>();
    private int checkedPosition;
    private OnThumbClickListener listener;

    public CarImgThumbAdapter(Activity activity, boolean hasVideo, List<String> thumbs, int currentIndex) {
        this.activity = activity;
        this.hasVideo = hasVideo;
        this.thumbs = thumbs;
        for (int i = 0; i < thumbs.size(); i++) {
            checkedStates.add(i == currentIndex);
        }
        checkedPosition = currentIndex;
    }

    public void setOnThumbClickListener(OnThumbClickListener listener) {
        this.listener = listener;
    }

    public int getCheckedPosition() {
        return checkedPosition;
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
    }

    /** Whether each thumbnail is marked. */
    public List<Boolean> getCheckedStates() {
        // The live list, not a copy: changes the caller makes show on the next bind.
        return checkedStates;
    }

    /** Marks position as the only checked thumbnail; the visible holders are updated by the caller. */
    public void updateChecked(int position) {
        // Example: with four thumbnails, updateChecked(2) leaves false, false, true, false;
        // checkedPosition is not touched.
        for (int i = 0; i < checkedStates.size(); i++) {
            checkedStates.set(i, i == position);
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ThumbView view = new ThumbView(activity);
        // A 64dp square in pixels, e.g. 128 at density 2, with a right margin of an eighth of
        // that, 16 pixels there, which is 8dp.
        int size = (int) (64 * activity.getResources().getDisplayMetrics().density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.rightMargin = size / 8;
        view.setLayoutParams(params);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        ImageLoader.load(thumbs.get(position), holder.imageView);
        // With a video, the photos are labelled from 图片1; without one, from 图片0.
        holder.imageView.setContentDescription(hasVideo && position == 0 ? "视频" : "图片" + position);
        holder.imageView.setChecked(checkedStates.get(position));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Read at click time rather than captured at bind time, so the number stays
                // current after inserts or moves; it can be RecyclerView.NO_POSITION while the
                // holder is being removed.
                listener.onThumbClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return thumbs.size();
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public final ThumbView imageView;

        ImageViewHolder(ThumbView view) {
            super(view);
            imageView = view;
        }
    }

    /** A thumbnail framed in orange while checked. */
    public static class ThumbView extends AppCompatImageView implements Checkable {
        private boolean checked;

        public ThumbView(Context context) {
            super(context);
            // The 2dp padding leaves a border where the background colour shows around the image.
            int pad = (int) (2 * context.getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
            setBackgroundColor(0xFFCFD8DC);
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
            // The background change is the only visible effect of checking.
            setBackgroundColor(checked ? 0xFFFF6600 : 0xFFCFD8DC);
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }
}
