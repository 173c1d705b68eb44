// The backend stand-in's paths of the service screens (com.privetor): maintenance-record lookup
// (VIN support, licence upload, order), device registration, banners, report a listing, coupons,
// down-payment offers. Answers are computed from the request and data/service_*.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ServiceRoutes {

    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Set<String> reports = ConcurrentHashMap.newKeySet();
    private final AtomicInteger ids = new AtomicInteger(1000);

    public static void register(Backend b) {
        ServiceRoutes r = new ServiceRoutes();
        b.on("util/Eval/check_vin_support", r::checkVin);
        b.on("api/lib/util/Eval/check_vin_support", r::checkVin);
        b.on("api/drivelicense/upload_check", r::uploadLicense);
        b.on("uploads/*", req -> r.uploads.get(req.tail));
        b.on("api/inception/order_authorized/mtnc_order_create", r::createOrder);
        b.on("util/device/register", r::registerDevice);
        b.on("util/banner/get_banner", ServiceRoutes::banner);
        b.on("Car_accuse_authorized/accuse_reason", req -> Backend.ok(Backend.data("service_accuse_reasons")));
        b.on("Car_accuse_authorized/accuse", r::accuse);
        b.on("util/User_authorized/coupon_list", ServiceRoutes::coupons);
        b.on("home/ten_percents_buy_car", ServiceRoutes::onePayment);
    }

    /** The supported make of a VIN (by its first three characters), or null. */
    private static JsonObject vinMake(String vin) {
        if (vin == null || !vin.matches("[A-HJ-NPR-Z0-9]{17}")) {
            return null;
        }
        JsonObject data = Backend.data("service_vin").getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("makes")) {
            if (vin.startsWith(e.getAsJsonObject().get("wmi").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Object checkVin(Backend.Request req) {
        JsonObject make = vinMake(req.param("vin"));
        JsonObject o = new JsonObject();
        o.addProperty("status", make != null);
        if (make == null) {
            o.addProperty("error", "暂不支持该车辆，请核对车架号");
            return o;
        }
        o.addProperty("series_name", make.get("series_name").getAsString());
        o.add("need_engine_no", make.get("need_engine_no"));
        o.add("need_license_pic", make.get("need_license_pic"));
        o.addProperty("msg", "支持查询：" + make.get("series_name").getAsString());
        return o;
    }

    private Object uploadLicense(Backend.Request req) {
        JsonObject o = new JsonObject();
        byte[] pic = req.files.get("pic");
        if (vinMake(req.param("vin")) == null || pic == null || pic.length == 0) {
            o.addProperty("code", 0);
            o.addProperty("msg", pic == null || pic.length == 0 ? "请上传清晰的行驶证照片" : "车架号不支持查询");
            return o;
        }
        String name = ids.incrementAndGet() + ".jpg";
        uploads.put(name, pic);
        JsonObject data = new JsonObject();
        data.addProperty("url", req.host() + "uploads/" + name);
        o.addProperty("code", 1);
        o.addProperty("msg", "上传成功");
        o.add("data", data);
        return o;
    }

    private Object createOrder(Backend.Request req) {
        String vin = req.param("vin");
        JsonObject make = vinMake(vin);
        if (make == null) {
            return Backend.fail("暂不支持该车辆，请核对车架号");
        }
        if (make.get("need_engine_no").getAsBoolean() && req.param("engine_no", "").isEmpty()) {
            return Backend.fail("请输入发动机号");
        }
        String pic = req.param("license_pic", "");
        if (make.get("need_license_pic").getAsBoolean() && !uploads.containsKey(pic.replaceAll(".*/", ""))) {
            return Backend.fail("请上传行驶证照片");
        }
        JsonObject data = Backend.data("service_vin").getAsJsonObject();
        JsonObject order = new JsonObject();
        if ("1".equals(req.param("check_report"))) {
            for (JsonElement e : data.getAsJsonArray("reports")) {
                JsonObject report = e.getAsJsonObject();
                if (report.get("vin").getAsString().equals(vin)) {
                    order.addProperty("quered", true);
                    order.addProperty("reportUrl", req.host() + report.get("reportUrl").getAsString());
                    order.addProperty("updateTime", report.get("updateTime").getAsString());
                    return Backend.ok(order);
                }
            }
        }
        order.addProperty("quered", false);
        order.addProperty("order_id", "M" + ids.incrementAndGet());
        order.addProperty("price", data.get("price").getAsString());
        order.addProperty("vin", vin);
        return Backend.ok(order);
    }

    private Object registerDevice(Backend.Request req) {
        if (req.param("device_id", "").isEmpty()) {
            return Backend.fail("缺少设备号");
        }
        return Backend.ok(req.param("device_id"));
    }

    /** The banners of the asked position, under its name. */
    private static Object banner(Backend.Request req) {
        String position = req.param("position", "");
        JsonObject all = Backend.data("service_banners").getAsJsonObject();
        JsonObject data = new JsonObject();
        data.add(position, all.has(position) ? all.get(position) : new JsonArray());
        return Backend.ok(data);
    }

    private Object accuse(Backend.Request req) {
        String carId = req.param("car_id", "");
        String contentId = req.param("content_id", "");
        boolean known = false;
        for (JsonElement e : Backend.data("service_accuse_reasons").getAsJsonArray()) {
            known |= e.getAsJsonObject().get("content_id").getAsString().equals(contentId);
        }
        if (carId.isEmpty() || !known) {
            return Backend.fail("请选择举报原因");
        }
        if (!reports.add(carId + "/" + contentId)) {
            return Backend.fail("您已举报过该车源");
        }
        JsonObject o = Backend.ok(null);
        o.addProperty("msg", "举报成功");
        return o;
    }

    /** The user's coupons of the asked status and business, 10 a page. */
    static Object coupons(Backend.Request req) {
        String tel = req.param("tel", "");
        if (tel.isEmpty()) {
            return Backend.fail("请先登录");
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : Backend.data("service_coupons").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            String business = req.param("business_type", "");
            if (c.get("tel").getAsString().equals(tel) && c.get("status").getAsString().equals(req.param("status", "1"))
                    && (business.isEmpty() || c.get("business_type").getAsString().equals(business))) {
                mine.add(c);
            }
        }
        int page = Integer.parseInt(req.param("page", "1"));
        return Backend.ok(mine.subList(Math.min(mine.size(), (page - 1) * 10), Math.min(mine.size(), page * 10)));
    }

    /** The partners' down-payment offers still running, in their order. */
    private static Object onePayment(Backend.Request req) {
        JsonArray offers = new JsonArray();
        for (JsonElement e : Backend.data("service_one_payment").getAsJsonArray()) {
            if (e.getAsJsonObject().get("online").getAsBoolean()) {
                offers.add(e);
            }
        }
        return Backend.ok(offers);
    }
}
