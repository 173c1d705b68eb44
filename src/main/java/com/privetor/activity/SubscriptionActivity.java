/*
 * Shows the user's subscriptions in a swipeable list and reloads them on every resume. From the
 * list the user can open a subscription, add a new one, or enter a batch edit mode to select and
 * delete several. Network calls run off the UI thread, in FetchSubscriptionsTask and in the thread
 * started by deleteItems, and report back only through handler messages. Message 0 carries an
 * error text, 1 carries the fetched list, and MSG_DELETE_DONE marks a finished delete, which
 * triggers a reload. The inherited edit-mode flags isEditing and canSelectAll are kept in step by
 * enterEditMode, exitEditMode, the confirm branch of onClick, toggleSelectAll and
 * onSelectAllChanged.
 */
package com.privetor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privetor.adapter.SubscriptionAdapter;
import com.privetor.component.NetHintView;
import com.privetor.component.PositionClickListener;
import com.privetor.component.swipe.config.SwipeConfig;
import com.eltalio.data.RestResult;
import com.privetor.data.SubscribeInfo;
import com.eltalio.util.AnalyticsUtil;
import com.privetor.util.DensityUtil;
import com.privetor.util.TaskExecutor;
import com.ralrevel.toc.application.Car300App;
import com.ralrevel.toc.helper.ActionCallback;
import com.ralrevel.toc.helper.ActionHelper;

import java.text.MessageFormat;
import java.util.List;

public class SubscriptionActivity extends BaseNoSelectAllActivity {
    /**
     * MessageFormat pattern whose {0} receives the record count. showRecordCount passes the count
     * as a String, so 1234 appears as "1234" rather than being number-formatted with grouping
     * separators.
     */
    private static final String RECORD_COUNT_FORMAT = "以上是您近期订阅历史的{0}条记录";
    /**
     * Handler message code for a successful delete. It is kept apart from 0 (error text) and 1
     * (fetched list), which the handler also switches on.
     */
    protected static final int MSG_DELETE_DONE = 3;

