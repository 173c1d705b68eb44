/*
 * Opens the car detail screen for a car id and reaches into its analysis module, a child fragment
 * of the detail fragment. It checks the texts, the feedback block, the contact button and the
 * radar. The analysis helper returns the module's view, or null when the detail adds no module.
 * Car ids 1001 to 1003 lead to the three cases checked.
 */
package com.ralrevel.toc.module.cardetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.privetor.activity.CarDetailActivity;
import com.privetor.activity.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class CarStateAnalysisFragmentTest {
    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();

    /** The car's detail, and its analysis module once the detail has loaded (null when it has none). */
    private static View analysis(String carId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarDetailActivity.class).putExtra("id", carId);
        CarDetailActivity activity = Robolectric.buildActivity(CarDetailActivity.class, intent).setup().get();
        // The detail fragment appears only after the car's detail has loaded.
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment) != null);
        // Lets 400 ms of main-looper time pass, so that delayed work posted after loading runs
        // before the module is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Fragment body = activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // The module is a child of the detail fragment, so it is looked up in that fragment's
        // child manager, not in the activity's.
        Fragment module = body.getChildFragmentManager().findFragmentById(R.id.fl_analysis);
        return module == null ? null : module.requireView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAnalysisAsTextAndRadarAndContactsTheSeller() {
        View view = analysis("1001");
        assertEquals("当前车辆性价比高，建议您联系商家看车试驾", text(view, R.id.tv_desc));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_feedback).getVisibility());
        // Only the end of the feedback line is compared.
        assertTrue(text(view, R.id.tv_feedback).endsWith("车主反馈可能出现的最多问题是 变速箱顿挫，建议您在挑车看车过程中注意查看实际车况"));
        view.findViewById(com.eltalio.activity.R.id.tv_contact).performClick();
        // The dial intent is read from the application's shadow and holds the seller's number as a
        // tel: URI.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:13900000001", dial.getDataString());
    }

    @Test
    public void richTitlesAndTheServersTextOrNoModuleWithoutAnAnalysis() {
        View view = analysis("1002");
        assertEquals("当前车辆性价比一般", text(view, R.id.tv_desc));
        // Without feedback, the feedback block is hidden.
        assertEquals(View.GONE, view.findViewById(R.id.ll_feedback).getVisibility());
        View radar = view.findViewById(R.id.radar);
        // The radar is drawn off screen at 600×600, and the test passes as long as measuring,
        // layout and drawing raise nothing.
        radar.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        radar.layout(0, 0, 600, 600);
        radar.draw(new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)));

        // Car 1003 has no analysis, so no module view is returned.
        assertNull(analysis("1003"));
    }
}
