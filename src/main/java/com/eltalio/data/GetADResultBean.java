/*
 * Models the ad server's answer as read-only fields: one code plus a list of ads, each with image,
 * text, tracking URL lists and link targets. The only logic is getFormatClickUrl, which fills
 * touch coordinates into a click URL's placeholders.
 */
package com.eltalio.data;

import java.util.ArrayList;
import java.util.List;

/** The ad server's answer: a code (AdApi.SUCCESS_CODE on success) and the ads. */
public class GetADResultBean {
    private String code;
    private List<ADBean> data;

    public String getCode() {
        return code;
    }

    public List<ADBean> getData() {
        return data;
    }

    public static class ADBean {
        private String ad_source_mark;
        /**
         * impr_Url_List and click_Url_List are null when the answer omits them; nothing here
         * defaults them to empty lists.
         */
        private ArrayList<String> impr_Url_List;
        private String image;
        private String title;
        private String content_id;
        private ArrayList<String> click_Url_List;
        private String deep_link;
        private String landing_url;

        public String getAd_source_mark() {
            return ad_source_mark;
        }

        public ArrayList<String> getImpr_Url_List() {
            return impr_Url_List;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getContent_id() {
            return content_id;
        }

        public ArrayList<String> getClick_Url_List() {
            return click_Url_List;
        }

        public String getDeep_link() {
            return deep_link;
        }

        public String getLanding_url() {
            return landing_url;
        }

        /** A click URL with the touch points filled into its __DOWN_X__, __DOWN_Y__, __UP_X__ and __UP_Y__ macros. */
        public String getFormatClickUrl(String downX, String downY, String upX, String upY, String url) {
            // Each replace swaps every occurrence of its macro in turn; e.g.
            // "x=__DOWN_X__&y=__DOWN_Y__" with downX "12" and downY "40" becomes "x=12&y=40". The
            // ad's own fields are not used. A null url or null coordinate throws
            // NullPointerException.
            return url.replace("__DOWN_X__", downX).replace("__DOWN_Y__", downY)
                    .replace("__UP_X__", upX).replace("__UP_Y__", upY);
        }
    }
}
