package com.privetor.data;

/** The envelope {status, msg, data} with data kept as JSON text. */
public class BaseJson {
    private final boolean status;
    private final String data;
    private final String msg;

    public BaseJson(boolean status, String data, String msg) {
        this.status = status;
        this.data = data;
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
