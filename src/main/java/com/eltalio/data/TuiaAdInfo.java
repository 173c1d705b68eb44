/*
 * Holds an ad configuration as plain mutable fields: one nested icon-ads object and two strings,
 * each read and written through a matching getter and setter. The icon-ads object groups five
 * per-page entries, and every entry type has the same three fields: an int show value, an int
 * track_id and a list of channel strings. No method here validates, copies or derives anything. A
 * reference field stays null and an int stays 0 until its setter runs.
 */
package com.eltalio.data;

import java.util.List;

public class TuiaAdInfo {

    /**
     * Null until setIcon_ads is called; nothing in this class creates it, so callers must check it
     * before reading a page entry.
     */
    private IconAdsBean icon_ads;
    /**
     * Kept exactly as given; the string is never parsed here.
     */
    private String screen_on_ads;
    private String banner_ads;

    public IconAdsBean getIcon_ads() {
        return icon_ads;
    }

    public void setIcon_ads(IconAdsBean icon_ads) {
        this.icon_ads = icon_ads;
    }

    public String getScreen_on_ads() {
        return screen_on_ads;
    }

    public void setScreen_on_ads(String screen_on_ads) {
        this.screen_on_ads = screen_on_ads;
    }

    public String getBanner_ads() {
        return banner_ads;
    }

    public void setBanner_ads(String banner_ads) {
        this.banner_ads = banner_ads;
    }

    /**
     * Groups the five page entries; each field is assigned only by its own setter, so any of them
     * can be null while the others are set.
     */
    public static class IconAdsBean {
        private FirstPageBean firstPage;

        private EvalEntrancePageBean evalEntrancePage;

        private SellCarPageBean sellCarPage;

        private EvalReportPageBean evalReportPage;

        private AmoyCarPageBean amoyCarPage;

        public FirstPageBean getFirstPage() {
            return firstPage;
        }

        public void setFirstPage(FirstPageBean firstPage) {
            this.firstPage = firstPage;
        }

        public EvalEntrancePageBean getEvalEntrancePage() {
            return evalEntrancePage;
        }

        public void setEvalEntrancePage(EvalEntrancePageBean evalEntrancePage) {
            this.evalEntrancePage = evalEntrancePage;
        }

        public SellCarPageBean getSellCarPage() {
            return sellCarPage;
        }

        public void setSellCarPage(SellCarPageBean sellCarPage) {
            this.sellCarPage = sellCarPage;
        }

        public EvalReportPageBean getEvalReportPage() {
            return evalReportPage;
        }

        public void setEvalReportPage(EvalReportPageBean evalReportPage) {
            this.evalReportPage = evalReportPage;
        }

        public AmoyCarPageBean getAmoyCarPage() {
            return amoyCarPage;
        }

        public void setAmoyCarPage(AmoyCarPageBean amoyCarPage) {
            this.amoyCarPage = amoyCarPage;
        }

        /**
         * The five entry classes below are separate types with identical fields, so an entry of
         * one type cannot be passed where another is expected even though the data has the same
         * shape.
         */
        public static class FirstPageBean {
            /**
             * Both ints default to 0 when no setter has run, so a never-set entry reads as show 0
             * and track_id 0.
             */
            private int show;
            private int track_id;
            /**
             * Stored by reference: setChannel keeps the caller's list and getChannel returns that
             * same list, so changes made through either side are shared.
             */
            private List<String> channel;

            public int getShow() {
                return show;
            }

            public void setShow(int show) {
                this.show = show;
            }

            public int getTrack_id() {
                return track_id;
            }

            public void setTrack_id(int track_id) {
                this.track_id = track_id;
            }

            public List<String> getChannel() {
                return channel;
            }

            public void setChannel(List<String> channel) {
                this.channel = channel;
            }
        }

        /**
         * Same fields and defaults as FirstPageBean; the channel list is likewise shared by
         * reference.
         */
        public static class EvalEntrancePageBean {
            private int show;
            private int track_id;
            private List<String> channel;

            public int getShow() {
                return show;
            }

            public void setShow(int show) {
                this.show = show;
            }

            public int getTrack_id() {
                return track_id;
            }

            public void setTrack_id(int track_id) {
                this.track_id = track_id;
            }

            public List<String> getChannel() {
                return channel;
            }

            public void setChannel(List<String> channel) {
                this.channel = channel;
            }
        }

        /**
         * Same shape again: show, track_id and a channel list held by reference.
         */
        public static class SellCarPageBean {
            private int show;
            private int track_id;
            private List<String> channel;

            public int getShow() {
                return show;
            }

            public void setShow(int show) {
                this.show = show;
            }

            public int getTrack_id() {
                return track_id;
            }

            public void setTrack_id(int track_id) {
                this.track_id = track_id;
            }

            public List<String> getChannel() {
                return channel;
            }

            public void setChannel(List<String> channel) {
                this.channel = channel;
            }
        }

        /**
         * Identical in layout to the other entries; only the type differs.
         */
        public static class EvalReportPageBean {
            private int show;
            private int track_id;
            private List<String> channel;

            public int getShow() {
                return show;
            }

            public void setShow(int show) {
                this.show = show;
            }

            public int getTrack_id() {
                return track_id;
            }

            public void setTrack_id(int track_id) {
                this.track_id = track_id;
            }

            public List<String> getChannel() {
                return channel;
            }

            public void setChannel(List<String> channel) {
                this.channel = channel;
            }
        }

        /**
         * Last of the five identical entry types, with the same 0 defaults and shared list.
         */
        public static class AmoyCarPageBean {
            private int show;
            private int track_id;
            private List<String> channel;

            public int getShow() {
                return show;
            }

            public void setShow(int show) {
                this.show = show;
            }

            public int getTrack_id() {
                return track_id;
            }

            public void setTrack_id(int track_id) {
                this.track_id = track_id;
            }

            public List<String> getChannel() {
                return channel;
            }

            public void setChannel(List<String> channel) {
                this.channel = channel;
            }
        }
    }
}
