package com.eltalio.data;

import java.util.List;

/** The "openPage" ad setting: whether to show an ad, the channels to try in order, and the in-house ad. */
public class AdUsualInfo {
    private String show;
    private List<ChannelBean> channel;
    private String img_url;
    private String click_url;

    public String getShow() {
        return show;
    }

    public List<ChannelBean> getChannel() {
        return channel;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getClick_url() {
        return click_url;
    }

    public static class ChannelBean {
        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }
}
