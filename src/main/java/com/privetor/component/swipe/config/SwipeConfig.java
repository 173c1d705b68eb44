package com.privetor.component.swipe.config;

/** How the swipe rows of a list open: one at a time (Single) or several (Multiple). */
public class SwipeConfig {
    public enum Mode {
        Single, Multiple
    }
}
