/*
 * Turns the outcome of a TopicSearchFragment request into a message on the fragment's handler:
 * success sends 0, failure sends 1 and error sends 2. sendToTarget delivers each message on the
 * handler's thread.
 */
package com.selrelor.list.listhome.fragment;

import com.jm.android.selrelor.baselib.request.ApiTool;

class TopicSearchFragmentApiListener implements ApiTool.ApiListener {

    final TopicSearchFragment fragment;

    TopicSearchFragmentApiListener(TopicSearchFragment topicsearchfragment) {
        super();
        fragment = topicsearchfragment;
    }

    public void onSuccess() {
        fragment.handler.obtainMessage(0).sendToTarget();
    }

    public void onFail() {
        fragment.handler.obtainMessage(1).sendToTarget();
    }

    public void onError() {
        fragment.handler.obtainMessage(2).sendToTarget();
    }
}
