// Stand-in for Router (com.lzh.nonview.router): no route rule matches the uri.
package com.lzh.nonview.router.exception;

public class NotFoundException extends RuntimeException {
    public NotFoundException(String message) {
        super(message);
    }
}
