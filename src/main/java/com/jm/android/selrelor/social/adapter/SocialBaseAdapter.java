package com.jm.android.selrelor.social.adapter;

import android.widget.BaseAdapter;

/**
 * Base of the social list adapters: lock is the tag of every Picasso load the adapter starts.
 */
public abstract class SocialBaseAdapter extends BaseAdapter {
    protected Object lock = new Object();
}
