package com.eltalio.bus;

/** The valuation report's events on the EventBus; each carries a value. */
public class CarBusConstants {

    public enum Event {
        ASSESS_RESULT_RELOAD;

        private Object value;

        public void setValue(Object value) {
            this.value = value;
        }

        public Object getValue() {
            return value;
        }
    }
}
