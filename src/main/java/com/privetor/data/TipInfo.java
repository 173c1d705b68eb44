package com.privetor.data;

/** A reason for reporting a listing. */
public class TipInfo {
    private String content;
    private String content_id;

    public String getContent() {
        return content;
    }

    public String getContent_id() {
        return content_id;
    }
}
