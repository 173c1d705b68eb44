package com.privetor.event;

import java.util.HashMap;

/** Events posted on the EventBus; a type may carry data for its subscribers. */
public class AppEvent {

    public enum Type {
        NEW_CAR_SELECTED_BRAND,
        FINISH_SELL_CAR;

        private HashMap<String, String> data;

        public HashMap<String, String> getData() {
            return data;
        }

        public void setData(HashMap<String, String> data) {
            this.data = data;
        }
    }
}
