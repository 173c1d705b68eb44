package com.privetor.data.banner;

import java.util.List;

/** The banners of a screen, under the name of their position. */
public class BannerInfo {
    private List<BannerBean> mtnc_query_top;

    public List<BannerBean> getMtnc_query_top() {
        return mtnc_query_top;
    }

    public static class BannerBean {
        private String image_url;
        private String link;
        private int need_login;
        private Event event;

        public String getImage_url() {
            return image_url;
        }

        public String getLink() {
            return link;
        }

        public int getNeed_login() {
            return need_login;
        }

        public Event getEvent() {
            return event;
        }
    }

    /** The analytics event a banner click reports. */
    public static class Event {
        private String name;
        private String value;

        public boolean notNulll() {
            return name != null && !name.isEmpty();
        }

        /** Zhuge analytics is not served: the event is only logged. */
        public void oneZhugeTrack() {
            android.util.Log.i("Zhuge", name + " " + value);
        }

        public String getValue() {
            return value;
        }
    }
}
