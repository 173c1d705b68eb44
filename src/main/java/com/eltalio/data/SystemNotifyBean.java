package com.eltalio.data;

/** The system notice (api/app/sys_notice): notify_rate "0" shows it every start, else once per key. */
public class SystemNotifyBean {
    private boolean show_notice;
    private String notify_rate;
    private String key;
    private String title;
    private String content;

    public boolean isShow_notice() {
        return show_notice;
    }

    public String getNotify_rate() {
        return notify_rate;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
