/*
 * Drives the valuation result screen, the feedback screen and the sell request screen under
 * Robolectric, with the backend that BackendRule prepares for each test. Each test builds its
 * screen from intent extras and waits with TestSupport.waitFor until loading settles. It then taps
 * buttons and checks the activities started, the latest toast or stored preferences. The first
 * test expects city 22 with model 111 to load a valuation, and the last expects city 2 with model
 * 999 to fail.
 */
package com.eltalio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalio.data.SellCarInfo;
import com.eltalio.data.SubscribeInfo;
import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class AssessResultActivityTest {
    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();

    /**
     * Uses cityCode for both the province and the city. The brand, series, model name, register
     * date and mileage are fixed.
     */
    public static Intent car(int cityCode, int modelId) {
        return new Intent(RuntimeEnvironment.getApplication(), AssessResultActivity.class)
                .putExtra("provinceCode", cityCode).putExtra("cityCode", cityCode).putExtra("brandId", 1)
                .putExtra("seriesId", 11).putExtra("modelId", modelId).putExtra("modelName", "奥迪A4L 2019款 40 TFSI 进取型")
                .putExtra("registerDate", "2020-06").putExtra("milesStr", "3");
    }

    /**
     * Returns the short class name of the next started activity, such as ".AdviseActivity". It
     * throws if nothing was started.
     */
    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName();
    }

    @Test
    public void reportShowsTheValuationAndOpensItsActions() {
        AssessResultActivity activity = Robolectric.buildActivity(AssessResultActivity.class, car(22, 111)).setup().get();
        // The valuation counts as loaded once the network hint is hidden and the loan button is
        // clickable.
        TestSupport.waitFor(() -> activity.findViewById(R.id.net_hint).getVisibility() == View.GONE
                && activity.findViewById(R.id.tv_pledge).isClickable());
        assertEquals("车商收购价：13.94万", ((TextView) activity.findViewById(R.id.tv_sell_price)).getText().toString());

        // The find-car action must pass a SubscribeInfo for series 11, flagged as coming from this
        // screen.
        activity.findViewById(R.id.tv_search_car).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals("11", ((SubscribeInfo) search.getSerializableExtra("subscribeInfo")).getSeriesId());
        assertEquals("assessResult", search.getStringExtra("flag"));
        // The sell action must pass a SellCarInfo whose city name is 成都 for city code 22.
        activity.findViewById(R.id.tv_sell_car).performClick();
        Intent sell = shadowOf(activity).getNextStartedActivity();
        assertEquals("成都", ((SellCarInfo) sell.getSerializableExtra("sellCarInfo")).getCityName());
        activity.findViewById(R.id.tv_pledge).performClick();
        assertEquals(".CarUserLoanActivity", next(activity));
        // feedback after the login the grade dialog asked for
        activity.onActivityResult(10, Activity.RESULT_OK, null);
        // Each call to next takes one started activity, so it reads what the preceding action
        // opened.
        assertEquals(".AdviseActivity", next(activity));

        ((TabLayout) activity.findViewById(R.id.tl_indicator)).getTabAt(1).select();
        // Runs the main looper so the tab change can add the model fragment.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("TAG_MODEL"));
        // The screen is expected to have stored the city name under "AssessResultActivityCity".
        assertEquals("成都", PreferenceManager.getDefaultSharedPreferences(activity).getString("AssessResultActivityCity", ""));
    }

    @Test
    public void feedbackAndSellRequestsAreSentAndCloseTheirScreens() {
        // Sending feedback needs a logged-in user.
        TestSupport.logIn();
        AdviseActivity advise = Robolectric.buildActivity(AdviseActivity.class).setup().get();
        advise.findViewById(R.id.tv_submit).performClick();
        // Submitting with empty input only shows the fill-in prompt and keeps the screen open.
        TestSupport.waitFor(() -> "请填写完整".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) advise.findViewById(R.id.et_input)).setText("估值很准");
        advise.findViewById(R.id.tv_submit).performClick();
        // A submit with text filled in finishes the screen once the request is answered.
        TestSupport.waitFor(advise::isFinishing);

        SellCarInfo car = new SellCarInfo();
        car.setCityId(22);
        car.setCityName("成都");
        car.setModelId(111);
        car.setModelName("奥迪A4L 2019款 40 TFSI 进取型");
        car.setRegDate("2020-06");
        car.setMileAge("3");
        SellCarActivity sell = Robolectric.buildActivity(SellCarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SellCarActivity.class).putExtra("sellCarInfo", car)).setup().get();
        // The expected summary is the model name on the first line, then the city, the register
        // date as year and month, and the mileage in 万公里, joined by " · ".
        assertEquals("奥迪A4L 2019款 40 TFSI 进取型\n成都 · 2020年6月上牌 · 3万公里",
                ((TextView) sell.findViewById(R.id.tv_info)).getText().toString());
        sell.findViewById(R.id.tv_submit).performClick();
        // Submitting finishes the screen, and the success message is the latest toast.
        TestSupport.waitFor(sell::isFinishing);
        assertEquals("提交成功，稍后将有专人联系您", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedValuationShowsTheFailureAndNoLoanOutsideLoanCities() {
        AssessResultActivity activity = Robolectric.buildActivity(AssessResultActivity.class, car(2, 999)).setup().get();
        // A failed load shows the bad-network view.
        TestSupport.waitFor(() -> activity.findViewById(R.id.bad_network).getVisibility() == View.VISIBLE);
        // The loan entry must stay unclickable for this car.
        assertFalse(activity.findViewById(R.id.tv_pledge).isClickable());
    }
}
