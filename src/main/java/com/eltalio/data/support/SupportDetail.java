/*
 * Holds one service's detail: total_count as text and a list of shops, each a name and a link.
 * ShopInfo is serializable too, as serializing the list's elements requires.
 */
package com.eltalio.data.support;

import java.io.Serializable;
import java.util.List;

/** One service's detail (api/lib/util/service/detail): the shops that offer it. */
public class SupportDetail implements Serializable {
    private String total_count;
    private List<ShopInfo> shop_list;

    public String getTotal_count() {
        return total_count;
    }

    public List<ShopInfo> getShop_list() {
        return shop_list;
    }

    public static class ShopInfo implements Serializable {
        private String name;
        private String link;

        public String getName() {
            return name;
        }

        public String getLink() {
            return link;
        }
    }
}
