package com.privetor.data;

/** The settings the server switches on for the app (IM, engine number, video selling). */
public class OnlineInfo {
    private boolean showIM;
    private boolean needEngineNo;
    public VideoSell videoSell = new VideoSell();

    public boolean showIM() {
        return showIM;
    }

    public boolean isNeedEngineNo() {
        return needEngineNo;
    }

    public static class VideoSell {
        public String desc;
        /** The longest video, in seconds. */
        public int duration = 20;
    }
}
