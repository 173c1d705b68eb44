package com.eltalio.data;

/** The outcome of a DataLoader call: success, the parsed data and the server's (or the failure's) message. */
public class RestResult {
    private final boolean success;
    private final Object data;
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
