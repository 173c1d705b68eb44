package com.eltalio.data;

import java.io.Serializable;

/** A car picked for comparison. */
public class CarInfo implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
