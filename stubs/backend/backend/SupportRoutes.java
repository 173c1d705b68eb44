// The backend stand-in's car-services paths: the services home and a service's shops, computed
// from stubs/backend/data/support.json (links are made absolute on this server).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class SupportRoutes {

    public static void register(Backend b) {
        JsonObject data = Backend.data("support").getAsJsonObject();
        b.on("util/service/index", req -> index(b, data));
        b.on("api/lib/util/service/detail", req -> detail(b, data, req.param("id", "")));
    }

    /** Banner, the hot services (those marked hot), the tools and one group per service area. */
    private static JsonObject index(Backend b, JsonObject data) {
        JsonArray banner = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("banner")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("link", b.url() + item.get("link").getAsString());
            banner.add(item);
        }
        JsonArray hot = new JsonArray();
        JsonArray groups = new JsonArray();
        for (JsonElement g : data.getAsJsonArray("groups")) {
            JsonArray list = new JsonArray();
            for (JsonElement s : g.getAsJsonObject().getAsJsonArray("services")) {
                JsonObject service = s.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("id", service.get("id"));
                item.add("name", service.get("name"));
                item.add("desc", service.get("desc"));
                list.add(item);
                if (service.has("hot") && service.get("hot").getAsBoolean()) {
                    JsonObject h = item.deepCopy();
                    h.addProperty("link", b.url() + "h5/service/" + service.get("id").getAsString());
                    hot.add(h);
                }
            }
            JsonObject group = new JsonObject();
            group.add("service_name", g.getAsJsonObject().get("service_name"));
            group.add("service_list", list);
            groups.add(group);
        }
        JsonObject hotService = new JsonObject();
        hotService.addProperty("service_name", "热门服务");
        hotService.add("service_list", hot);
        JsonArray tools = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("tools")) {
            JsonObject tool = e.getAsJsonObject().deepCopy();
            tool.addProperty("protocol", b.url() + tool.get("protocol").getAsString());
            tools.add(tool);
        }
        JsonObject out = new JsonObject();
        out.add("banner", banner);
        out.add("hot_service", hotService);
        out.add("tool_list", tools);
        out.add("common_service", groups);
        return Backend.ok(out);
    }

    /** The shops of service id, or a failure for an unknown id. */
    private static JsonObject detail(Backend b, JsonObject data, String id) {
        for (JsonElement g : data.getAsJsonArray("groups")) {
            for (JsonElement s : g.getAsJsonObject().getAsJsonArray("services")) {
                JsonObject service = s.getAsJsonObject();
                if (service.get("id").getAsString().equals(id)) {
                    JsonArray shops = new JsonArray();
                    for (JsonElement e : service.getAsJsonArray("shops")) {
                        JsonObject shop = e.getAsJsonObject().deepCopy();
                        shop.addProperty("link", b.url() + shop.get("link").getAsString());
                        shops.add(shop);
                    }
                    JsonObject out = new JsonObject();
                    out.addProperty("total_count", String.valueOf(shops.size()));
                    out.add("shop_list", shops);
                    return Backend.ok(out);
                }
            }
        }
        return Backend.fail("没有这项服务");
    }
}
