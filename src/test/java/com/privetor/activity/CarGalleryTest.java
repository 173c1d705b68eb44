/*
 * Opens the photo gallery either from a plain url list or from a CarBaseInfo with its pictures and
 * phone. The pager, the thumbnail strip and the "n/total" counter are kept in step: paging updates
 * the counter, and tapping a thumbnail moves the pager. The lowest-price button appears only when
 * a car is given, and it dials that car's number.
 */
package com.privetor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.privetor.data.CarBaseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import support.TestSupport;

/** The car's photo gallery: pages, the thumbnail strip and the counter. */
@RunWith(RobolectricTestRunner.class)
public class CarGalleryTest {

    @Test
    public void outOfRangeIndexStartsAtTheFirstPageAndTheStripFollows() {
        // The index arrives as a string. "7" is past the three images, so the gallery starts at
        // page 0.
        CarImageActivity activity = TestSupport.start(CarImageActivity.class, new Intent().putExtra("imgIndex", "7")
                .putStringArrayListExtra("list", new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg"))));
        TextView count = activity.findViewById(com.eltalio.activity.R.id.tv_count);
        ViewPager pager = activity.findViewById(R.id.vp);
        // The counter is 1-based: page 0 shows "1/3" and page 2 shows "3/3".
        assertEquals("1/3", count.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", count.getText().toString());
        RecyclerView strip = activity.findViewById(R.id.rv_gallery);
        // The strip is measured and laid out by hand so that thumbnail 1 has a view holder to
        // click.
        strip.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 2000, 200);
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", count.getText().toString());
        // With no car info passed, there is no lowest-price button.
        assertEquals(View.GONE, activity.findViewById(com.eltalio.activity.R.id.tv_lowest_price).getVisibility());
    }

    @Test
    public void aCarsPhotosOfferTheLowestPriceThroughTheSeller() {
        CarBaseInfo car = new Gson().fromJson("{\"id\":\"1001\",\"tel\":\"13900000001\",\"picUrls\":[\"a.jpg\",\"b.jpg\"]}", CarBaseInfo.class);
        // Index "1" of two pictures opens the second, so the counter reads "2/2".
        CarImageActivity activity = TestSupport.start(CarImageActivity.class, new Intent().putExtra("imgIndex", "1").putExtra("baseInfo", car));
        assertEquals("2/2", ((TextView) activity.findViewById(com.eltalio.activity.R.id.tv_count)).getText().toString());
        activity.findViewById(com.eltalio.activity.R.id.tv_lowest_price).performClick();
        assertEquals("tel:13900000001", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
