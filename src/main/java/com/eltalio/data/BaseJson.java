package com.eltalio.data;

import com.google.gson.JsonElement;

/** An answer read as status, message and the data's JSON text. */
public class BaseJson {
    private boolean status;
    private String msg;
    private JsonElement data;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data == null ? null : data.toString();
    }
}
