/*
 * The choices live in fields (ignoreCity, brandId, seriesId, price, source) and in three range
 * sliders, and text views mirror each one for display. City, car and price come from child screens
 * started with request codes 6000, 5000 and 17000 and are applied in onActivityResult; source and
 * the sliders update in place. reset sets the defaults both at start and on icon2. Submitting goes
 * through LoginHelper.login, then posts the fields to util/subscribe/add, using value() to turn
 * each slider into a range string. Success finishes with RESULT_OK; failure shows the bad-network
 * hint, whose retry views call submit again through the same login path.
 */
package com.privetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.eltalio.data.JsonObjectInfo;
import com.eltalio.data.TwoInfo;
import com.privetor.component.FilterRangeSeekBar;
import com.privetor.component.NetHintView;
import com.privetor.component.NoScrollGridView;
import com.privetor.component.RangeSeekBar;
import com.privetor.data.Data;
import com.privetor.data.ModelInfo;
import com.privetor.net.HttpClient;
import com.ralrevel.toc.helper.LoginCallback;
import com.ralrevel.toc.helper.LoginHelper;

/**
 * The subscription editor (extras bookCarActivityType, intoBookFlag): the city (or any city), the
 * car, the price, the seller type, and under "more" the mileage, displacement and age ranges;
 * submitting saves the subscription for the logged-in user and returns RESULT_OK.
 */
public class NewBookCarActivity extends NoFragmentActivity {

    /**
     * SOURCE_NAMES and SOURCES are parallel: the grid position stored in source indexes both, so
     * they must keep the same length and order.
     */
    private static final String[] SOURCE_NAMES = {"不限", "个人", "商家", "4S店"};
    private static final String[] SOURCES = {"", "personal", "dealer", "4s"};

    /**
     * These views are bound by ButterKnife.bind in onCreate and stay null until that call.
     */
    TextView title;
    ImageButton icon1;
    TextView icon2;
    ImageButton share;
    TextView advCity;
    LinearLayout linCity;
    TextView advCar;
    LinearLayout linCar;
    TextView carPrice;
    TextView carSource;
    LinearLayout linCarPrice;
    TextView carMile;
    RangeSeekBar rangeMile;
    TextView carLiter;
    FilterRangeSeekBar rangeLiter;
    TextView carYear;
    RangeSeekBar rangeYear;
    TextView textSubmit;
    TextView tvYes;
    TextView icon3;
    TextView icon4;
    TextView reload;
    NetHintView netHintView;
    ImageView ivArrow;
    NoScrollGridView ngSource;
    LinearLayout llUpDown;
    RecyclerView recyclerView;
    LinearLayout llIgnoreCity;
    TextView tvIgnoreCity;

