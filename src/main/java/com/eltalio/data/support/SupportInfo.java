/*
 * Mirrors the services-home answer as nested read-only types: a banner list, one hot-service
 * group, a tool list and a list of common-service groups. Each group pairs a title with its own
 * item list. Hot and common items differ only in their fields: hot items carry an icon and a link,
 * common items an id. Any list is null when the answer omits it.
 */
package com.eltalio.data.support;

import java.util.List;

/** The services home (util/service/index): banner, hot services, tools and the service groups. */
public class SupportInfo {
    private List<BannerInfo> banner;
    /**
     * hot_service is a single group object, not a list, unlike common_service.
     */
    private HotServiceList hot_service;
    private List<ToolInfo> tool_list;
    private List<CommonServiceList> common_service;

    public List<BannerInfo> getBanner() {
        return banner;
    }

    public HotServiceList getHot_service() {
        return hot_service;
    }

    public List<ToolInfo> getTool_list() {
        return tool_list;
    }

    public List<CommonServiceList> getCommon_service() {
        return common_service;
    }

    public static class BannerInfo {
        private String image;
        private String link;

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * Its service_list may be empty or null; service_name is independent of it.
     */
    public static class HotServiceList {
        private String service_name;
        private List<HotServiceInfo> service_list;

        public String getService_name() {
            return service_name;
        }

        public List<HotServiceInfo> getService_list() {
            return service_list;
        }

        public static class HotServiceInfo {
            private String name;
            private String desc;
            private String icon;
            private String link;

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }

            public String getIcon() {
                return icon;
            }

            public String getLink() {
                return link;
            }
        }
    }

    public static class CommonServiceList {
        private String service_name;
        private List<CommonServiceInfo> service_list;

        public String getService_name() {
            return service_name;
        }

        public List<CommonServiceInfo> getService_list() {
            return service_list;
        }

        /**
         * Common items carry an id but no link or icon, unlike HotServiceInfo.
         */
        public static class CommonServiceInfo {
            private String id;
            private String name;
            private String desc;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getDesc() {
                return desc;
            }
        }
    }

    /**
     * Describes a tool by title and image plus an Android event id, a protocol string and a login
     * flag. The ids and protocol are plain strings, and need_login reads false when absent.
     */
    public static class ToolInfo {
        private String title;
        private String image;
        private String android_event_id;
        private String protocol;
        private boolean need_login;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getAndroid_event_id() {
            return android_event_id;
        }

        public String getProtocol() {
            return protocol;
        }

        public boolean isNeed_login() {
            return need_login;
        }
    }
}
