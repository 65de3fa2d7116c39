// Stand-in for the Albetor APM/proxy SDK (com.albetor.sdk): a proxy start failure with its result code.
package com.albetor.sdk.proxy;

public class ProxyException extends Exception {
    private final int code;

    public ProxyException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
