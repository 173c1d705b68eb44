/*
 * Drives the subscription screens end to end against the backend that BackendRule supplies for
 * each test. addSubscription walks the editor by answering each picker it opens with a canned
 * result and then hands a result back to the list. waitForList polls until the list settles on an
 * expected row count. The first test checks that the list waits for a login event and that a
 * subscription opens its matching cars. The second test empties the list through both delete
 * paths.
 */
package com.privetor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltalio.data.TwoInfo;
import com.privetor.data.SubscribeInfo;
import com.privetor.event.EventBusBaseEvents;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import support.TestSupport;

/** My subscriptions behind login, the subscription editor and a subscription's cars. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionTest {
    /**
     * Provides the backend that these screens load from and post to for the duration of each test.
     */
    @Rule
    public final TestSupport.BackendRule backend = new TestSupport.BackendRule();

    /**
     * Polls until loading is over, which is when the network hint is gone. For zero rows the empty
     * view must show; otherwise the adapter must hold rows + 1 items, for example 2 items after
     * one subscription is added.
     */
    private static void waitForList(SubscriptionActivity activity, int rows) {
        TestSupport.waitFor(() -> activity.findViewById(com.eltalio.activity.R.id.net_hint).getVisibility() == View.GONE
                && (rows == 0 ? activity.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE
                : ((ListView) activity.findViewById(R.id.sub_list)).getAdapter().getCount() == rows + 1));
    }

    private static void addSubscription(SubscriptionActivity list) {
        // The add button must open the editor with bookCarActivityType 2, and the editor is then
        // built from that same intent.
        TestSupport.click(list.findViewById(R.id.tv_add));
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(2, add.getIntExtra("bookCarActivityType", 0));
        ActivityController<NewBookCarActivity> editor = Robolectric.buildActivity(NewBookCarActivity.class, add).setup();
        // Canned answer for the car picker: brand 1, series 11 and the name that later appears in
        // the row title.
        Intent car = new Intent().putExtra("brandId", 1).putExtra("seriesId", 11).putExtra("noLimit", "奥迪A4L");
        TestSupport.click(editor.get().findViewById(R.id.lin_car));
        // Each picker is answered right after its click with the intent the editor just started,
        // so the result reaches the request that launched it.
        shadowOf(editor.get()).receiveResult(shadowOf(editor.get()).getNextStartedActivity(), Activity.RESULT_OK, car);
        TestSupport.click(editor.get().findViewById(R.id.lin_car_price));
        shadowOf(editor.get()).receiveResult(shadowOf(editor.get()).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("info", new TwoInfo("20-30万", "20-30")));
        // Submitting posts to the backend, so the test waits for the editor to finish before it
        // reads the toast.
        TestSupport.click(editor.get().findViewById(R.id.text_submit));
        TestSupport.waitFor(() -> editor.get().isFinishing());
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        // Hands RESULT_OK back to the list for its add request before the caller waits for the new
        // row.
        shadowOf(list).receiveResult(add, Activity.RESULT_OK, null);
    }

    @Test
    public void subscriptionsWaitForTheLoginThenOneIsAddedAndItsCarsShown() {
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        // Opening the list with no logged-in user starts the login screen first.
        assertEquals("com.ralrevel.toc.module.login.FlashLoginActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestSupport.logIn();
        // The login event is posted the way a finished login would post it; the list then loads
        // for the now logged-in user.
        EventBus.getDefault().post(EventBusBaseEvents.CommonEvent.LOGIN_SUCCESSS);
        waitForList(activity, 0);
        assertEquals("您还没有订阅车源呦", ((TextView) activity.findViewById(com.eltalio.activity.R.id.tv_main)).getText().toString());

        addSubscription(activity);
        waitForList(activity, 1);
        ListView list = activity.findViewById(R.id.sub_list);
        // Row 0 is rendered straight from the adapter so its title, made of city, car and price
        // range, can be read.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("北京 · 奥迪A4L · 20-30万", ((TextView) row.findViewById(com.eltalio.activity.R.id.tv_name)).getText().toString());
        assertEquals("以上是您近期订阅历史的1条记录", ((TextView) activity.findViewById(com.eltalio.activity.R.id.tv_count)).getText().toString());
        // Tapping the row opens the car list for that subscription, which is carried as a
        // serializable extra.
        list.performItemClick(row, 0, 0);
        Intent cars = shadowOf(activity).getNextStartedActivity();
        assertEquals("北京 · 奥迪A4L · 20-30万", ((SubscribeInfo) cars.getSerializableExtra("subscribeInfo")).getTitle());

        SubscriptionCarListActivity matching = Robolectric.buildActivity(SubscriptionCarListActivity.class, cars).setup().get();
        ListView carList = matching.findViewById(R.id.list);
        // The car list sets its adapter only after its request returns, so the count is read once
        // an adapter exists.
        TestSupport.waitFor(() -> carList.getAdapter() != null);
        assertEquals(1, carList.getAdapter().getCount());
        // A null view is enough because the position alone picks car 1001, and the detail intent
        // is flagged as coming from a subscription.
        carList.performItemClick(null, 0, 0);
        Intent detail = shadowOf(matching).getNextStartedActivity();
        assertEquals("1001", detail.getStringExtra("id"));
        assertEquals("fromSub", detail.getStringExtra("subFlag"));
    }

    @Test
    public void editModeDeletesTheSelectedAndTheRowMenuDeletesOne() {
        TestSupport.logIn();
        SubscriptionActivity activity = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        waitForList(activity, 0);
        addSubscription(activity);
        waitForList(activity, 1);
        addSubscription(activity);
        waitForList(activity, 2);

        // icon2 switches the list into edit mode; confirming with nothing selected only shows a
        // toast, and both rows stay.
        TestSupport.click(activity.findViewById(com.eltalio.activity.R.id.icon2));
        TestSupport.click(activity.findViewById(com.eltalio.activity.R.id.tv_confirm));
        assertEquals("请选择至少一项删除", ShadowToast.getTextOfLatestToast());
        // After this tap icon3 reads 重置, and the confirm below removes both subscriptions, so
        // every row was marked.
        TestSupport.click(activity.findViewById(R.id.icon3));
        assertEquals("重置", ((TextView) activity.findViewById(R.id.icon3)).getText().toString());
        TestSupport.click(activity.findViewById(com.eltalio.activity.R.id.tv_confirm));
        waitForList(activity, 0);

        addSubscription(activity);
        waitForList(activity, 1);
        ListView list = activity.findViewById(R.id.sub_list);
        // The long-press listener is called directly, and item 0 of the dialog it shows deletes
        // that row.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        waitForList(activity, 0);
        // With no subscriptions left, the edit toggle is hidden.
        assertTrue(activity.findViewById(com.eltalio.activity.R.id.icon2).getVisibility() == View.GONE);
    }
}
