/*
 * Holds a status code and two AuthCodeUrl entries, each pairing a string array with a URL.
 */
package com.selrelor.usercenter.lib.pojo;

public final class AuthLoginAb {

    public int code;
    public AuthCodeUrl normal;
    public AuthCodeUrl new_;

    public static final class AuthCodeUrl {
        public String[] code;
        public String url;
    }
}
