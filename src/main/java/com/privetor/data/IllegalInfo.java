/*
 * Immutable holder for one violation: the five strings are set once in the constructor and only
 * read afterwards through getters. Serializable lets it be written with Java serialization.
 */
package com.privetor.data;

import java.io.Serializable;

/** One traffic violation: when, where, what, the points (score) and the fine (price). */
public class IllegalInfo implements Serializable {
    private String date;
    private String area;
    private String act;
    /**
     * Points and fine stay as the text given, unparsed, so any format passes through unchanged.
     */
    private String score;
    private String price;

    public IllegalInfo(String date, String area, String act, String score, String price) {
        this.date = date;
        this.area = area;
        this.act = act;
        this.score = score;
        this.price = price;
    }

    public String getDate() {
        return date;
    }

    public String getArea() {
        return area;
    }

    public String getAct() {
        return act;
    }

    public String getScore() {
        return score;
    }

    public String getPrice() {
        return price;
    }
}
