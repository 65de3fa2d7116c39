/*
 * Handles a tap on a topic in TopicTipsDialog. Tapping the topic already chosen clears simpleTopic
 * and restores the add-topic label; any other topic becomes the choice and is shown after a "# "
 * prefix. The dialog is dismissed after every tap.
 */
package com.jm.android.jmav.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.jmav.dialog.TopicTipsDialog;
import com.jm.android.jmav.entity.UgcInfoRsp;
import com.jm.android.jmav.views.TipsGroupView;

class TopicSelectListener implements TipsGroupView.OnTipsItemClickListener {
    final TopicTipsDialog dialog;
    final ReleaseLiveActivity activity;

    TopicSelectListener(ReleaseLiveActivity a, TopicTipsDialog d) {
        activity = a;
        dialog = d;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        // Positions outside releaseParam.topics change nothing, but the dialog still closes.
        if (position >= 0 && position < activity.releaseParam.topics.size()) {
            UgcInfoRsp.SimpleTopicInfo info = activity.releaseParam.topics.get(position);
            // Both name and id must match for the tap to count as deselecting.
            if (TextUtils.equals(activity.simpleTopic.topicName, info.topicName)
                    && TextUtils.equals(activity.simpleTopic.topicId, info.topicId)) {
                activity.simpleTopic.topicName = null;
                activity.simpleTopic.topicId = null;
                activity.addTopicText.setText("# " + "添加话题");
            } else {
                activity.simpleTopic.topicName = info.topicName;
                activity.simpleTopic.topicId = info.topicId;
                activity.addTopicText.setText("# " + info.topicName);
            }
        }
        dialog.dismiss();
    }
}
