package com.privetor.data;

import java.io.Serializable;

/** One saved search of the user. */
public class SubscribeInfo implements Serializable {
    private String id;
    private String subKey;
    private boolean hasNew;

    public String getId() {
        return id;
    }

    public String getSubKey() {
        return subKey;
    }

    public boolean isHasNew() {
        return hasNew;
    }

    public void setHasNew(boolean hasNew) {
        this.hasNew = hasNew;
    }
}