    private ImageButton backButton;
    private View addButton;
    NetHintView netHint;
    private TextView countText;
    private View footerView;
    /**
     * Set on every resume and cleared by the first list message handled after it, which then
     * restores the add button's height and visibility. It is static, so every instance of this
     * activity shares it.
     */
    private static boolean refreshOnResume = false;
    /**
     * Id of the subscription last opened from the list. When the next fetched list contains the
     * same id, that item gets setHasNew(false) before it reaches the adapter.
     */
    private String lastOpenedId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);
        ((TextView) findViewById(butterknife.R.id.title)).setText(R.string.my_subscription);
        netHint = (NetHintView) findViewById(com.eltalio.activity.R.id.net_hint);
        netHint.setBadReloadClick(this);
        initTitleBar();
        titleRightView.setVisibility(View.GONE);
        backButton = (ImageButton) findViewById(com.eltalio.activity.R.id.icon1);
        backButton.setImageResource(R.drawable.left_arrow);

        listView = (ListView) findViewById(R.id.sub_list);
        // The footer is inflated once with no parent. The handler adds it to the list at most
        // once, so repeated reloads reuse the same footer and only update its count text.
        footerView = LayoutInflater.from(this).inflate(R.layout.record_count, null);
        countText = (TextView) footerView.findViewById(com.eltalio.activity.R.id.tv_count);


        adapter = new SubscriptionAdapter(this);
        adapter.setMode(SwipeConfig.Mode.Single);
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                View layout = DensityUtil.getItemView(position, listView);
                View checkbox = layout.findViewById(R.id.cb_select);
                // A visible row checkbox is taken to mean selection mode. In that case the long
                // press is not consumed and no item menu opens; otherwise the menu opens for this
                // position and the event is consumed.
                if (checkbox.getVisibility() == View.VISIBLE) return false;
                SubscriptionAdapter.ItemAction itemAction = ((SubscriptionAdapter) adapter).new ItemAction(position);
                DensityUtil.showItemMenu(SubscriptionActivity.this, false, itemAction);
                return true;
            }
        });
        listView.setOnItemClickListener(new PositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                // Taps are ignored while editing, so selecting rows never opens a subscription; a
                // null item is also ignored.
                if (adapter.isEditMode()) {
                    return;
                }
                SubscribeInfo item = (SubscribeInfo) adapter.getItem(position);
                if (item == null) {
                    return;
                }
                Intent intent = new Intent(SubscriptionActivity.this, SubscriptionCarListActivity.class);
                intent.putExtra("subscribeInfo", item);
                intent.putExtra("title", "我的订阅");

                startActivity(intent);

                // Recorded after the launch so that the reload in onResume, on returning here,
                // clears the new flag of this subscription.
                lastOpenedId = item.getId();
            }

        });

        initEditBar();
        addButton = findViewById(R.id.tv_add);
        addButton.setOnClickListener(this);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // The flag is raised before loadData so that the list message produced by this reload
        // restores the add button.
        refreshOnResume = true;
        loadData();
    }

    public void showRecordCount(int count) {
        if (count == 0) {
            // A count of zero shows the empty view instead of the footer text. The handler calls
            // this only with a non-zero size.
            showEmptyView();
        }else {
            countText.setText(MessageFormat.format(RECORD_COUNT_FORMAT, String.valueOf(count)));
         }
     }

    @Override
    public void onClick(View v) {
        Car300App app = (Car300App) getApplication();
        // Every click is recorded as a user action before the switch dispatches it.
        app.recordUserAction();
        switch (v.getId()) {
        case com.eltalio.activity.R.id.reload:
            loadData();
            break;
        case R.id.tv_add:
              AnalyticsUtil.trackEvent("进入订阅编辑页面", "来源", "我的订阅-新增订阅");
            Intent intent = new Intent(this, NewBookCarActivity.class);
            intent.putExtra("bookCarActivityType", 2);
            intent.putExtra("intoBookFlag", "mineInto");
            // The result comes back through onActivityResult, which reloads the list on RESULT_OK
            // whatever the request code.
            startActivityForResult(intent, 0);
            break;
        case com.eltalio.activity.R.id.icon1:
            finish();
            break;
        case com.eltalio.activity.R.id.icon2:  //批量处理按钮点击
            ViewGroup.LayoutParams params = addButton.getLayoutParams();
            // When already editing, this branch leaves edit mode, restores the add button height
            // and returns without reaching the break.
            if (isEditing) {
                exitEditMode();
                params.height = (int) getResources().getDimension(R.dimen.bottom_button_height);
                addButton.setLayoutParams(params);
                return;
            }
            if (adapter == null) return;//未加载不允许进入批量处理模式

            enterEditMode();
            // The height is changed on the params object obtained above, which belongs to the add
            // button.
            params.height= 0;

            break;
        case com.eltalio.activity.R.id.tv_confirm:
            // An empty or null selection only shows a toast. Otherwise loading is shown, the
            // delete starts, and edit mode is left inline with the add button height restored.
            List<Integer> positions = adapter.getSelectedPositions();
            if (positions == null || positions.size() == 0) {
                showToast("请选择至少一项删除");
                return;
            }
            netHint.showLoading("删除中");
            // deleteItems resolves positions to subscription keys synchronously, before its thread
            // starts, so the state changes on the following lines do not affect which items are
            // sent.
            deleteItems(positions);
            adapter.setEditMode(false);
            isEditing = false;
            selectAllText.setVisibility(View.GONE);
            deleteBar.setVisibility(View.GONE);
            editText.setText("删除");
            findViewById(com.eltalio.activity.R.id.icon1).setVisibility(View.VISIBLE);
            params = addButton.getLayoutParams();
            params.height = (int) getResources().getDimension(R.dimen.bottom_button_height);
            addButton.setLayoutParams(params);
                break;
        case R.id.icon3:
            // The current canSelectAll is passed in, so the branch that toggleSelectAll takes and
            // the checkbox state it applies agree.
            toggleSelectAll(canSelectAll);

            break;
        }
    }

    @Override
    protected void deleteItems(List<Integer> positions) {
        // Builds a comma-separated list of subscription keys; for example, positions [0, 2] whose
        // items have keys a and c give "a,c". When the builder ends up empty, no request is made.
        final StringBuilder sb = new StringBuilder();
        int count = positions.size();
        for (int i = 0; i < count; i++) {
            SubscribeInfo item = (SubscribeInfo) this.adapter.getItem(positions.get(i));
            sb.append(item.getSubKey());
            if (i < count - 1) sb.append(",");
        }
        if (sb.length() == 0) {
            return;
        }

        // The request runs on a plain thread. Its outcome is posted to the handler, so view
        // updates happen on the thread that owns the handler: MSG_DELETE_DONE on success, or code
        // 0 with the server's message on failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RestResult result = dataManager.deleteSubscription(sb.toString());
                if (result.isSuccess()) {
                    handler.obtainMessage(MSG_DELETE_DONE).sendToTarget();
                } else {
                    handler.obtainMessage(0, result.getMessage()).sendToTarget();
                }

            }
        }).start();
    }

    @Override
    public void loadData() {
        // The loading hint and the fetch are started inside the ActionHelper callback. The fetch
        // task then reports back through the handler with code 1 or 0.
        ActionHelper.execute(this, new ActionCallback() {

            @Override
            public void onAction() {
                netHint.showLoading();
                TaskExecutor.execute(new FetchSubscriptionsTask());
             }

        });
    }

    /**
     * Created without an explicit Looper, so it is bound to the thread that constructs the
     * activity. Messages arriving after the activity starts finishing are dropped, so no views of
     * a closing screen are touched.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) return;
            switch (msg.what) {
            case 0:
                String message = (String) msg.obj;
                // Only this exact message text is treated as a network failure: it shows the
                // bad-network view with its reload button and hides the add button. Any other
                // error text is shown as a toast and the hint is hidden.
                if ("网络开小差了，请检查网络！".equals(message)) {
                    netHint.showBadNetwork();
                    addButton.setVisibility(View.GONE);
                } else {
                    showToast(message);
                    netHint.setVisibility(View.GONE);
                }
                break;
            case 1:
                netHint.setVisibility(View.GONE);
                addButton.setVisibility(View.VISIBLE);
                @SuppressWarnings("unchecked")
                List<SubscribeInfo> subScribes = (List<SubscribeInfo>) msg.obj;
                int size = subScribes.size();
                if (size != 0) {
                    hideEmptyView();
                    // The search stops at the first item whose id matches lastOpenedId, so at most
                    // one item is changed.
                    for (SubscribeInfo subScribe : subScribes) {
                        if (lastOpenedId.equals(subScribe.getId())) {
                            subScribe.setHasNew(false);
                            break;
                        }
                    }
                    ((SubscriptionAdapter) adapter).setData(subScribes);
                    showRecordCount(size);
                    if (listView.getFooterViewsCount() == 0) {
                        // Added as not selectable, so the footer is not treated as a clickable
                        // row.
                        listView.addFooterView(footerView, null, false);
                    }
                 } else {
                     showEmptyView();
                }

                if (refreshOnResume) {
                    refreshOnResume = false;
                    ViewGroup.LayoutParams param = addButton.getLayoutParams();
                    param.height = (int) getResources().getDimension(R.dimen.bottom_button_height);
                    addButton.setLayoutParams(param);
                    addButton.setVisibility(View.VISIBLE);
                }
                break;
            // A finished delete hides the hint and fetches the list again, so the display reflects
            // what the server kept.
            case MSG_DELETE_DONE:
                netHint.setVisibility(View.GONE);
                SubscriptionActivity.this.loadData();
                break;
 
            }

        }
    };

    @Override
    protected void showEmptyView() {
        // The base class shows its empty layout first; the icon, main text and subtitle are then
        // replaced with subscription-specific content.
        super.showEmptyView();
        ((ImageView) findViewById(com.eltalio.activity.R.id.iv_icon)).setImageResource(R.drawable.my_subscription_default);
        ((TextView) findViewById(com.eltalio.activity.R.id.tv_main)).setText("您还没有订阅车源呦");
        TextView sub = (TextView) findViewById(R.id.tv_sub);
        sub.setText("您可以立即添加订阅\n当有新车时会即刻提醒您");
        sub.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the list as it is.
        if (resultCode != Activity.RESULT_OK) return;
        loadData();
    }

    @Override
    public void finish() {
        // Every path that closes through finish reports RESULT_OK to the caller, including the
        // back icon.
        this.setResult(Activity.RESULT_OK);
        super.finish();
    }



    /**
     * Keeps the select-all label and canSelectAll in step with the selection: once everything is
     * selected, the next tap on the label resets the selection.
     */
    @Override
    public void onSelectAllChanged(boolean isAll) {
        if (isAll) {
            selectAllText.setText("重置");
            canSelectAll = false;
        } else {
            canSelectAll = true;
            selectAllText.setText("全选");
        }
    }

    protected void enterEditMode() {
        // With no adapter there is nothing to select, so edit mode is not entered.
        if (adapter == null) return;//未加载不允许进入批量处理模式

        findViewById(com.eltalio.activity.R.id.icon1).setVisibility(View.GONE);
        // Items are reset before edit mode is switched on, so no row starts the mode already
        // swiped open.
        adapter.resetItems();
        adapter.setEditMode(true);
        isEditing = true;
        canSelectAll = true;
        selectAllText.setVisibility(View.VISIBLE);
        selectAllText.setText("全选");
        deleteBar.setVisibility(View.VISIBLE);
        editText.setText("取消");
    }

    protected void exitEditMode() {
        findViewById(com.eltalio.activity.R.id.icon1).setVisibility(View.VISIBLE);
        adapter.setEditMode(false);
        isEditing = false;
        // canSelectAll is cleared here, so the next enterEditMode must set it back to true before
        // select-all works.
        canSelectAll= false;
        editText.setText("删除");
        selectAllText.setVisibility(View.GONE);
        deleteBar.setVisibility(View.GONE);
    }

    /**
     * The branch is chosen by the canSelectAll field, not by the parameter; onClick passes the
     * same value, so the two agree. For example, with canSelectAll true and three items, the
     * selected list becomes [0, 1, 2], the label changes, canSelectAll becomes false and three
     * checkboxes are checked.
     */
    private void toggleSelectAll(boolean selectAll) {
        List<Integer> selectItems = adapter.getSelectedPositions();
        if (canSelectAll) {
            // The list returned by getSelectedPositions is cleared and refilled in place, not
            // replaced.
            selectItems.clear();
            for (int i = 0; i < adapter.getCount(); i++) {
                selectItems.add(i);
            }
            selectAllText.setText("重置");

        } else {
            selectItems.clear();
            selectAllText.setText("全选");
        }
        canSelectAll= !selectAll;
       
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            // Rows the adapter reports as disabled keep their current checkbox state.
            if (!adapter.isEnabled(i)) {
                continue;
            }
            View layout = DensityUtil.getItemView(i, listView);
            CheckBox cb = (CheckBox) layout.findViewById(R.id.cb_select);
            cb.setChecked(selectAll);
        }
    }

    /**
     * Runs on TaskExecutor and posts code 1 with the fetched data on success, or code 0 with the
     * server's message on failure.
     */
    class FetchSubscriptionsTask implements Runnable {

        @Override
        public void run() {
            RestResult result = dataManager.getSubScriptionsFromWeb();
            if (result.isSuccess()) {
                handler.obtainMessage(1, result.getData()).sendToTarget();
            } else {
                handler.obtainMessage(0, result.getMessage()).sendToTarget();
            }
        }

    }

}
