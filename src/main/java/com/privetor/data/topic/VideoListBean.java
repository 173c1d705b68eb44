/*
 * Read-only record of one video-feed item, with a nested VideoInfo for the clip and the car in it.
 * Neither class has setters, so values are filled reflectively or stay null, and every value,
 * sizes included, is a string.
 */
package com.privetor.data.topic;

/** A car of the video feed: the poster and the video with the car's details (Gson field names). */
public class VideoListBean {
    private String id;
    private String head_img;
    private String cover_image;
    private VideoInfo videoInfo;

    public String getId() {
        return id;
    }

    public String getHead_img() {
        // The only getter that turns null into ""; all others return null when a field is absent.
        return head_img == null ? "" : head_img;
    }

    public String getCover_image() {
        return cover_image;
    }

    /**
     * Null when the item carries no video data.
     */
    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    public static class VideoInfo {
        private String link;
        private String picLink;
        /**
         * Width and height are text and must be parsed before use as sizes.
         */
        private String width;
        private String height;
        private String desc;
        private String cityName;
        private String distName;
        private String carType;
        private String modelName;
        private String price;

        /** The video's URL. */
        public String getLink() {
            return link;
        }

        public String getPicLink() {
            return picLink;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }

        public String getDesc() {
            return desc;
        }

        public String getCityName() {
            return cityName;
        }

        public String getDistName() {
            return distName;
        }

        /** "1": a new car, else a used one. */
        public String getCarType() {
            return carType;
        }

        public String getModelName() {
            return modelName;
        }

        /** In 万. */
        public String getPrice() {
            return price;
        }
    }
}
