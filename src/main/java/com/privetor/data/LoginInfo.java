package com.privetor.data;

/** The logged-in user: the id is the phone number. */
public class LoginInfo {
    private final String userId;

    public LoginInfo(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
