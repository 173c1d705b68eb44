package com.privetor.data;

/** The result of a DataLoader call: success, its data and the server's message. */
public class RestResult {
    private final boolean success;
    Object data;
    private final String message;

    public RestResult(boolean success, Object data, String message) {
        this.success = success;
        this.data = data;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
