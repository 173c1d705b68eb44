// The backend stand-in's paths of the orders, coupons and activity pages of com.eltalio: the
// service orders page by page and their deletion (data/orders.json, deletions kept in memory), the
// signed coupon list, claiming the coupon of the activity (once per phone), and whether a car is
// still for sale.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class OrderRoutes {

    /** The order lists by path prefix and their key in orders.json. */
    private static final String[][] LISTS = {
            {"api/inception/vehicle_history/vehicle_history_query_authorized/", "vehicle_history"},
            {"api/inception/order_authorized/", "mtnc"},
            {"api/inception/accurate_pricing_authorized/", "accurate"},
    };
    static final int PAGE_SIZE = 10;

    private final Set<String> deleted = ConcurrentHashMap.newKeySet();
    private final Set<String> claims = ConcurrentHashMap.newKeySet();

    public static void register(Backend b) {
        OrderRoutes r = new OrderRoutes();
        for (String[] list : LISTS) {
            b.on(list[0] + "get_order_list", req -> r.orders(list[1], req));
            b.on(list[0] + "delete_order", req -> r.delete(list[1], req));
        }
        b.on("api/lib/util/User_authorized/coupon_list", req -> signed(req) ? ServiceRoutes.coupons(req) : Backend.fail("wrong sign"));
        b.on("api/lib/Coupon_activity/receive_coupon", r::claim);
        b.on("api/lib/car/exist", req -> Backend.ok(CarRoutes.onSale(CarRoutes.find("car_cars", "id", req.param("car_id", "")))));
        b.on("api/lib/subject/detail", OrderRoutes::subject);
        b.on("page/coupon_activity", req -> page("领券活动", "<button onclick=\"getCouponJS.login('" + b.url()
                + "page/coupon_success?activity_id=" + req.param("activity_id", "") + "', '" + req.param("activity_id", "") + "')\">立即领取</button>"));
        b.on("page/coupon_success", req -> page("领取成功", "<p id=\"tel\">" + req.param("tel", "") + "</p>"
                + "<button onclick=\"jumpToBusiness.onCouponClick('2')\">去估值</button>"
                + "<button onclick=\"jumpToBusiness.onCouponClick('3')\">查维保</button>"
                + "<button onclick=\"jumpToMyCoupon.onButtonClick()\">我的优惠券</button><script>function getNewData() {}</script>"));
        b.on("api/lib/buy_car/floor_price_buy_car", req -> page("底价买新车",
                "<button onclick=\"baseJavascript.jumpWithData('{&quot;type&quot;:&quot;car&quot;}')\">选择车型</button>"));
    }

    private static String page(String title, String body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    /** The topic with its cars (those of the city when one is given). */
    private static JsonObject subject(Backend.Request req) {
        for (JsonElement e : Backend.data("subjects").getAsJsonArray()) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            if (s.get("id").getAsString().equals(req.param("id"))) {
                JsonArray cars = new JsonArray();
                for (JsonElement id : s.remove("car_ids").getAsJsonArray()) {
                    JsonObject car = CarRoutes.find("car_cars", "id", id.getAsString());
                    if (req.param("city_id", "").isEmpty() || car.get("city").getAsString().equals(req.param("city_id"))) {
                        JsonObject c = new JsonObject();
                        c.add("id", car.get("id"));
                        c.add("price", car.get("price"));
                        c.add("title", CarRoutes.find("car_models", "id", car.get("model_id").getAsString()).get("name"));
                        cars.add(c);
                    }
                }
                s.add("cars", cars);
                return Backend.ok(s);
            }
        }
        return Backend.fail("专题不存在");
    }

    /** A request signed with the app's key: sign = md5(key + timestamp). */
    private static boolean signed(Backend.Request req) throws Exception {
        return StartRoutes.md5("android_vest" + req.param("timestamp", "")).equals(req.param("sign"));
    }

    /** The page (10 a page, from 1) of the orders not deleted, as a bare array. */
    private JsonArray orders(String kind, Backend.Request req) {
        int page = Integer.parseInt(req.param("page", "1"));
        JsonArray all = new JsonArray();
        for (JsonElement e : Backend.data("orders").getAsJsonObject().getAsJsonArray(kind)) {
            if (!deleted.contains(e.getAsJsonObject().get("order_id").getAsString())) {
                all.add(e);
            }
        }
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** Deletes the orders (ids joined with ","); status "true" when each one was there. */
    private JsonObject delete(String kind, Backend.Request req) {
        boolean ok = !req.param("orders", "").isEmpty();
        for (String id : req.param("orders", "").split(",")) {
            boolean known = false;
            for (JsonElement e : Backend.data("orders").getAsJsonObject().getAsJsonArray(kind)) {
                known |= e.getAsJsonObject().get("order_id").getAsString().equals(id);
            }
            ok &= known && deleted.add(id);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", String.valueOf(ok));
        return o;
    }

    /** The activity's coupon for a logged-in phone, once. */
    private JsonObject claim(Backend.Request req) {
        String tel = req.param("tel", "");
        JsonObject activity = Backend.data("start").getAsJsonObject().getAsJsonObject("coupon_activity");
        if (tel.isEmpty()) {
            return Backend.fail("请先登录");
        }
        if (!activity.get("id").getAsString().equals(req.param("activity_id"))) {
            return Backend.fail("活动不存在");
        }
        if (!claims.add(tel + "/" + req.param("activity_id"))) {
            return Backend.fail("您已领取过该优惠券");
        }
        JsonObject coupon = new JsonObject();
        coupon.addProperty("show", "0");
        coupon.addProperty("url", "page/coupon_success?activity_id=" + req.param("activity_id"));
        return Backend.ok(coupon);
    }
}
