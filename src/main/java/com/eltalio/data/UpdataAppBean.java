/*
 * Holds the version answer as read-only strings; update_status stays text, so any check against
 * its codes is a string comparison, not a numeric one.
 */
package com.eltalio.data;

/** The newest version (api/app/version): update_status "0" none, "1" optional, "2" forced. */
public class UpdataAppBean {
    private String update_status;
    private String version;
    private String title;
    private String desc;
    private String update_url;

    public String getUpdate_status() {
        return update_status;
    }

    public String getVersion() {
        return version;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUpdate_url() {
        return update_url;
    }
}
