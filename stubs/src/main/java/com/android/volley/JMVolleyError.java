// Stand-in for the app maker's Volley fork (com.android.volley.JMVolleyError): an error with the
// app's own error code.
package com.android.volley;

public class JMVolleyError extends VolleyError {
    private final int errorCode;

    public JMVolleyError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
