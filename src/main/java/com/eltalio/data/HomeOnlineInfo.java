package com.eltalio.data;

import com.privetor.data.OnlineInfo;

/** The online parameters of the app (api/app/online_params): the hotline and the switched-on settings. */
public class HomeOnlineInfo extends OnlineInfo {
    private String consumerHotline;

    public String getConsumerHotline() {
        return consumerHotline;
    }
}
