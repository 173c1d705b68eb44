/*
 * Holds up to three strings, main, attach and other, as a serializable value. Equality and the
 * hash cover all three strings, while toString gives main alone. A null attach or other equals
 * only another null in the same field.
 */
package com.eltalio.data;

import java.io.Serializable;

public class TwoInfo implements Serializable {
    private String main;
    private String attach;
    private String other;

    public TwoInfo() {
    }

    /**
     * Leaves other null, which equals and hashCode treat as its own value.
     */
    public TwoInfo(String main, String attach) {
        this(main, attach, null);
    }

    public TwoInfo(String main, String attach, String other) {
        this.main = main;
        this.attach = attach;
        this.other = other;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getMain() {
        return main;
    }

    public void setMain(String main) {
        this.main = main;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TwoInfo twoInfo = (TwoInfo) o;

        if (!main.equals(twoInfo.main)) return false;
        if (attach != null ? !attach.equals(twoInfo.attach) : twoInfo.attach != null) return false;
        return !(other != null ? !other.equals(twoInfo.other) : twoInfo.other != null);

    }

    @Override
    public int hashCode() {
        // Each field is folded in as 31 * result + hash, with 0 standing for a null attach or
        // other, so equal objects always get equal hashes.
        int result = main.hashCode();
        result = 31 * result + (attach != null ? attach.hashCode() : 0);
        result = 31 * result + (other != null ? other.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only main is returned, so two objects that differ only in attach or other print the same
        // text.
        return main;
    }
}
