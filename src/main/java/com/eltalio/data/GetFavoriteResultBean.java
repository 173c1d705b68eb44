package com.eltalio.data;

/** Whether a car is in the user's favourites: exist "true" or "false". */
public class GetFavoriteResultBean {
    private boolean success;
    private String exist;

    public boolean isSuccess() {
        return success;
    }

    public String getExist() {
        return exist;
    }
}
