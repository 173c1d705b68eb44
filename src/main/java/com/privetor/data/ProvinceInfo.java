package com.privetor.data;

/** A province; sld is its short pinyin name, whose first letter indexes it. */
public class ProvinceInfo {
    private String provinceName;
    private String sld;

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getSld() {
        return sld;
    }

    public void setSld(String sld) {
        this.sld = sld;
    }
}
