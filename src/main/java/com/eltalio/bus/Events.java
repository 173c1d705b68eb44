package com.eltalio.bus;

/** The car detail's EventBus events: an enum constant carrying a value. */
public class Events {

    public enum Event {
        /** value: the page index (Integer) to switch to. */
        SWITCH_PAGE_VIEW,
        /** The favourite state may have changed: check it again. */
        NOTIFY_FAVORITE_BASIC_ACTIVITY,
        /** value: the loaded car (CarBaseInfo), or null. */
        BASE_CAR_INFO,
        /** The login state changed: the basic-info page refreshes. */
        NOTIFY_REMIND_BASIC_FRAGMENT;

        private Object value;

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }
    }
}
