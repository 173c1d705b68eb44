// The backend stand-in's paths of the valuation, maintenance-lookup and oil-price screens
// (com.eltalio). Answers are computed from the request and data/valuation.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ValuationRoutes {

    /** The valuations made, newest last. */
    private final List<JsonObject> history = new CopyOnWriteArrayList<>();

    public static void register(Backend b) {
        ValuationRoutes r = new ValuationRoutes();
        b.on("api/lib/util/oil_price", ValuationRoutes::oilPrice);
        b.on("app/EvalResult/checkEvalNeedSign", ValuationRoutes::needSign);
        b.on("app/EvalResult/newGetBaseEvalPrice", r::evalPrice);
        b.on("util/eval/getQuickEvalBanner", req -> absolute(req, data().getAsJsonObject("eval_banner"), "image_url", "link"));
        b.on("demo/PromotionStick/get_stick_list", ValuationRoutes::stickList);
        b.on("api/lib/util/Eval/getMtncBanner", req -> {
            JsonArray banners = new JsonArray();
            for (JsonElement e : data().getAsJsonArray("mtnc_banner")) {
                banners.add(absolute(req, e.getAsJsonObject(), "image_url", "example_report"));
            }
            return Backend.ok(banners);
        });
        b.on("api/lib/util/Eval/order_price", ValuationRoutes::orderPrice);
        b.on("api/lib/util/advise", req -> form(req, "感谢您的反馈", "content", "tel"));
        b.on("api/lib/sell_car/submit", req -> form(req, "提交成功，稍后将有专人联系您", "tel", "city", "model"));
        b.on("api/lib/loan/apply", req -> form(req, "申请已提交，请等待客服联系", "tel", "source"));
        b.on("h5pages/provs_price", ValuationRoutes::provsPrice);
        b.on("h5pages/assess_history", r::assessHistory);
        b.on("util/city/list_loan_city", req -> Backend.ok(data().get("loan_cities")));
    }

    /** Takes a form whose required fields are all filled (a tel must be a mobile number). */
    private static Object form(Backend.Request req, String okMsg, String... required) {
        for (String field : required) {
            if (req.param(field, "").isEmpty() || field.equals("tel") && !req.param(field).matches("1\\d{10}")) {
                return Backend.fail(field.equals("tel") ? "请输入正确的手机号" : "请填写完整");
            }
        }
        JsonObject o = Backend.ok(null);
        o.addProperty("msg", okMsg);
        return o;
    }

    private static JsonObject data() {
        return Backend.data("valuation").getAsJsonObject();
    }

    /** Today's prices of the asked province. */
    private static Object oilPrice(Backend.Request req) {
        JsonObject all = data().getAsJsonObject("oil_prices");
        String prov = req.param("prov", "");
        if (!all.has(prov)) {
            return Backend.fail("暂无" + prov + "的油价");
        }
        JsonObject info = new JsonObject();
        info.add("priceMap", all.get(prov));
        info.addProperty("updateTime", data().get("oil_update_time").getAsString());
        return Backend.ok(info);
    }

    /** A copy of o with the given fields made absolute URLs on this server. */
    private static JsonObject absolute(Backend.Request req, JsonObject o, String... fields) {
        JsonObject copy = o.deepCopy();
        for (String f : fields) {
            String v = copy.get(f).getAsString();
            if (!v.isEmpty()) {
                copy.addProperty(f, req.host() + v);
            }
        }
        return copy;
    }

    private static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error", msg);
        return o;
    }

    private static JsonObject success(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("error", "");
        o.add("success", data);
        return o;
    }

    /** The price of an order type: "3" is the maintenance-record lookup. */
    private static Object orderPrice(Backend.Request req) {
        JsonObject o = new JsonObject();
        boolean known = "3".equals(req.param("order_type"));
        o.addProperty("status", known);
        if (known) {
            o.add("price", Backend.data("service_vin").getAsJsonObject().get("price"));
        } else {
            o.addProperty("error", "暂不支持该查询");
        }
        return o;
    }

    /** Whether the device's valuation requests are to be signed. */
    private static Object needSign(Backend.Request req) {
        if (req.param("device_id", "").isEmpty()) {
            return error("缺少设备号");
        }
        JsonObject o = new JsonObject();
        o.add("need_sign", data().get("need_sign"));
        return success(o);
    }

    private static String price(double v) {
        return String.format("%.2f", v);
    }

    /**
     * What a dealer sells a model for, registered in regDate (yyyy-MM) with mile (10,000 km), at the
     * month of the price list: the new price less 15 % a year and 1 % per 10,000 km (at most half);
     * -1 for a date before the model or after the list, or an unreadable one.
     */
    private static double dealerPrice(JsonObject model, String regDate, String mile) {
        String[] reg = regDate.split("-");
        String[] now = data().get("eval_month").getAsString().split("-");
        try {
            int months = Integer.parseInt(now[0]) * 12 + Integer.parseInt(now[1]) - Integer.parseInt(reg[0]) * 12
                    - Integer.parseInt(reg[1]);
            int modelYear = Integer.parseInt(model.get("name").getAsString().substring(0, 4));
            if (months < 0 || Integer.parseInt(reg[0]) < modelYear - 1) {
                return -1;
            }
            return model.get("price").getAsDouble() * Math.pow(0.85, months / 12.0)
                    * Math.max(0.5, 1 - 0.01 * Double.parseDouble(mile));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String page(String title, StringBuilder rows) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><ul>" + (rows.length() == 0 ? "<li>暂无记录</li>" : rows) + "</ul></body></html>";
    }

    /** The model's market price in each province of the list. */
    private static Object provsPrice(Backend.Request req) {
        JsonObject model = CarRoutes.find("car_models", "id", req.param("modelId", ""));
        double price = model == null ? -1 : dealerPrice(model, req.param("regDate", ""), req.param("mile", ""));
        StringBuilder rows = new StringBuilder();
        if (price >= 0) {
            for (Map.Entry<String, JsonElement> e : data().getAsJsonObject("prov_factors").entrySet()) {
                rows.append("<li>").append(e.getKey()).append("：").append(price(price * e.getValue().getAsDouble())).append("万</li>");
            }
        }
        return page("各省市场价", rows);
    }

    /** The valuations made of the model in the city, newest first. */
    private Object assessHistory(Backend.Request req) {
        StringBuilder rows = new StringBuilder();
        for (int i = history.size() - 1; i >= 0; i--) {
            JsonObject r = history.get(i);
            if (r.get("model").getAsString().equals(req.param("modelId")) && r.get("city").getAsString().equals(req.param("cityCode"))) {
                rows.append("<li>").append(r.get("regDate").getAsString()).append("上牌 · ").append(r.get("mile").getAsString())
                        .append("万公里 · 车商收购价").append(r.get("dealer_buy_price").getAsString()).append("万</li>");
            }
        }
        return page("同款车估值记录", rows);
    }

    /**
     * The valuation of a model registered in regDate with mile: what a dealer sells it for, and buys
     * it for at 90 % of that. A signed request's sign is the md5 of the eight values joined.
     */
    private Object evalPrice(Backend.Request req) throws Exception {
        String signed = req.param("prov", "") + req.param("city", "") + req.param("brand", "") + req.param("series", "")
                + req.param("model", "") + req.param("regDate", "") + req.param("mile", "") + req.param("from", "");
        if (data().get("need_sign").getAsInt() == 1 && !StartRoutes.md5(signed).equals(req.param("sign", ""))) {
            return error("签名校验失败");
        }
        JsonObject model = CarRoutes.find("car_models", "id", req.param("model", ""));
        if (model == null) {
            return error("暂无该车型的估值");
        }
        JsonObject series = CarRoutes.find("car_series", "id", model.get("series_id").getAsString());
        JsonObject brand = CarRoutes.find("car_brands", "id", series.get("brand_id").getAsString());
        String[] now = data().get("eval_month").getAsString().split("-");
        int modelYear = Integer.parseInt(model.get("name").getAsString().substring(0, 4));
        double dealerPrice = dealerPrice(model, req.param("regDate", ""), req.param("mile", ""));
        if (dealerPrice < 0) {
            return error("上牌时间或里程有误");
        }
        double newPrice = model.get("price").getAsDouble();
        JsonObject result = new JsonObject();
        result.addProperty("dealer_buy_price", price(dealerPrice * 0.9));
        result.addProperty("dealer_price", price(dealerPrice));
        JsonObject record = result.deepCopy();
        record.addProperty("model", req.param("model"));
        record.addProperty("city", req.param("city", ""));
        record.addProperty("regDate", req.param("regDate"));
        record.addProperty("mile", req.param("mile"));
        history.add(record);

        boolean stopped = false;
        for (JsonElement e : Backend.data("car_models").getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            stopped |= m.get("series_id").equals(model.get("series_id"))
                    && Integer.parseInt(m.get("name").getAsString().substring(0, 4)) > modelYear;
        }
        String title = brand.get("name").getAsString() + " " + series.get("name").getAsString() + " " + model.get("name").getAsString();
        JsonObject info = new JsonObject();
        info.addProperty("price", price(newPrice));
        info.addProperty("year", String.valueOf(modelYear));
        info.add("discharge_standard", model.get("ds"));
        info.add("id", model.get("id"));
        info.add("sname", series.get("name"));
        info.add("brand_name", brand.get("name"));
        info.addProperty("min_reg_year", String.valueOf(modelYear - 1));
        info.addProperty("max_reg_year", now[0]);
        JsonObject label = new JsonObject();
        label.addProperty("title", "厂商指导价");
        label.addProperty("content", "不含购置税及保险");
        JsonObject newCar = new JsonObject();
        newCar.addProperty("status", stopped ? "0" : "1");
        newCar.addProperty("price", price(newPrice));
        newCar.addProperty("stop_make", stopped ? "1" : "0");

        JsonObject o = new JsonObject();
        o.addProperty("evalResult", result.toString());
        o.addProperty("shareImg", req.host() + "img/cover?w=200&h=200");
        o.addProperty("shareUrl", req.host() + "page/eval_" + model.get("id").getAsString());
        o.addProperty("shareTitle", title + " 估值报告");
        o.addProperty("shareText", "车商收购价" + price(dealerPrice * 0.9) + "万，车商售价" + price(dealerPrice) + "万");
        o.add("factors", data().get("factors"));
        o.add("modelInfo", info);
        o.add("new_car_price_label", label);
        o.add("newCarPrice", newCar);
        return success(o);
    }

    /** The promoted sellers of the city that sell the series, a page of them. */
    private static Object stickList(Backend.Request req) {
        JsonArray all = new JsonArray();
        for (JsonElement e : data().getAsJsonArray("sellers")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("city").getAsString().equals(req.param("city", "")) && s.getAsJsonArray("series").toString()
                    .contains("\"" + req.param("series", "") + "\"")) {
                all.add(absolute(req, s, "detail_url", "pic_url"));
            }
        }
        int page = Integer.parseInt(req.param("page", "1"));
        int size = Integer.parseInt(req.param("page_size", "10"));
        JsonArray record = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            record.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.add("record", record);
        o.addProperty("title", "本地在售该车系的商家");
        o.addProperty("has_more", all.size() > page * size ? 1 : 0);
        return Backend.ok(o);
    }
}
