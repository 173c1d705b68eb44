/*
 * Lets the user build a set of used-car search filters and hands them back to the screen that
 * launched it. On create it restores earlier choices from a cached map into the labels. Tapping a
 * filter row opens a picker with startActivityForResult. onActivityResult then writes the picked
 * value back into the matching label, or, for the car row, into the brand, series and model ids
 * and names. The labels themselves hold the filter state: on submit, each label is converted back
 * to a request value with CarFilterUtils, and everything is returned in a RESULT_OK intent.
 */
package com.privetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltalio.activity.MoreSelectActivity;
import com.privetor.data.Data;
import com.privetor.data.ModelInfo;
import com.eltalio.data.TwoInfo;
import com.privetor.util.CarFilterUtils;

import java.util.HashMap;

public class DirectBookCarActivity extends NoFragmentActivity {

    /**
     * Header buttons: icon1 closes the screen without a result, and icon2 resets every filter.
     */
    @BindView(com.eltalio.activity.R.id.icon1)
    ImageButton icon1;
    @BindView(com.eltalio.activity.R.id.icon2)
    TextView icon2;
    @BindView(butterknife.R.id.title)
    TextView title;
    /**
     * Each filter has a TextView that shows the current choice and a LinearLayout row that is the
     * tap target. The text is read back both to seed the pickers and on submit.
     */
    @BindView(R.id.adv_city)
    TextView advCity;
    @BindView(R.id.lin_city)
    LinearLayout linCity;
    @BindView(R.id.adv_car)
    TextView advCar;
    @BindView(R.id.lin_car)
    LinearLayout linCar;
    @BindView(R.id.car_price)
    TextView carPrice;
    @BindView(R.id.lin_car_price)
    LinearLayout linCarPrice;
    @BindView(R.id.car_mile)
    TextView carMile;
    @BindView(R.id.lin_car_mile)
    LinearLayout linCarMile;
    @BindView(R.id.car_year)
    TextView carYear;
    @BindView(R.id.lin_car_year)
    LinearLayout linCarYear;
    @BindView(R.id.car_color)
    TextView carColor;
    @BindView(R.id.lin_car_color)
    LinearLayout linCarColor;
    @BindView(R.id.car_speed)
    TextView carSpeed;
    @BindView(R.id.lin_car_speed)
    LinearLayout linCarSpeed;
    @BindView(R.id.car_standard)
    TextView carStandard;
    @BindView(R.id.lin_car_standard)
    LinearLayout linCarStandard;
    @BindView(R.id.text_submit)
    TextView textSubmit;
    /**
     * Car selection ids, where 0 means no limit at that level. For a no-limit choice, -1 from the
     * selector is folded to 0 for brand and series.
     */
    private int brandId;
    private int seriesId;
    private int modelId;
    /**
     * Names that come back with the car selection. They are returned on submit and used by
     * updateCarNameLabel to choose the car label.
     */
    private String brandName;
    private String modelName;
    private String seriesName;
    /**
     * Color read from the cached map in applyDirectMap; submit reads the color label rather than
     * this field.
     */
    private String selectedColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_book_car);
        // Views must be bound before loadDirectMap runs, because it writes to them.
        ButterKnife.bind(this);
        loadDirectMap();
    }

    /**
     * One TwoInfo is built per click. Rows that open BookCarContainsCustomItemActivity seed it
     * with the label text as main and its request value as attach. Each picker uses its own
     * request code, and onActivityResult matches on that code.
     */
    @Override
    @OnClick({com.eltalio.activity.R.id.icon1, com.eltalio.activity.R.id.icon2, R.id.lin_car, R.id.lin_car_price, R.id.lin_car_mile, R.id.lin_car_year, R.id.lin_car_color, R.id.lin_car_speed, R.id.lin_car_standard, R.id.lin_city, R.id.text_submit})
    public void onClick(View view) {
        TwoInfo info = new TwoInfo();
        switch (view.getId()) {
            // Closes without setResult, so the launcher receives RESULT_CANCELED and no filter
            // changes.
            case com.eltalio.activity.R.id.icon1:
                finish();
                break;
            case com.eltalio.activity.R.id.icon2:
                resetFilters();
                break;
            case R.id.lin_car:
                // Opens the brand selector with a no-limit option enabled; its answer arrives
                // under request code 5000.
                Intent intent = new Intent(this, CarSelectorActivity.class);//品牌选择页面,二级筛选
                intent.putExtra("enableNoLimit", true);
                intent.putExtra("category", "default");
                intent.putExtra("carSelectLevel", 2);
                startActivityForResult(intent, 5000);
                break;
            case R.id.lin_car_price:
                // The price label's text is converted to its request value for the picker. The
                // answer comes back under 17000 and is converted back to text there; mile, year,
                // gear and standard follow the same round trip.
                String priceText = carPrice.getText().toString();
                info.setMain(priceText);
                info.setAttach(CarFilterUtils.toFilterValue("price", priceText));
                Intent priceIntent = new Intent(this, BookCarContainsCustomItemActivity.class);
                priceIntent.putExtra("title", "选择价格");
                priceIntent.putExtra("type", "price");
                priceIntent.putExtra("select", info);
                startActivityForResult(priceIntent, 17000);
                break;
            case R.id.lin_car_mile:
                String mileText = carMile.getText().toString();
                info.setMain(mileText);
                info.setAttach(CarFilterUtils.toFilterValue("mile", mileText));
                Intent mileIntent = new Intent(this, BookCarContainsCustomItemActivity.class);
                mileIntent.putExtra("title", "选择里程");
                mileIntent.putExtra("type", "mile");
                mileIntent.putExtra("select", info);
                startActivityForResult(mileIntent, 18000);
                break;
            case R.id.lin_car_year:
                String yearText = carYear.getText().toString();
                info.setMain(yearText);
                info.setAttach(CarFilterUtils.toFilterValue("year", yearText));
                Intent yearIntent = new Intent(this, BookCarContainsCustomItemActivity.class);
                yearIntent.putExtra("title", "选择年限");
                yearIntent.putExtra("type", "year");
                yearIntent.putExtra("select", info);
                startActivityForResult(yearIntent, 19000);
                break;
            case R.id.lin_car_color:
                // Color uses a different picker that takes the current label as a plain string and
                // returns a plain string, not a TwoInfo.
                String colorText = carColor.getText().toString();
                Intent colorIntent = new Intent(this, MoreSelectActivity.class);
                colorIntent.putExtra("title", "选择颜色");
                colorIntent.putExtra("select", colorText);
                startActivityForResult(colorIntent, 20000);
                break;
            case R.id.lin_car_speed:
                String speedText = carSpeed.getText().toString();
                info.setMain(speedText);
                info.setAttach(CarFilterUtils.toFilterValue("gear", speedText));
                Intent gearIntent = new Intent(this, BookCarContainsCustomItemActivity.class);
                gearIntent.putExtra("title", "选择变速箱");
                gearIntent.putExtra("type", "gear");
                gearIntent.putExtra("select", info);
                startActivityForResult(gearIntent, 11000);
                break;
            case R.id.lin_car_standard:
                String standardText = carStandard.getText().toString();
                info.setMain(standardText);
                info.setAttach(CarFilterUtils.toFilterValue("ds", standardText));
                Intent standardIntent = new Intent(this, BookCarContainsCustomItemActivity.class);
                standardIntent.putExtra("title", "选择排放标准");
                standardIntent.putExtra("type", "ds");
                standardIntent.putExtra("select", info);
                startActivityForResult(standardIntent, 13000);
                break;
            case R.id.lin_city:
                // The city picker returns only a display name; it is resolved to province and city
                // ids at submit time.
                Intent cityIntent = new Intent(this, GetAllCityActivity.class);
                startActivityForResult(cityIntent, 6000);
                break;
            case R.id.text_submit:
                submitResult();
                break;

        }
    }

    /**
     * Reset all local filter state
     */
    private void resetFilters() {
        // Submit derives every filter value from these labels, so resetting the labels is what
        // resets the values that are returned.
        advCity.setText("全国");
        advCar.setText(getResources().getString(R.string.no_brand_limit));
        carPrice.setText(getResources().getString(R.string.no_limit));
        carMile.setText(getResources().getString(R.string.no_limit));
        carYear.setText(getResources().getString(R.string.no_limit));
        carColor.setText(getResources().getString(R.string.no_limit));
        carSpeed.setText(getResources().getString(R.string.no_limit));
        carStandard.setText(getResources().getString(R.string.no_limit));
        // Ids and names must be cleared as well, or submit would still return the earlier brand,
        // series and model.
        brandId = 0;
        seriesId = 0;
        modelId = 0;
        brandName = "";
        seriesName = "";
        modelName = "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or otherwise non-OK result leaves every filter unchanged, and data is read
        // only after this check.
        if (resultCode != RESULT_OK) return;

        switch (requestCode) {
            case 5000:
                // Ids are zeroed first, and a broader choice clears the model name, so it does not
                // carry over an earlier model or series.
                brandId = 0;
                seriesId = 0;
                modelId = 0;
                String noLimit = data.getStringExtra("noLimit");
                // A noLimit extra marks a brand-level or series-level choice, and its text becomes
                // the label. Example: brandId 8 with seriesId -1 ends as brand 8, series 0, model
                // 0, and the model name is cleared.
                if (noLimit != null) {
                    advCar.setText(noLimit);
                    brandId = data.getIntExtra("brandId", 0);
                    if (brandId == -1) brandId = 0;
                    seriesId = data.getIntExtra("seriesId", 0);
                    if (seriesId == -1) seriesId = 0;
                    brandName = data.getStringExtra("brandName");
                    seriesName = data.getStringExtra("series_name");
                    modelName = "";
                    break;
                }
                // Otherwise a concrete model was picked: the ModelInfo extra supplies the model
                // id, name and label text, while the brand and series ids are taken as sent.
                ModelInfo modelInfo = (ModelInfo) data.getSerializableExtra("modelInfo");
                brandId = data.getIntExtra("brandId", 0);
                seriesId = data.getIntExtra("seriesId", 0);
                brandName = data.getStringExtra("brandName");
                seriesName = data.getStringExtra("series_name");
                modelName = modelInfo.getName();
                modelId = modelInfo.getId();
                advCar.setText(modelInfo.getName());
                break;
            case 6000:
                // A result without a city name leaves the city label as it was.
                String cityName = data.getStringExtra("cityName");
                if (cityName == null) return;
                advCity.setText(cityName);
                break;
            case 11000:
                // These pickers return a TwoInfo whose attach is the request value, and
                // toFilterText turns it back into display text for the label.
                TwoInfo gearInfo = (TwoInfo) data.getSerializableExtra("info");
                if (gearInfo == null) return;
                carSpeed.setText(CarFilterUtils.toFilterText("gear", gearInfo.getAttach()));
                break;
            case 13000:
                TwoInfo standardInfo = (TwoInfo) data.getSerializableExtra("info");
                if (standardInfo == null) return;
                carStandard.setText(CarFilterUtils.toFilterText("ds", standardInfo.getAttach()));
                break;
            case 17000:
                TwoInfo priceInfo = (TwoInfo) data.getSerializableExtra("info");
                if (priceInfo == null) return;
                carPrice.setText(CarFilterUtils.toFilterText("price", priceInfo.getAttach()));
                break;
            case 18000:
                TwoInfo mileInfo = (TwoInfo) data.getSerializableExtra("info");
                if (mileInfo == null) return;
                carMile.setText(CarFilterUtils.toFilterText("mile", mileInfo.getAttach()));
                break;
            case 19000:
                TwoInfo yearInfo = (TwoInfo) data.getSerializableExtra("info");
                if (yearInfo == null) return;
                carYear.setText(CarFilterUtils.toFilterText("year", yearInfo.getAttach()));
                break;
            case 20000:
                // The color label is replaced only when a non-empty name comes back.
                String selectedName = data.getStringExtra("selected");
                if (!CarFilterUtils.isEmpty(selectedName))
                    carColor.setText(selectedName);
                break;
        }
    }

    /**
     * Return the request value for a local filter by type
     */
    private String getFilterValue(String type) {
        // An unrecognised type matches no branch and yields the empty string.
        String filterValue = "";
        if (type.equalsIgnoreCase("color")) {
            filterValue = carColor.getText().toString();
            // The color label is sent as it is, except that the literal 不限 becomes an empty value.
            if (filterValue.equalsIgnoreCase("不限")) filterValue = "";
        } else if (type.equalsIgnoreCase("gear")) {
            // The other filters convert their label through toFilterValue, using the same type key
            // the picker used.
            filterValue = CarFilterUtils.toFilterValue("gear", carSpeed.getText().toString());
        } else if (type.equalsIgnoreCase("mile")) {
            filterValue = CarFilterUtils.toFilterValue("mile", carMile.getText().toString());
        } else if (type.equalsIgnoreCase("year")) {
            filterValue = CarFilterUtils.toFilterValue("year", carYear.getText().toString());
        } else if (type.equalsIgnoreCase("price")) {
            filterValue = CarFilterUtils.toFilterValue("price", carPrice.getText().toString());
        } else if (type.equalsIgnoreCase("ds")) {
            filterValue = CarFilterUtils.toFilterValue("ds", carStandard.getText().toString());
        }
        return filterValue;
    }

    /**
     * Restore local filter UI from the provided filter map
     */
    private void applyDirectMap(HashMap<String, String> directMap) {
        // A city or car name that is missing from the map leaves that label at its current text,
        // but color is always rewritten.
        String cityName = directMap.get("cityName");
        if (CarFilterUtils.isNotEmpty(cityName))
            advCity.setText(cityName);
        String carName = directMap.get("carName");
        if (CarFilterUtils.isNotEmpty(carName))
            advCar.setText(carName);
        // Ids and names are set before updateCarNameLabel runs. That method can override the
        // carName text just applied, so carName acts only as a fallback.
        brandId = CarFilterUtils.parseInt(directMap.get("brand_id"));
        seriesId = CarFilterUtils.parseInt(directMap.get("series_id"));
        modelId = CarFilterUtils.parseInt(directMap.get("model_id"));
        brandName = directMap.get("brandName");
        seriesName = directMap.get("series_name");
        modelName = directMap.get("modelName");
        selectedColor = directMap.get("color");
        if (!CarFilterUtils.isNotEmpty(selectedColor))
            carColor.setText(getResources().getString(R.string.no_limit));
        else
            carColor.setText(selectedColor);
        updateCarNameLabel();

        // Mile, year and price treat a stored "0" like a missing value and keep their current
        // label, while gear and ds skip only empty values.
        String mileAge = directMap.get("mile_age");
        if (CarFilterUtils.isNotEmpty(mileAge) && !mileAge.equals("0")) {
            carMile.setText(CarFilterUtils.toFilterText("mile", mileAge));
        }
        String year = directMap.get("year");
        if (CarFilterUtils.isNotEmpty(year) && !year.equals("0")) {
            carYear.setText(CarFilterUtils.toFilterText("year", year));
        }
        String gear_type = directMap.get("gear_type");
        if (!CarFilterUtils.isEmpty(gear_type))
            carSpeed.setText(CarFilterUtils.toFilterText("gear", gear_type));
        String price = directMap.get("price");
        if (CarFilterUtils.isNotEmpty(price) && !price.equals("0")) {
            carPrice.setText(CarFilterUtils.toFilterText("price", price));
        }
        String ds = directMap.get("ds");
        if (ds != null && !ds.equals("")) {
            carStandard.setText(CarFilterUtils.toFilterText("ds", ds));
        }
    }

    /**
     * Build result intent and return to launcher
     */
    private void submitResult() {
        // Data.getCityAndProvId turns the city label into a TwoInfo whose main is sent as prov and
        // whose attach is sent as city.
        Intent resultIntent = new Intent();
        TwoInfo provinceAndCity = Data.getCityAndProvId(advCity.getText().toString());
        resultIntent.putExtra("city", provinceAndCity.getAttach());
        resultIntent.putExtra("prov", provinceAndCity.getMain());
        // Ids are sent as decimal strings, so a no-limit 0 goes out as "0".
        resultIntent.putExtra("model", modelId + "");
        resultIntent.putExtra("brand", brandId + "");
        resultIntent.putExtra("series", seriesId + "");
        // Each filter value is computed from the current label text, not from stored state.
        resultIntent.putExtra("color", getFilterValue("color"));
        resultIntent.putExtra("gear", getFilterValue("gear"));
        resultIntent.putExtra("mile", getFilterValue("mile"));
        resultIntent.putExtra("year", getFilterValue("year"));
        resultIntent.putExtra("price", getFilterValue("price"));
        resultIntent.putExtra("ds", getFilterValue("ds"));
        resultIntent.putExtra("carName", getCarName());
        resultIntent.putExtra("brandName", brandName);
        resultIntent.putExtra("series_name", seriesName);
        resultIntent.putExtra("modelName", modelName);
        // The result must be set before finish so that the launcher's onActivityResult receives
        // it.
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Returns the car label, or the literal 不限品牌 when the label is empty.
     */
    private String getCarName() {
        if (advCar.getText() == null ||
                advCar.getText().length() == 0) {
            return "不限品牌";
        } else {
            return advCar.getText().toString();
        }
    }

    /**
     * Load and apply the direct-map filters from cache
     */
    private void loadDirectMap() {
        // The cached value is cast unchecked to a string map. A missing cache entry becomes an
        // empty map, because applyDirectMap reads keys without a null check.
        HashMap<String, String> directMap = (HashMap<String, String>) DataCache.loadMap("directMap");
        if (directMap == null) directMap = new HashMap<>();
        applyDirectMap(directMap);
    }

    /**
     * Update car name label based on default brand state
     */
    private void updateCarNameLabel() {
        // 默认品牌
        if (brandId != 0) {
            // The most specific level with a non-zero id and a non-empty name wins: model, then
            // series, then brand. Example: brandId 3, seriesId 7, modelId 0 and a non-empty
            // seriesName show the series name.
            if (seriesId != 0) {
                if (modelId != 0 && CarFilterUtils.isNotEmpty(modelName)) {
                    advCar.setText(modelName);
                } else if (CarFilterUtils.isNotEmpty(seriesName)) {
                    advCar.setText(seriesName);
                }
            } else if (CarFilterUtils.isNotEmpty(brandName)) {
                // With a brand but no series, the brand name is shown. When the chosen level's
                // name is empty, the label keeps its current text.
                advCar.setText(brandName);
            }
        } else {
            // A brandId of 0 shows the no-brand-limit label, whatever the series and model ids
            // hold.
            advCar.setText(getResources().getString(R.string.no_brand_limit));
        }
    }
}
