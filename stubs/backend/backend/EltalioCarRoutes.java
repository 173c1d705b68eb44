// The backend stand-in's paths of the car screens of com.eltalio: the loan cities, booking a car
// and the call log, the search (fuzzy hits, hot searches), the colour picker, the filtered car list
// and the user's sale-cycle list. Cars, models, series and brands are CarRoutes' data
// (data/car_*.json); loan cities and the sale-cycle entries are data/eltalio_car.json. Bookings,
// calls and the user's changes to the sale-cycle list live in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class EltalioCarRoutes {

    private final List<String> applications = new CopyOnWriteArrayList<>();
    /** car id → its bookings (the seller's phone each). */
    private final Map<String, List<String>> bookings = new ConcurrentHashMap<>();
    /** car id → the seller's phones called. */
    private final Map<String, List<String>> calls = new ConcurrentHashMap<>();
    /** The sale-cycle entries: the data file's, then the added ones; deleted ones are dropped. */
    private final List<JsonObject> saleRates = new CopyOnWriteArrayList<>();
    private final Set<String> subscribers = ConcurrentHashMap.newKeySet();
    private final AtomicInteger saleRateIds = new AtomicInteger(900);

    public static void register(Backend b) {
        EltalioCarRoutes r = new EltalioCarRoutes();
        for (JsonElement e : data().getAsJsonArray("sale_rates")) {
            r.saleRates.add(e.getAsJsonObject());
        }
        b.on("api/lib/util/city/instalment_city", req -> Backend.ok(data().get("loan_cities")));
        b.on("api/lib/installment/apply", r::applyInstallment);
        b.on("api/lib/buy_car_authorized/add_car", r::book);
        b.on("api/lib/util/car/log_call", r::logCall);
        b.on("api/lib/util/car/car_config", EltalioCarRoutes::carConfig);
        b.on("api/lib/util/car/fuzzy_search", EltalioCarRoutes::fuzzySearch);
        b.on("api/lib/util/car/hot_search", EltalioCarRoutes::hotSearch);
        b.on("util/car/car_color", EltalioCarRoutes::colors);
        b.on("util/car/car_list", EltalioCarRoutes::carList);
        b.on("api/sale_rate/list", r::saleRateList);
        b.on("api/sale_rate/models", EltalioCarRoutes::saleRateModels);
        b.on("api/sale_rate/add", r::addSaleRate);
        b.on("api/sale_rate/delete", r::deleteSaleRate);
        b.on("api/sale_rate/subscribe", r::subscribeSaleRate);
    }

    private static JsonObject data() {
        return Backend.data("eltalio_car").getAsJsonObject();
    }

    // ---- the car detail's actions

    /** An instalment application: a valid phone, in a loan city. */
    private Object applyInstallment(Backend.Request req) {
        if (!req.param("tel", "").matches("1\\d{10}")) {
            return Backend.fail("请输入正确的手机号");
        }
        for (JsonElement city : data().getAsJsonArray("loan_cities")) {
            if (city.getAsJsonObject().get("city_name").getAsString().equals(req.param("city"))) {
                applications.add(req.params.toString());
                return Backend.ok(applications.size());
            }
        }
        return Backend.fail(req.param("city", "该城市") + "暂未开通分期购车");
    }

    /** Books a viewing of a car for sale (its seller's phone must be the car's); answers how many bookings it has. */
    private Object book(Backend.Request req) {
        JsonObject car = CarRoutes.car(req.param("car_id", ""), req);
        if (!CarRoutes.onSale(car)) {
            return Backend.fail("该车源已下架");
        }
        if (!car.get("tel").getAsString().equals(req.param("car_tel", ""))) {
            return Backend.fail("车源信息有误");
        }
        List<String> list = bookings.computeIfAbsent(car.get("id").getAsString(), k -> new CopyOnWriteArrayList<>());
        list.add(req.param("car_tel"));
        return Backend.ok(list.size());
    }

    /** Logs a call to a car's seller; answers how many calls the car got. */
    private Object logCall(Backend.Request req) {
        JsonObject car = CarRoutes.car(req.param("car_id", ""), req);
        if (car == null) {
            return Backend.fail("车源不存在");
        }
        List<String> list = calls.computeIfAbsent(car.get("id").getAsString(), k -> new CopyOnWriteArrayList<>());
        list.add(req.param("car_tel", ""));
        return Backend.ok(list.size());
    }

    private static final String[][] CONFIG = {
            {"厂商指导价", "price", "万"}, {"排量", "liter", ""}, {"变速箱", "gear", ""}, {"排放标准", "ds", ""}, {"座位数", "seats", "座"},
    };

    /** The configuration of a car's model: {name, value} rows. */
    private static Object carConfig(Backend.Request req) {
        JsonObject car = CarRoutes.car(req.param("car_id", ""), req);
        if (car == null) {
            return Backend.fail("车源不存在");
        }
        JsonObject model = CarRoutes.find("car_models", "id", car.get("model_id").getAsString());
        JsonArray rows = new JsonArray();
        for (String[] c : CONFIG) {
            JsonObject row = new JsonObject();
            row.addProperty("name", c[0]);
            row.addProperty("value", model.get(c[1]).getAsString() + c[2]);
            rows.add(row);
        }
        return Backend.ok(rows);
    }

    // ---- search

    private static JsonObject hit(String title, Object brandId, Object seriesId) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("brandId", String.valueOf(brandId));
        o.addProperty("seriesId", String.valueOf(seriesId));
        return o;
    }

    /** Brands (unless type is "series") and series whose name, or whose brand's name, holds the keyword. */
    private static Object fuzzySearch(Backend.Request req) {
        String keyword = req.param("keyword", "").trim();
        if (keyword.isEmpty()) {
            return Backend.fail("请输入关键词");
        }
        JsonArray hits = new JsonArray();
        for (JsonObject brand : CarRoutes.list("car_brands")) {
            boolean brandHit = brand.get("name").getAsString().contains(keyword);
            if (brandHit && !"series".equals(req.param("type"))) {
                hits.add(hit(brand.get("name").getAsString(), brand.get("id").getAsString(), "0"));
            }
            for (JsonObject series : CarRoutes.list("car_series")) {
                if (series.get("brand_id").getAsString().equals(brand.get("id").getAsString())
                        && (brandHit || series.get("name").getAsString().contains(keyword))) {
                    hits.add(hit(series.get("name").getAsString(), brand.get("id").getAsString(), series.get("id").getAsString()));
                }
            }
        }
        return Backend.ok(hits);
    }

    /** The series with the most cars for sale, most first (at most 6). */
    private static Object hotSearch(Backend.Request req) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject car : CarRoutes.carsOnSale(req)) {
            counts.merge(car.get("series_id").getAsString(), 1, Integer::sum);
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(counts.entrySet());
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Integer> e : ranked.subList(0, Math.min(6, ranked.size()))) {
            JsonObject series = CarRoutes.find("car_series", "id", e.getKey());
            JsonObject o = new JsonObject();
            o.addProperty("brand", series.get("brand_id").getAsString());
            o.addProperty("series", e.getKey());
            o.addProperty("title", series.get("name").getAsString());
            out.add(o);
        }
        return Backend.ok(out);
    }

    /** The colours of the cars for sale (a bare array). */
    private static Object colors(Backend.Request req) {
        Set<String> colors = new LinkedHashSet<>();
        for (JsonObject car : CarRoutes.carsOnSale(req)) {
            colors.add(car.get("color").getAsString());
        }
        JsonArray out = new JsonArray();
        colors.forEach(out::add);
        return out;
    }

    /** The cars for sale of a brand, series and city ("" or "0": any). */
    private static Object carList(Backend.Request req) {
        JsonArray out = new JsonArray();
        for (JsonObject car : CarRoutes.carsOnSale(req)) {
            if (CarRoutes.matches(req.param("brand_id"), car.get("brand_id"))
                    && CarRoutes.matches(req.param("series_id"), car.get("series_id"))
                    && CarRoutes.matches(req.param("city_id"), car.get("city"))) {
                out.add(car);
            }
        }
        return Backend.ok(out);
    }

    // ---- the sale-cycle list

    /** The user's entries grouped by the day they were added, newest day first; each with its model's names. */
    private Object saleRateList(Backend.Request req) {
        String tel = req.param("tel", "");
        if (tel.isEmpty()) {
            return Backend.fail("请先登录");
        }
        Map<String, JsonArray> groups = new TreeMap<>((a, b) -> b.compareTo(a));
        for (JsonObject e : saleRates) {
            if (!tel.equals(e.get("tel").getAsString())) {
                continue;
            }
            JsonObject m = CarRoutes.find("car_models", "id", e.get("modelId").getAsString());
            JsonObject s = CarRoutes.find("car_series", "id", m.get("series_id").getAsString());
            JsonObject o = e.deepCopy();
            o.addProperty("seriesId", s.get("id").getAsInt());
            o.addProperty("brandId", s.get("brand_id").getAsInt());
            o.addProperty("modelName", s.get("name").getAsString() + " " + m.get("name").getAsString());
            groups.computeIfAbsent(e.get("addDate").getAsString(), k -> new JsonArray()).add(o);
        }
        return Backend.ok(groups);
    }

    /** The models a car can be added with: {id, name} (series and model name). */
    private static Object saleRateModels(Backend.Request req) {
        JsonArray out = new JsonArray();
        for (JsonObject m : CarRoutes.list("car_models")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", m.get("id").getAsString());
            o.addProperty("name", CarRoutes.find("car_series", "id", m.get("series_id").getAsString()).get("name").getAsString()
                    + " " + m.get("name").getAsString());
            out.add(o);
        }
        return Backend.ok(out);
    }

    private Object addSaleRate(Backend.Request req) {
        String tel = req.param("tel", "");
        if (tel.isEmpty()) {
            return Backend.fail("请先登录");
        }
        if (CarRoutes.find("car_models", "id", req.param("model_id", "")) == null) {
            return Backend.fail("请选择车型");
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(saleRateIds.incrementAndGet()));
        o.addProperty("tel", tel);
        o.addProperty("addDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        o.addProperty("modelId", Integer.parseInt(req.param("model_id")));
        o.addProperty("cityId", Integer.parseInt(req.param("city_id", "0")));
        o.addProperty("regDate", req.param("reg_date", ""));
        o.addProperty("mileAge", req.param("mile", ""));
        saleRates.add(o);
        return Backend.ok(o.get("id").getAsString());
    }

    private Object deleteSaleRate(Backend.Request req) {
        List<String> ids = List.of(req.param("ids", "").split(","));
        String tel = req.param("tel", "");
        int before = saleRates.size();
        saleRates.removeIf(e -> tel.equals(e.get("tel").getAsString()) && ids.contains(e.get("id").getAsString()));
        return before == saleRates.size() ? Backend.fail("没有可删除的记录") : Backend.ok(before - saleRates.size());
    }

    private Object subscribeSaleRate(Backend.Request req) {
        String tel = req.param("tel", "");
        if (tel.isEmpty()) {
            return Backend.fail("请先登录");
        }
        subscribers.add(tel);
        return Backend.ok(subscribers.size());
    }
}
