/*
 * Wraps one backend answer: a status flag, a numeric code, a message and a payload of generic type
 * T; toString prints all four, with data rendered through its own toString.
 */
package com.eltalio.data;

/** The response envelope of the backend with one object as data. */
public class JsonObjectInfo<T> {
    private boolean status;
    private int code;
    private String msg;
    private T data;

    public boolean isStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "JsonObjectInfo{status=" + status + ", code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
