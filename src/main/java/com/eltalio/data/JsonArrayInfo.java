package com.eltalio.data;

import java.util.ArrayList;

/** The response envelope of the backend with a list as data. */
public class JsonArrayInfo<T> {
    private boolean status;
    private int code;
    private String msg;
    private ArrayList<T> data;

    public boolean isStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ArrayList<T> getData() {
        return data;
    }
}
