// Stand-in for the Albetor APM/proxy SDK (com.albetor.sdk): a failed tunnel call.
package com.albetor.sdk.common;

public class TunnelException extends Exception {
    public TunnelException(String message) {
        super(message);
    }
}
