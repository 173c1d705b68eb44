package com.eltalio.exception;

/** A failed backend call, carrying the message to show. */
public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
