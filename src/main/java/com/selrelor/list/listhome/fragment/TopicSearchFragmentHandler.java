/*
 * Applies the outcome of a TopicSearchFragment request on the Handler's thread. Code 0 fills the
 * views through setData, while codes 1 and 2 hide both hot sections. Nothing is done once the
 * activity is finishing.
 */
package com.selrelor.list.listhome.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class TopicSearchFragmentHandler extends Handler {

    final TopicSearchFragment fragment;

    TopicSearchFragmentHandler(TopicSearchFragment topicsearchfragment) {
        super();
        fragment = topicsearchfragment;
    }

    public void handleMessage(Message message) {
        if (fragment.isActivityFinish())
            return;

        switch (message.what) {
            case 0: // '\0'
                fragment.setData();
                break;

            // Failure and error end the same way, with both the hot activity and hot label
            // sections hidden.
            case 1: // '\001'
                fragment.rl_hot_act.setVisibility(View.GONE);
                fragment.rl_hot_label.setVisibility(View.GONE);
                break;

            case 2: // '\002'
                fragment.rl_hot_act.setVisibility(View.GONE);
                fragment.rl_hot_label.setVisibility(View.GONE);
                break;
        }
    }
}
