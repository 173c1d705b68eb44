package com.privetor.data;

import java.io.Serializable;

/** One saved search of the user. */
public class SubscribeInfo implements Serializable {
    private String id;
    private String subKey;
    /** What the subscription asks for, e.g. "北京 · 奥迪A4L · 10-20万". */
    private String title;
    private boolean hasNew;

    public String getId() {
        return id;
    }

    public String getSubKey() {
        return subKey;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }
}
