package com.privetor.data;

import java.io.Serializable;

/** A car model picked in the car selector. */
public class ModelInfo implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
