// The backend stand-in's paths of the valuation, maintenance-lookup and oil-price screens
// (com.eltalio). Answers are computed from the request and data/valuation.json.
package backend;

import com.google.gson.JsonObject;

public class ValuationRoutes {

    public static void register(Backend b) {
        b.on("api/lib/util/oil_price", ValuationRoutes::oilPrice);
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
}
