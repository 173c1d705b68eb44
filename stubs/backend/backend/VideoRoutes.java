// The backend stand-in's video selling and invite paths: the video feed of a category page by page
// (stubs/backend/data/video.json plus what was published, newest first), the categories, the file
// upload, publishing a car, inviting contacts and points tasks. State lives in this server only.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoRoutes {
    static final int PAGE_SIZE = 10;

    public static void register(Backend b) {
        JsonObject data = Backend.data("video").getAsJsonObject();
        JsonArray categories = data.getAsJsonArray("categories");
        List<JsonElement> videos = new ArrayList<>();
        data.getAsJsonArray("videos").forEach(videos::add);
        Set<String> inviteDays = new HashSet<>();
        b.on("topic/category_list", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement c : categories) {
                if (c.getAsJsonObject().get("type").getAsString().equals(req.param("type", "1"))) {
                    out.add(c);
                }
            }
            return Backend.ok(out);
        });
        b.on("topic/video_list", req -> {
            int page = Integer.parseInt(req.param("page", "1"));
            JsonArray out = new JsonArray();
            int index = 0;
            synchronized (videos) {
                for (JsonElement e : videos) {
                    JsonObject v = e.getAsJsonObject();
                    if (!v.get("category").getAsString().equals(req.param("category", ""))) {
                        continue;
                    }
                    if (index++ / PAGE_SIZE == page - 1) {
                        JsonObject item = v.deepCopy();
                        JsonObject info = item.getAsJsonObject("videoInfo");
                        info.addProperty("link", absolute(b, info.get("link").getAsString()));
                        out.add(item);
                    }
                }
            }
            return Backend.ok(out);
        });
        b.on("upload/file", req -> {
            Matcher m = Pattern.compile("filename=\"([^\"]+)\"").matcher(new String(req.body, StandardCharsets.ISO_8859_1));
            if (!m.find()) {
                return Backend.fail("没有文件");
            }
            String name = System.nanoTime() + "_" + m.group(1);
            JsonObject out = new JsonObject();
            out.addProperty("url", b.url() + "upload/files/" + name);
            return Backend.ok(out);
        });
        b.on("topic_authorized/save_topic", req -> {
            for (String[] need : new String[][]{{"link", "请上传发车视频"}, {"city_id", "请选择所在地区"},
                    {"model_id", "请选择具体车型"}, {"price", "请填写零售价"}}) {
                if (req.param(need[0], "").isEmpty() || "0".equals(req.param(need[0]))) {
                    return Backend.fail(need[1]);
                }
            }
            String column = "";
            for (JsonElement c : categories) {
                if (c.getAsJsonObject().get("id").getAsString().equals(req.param("category_id", ""))) {
                    column = c.getAsJsonObject().get("column_id").getAsString();
                }
            }
            JsonObject info = new JsonObject();
            info.addProperty("link", req.param("link"));
            info.addProperty("desc", req.param("desc", ""));
            info.addProperty("cityName", req.param("city_name", ""));
            info.addProperty("distName", req.param("dist_name", ""));
            info.addProperty("carType", req.param("car_type", "2"));
            info.addProperty("modelName", req.param("model_name", ""));
            info.addProperty("price", req.param("price"));
            JsonObject item = new JsonObject();
            String id;
            synchronized (videos) {
                id = String.valueOf(1000 + videos.size());
                item.addProperty("id", id);
                item.addProperty("category", column);
                item.addProperty("head_img", "");
                item.addProperty("cover_image", "");
                item.add("videoInfo", info);
                videos.add(0, item);
            }
            JsonObject out = new JsonObject();
            out.addProperty("id", id);
            return Backend.ok(out);
        });
        b.on("score/user_authorized/invite_friend", req -> {
            JsonArray contacts;
            try {
                contacts = JsonParser.parseString(req.param("contacts", "[]")).getAsJsonArray();
            } catch (RuntimeException e) {
                return Backend.fail("联系人格式错误");
            }
            int count = 0;
            for (JsonElement c : contacts) {
                if (c.getAsJsonObject().has("phone")) {
                    count++;
                }
            }
            if (count == 0) {
                return Backend.fail("没有可邀请的手机号");
            }
            JsonObject out = new JsonObject();
            out.addProperty("invite_sms", "已向" + count + "位好友发送邀请短信");
            synchronized (inviteDays) {
                out.addProperty("day_first_invite", inviteDays.add(LocalDate.now().toString()));
            }
            out.addProperty("task_id", "invite_contacts");
            return Backend.ok(out);
        });
        b.on("score/user_authorized/complete_task", req -> {
            if (req.param("task_id", "").isEmpty()) {
                return Backend.fail("没有任务");
            }
            JsonObject out = new JsonObject();
            out.addProperty("task_id", req.param("task_id"));
            return Backend.ok(out);
        });
    }

    private static String absolute(Backend b, String link) {
        return link.startsWith("http") ? link : b.url() + link;
    }
}
