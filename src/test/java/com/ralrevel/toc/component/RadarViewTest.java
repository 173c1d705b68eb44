/*
 * Draws RadarView into a 600×600 bitmap and checks pixels against the geometry of its data
 * polygon. It also checks that setData refuses fewer than three points. Native graphics mode makes
 * the canvas really rasterise, so pixel colours can be read back.
 */
package com.ralrevel.toc.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.privetor.data.RadarData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RadarViewTest {
    /**
     * The view is measured and laid out at exactly 600×600 before drawing, since the radius
     * follows from the view size.
     */
    private Bitmap draw(RadarView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 600);
        Bitmap bitmap = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void drawsThePolygonScaledToThePercentages() {
        RadarView view = new RadarView(RuntimeEnvironment.getApplication());
        List<RadarData> data = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // There are five axes, and only the first value is 100 while the rest are 10, so the
            // polygon reaches far out only along axis 0.
            data.add(new RadarData("三年保值率", "62%", "比80%的", "宝马", "保值", i == 0 ? 100 : 10));
        }
        view.setData(data, false);
        Bitmap bitmap = draw(view);
        // the radius is 600/3*0.8 = 160; vertex 0 sits at 36° from straight down at full radius,
        // so half way along that axis lies inside the polygon, while axis 2 reaches only 16 px
        double a = Math.PI / 5;
        // b is 30°, 6° short of axis 0. The sampled point lies 60 px from the centre at about
        // (330, 351), well inside the 160 px vertex.
        double b = a - Math.PI / 30;
        int inside = bitmap.getPixel((int) (300 + 60 * Math.sin(b)), (int) (300 + 60 * Math.cos(b)));
        // 5a − π/30 is 174°, 6° off axis 2, which points straight up. 60 px out gives about (306,
        // 240), beyond the 16 px vertex there.
        int outside = bitmap.getPixel((int) (300 + 60 * Math.sin(5 * a - Math.PI / 30)),
                (int) (300 + 60 * Math.cos(5 * a - Math.PI / 30)));
        // Alpha is forced to opaque before comparing, so only the fill's RGB is checked.
        assertEquals(Color.rgb(255, 151, 2), inside | 0xFF000000);
        // Nothing is drawn at this point, so the pixel keeps the bitmap's transparent start.
        assertEquals(0, Color.alpha(outside));
    }

    @Test
    public void refusesFewerThanThreePoints() {
        RadarView view = new RadarView(RuntimeEnvironment.getApplication());
        List<RadarData> data = new ArrayList<>();
        data.add(new RadarData("a", "1", null, null, null, 50));
        data.add(new RadarData("b", "2", null, null, null, 50));
        try {
            view.setData(data, false);
            fail();
        } catch (RuntimeException expected) {
            assertEquals("The number of data can not be less than 3", expected.getMessage());
        }
    }
}
