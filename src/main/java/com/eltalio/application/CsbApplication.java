package com.eltalio.application;

import com.ralrevel.toc.application.Car300App;
import com.ralrevel.toc.helper.LoginHelper;
import com.ralrevel.toc.helper.UserHelper;

public class CsbApplication extends Car300App {

    /** The logged-in user's phone number (the stored "username"), or "" when logged out. */
    public String getUserTel() {
        return UserHelper.getTel();
    }

    public boolean isLoggedIn() {
        return LoginHelper.isLoggedIn();
    }
}
