// The backend stand-in's paths of the car screens: the car detail and the seller's phone, the
// price-drop reminder, favourites, the comparison, brands/series/models and their search, the
// new-car filter, subscriptions. Answers are computed from the request and data/car_*.json
// (brands, series, models, cars for sale); reminders, favourites and subscriptions live in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class CarRoutes {

    private final Set<String> reminders = ConcurrentHashMap.newKeySet();
    /** tel + car id → the note ("" until one is added). */
    private final Map<String, String> favorites = new ConcurrentHashMap<>();
    /** tel → that user's subscriptions (their filters, with id and subKey). */
    private final Map<String, List<JsonObject>> subscriptions = new ConcurrentHashMap<>();
    private final AtomicInteger subIds = new AtomicInteger(100);

    public static void register(Backend b) {
        CarRoutes r = new CarRoutes();
        b.on("app/CarDetail/getInfo/*", req -> detail(req));
        b.on("app/CarDetail/getCarTel/*", req -> tel(req));
        b.on("price_notify_authorized/is_open", r::remindState);
        b.on("price_notify_authorized/open", req -> r.remind(req, true));
        b.on("price_notify_authorized/close", req -> r.remind(req, false));
        b.on("api/favorite/is_collected", r::isCollected);
        b.on("api/favorite/add", r::addFavorite);
        b.on("api/favorite/delete", r::deleteFavorite);
        b.on("api/favorite/comment", r::comment);
        b.on("util/car/view_history_cars", CarRoutes::historyCars);
        b.on("api/lib/car_compare", CarRoutes::compare);
        b.on("util/car/brand_list", req -> Backend.ok(Backend.data("car_brands")));
        b.on("util/car/series_list", CarRoutes::seriesList);
        b.on("util/car/model_list", CarRoutes::modelList);
        b.on("util/car/search", CarRoutes::search);
        b.on("api/lib/util/car/brand_name", req -> name(find("car_brands", "id", req.param("brand_id"))));
        b.on("api/lib/util/car/series_name", req -> name(find("car_series", "id", req.param("series_id"))));
        b.on("util/car_model/model_filter_series_list", CarRoutes::filterSeries);
        b.on("util/car_model/series_page", CarRoutes::seriesPage);
        b.on("modelConfigure/modelConfigure/new_simple_c", CarRoutes::modelConfigure);
        b.on("util/subscribe/list", r::subscriptionList);
        b.on("util/subscribe/add", r::subscribe);
        b.on("util/subscribe/delete", r::unsubscribe);
        b.on("util/subscribe/cars", r::subscriptionCars);
    }

    // ---- the data

    static List<JsonObject> list(String file) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : Backend.data(file).getAsJsonArray()) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static JsonObject find(String file, String key, String value) {
        for (JsonObject o : list(file)) {
            if (o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static Object name(JsonObject o) {
        return o == null ? Backend.fail("没有找到") : Backend.ok(o.get("name").getAsString());
    }

    /** A car for sale as the app reads it (CarBaseInfo), with its model, series and brand; null when unknown. */
    static JsonObject car(String id, Backend.Request req) {
        JsonObject c = find("car_cars", "id", id);
        if (c == null) {
            return null;
        }
        JsonObject m = find("car_models", "id", c.get("model_id").getAsString());
        JsonObject s = find("car_series", "id", m.get("series_id").getAsString());
        JsonObject b = find("car_brands", "id", s.get("brand_id").getAsString());
        JsonObject o = c.deepCopy();
        o.addProperty("model_id", m.get("id").getAsString());
        o.addProperty("model_name", s.get("name").getAsString() + " " + m.get("name").getAsString());
        o.addProperty("series_id", s.get("id").getAsString());
        o.addProperty("series_name", s.get("name").getAsString());
        o.addProperty("brand_id", b.get("id").getAsString());
        o.addProperty("brand_name", b.get("name").getAsString());
        o.addProperty("title", o.get("model_name").getAsString());
        JsonObject level = new JsonObject();
        level.addProperty("level", s.get("level").getAsString());
        o.add("modelInfo", level);
        JsonObject newPrice = new JsonObject();
        newPrice.addProperty("price", m.get("price").getAsString());
        o.add("newCarPriceBean", newPrice);
        JsonArray pics = new JsonArray();
        for (int i = 1; i <= c.get("pics").getAsInt(); i++) {
            pics.add(req.host() + "pics/" + id + "_" + i + ".jpg");
        }
        o.add("picUrls", pics);
        o.addProperty("pic_url", pics.get(0).getAsString());
        o.addProperty("url", req.host() + "seller/" + id);
        o.addProperty("shared_url", req.host() + "share/car/" + id);
        if (o.has("loan")) {
            JsonObject loan = o.getAsJsonObject("loan");
            loan.addProperty("link", req.host() + loan.get("link").getAsString());
        }
        return o;
    }

    static boolean onSale(JsonObject car) {
        return car != null && !(car.has("sold") && car.get("sold").getAsBoolean());
    }

    /** The cars for sale (car(): with model, series and brand). */
    static List<JsonObject> carsOnSale(Backend.Request req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list("car_cars")) {
            JsonObject car = car(c.get("id").getAsString(), req);
            if (onSale(car)) {
                out.add(car);
            }
        }
        return out;
    }

    /** Whether value is the wanted one ("", "0" or null: any). */
    static boolean matches(String wanted, JsonElement value) {
        return wanted == null || wanted.isEmpty() || "0".equals(wanted) || wanted.equals(value.getAsString());
    }

    private static JsonObject failed(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("failed", msg);
        return o;
    }

    private static JsonObject success(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("success", data);
        return o;
    }

    // ---- the detail

    private static Object detail(Backend.Request req) {
        JsonObject car = car(req.tail, req);
        if (car == null) {
            return failed("车源不存在");
        }
        if (!onSale(car)) {
            return failed("该车源已下架");
        }
        return success(car);
    }

    /** The seller's contact: his phone when he gave one, his page otherwise. */
    private static Object tel(Backend.Request req) {
        JsonObject car = car(req.tail, req);
        if (!onSale(car)) {
            return failed("该车源已下架");
        }
        JsonObject o = new JsonObject();
        o.add("url", car.get("url"));
        o.add("tel", car.get("tel"));
        o.add("car_source", car.get("car_source"));
        return success(o);
    }

    private Object remindState(Backend.Request req) {
        JsonObject o = new JsonObject();
        o.addProperty("status", reminders.contains(req.param("tel", "") + "/" + req.param("car_id")));
        return o;
    }

    private Object remind(Backend.Request req, boolean open) {
        String tel = req.param("tel", "");
        if (tel.isEmpty()) {
            return Backend.fail("请先登录");
        }
        if (!onSale(find("car_cars", "id", req.param("car_id", "")))) {
            return Backend.fail("该车源已下架");
        }
        String key = tel + "/" + req.param("car_id");
        if (open) {
            reminders.add(key);
        } else {
            reminders.remove(key);
        }
        JsonObject o = Backend.ok(null);
        o.addProperty("msg", open ? "已开启降价提醒" : "已关闭降价提醒");
        return o;
    }

    // ---- favourites

    private Object isCollected(Backend.Request req) {
        String tel = req.param("tel", "");
        JsonObject o = new JsonObject();
        o.addProperty("success", !tel.isEmpty());
        o.addProperty("exist", String.valueOf(favorites.containsKey(tel + "/" + req.param("car_id"))));
        return o;
    }

    private Object addFavorite(Backend.Request req) {
        String tel = req.param("tel", "");
        if (tel.isEmpty()) {
            return Backend.fail("请先登录");
        }
        if (!onSale(find("car_cars", "id", req.param("car_id", "")))) {
            return Backend.fail("该车源已下架");
        }
        favorites.put(tel + "/" + req.param("car_id"), "");
        return Backend.ok(null);
    }

    private Object deleteFavorite(Backend.Request req) {
        return favorites.remove(req.param("tel", "") + "/" + req.param("car_id")) == null
                ? Backend.fail("该车源不在收藏中") : Backend.ok(null);
    }

    private Object comment(Backend.Request req) {
        String key = req.param("tel", "") + "/" + req.param("car_id");
        String note = req.param("note", req.param("comments", ""));
        if (!favorites.containsKey(key)) {
            return Backend.fail("请先收藏该车");
        }
        if (note.trim().isEmpty()) {
            return Backend.fail("备注不能为空");
        }
        favorites.put(key, note);
        return Backend.ok(null);
    }

    // ---- the comparison

    /** The cars of carIds still on sale, in their order (a bare array). */
    private static Object historyCars(Backend.Request req) {
        JsonArray out = new JsonArray();
        for (String id : req.param("carIds", "").split(",")) {
            JsonObject car = car(id, req);
            if (onSale(car)) {
                out.add(car);
            }
        }
        return out;
    }

    private static final String[][] ROWS = {
            {"基本信息", "价格", "price", "万"}, {"基本信息", "上牌时间", "register_date", ""},
            {"基本信息", "里程", "mile_age", "万公里"}, {"基本信息", "所在城市", "cityName", ""},
            {"基本信息", "车身颜色", "color", ""}, {"基本信息", "车源", "source_name", ""},
            {"车型参数", "厂商指导价", "new_price", "万"}, {"车型参数", "排量", "liter", ""},
            {"车型参数", "变速箱", "gear", ""}, {"车型参数", "排放标准", "ds", ""},
            {"车型参数", "座位数", "seats", "座"},
    };

    /** The cars' columns and the rows by category; with diff "1" only the rows whose values differ. */
    private static Object compare(Backend.Request req) {
        List<JsonObject> cars = new ArrayList<>();
        for (String id : req.param("ids", "").split(",")) {
            JsonObject car = car(id, req);
            if (car == null) {
                return Backend.fail("车源不存在");
            }
            JsonObject m = find("car_models", "id", car.get("model_id").getAsString());
            for (String k : new String[]{"liter", "gear", "ds", "seats"}) {
                car.add(k, m.get(k));
            }
            car.add("new_price", m.get("price"));
            cars.add(car);
        }
        if (cars.size() < 2) {
            return Backend.fail("至少选择两辆车对比");
        }
        boolean diffOnly = "1".equals(req.param("diff"));
        Map<String, JsonArray> byCategory = new LinkedHashMap<>();
        for (String[] row : ROWS) {
            JsonArray values = new JsonArray();
            for (JsonObject car : cars) {
                values.add(car.get(row[2]).getAsString() + row[3]);
            }
            boolean same = true;
            for (JsonElement v : values) {
                same &= v.equals(values.get(0));
            }
            if (diffOnly && same) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("name", row[1]);
            item.add("values", values);
            byCategory.computeIfAbsent(row[0], k -> new JsonArray()).add(item);
        }
        JsonObject data = new JsonObject();
        JsonArray categories = new JsonArray();
        JsonArray items = new JsonArray();
        byCategory.forEach((k, v) -> {
            categories.add(k);
            items.add(v);
        });
        data.add("categoryList", categories);
        data.add("items", items);
        JsonArray carInfos = new JsonArray();
        for (JsonObject car : cars) {
            JsonObject c = new JsonObject();
            c.add("carID", car.get("id"));
            c.add("modelName", car.get("model_name"));
            c.add("imgUrl", car.get("pic_url"));
            c.add("sourceName", car.get("source_name"));
            carInfos.add(c);
        }
        data.add("carInfos", carInfos);
        return Backend.ok(data);
    }

    // ---- brands, series, models

    private static Object seriesList(Backend.Request req) {
        JsonArray out = new JsonArray();
        for (JsonObject s : list("car_series")) {
            if (s.get("brand_id").getAsString().equals(req.param("brand"))) {
                s.addProperty("price_range", priceRange(s.get("id").getAsString()));
                out.add(s);
            }
        }
        return Backend.ok(out);
    }

    private static List<JsonObject> models(String seriesId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : list("car_models")) {
            if (m.get("series_id").getAsString().equals(seriesId)) {
                out.add(m);
            }
        }
        return out;
    }

    private static String priceRange(String seriesId) {
        double low = Double.MAX_VALUE;
        double high = 0;
        for (JsonObject m : models(seriesId)) {
            low = Math.min(low, m.get("price").getAsDouble());
            high = Math.max(high, m.get("price").getAsDouble());
        }
        return low + "-" + high + "万";
    }

    private static Object modelList(Backend.Request req) {
        JsonArray out = new JsonArray();
        models(req.param("series", "")).forEach(out::add);
        return Backend.ok(out);
    }

    /** Brands and series whose name holds the keyword: {brand, brand_name, series, series_name, title}. */
    private static Object search(Backend.Request req) {
        String keyword = req.param("keyword", "").trim();
        JsonArray out = new JsonArray();
        if (keyword.isEmpty()) {
            return Backend.ok(out);
        }
        for (JsonObject b : list("car_brands")) {
            if (b.get("name").getAsString().contains(keyword)) {
                out.add(hit(b, null));
            }
        }
        for (JsonObject s : list("car_series")) {
            if (s.get("name").getAsString().contains(keyword)) {
                out.add(hit(find("car_brands", "id", s.get("brand_id").getAsString()), s));
            }
        }
        return Backend.ok(out);
    }

    private static JsonObject hit(JsonObject brand, JsonObject series) {
        JsonObject o = new JsonObject();
        o.addProperty("brand", brand.get("id").getAsString());
        o.addProperty("brand_name", brand.get("name").getAsString());
        o.addProperty("series", series == null ? "0" : series.get("id").getAsString());
        o.addProperty("series_name", series == null ? "" : series.get("name").getAsString());
        o.addProperty("title", series == null ? brand.get("name").getAsString() : series.get("name").getAsString());
        return o;
    }

    /** "a-b" in 万 (0: open end); "" or null: any. */
    private static boolean inRange(double value, String range) {
        if (range == null || !range.contains("-")) {
            return true;
        }
        String[] p = range.split("-");
        double low = Double.parseDouble(p[0]);
        double high = p.length < 2 ? 0 : Double.parseDouble(p[1]);
        return value >= low && (high == 0 || value <= high);
    }

    /** The series with models matching brand, level and price: a bare array with their price span and count. */
    private static Object filterSeries(Backend.Request req) {
        JsonArray out = new JsonArray();
        for (JsonObject s : list("car_series")) {
            String brand = req.param("brand", "0");
            String level = req.param("level", "");
            if (!"0".equals(brand) && !s.get("brand_id").getAsString().equals(brand)
                    || !level.isEmpty() && !s.get("level").getAsString().equals(level)) {
                continue;
            }
            double low = Double.MAX_VALUE;
            double high = 0;
            int count = 0;
            for (JsonObject m : models(s.get("id").getAsString())) {
                double price = m.get("price").getAsDouble();
                if (inRange(price, req.param("price"))) {
                    low = Math.min(low, price);
                    high = Math.max(high, price);
                    count++;
                }
            }
            if (count > 0) {
                JsonObject o = new JsonObject();
                o.add("series_id", s.get("id"));
                o.add("series_name", s.get("name"));
                o.addProperty("lowest_price", low);
                o.addProperty("highest_price", high);
                o.addProperty("count", count);
                out.add(o);
            }
        }
        return out;
    }

    /** The new-car page of a series: its models and their guide prices. */
    private static Object seriesPage(Backend.Request req) {
        JsonObject s = find("car_series", "id", req.param("series", ""));
        if (s == null) {
            return "<html><head><title>车系</title></head><body>没有找到该车系</body></html>";
        }
        StringBuilder html = new StringBuilder("<html><head><title>").append(s.get("name").getAsString())
                .append("</title></head><body><h3>").append(s.get("name").getAsString()).append("</h3><ul>");
        for (JsonObject m : models(s.get("id").getAsString())) {
            html.append("<li>").append(m.get("name").getAsString()).append(" ").append(m.get("price").getAsString())
                    .append("万</li>");
        }
        return html.append("</ul></body></html>").toString();
    }

    /** The configuration page of a model, for a car of that mileage, registration and region. */
    private static Object modelConfigure(Backend.Request req) {
        JsonObject m = find("car_models", "id", req.param("modelId", ""));
        if (m == null) {
            return "<html><head><title>车辆配置</title></head><body>没有找到该车型</body></html>";
        }
        JsonObject s = find("car_series", "id", m.get("series_id").getAsString());
        return "<html><head><title>车辆配置</title></head><body><h3>" + s.get("name").getAsString() + " "
                + m.get("name").getAsString() + "</h3><p>" + req.param("regDate", "") + "上牌 · " + req.param("mile", "")
                + "万公里 · " + req.param("region", "") + "</p><ul><li>厂商指导价：" + m.get("price").getAsString()
                + "万</li><li>排量：" + m.get("liter").getAsString() + "</li><li>变速箱：" + m.get("gear").getAsString()
                + "</li><li>排放标准：" + m.get("ds").getAsString() + "</li><li>座位数：" + m.get("seats").getAsString()
                + "</li></ul></body></html>";
    }

    // ---- subscriptions

    private Object subscriptionList(Backend.Request req) {
        String tel = req.param("tel", "");
        if (tel.isEmpty()) {
            return Backend.fail("请先登录");
        }
        return Backend.ok(subscriptions.getOrDefault(tel, new ArrayList<>()));
    }

    /** Saves the filters of a new subscription; its title names them. */
    private Object subscribe(Backend.Request req) {
        String tel = req.param("tel", "");
        if (tel.isEmpty()) {
            return Backend.fail("请先登录");
        }
        JsonObject sub = new JsonObject();
        int id = subIds.incrementAndGet();
        sub.addProperty("id", String.valueOf(id));
        sub.addProperty("subKey", "sub" + id);
        List<String> title = new ArrayList<>();
        for (String k : new String[]{"city", "brand", "series", "price", "mile", "year", "liter", "source"}) {
            sub.addProperty(k, req.param(k, ""));
        }
        title.add(req.param("cityName", "全国"));
        title.add(req.param("carName", "不限品牌"));
        if (!req.param("price", "").isEmpty()) {
            title.add(req.param("priceName", req.param("price")));
        }
        sub.addProperty("title", String.join(" · ", title));
        sub.addProperty("hasNew", !matching(sub, req).isEmpty());
        subscriptions.computeIfAbsent(tel, k -> new ArrayList<>()).add(0, sub);
        return Backend.ok(sub);
    }

    private Object unsubscribe(Backend.Request req) {
        List<JsonObject> subs = subscriptions.getOrDefault(req.param("tel", ""), new ArrayList<>());
        List<String> keys = Arrays.asList(req.param("sub_keys", "").split(","));
        if (!subs.removeIf(s -> keys.contains(s.get("subKey").getAsString()))) {
            return Backend.fail("没有找到该订阅");
        }
        return Backend.ok(null);
    }

    private List<JsonObject> matching(JsonObject sub, Backend.Request req) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject car : carsOnSale(req)) {
            if (matches(sub.get("city").getAsString(), car.get("city"))
                    && matches(sub.get("brand").getAsString(), car.get("brand_id"))
                    && matches(sub.get("series").getAsString(), car.get("series_id"))
                    && inRange(car.get("price").getAsDouble(), sub.get("price").getAsString())
                    && inRange(car.get("mile_age").getAsDouble(), sub.get("mile").getAsString())) {
                out.add(car);
            }
        }
        return out;
    }

    /** The cars for sale matching a subscription of the user. */
    private Object subscriptionCars(Backend.Request req) {
        for (JsonObject sub : subscriptions.getOrDefault(req.param("tel", ""), new ArrayList<>())) {
            if (sub.get("subKey").getAsString().equals(req.param("sub_key"))) {
                sub.addProperty("hasNew", false);
                JsonArray out = new JsonArray();
                matching(sub, req).forEach(out::add);
                return Backend.ok(out);
            }
        }
        return Backend.fail("没有找到该订阅");
    }
}
