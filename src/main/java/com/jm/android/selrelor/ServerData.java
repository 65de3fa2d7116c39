package com.jm.android.selrelor;

/**
 * One answer of the account server as the old account calls hand it back: status "0" is
 * success, userMsg the text to show, data what the answer carries.
 */
class ServerData {
    String status;
    String userMsg;
    Data data;

    static class Data {
        /** Seconds until another SMS code may be asked for. */
        String noteThresholdTimes;
    }
}
