package com.privetor.activity;

import com.eltalio.data.DataLoader;
import com.ralrevel.toc.application.Car300App;

/** Maps kept in the app's preferences as JSON (such as the last car-search filters, "directMap"). */
class DataCache {

    /** The map stored under key (empty when there is none), or null when it cannot be read. */
    static Object loadMap(String key) {
        try {
            return DataLoader.getInstance(Car300App.appContext()).loadMap(key);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
