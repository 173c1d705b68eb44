package com.privetor.data.invite;

/** A row of the invite list: type 0 is the header of the contacts whose names start with key. */
public class Contact {
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getType() {
        return 0;
    }
}
