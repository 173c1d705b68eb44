/*
 * Checks the coupon picker in two modes: loading the user's coupons for a business, or showing a
 * list passed in through extras. Either way row 0 is a "no coupon" header, so list positions run
 * one ahead of the coupons, and the selected mark follows the chosen id or position. Clicking a
 * row sets the result intent to the matching coupon object under "couponBean". Without a login the
 * server's message is toasted and the empty view shows the failure text.
 */
package com.privetor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.privetor.data.MyCouponBean;
import com.privetor.data.pay.BuyCouponInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SelectCouponActivityTest {
    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();

    @Test
    public void listsTheUsersCouponsMarksTheChosenOneAndReturnsThePick() {
        // The coupon list is loaded for the logged-in user, so each test that expects coupons logs
        // in first.
        TestSupport.logIn();
        SelectCouponActivity activity = TestSupport.start(SelectCouponActivity.class, new Intent().putExtra("couponID", "c2").putExtra("business", "mtnc"));
        ListView list = TestSupport.listIn(activity.findViewById(com.eltalio.activity.R.id.refresh));
        // Ten coupons plus the header row make eleven rows.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11);
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("维保查询抵扣券2", ((TextView) row.findViewById(com.eltalio.activity.R.id.tv_name)).getText().toString());
        assertEquals("有效期至 2030-12-02", ((TextView) row.findViewById(com.eltalio.activity.R.id.tv_date)).getText().toString());
        // Coupon "c2" was passed as the current choice, so only its row is marked and row 1 is
        // not.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_selected).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.iv_selected).getVisibility());
        row.performClick();
        // The result carries the whole MyCouponBean, not just its id.
        MyCouponBean picked = (MyCouponBean) shadowOf(activity).getResultIntent().getSerializableExtra("couponBean");
        assertEquals("c2", picked.getCoupon_id());
    }

    @Test
    public void noCouponHeaderReturnsAnEmptyCoupon() {
        TestSupport.logIn();
        SelectCouponActivity activity = TestSupport.start(SelectCouponActivity.class, new Intent().putExtra("business", "mtnc"));
        ListView list = TestSupport.listIn(activity.findViewById(com.eltalio.activity.R.id.refresh));
        // The header is the first row and here needs no loaded coupons; it returns a bean whose id
        // is empty.
        list.getAdapter().getView(0, null, list).performClick();
        MyCouponBean none = (MyCouponBean) shadowOf(activity).getResultIntent().getSerializableExtra("couponBean");
        assertEquals("", none.getCoupon_id());
    }

    @Test
    public void givenListIsShownWithTheSelectedPositionMarked() {
        ArrayList<BuyCouponInfo.ListInfo> offered = new ArrayList<>();
        TestSupport.logIn();
        for (int i = 0; i < 2; i++) {
            MyCouponBean bean = new MyCouponBean();
            bean.setName("券" + i);
            bean.setCoupon_id("x" + i);
            offered.add(new BuyCouponInfo.ListInfo(bean, i));
        }
        // The selected position is passed as the string "1"; the header shifts it to row 2.
        SelectCouponActivity activity = TestSupport.start(SelectCouponActivity.class, new Intent().putExtra("reduceCouponList", offered).putExtra("selectedPosition", "1"));
        ListView list = TestSupport.listIn(activity.findViewById(com.eltalio.activity.R.id.refresh));
        // Two offered coupons plus the header make three rows, and no load is needed.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.iv_selected).getVisibility());
        list.getAdapter().getView(0, null, list).performClick();
        // In this mode the result is a ListInfo, and the header returns position -1.
        BuyCouponInfo.ListInfo none = (BuyCouponInfo.ListInfo) shadowOf(activity).getResultIntent().getSerializableExtra("couponBean");
        assertEquals(-1, none.getPosition());
    }

    @Test
    public void loggedOutUserGetsTheServersMessage() {
        SelectCouponActivity activity = TestSupport.start(SelectCouponActivity.class, new Intent().putExtra("business", "mtnc"));
        // The server's refusal is shown as a toast, and the list falls back to its failure view.
        TestSupport.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        TextView empty = (TextView) ((ViewGroup) activity.findViewById(com.eltalio.activity.R.id.refresh)).getChildAt(1);
        assertEquals("加载失败，下拉重试", empty.getText().toString());
    }
}
