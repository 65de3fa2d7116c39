/*
 * Plain holder of a failure message, code and picture path; it does not extend Throwable, so it
 * cannot be thrown.
 */
package com.selrelor.girls.net.pics.exception;

public class SendException {

    public String msg;
    public String code;
    public String picPath;

    @Override
    public String toString() {
        return "SendException{" +
                "msg='" + msg + '\'' +
                ", code='" + code + '\'' +
                ", pic_path=" + picPath +
                '\'' +
                '}';
    }
}
