package com.jm.android.jumeisdk;

import android.content.Context;

/** Told when a response shows that the signed-in user's session is no longer valid. */
public interface SessionExpiredHandler {
    void onSessionExpired(Context context);
}