    private boolean ignoreCity;
    private int brandId;
    private int seriesId;
    private String price = "";
    private int source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_book_car);
        ButterKnife.bind(this);
        // The extra defaults to 2, so without it the screen takes the add title; any other value
        // takes the edit title.
        title.setText(getIntent().getIntExtra("bookCarActivityType", 2) == 2 ? "添加订阅" : "订阅编辑");
        icon2.setText("重置");
        share.setVisibility(View.GONE);
        icon3.setVisibility(View.GONE);
        icon4.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        netHintView.setVisibility(View.GONE);
        ngSource.setAdapter(new ArrayAdapter<>(this, R.layout.city_item, SOURCE_NAMES));
        ngSource.setOnItemClickListener((parent, view, position, id) -> {
            source = position;
            carSource.setText(SOURCE_NAMES[position]);
        });
        // Each listener rewrites its label on every move. The liter slider passes text converted
        // through FilterRangeSeekBar.valueOf, while mileage and age pass the raw ints.
        rangeMile.setOnRangeChangedListener((bar, low, high) -> carMile.setText(range(bar, low, high, "万公里", low + "-" + high)));
        rangeYear.setOnRangeChangedListener((bar, low, high) -> carYear.setText(range(bar, low, high, "年", low + "-" + high)));
        rangeLiter.setOnRangeChangedListener((bar, low, high) -> carLiter.setText(range(bar, low, high, "L",
                FilterRangeSeekBar.valueOf(low) + "-" + FilterRangeSeekBar.valueOf(high))));
        reset();
    }

    /** The label of a slider's range: 不限 for all of it, "a-b<unit>", or "a<unit>以上" at the top. */
    private static String range(RangeSeekBar bar, int low, int high, String unit, String text) {
        if (low == 0 && high == bar.getMax()) {
            return "不限";
        }
        // The substring up to '-' keeps only the low end. With max 10 and unit 万公里, low 3 and high
        // 10 give "3万公里以上", and low 2 and high 5 give "2-5万公里".
        return high == bar.getMax() ? text.substring(0, text.indexOf('-')) + unit + "以上" : text + unit;
    }

    /** The request value of a slider: "" for all of it, "a-b" with 0 for an open top. */
    private static String value(RangeSeekBar bar, boolean tenths) {
        // This mirrors range() for the request. With max 10, low 3 and high 10 give "3-0", low 2
        // and high 5 give "2-5", and the full span gives "".
        if (bar.getLow() == 0 && bar.getHigh() == bar.getMax()) {
            return "";
        }
        String low = tenths ? FilterRangeSeekBar.valueOf(bar.getLow()) : String.valueOf(bar.getLow());
        // For the liter slider (tenths true) both ends go through FilterRangeSeekBar.valueOf, so
        // the request carries converted values rather than raw slider steps.
        String high = bar.getHigh() == bar.getMax() ? "0" : tenths ? FilterRangeSeekBar.valueOf(bar.getHigh()) : String.valueOf(bar.getHigh());
        return low + "-" + high;
    }

    private void reset() {
        ignoreCity = false;
        tvIgnoreCity.setText("不限城市");
        // The city starts from the value stored under CarBasicInfoActivityCity, or 北京 when none is
        // stored.
        advCity.setText(dataLoader.load(this, "CarBasicInfoActivityCity", "北京"));
        advCar.setText(R.string.no_brand_limit);
        brandId = 0;
        seriesId = 0;
        price = "";
        carPrice.setText(R.string.no_limit);
        source = 0;
        carSource.setText(SOURCE_NAMES[0]);
        // The maxima are 10, 10 and 40 steps. range() and value() compare against getMax, so these
        // numbers decide what counts as the open top.
        rangeMile.setMax(10);
        rangeYear.setMax(10);
        rangeLiter.setMax(40);
    }

    public void onIgnoreCityClick(View v) {
        // Only this handler turns the flag on; reset and a city pick in onActivityResult turn it
        // off again.
        ignoreCity = !ignoreCity;
        tvIgnoreCity.setText(ignoreCity ? "✓ 不限城市" : "不限城市");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.eltalio.activity.R.id.icon1) {
            finish();
        } else if (id == com.eltalio.activity.R.id.icon2) {
            reset();
        } else if (id == R.id.lin_city) {
            // The request codes 6000, 5000 and 17000 tie each child screen to its own branch in
            // onActivityResult.
            startActivityForResult(new Intent(this, GetAllCityActivity.class), 6000);
        } else if (id == R.id.lin_car) {
            startActivityForResult(new Intent(this, CarSelectorActivity.class).putExtra("enableNoLimit", true)
                    .putExtra("category", "default").putExtra("carSelectLevel", 2), 5000);
        } else if (id == R.id.lin_car_price) {
            // The current label and price value go along as select, so the picker can check the
            // current row.
            startActivityForResult(new Intent(this, BookCarContainsCustomItemActivity.class).putExtra("title", "选择价格")
                    .putExtra("type", "price").putExtra("select", new TwoInfo(carPrice.getText().toString(), price)), 17000);
        } else if (id == R.id.ll_up_down) {
            View more = findViewById(R.id.ll_more_range);
            // Each tap flips the "more" section and rotates the arrow to match.
            boolean open = more.getVisibility() != View.VISIBLE;
            more.setVisibility(open ? View.VISIBLE : View.GONE);
            ivArrow.setRotation(open ? 180 : 0);
        } else if (id == R.id.text_submit || id == com.eltalio.activity.R.id.tv_yes
                || id == com.eltalio.activity.R.id.reload || id == com.eltalio.activity.R.id.bad_network) {
            // Submit, confirm and both retry views all go through login, so submit runs only from
            // the login callback.
            LoginHelper.login(this, new LoginCallback() {
                @Override
                public void onLoggedIn() {
                    submit();
                }
            });
        }
    }

    private void submit() {
        netHintView.showLoading("提交中");
        String cityName = advCity.getText().toString();
        HttpClient.with(this).url("util/subscribe/add")
                .param("tel", dataLoader.getPhone())
                .param("city", ignoreCity ? "0" : Data.getCityAndProvId(cityName).getAttach())
                .param("cityName", ignoreCity ? "全国" : cityName)
                .param("brand", String.valueOf(brandId))
                .param("series", String.valueOf(seriesId))
                .param("carName", advCar.getText().toString())
                .param("price", price)
                .param("priceName", carPrice.getText().toString())
                .param("mile", value(rangeMile, false))
                .param("year", value(rangeYear, false))
                .param("liter", value(rangeLiter, true))
                .param("source", SOURCES[source])
                .post(new HttpClient.Callback<JsonObjectInfo<Object>>() {
                    @Override
                    public void onSuccess(JsonObjectInfo<Object> info) {
                        netHintView.setVisibility(View.GONE);
                        // A response that is not a success shows the server's message and leaves
                        // the form open for another try.
                        showToast(HttpClient.isSuccess(info) ? "订阅成功" : info.getMsg());
                        if (HttpClient.isSuccess(info)) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        // A network failure keeps the form as it is and shows the bad-network
                        // view, whose retry ids onClick handles.
                        netHintView.showBadNetwork();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result changes nothing.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == 6000 && data.getStringExtra("cityName") != null) {
            advCity.setText(data.getStringExtra("cityName"));
            // Picking a city clears ignoreCity, so a chosen city overrides 不限城市.
            ignoreCity = false;
            tvIgnoreCity.setText("不限城市");
        } else if (requestCode == 5000) {
            brandId = data.getIntExtra("brandId", 0);
            seriesId = data.getIntExtra("seriesId", 0);
            ModelInfo model = (ModelInfo) data.getSerializableExtra("modelInfo");
            // Without a model in the result, the noLimit text is shown, and brandId and seriesId
            // fall back to 0 when they are missing.
            advCar.setText(model != null ? model.getName() : data.getStringExtra("noLimit"));
        } else if (requestCode == 17000 && data.getSerializableExtra("info") != null) {
            TwoInfo info = (TwoInfo) data.getSerializableExtra("info");
            // The price sent is the attach part of the returned TwoInfo, and its main part is the
            // label shown.
            price = info.getAttach();
            carPrice.setText(info.getMain());
        }
    }
}
