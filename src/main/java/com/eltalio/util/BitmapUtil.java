package com.eltalio.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.widget.ScrollView;

/** Pictures of a report for sharing: the whole scrolled content, a watermark over it, a header on top. */
public class BitmapUtil {

    public static Bitmap captureScrollView(ScrollView scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, scrollView.getWidth()), Math.max(1, height),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    /** The watermark tiled down the middle of the picture. */
    public static Bitmap addWatermark(Bitmap source, Bitmap watermark) {
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        int left = (result.getWidth() - watermark.getWidth()) / 2;
        for (int top = 0; top < result.getHeight(); top += watermark.getHeight() * 4) {
            canvas.drawBitmap(watermark, left, top, null);
        }
        return result;
    }

    /** The header scaled to the body's width, above the body. */
    public static Bitmap addHeader(Bitmap head, Bitmap body) {
        int headHeight = head.getHeight() * body.getWidth() / Math.max(1, head.getWidth());
        Bitmap result = Bitmap.createBitmap(body.getWidth(), headHeight + body.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(head, null, new Rect(0, 0, body.getWidth(), headHeight), null);
        canvas.drawBitmap(body, 0, headHeight, null);
        return result;
    }
}
