package com.privetor.data;

/** Whether a car is among the user's favourites: exist is "true" or "false". */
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
