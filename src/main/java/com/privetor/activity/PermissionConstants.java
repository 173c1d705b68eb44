/*
 * Holds custom permission names as literal compile-time constants, grouped in a nested class. The
 * strings are not built from the APPLICATION_ID value in BuildConfig, so a change of application
 * id requires them to be edited by hand.
 */
package com.privetor.activity;

public final class PermissionConstants {
    /**
     * Permission names all share the application id prefix com.eltalio.activity.
     */
    public static final class Permissions {

        public static final String PROCESS_PUSH_MSG_PERMISSION = "com.eltalio.activity.permission.PROCESS_PUSH_MSG";
        public static final String MIPUSH_RECEIVE_PERMISSION= "com.eltalio.activity.permission.MIPUSH_RECEIVE";
        public static final String PUSH_MESSAGE_PERMISSION = "com.eltalio.activity.push.permission.MESSAGE";
        public static final String C2D_MESSAGE_PERMISSION = "com.eltalio.activity.permission.C2D_MESSAGE" ;
    }
}
