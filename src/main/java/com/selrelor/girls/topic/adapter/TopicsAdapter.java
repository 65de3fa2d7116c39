/*
 * Reuses GroupCommentAdapter for the topics page, passing the fixed string "tag_center" to its
 * constructor.
 */
package com.selrelor.girls.topic.adapter;

import android.content.Context;

import com.selrelor.girls.group.adapter.GroupCommentAdapter;

public class TopicsAdapter extends GroupCommentAdapter {

    public TopicsAdapter(Context context) {
        super(context, "tag_center");
    }
}
