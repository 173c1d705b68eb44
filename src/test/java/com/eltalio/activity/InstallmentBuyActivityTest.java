/*
 * Robolectric tests for the instalment purchase form. open() passes the car, its price and a city
 * in the intent, and each test types a phone number and presses apply. The backend's answer then
 * either closes the form with a success toast or keeps it open with a toast that refuses the city.
 */
package com.eltalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class InstallmentBuyActivityTest {
    /**
     * The application request goes to this backend.
     */
    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();

    /**
     * Everything but the city is fixed: car 1001 at 21.5, with "android_basic_info" as the source.
     */
    private static InstallmentBuyActivity open(String city) {
        return Robolectric.buildActivity(InstallmentBuyActivity.class, new Intent().putExtra("source", "android_basic_info")
                .putExtra("carName", "奥迪A4L 2019款").putExtra("carPrice", "21.5万").putExtra("city", city)
                .putExtra("carId", "1001").putExtra("price", 21.5)).setup().get();
    }

    @Test
    public void theApplicationIsSentForALoanCity() {
        InstallmentBuyActivity activity = open("北京");
        // The summary puts car name, price label and buying city on three lines.
        assertEquals("奥迪A4L 2019款\n21.5万\n购车城市：北京", ((TextView) activity.findViewById(R.id.tv_car)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        activity.findViewById(R.id.tv_apply).performClick();
        // The submit answers asynchronously; the form finishes only on success, and the toast is
        // checked after that.
        TestSupport.waitFor(activity::isFinishing);
        assertEquals("申请已提交，请等待客服联系", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCityWithoutInstalmentsIsRefused() {
        InstallmentBuyActivity activity = open("天津");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        activity.findViewById(R.id.tv_apply).performClick();
        // The refusal for 天津 arrives as a toast, and the form stays open so the user can change
        // it.
        TestSupport.waitFor(() -> "天津暂未开通分期购车".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
