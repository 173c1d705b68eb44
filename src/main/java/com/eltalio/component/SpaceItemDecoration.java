package com.eltalio.component;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A gap of space pixels in color below each row (and right of each cell in a grid). */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final Paint paint = new Paint();

    public SpaceItemDecoration(int space, int color) {
        this.space = space;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, parent.getLayoutManager() instanceof GridLayoutManager ? space : 0, space);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean grid = parent.getLayoutManager() instanceof GridLayoutManager;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + (grid ? space : 0), child.getBottom() + space, paint);
            if (grid) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + space, child.getBottom(), paint);
            }
        }
    }
}
