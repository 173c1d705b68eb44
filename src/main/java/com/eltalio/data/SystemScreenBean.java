/*
 * Carries the screen metrics as four strings set one by one. The caller must convert densityDpi,
 * density, width and height to text before setting them, and any left unset stay null.
 */
package com.eltalio.data;

/** The screen's metrics as the ad request sends them. */
public class SystemScreenBean {
    private String densityDpi;
    /**
     * density is a string too, so a fractional value keeps whatever formatting the caller gave it.
     */
    private String density;
    private String screenWidth;
    private String screenHeight;

    public String getDensityDpi() {
        return densityDpi;
    }

    public void setDensityDpi(String densityDpi) {
        this.densityDpi = densityDpi;
    }

    public String getDensity() {
        return density;
    }

    public void setDensity(String density) {
        this.density = density;
    }

    public String getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(String screenWidth) {
        this.screenWidth = screenWidth;
    }

    public String getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(String screenHeight) {
        this.screenHeight = screenHeight;
    }
}
