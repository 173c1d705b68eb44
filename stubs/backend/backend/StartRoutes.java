// The backend stand-in's start paths: the splash (online params, the ad setting, the ad server and
// its monitor, the cover, the device log), the hub (version, system notice, coupon popup) and the
// pictures and pages they link to, computed from the request and stubs/backend/data/start.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class StartRoutes {

    /** The ad events, impressions and clicks the app reported, in order ("kind id"). */
    public final List<String> adReports = new CopyOnWriteArrayList<>();
    /** The devices the app logged. */
    public final Set<String> devices = ConcurrentHashMap.newKeySet();
    /** The last StartRoutes registered (tests read what the app reported). */
    public static StartRoutes last;

    private final Backend b;
    private final JsonObject data = Backend.data("start").getAsJsonObject();

    private StartRoutes(Backend b) {
        this.b = b;
    }

    public static void register(Backend b) {
        StartRoutes r = new StartRoutes(b);
        last = r;
        b.on("api/app/online_params", r::onlineParams);
        b.on("api/advertise/api_sdk", r::adSetting);
        b.on("api/advertise", r::ads);
        b.on("api/advertise/monitor", req -> r.report("monitor " + req.param("link_type", "") + " " + req.param("content_id", "")));
        b.on("api/advertise/event", req -> r.report("event " + req.param("event", "") + " " + req.param("ad_id", "")));
        b.on("api/advertise/track", req -> r.report(req.param("type", "") + " " + req.param("content_id", "")));
        b.on("api/app/cover", r::cover);
        b.on("api/app/log_device", r::logDevice);
        b.on("api/app/version", r::version);
        b.on("api/app/sys_notice", r::notice);
        b.on("api/lib/coupon_activity/check_notify", r::couponNotify);
        b.on("img/*", r::image);
        Backend.Route page = req -> "<html><head><title>" + req.tail + "</title></head><body><h1>" + req.tail
                + "</h1></body></html>";
        b.on("page/*", page);
        b.on("h5pages/H5pages/*", page);
    }

    private Object report(String what) {
        adReports.add(what);
        JsonObject count = new JsonObject();
        count.addProperty("reports", adReports.size());
        return Backend.ok(count);
    }

    /** The online settings, with the hotline of the app type that asks. */
    private Object onlineParams(Backend.Request req) {
        JsonElement tel = data.getAsJsonObject("hotline").get(req.param("app_type", ""));
        if (tel == null) {
            return Backend.fail("unknown app_type");
        }
        JsonObject info = data.getAsJsonObject("online").deepCopy();
        info.add("consumerHotline", tel);
        return Backend.ok(info);
    }

    /** The "openPage" ad setting, for a request signed over its five fields and the timestamp. */
    private Object adSetting(Backend.Request req) throws Exception {
        Map<String, String> signed = new TreeMap<>();
        for (String key : new String[] {"customer_name", "app_type", "os", "version", "app_channel"}) {
            signed.put(key, req.param(key, ""));
        }
        if (!md5(String.join("", signed.values()) + req.param("timestamp", "")).equals(req.param("sign"))) {
            return Backend.fail("wrong sign");
        }
        JsonObject setting = data.getAsJsonObject("ad_setting").deepCopy();
        setting.addProperty("img_url", b.url() + setting.get("img_url").getAsString());
        setting.addProperty("click_url", b.url() + setting.get("click_url").getAsString());
        JsonObject out = new JsonObject();
        out.add("openPage", setting);
        return Backend.ok(out);
    }

    /** The ads that fit the ad space (adh), each picture drawn at the space's size, with its tracking links. */
    private Object ads(Backend.Request req) {
        int width = Integer.parseInt(req.param("adw", "720"));
        int height = Integer.parseInt(req.param("adh", "1080"));
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (ad.get("min_height").getAsInt() > height) {
                continue;
            }
            String id = ad.get("content_id").getAsString();
            JsonObject out = ad.deepCopy();
            out.remove("min_height");
            out.addProperty("image", b.url() + ad.get("image").getAsString() + "?w=" + width + "&h=" + height);
            out.addProperty("landing_url", b.url() + ad.get("landing_url").getAsString());
            JsonArray impressions = new JsonArray();
            impressions.add(b.url() + "api/advertise/track?type=impression&content_id=" + id);
            out.add("impr_Url_List", impressions);
            JsonArray clicks = new JsonArray();
            clicks.add(b.url() + "api/advertise/track?type=click&content_id=" + id + "&x=__DOWN_X__&y=__DOWN_Y__");
            out.add("click_Url_List", clicks);
            list.add(out);
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", list.size() > 0 ? "200" : "204");
        o.add("data", list);
        return o;
    }

    /** The cover of the city (or the default one). */
    private Object cover(Backend.Request req) {
        JsonObject covers = data.getAsJsonObject("covers");
        String city = req.param("city_id", "");
        JsonObject c = covers.has(city) ? covers.getAsJsonObject(city) : covers.getAsJsonObject("default");
        JsonObject cover = new JsonObject();
        cover.addProperty("picUrl", b.url() + c.get("image").getAsString());
        cover.addProperty("url", b.url() + c.get("page").getAsString());
        cover.add("title", c.get("title"));
        cover.addProperty("ad_monitor_url", b.url() + "api/advertise/track?type=cover&content_id=" + city);
        return Backend.ok(cover);
    }

    private Object logDevice(Backend.Request req) {
        if (req.param("device_id", "").isEmpty()) {
            return Backend.fail("no device_id");
        }
        devices.add(req.param("device_id"));
        JsonObject count = new JsonObject();
        count.addProperty("devices", devices.size());
        return Backend.ok(count);
    }

    /** update_status "2" below the oldest version still served, "1" below the newest, else "0"; code 2000. */
    private Object version(Backend.Request req) {
        JsonObject v = data.getAsJsonObject("version");
        String version = req.param("version", "0");
        String status = compare(version, v.get("min_version").getAsString()) < 0 ? "2"
                : compare(version, v.get("version").getAsString()) < 0 ? "1" : "0";
        JsonObject info = new JsonObject();
        info.addProperty("update_status", status);
        info.add("version", v.get("version"));
        info.add("title", v.get("title"));
        info.add("desc", v.get("desc"));
        info.addProperty("update_url", b.url() + v.get("update_url").getAsString());
        return envelope2000(info);
    }

    /** The notice of the app type (show_notice false when there is none); code 2000. */
    private Object notice(Backend.Request req) {
        for (JsonElement e : data.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("app_type").getAsString().equals(req.param("app_type", ""))) {
                JsonObject out = n.deepCopy();
                out.remove("app_type");
                return envelope2000(out);
            }
        }
        JsonObject none = new JsonObject();
        none.addProperty("show_notice", false);
        return envelope2000(none);
    }

    /** The coupon popup: shown ("1") to a device that has not been shown it yet. */
    private final Set<String> couponShown = ConcurrentHashMap.newKeySet();

    private Object couponNotify(Backend.Request req) {
        JsonObject activity = data.getAsJsonObject("coupon_activity");
        JsonObject coupon = new JsonObject();
        coupon.addProperty("show", couponShown.add(req.param("device_id", "")) ? "1" : "0");
        coupon.addProperty("url", b.url() + activity.get("page").getAsString() + "?activity_id="
                + activity.get("id").getAsString());
        return Backend.ok(coupon);
    }

    /** A picture of the name's colour at the asked size (w, h; 360x640 by default). */
    private Object image(Backend.Request req) throws Exception {
        JsonElement color = data.getAsJsonObject("colors").get(req.tail);
        if (color == null) {
            return Backend.fail("no picture " + req.tail);
        }
        int w = Integer.parseInt(req.param("w", "360"));
        int h = Integer.parseInt(req.param("h", "640"));
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.decode(color.getAsString()));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        g.fillRect(w / 4, h / 3, w / 2, h / 12);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static JsonObject envelope2000(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 2000);
        o.addProperty("msg", "ok");
        o.add("data", data);
        return o;
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i] : "0") - Integer.parseInt(i < y.length ? y[i] : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    static String md5(String text) throws Exception {
        byte[] sum = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, sum));
    }
}
