/*
 * Wraps a launching Intent and copies its size, user, counter icon, counter name and max string
 * extras into public fields, which the list presenter reads to build its request and header.
 */
package com.jm.android.selrelor.detail.video.bean;

import android.content.Intent;

public class ListVideoIntent extends Intent {
    /*每页返回的条数*/
    public String size = "";
    /*用户id*/
    public String userId = "";
    public String countersIcon = "";
    public String countersName = "";
    public String max = "";

    public ListVideoIntent(Intent intent) {
        super(intent);
        parse(intent);
    }

    /**
     * Any extra missing from the intent makes getStringExtra return null and overwrite the
     * empty-string default, so readers must treat null and "" alike.
     */
    private void parse(Intent intent) {
        if (intent != null) {
            size = intent.getStringExtra("size");
            userId = intent.getStringExtra("user_id");
            countersIcon = intent.getStringExtra("counters_icon");
            countersName = intent.getStringExtra("counters_name");
            max = intent.getStringExtra("max");
        }
    }

}
