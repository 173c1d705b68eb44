package com.privetor.data;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** A response body {status, msg, data} read as it came: data stays the raw JSON text for a parser. */
public class BaseModel {

    public boolean status;
    public String msg;
    public String data;

    public BaseModel(String json) {
        JsonObject o = JsonParser.parseString(json).getAsJsonObject();
        status = o.has("status") && o.get("status").getAsBoolean();
        msg = o.has("msg") && !o.get("msg").isJsonNull() ? o.get("msg").getAsString() : "";
        JsonElement d = o.get("data");
        data = d == null || d.isJsonNull() ? null : d.toString();
    }

    /** The status; a failed one shows its message. */
    public boolean trueStatus(Context context) {
        if (!status) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
        return status;
    }
}
