/*
 * Holds one car of a comparison. Image, model, source name and car id are read-only, while the
 * phone, URL and car source also have setters, so code can overwrite them after the object is
 * built.
 */
package com.eltalio.data;

/** One car of a comparison. */
public class SingleCarCmpInfo {
    private String imgUrl;
    private String modelName;
    private String sourceName;
    private String carID;
    /**
     * tel is a plain string with no format check.
     */
    private String tel;
    private String url;
    private String carSource;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getModelName() {
        return modelName;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getCarID() {
        return carID;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCarSource() {
        return carSource;
    }

    public void setCarSource(String carSource) {
        this.carSource = carSource;
    }
}
