package com.jm.android.jumeisdk.net;

/**
 * Why a customer-service session step failed, as handed to the session listeners.
 */
public class SessionTransfer {

    private String message;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
