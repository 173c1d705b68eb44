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
