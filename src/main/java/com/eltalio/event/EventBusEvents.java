package com.eltalio.event;

/** The app's EventBus events: an enum constant carrying a value. */
public class EventBusEvents {

    public enum AppEvent {
        FINISH_SELL_CAR,
        JUMP_TO_ASSESS,
        NEWWORK_RECOVER_4HOMEFRAGMENT,
        STICKY_MESSAGE_RED_POINT;

        private Object value;

        public Object getValue() {
            return value;
        }

        public AppEvent setValue(Object value) {
            this.value = value;
            return this;
        }
    }
}
