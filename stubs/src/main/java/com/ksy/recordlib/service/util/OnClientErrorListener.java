// Stand-in for the Kingsoft record SDK (com.ksy.recordlib): client error callback.
package com.ksy.recordlib.service.util;

public interface OnClientErrorListener {
    void onClientError(int type, int msg);
}
