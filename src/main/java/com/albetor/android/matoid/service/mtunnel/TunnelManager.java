/*
 * Presents a tunnel-control interface in which prepare and the setters do nothing and every
 * int-returning call returns 0. Only logMessage and describeCode do work, passing their argument
 * on to ErrorReporter's log and CodeDescriptions.describe.
 */
package com.albetor.android.matoid.service.mtunnel;

import com.albetor.sdk.common.CodeDescriptions;
import com.albetor.sdk.core.report.ErrorReporter;

public class TunnelManager {

    public static void prepare() {
    }

    public void setHost(String host) {
    }

    public void setTimeout(int timeout) {
    }

    public void setRetryCount(int retryCount) {
    }

    public int checkCredentials(String username, String password) {
        return 0;
    }

    public int getState() {
        return 0;
    }

    public void logMessage(String str) {
        ErrorReporter.getInstance().log(str);
    }

    public int open(int port, String sndbuf) {
        return 0;
    }

    public int sendData(String buffer, String rcvbuf) {
        return 0;
    }

    public static String describeCode(int code) {
        return CodeDescriptions.describe(code);
    }
}
