package com.eltalio.data;

/** The online parameters of the app (api/app/online_params). */
public class HomeOnlineInfo {
    private String consumerHotline;

    public String getConsumerHotline() {
        return consumerHotline;
    }
}
