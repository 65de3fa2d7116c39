/*
 * Carries one activity lifecycle callback by name, with fields for the arguments such callbacks
 * take: saved state, request and result codes with an intent, or a new configuration.
 */
package com.jm.android.selrelor.social.index.event;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 以Activity为关联，传递Activity生命周期变化
 */
public class SocialIndexActivityEvent {
    public String mEventName;
    public Activity mActivity;
    public Bundle savedInstanceState;
    public int requestCode;
    public int resultCode;
    public Intent data;
    public Configuration newConfig;
}
