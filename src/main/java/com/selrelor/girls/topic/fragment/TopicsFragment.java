/*
 * Topic tab of the tag center: it supplies a lazily created TopicsPresenter and TopicsAdapter to
 * the base fragment. It also keeps the shown comments in step with like and reply changes that
 * arrive as broadcasts. A receiver registered in initData patches the matching entry in place and
 * redraws that row, and onDestroy unregisters it.
 */
package com.selrelor.girls.topic.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.selrelor.girls.broadcast.GirlsGroupCastReceiver;
import com.selrelor.girls.group.model.CommentEntity;
import com.selrelor.girls.topic.adapter.TopicsAdapter;
import com.selrelor.girls.topic.base.TopicBaseFragment;
import com.selrelor.girls.topic.presenter.TopicsPresenter;

public class TopicsFragment extends TopicBaseFragment<TopicsPresenter, CommentEntity> {
    /**
     * Non-null only after initData has registered it, which is what onDestroy checks.
     */
    private GirlsGroupCastReceiver castReceiver;

    @Override
    public void initData() {
        super.initData();
        // The null check keeps a repeated initData call from registering a second receiver.
        if (castReceiver == null) {
            castReceiver = new GirlsGroupCastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    super.onReceive(context, intent);
                    if (adapter != null && adapter instanceof TopicsAdapter) {
                        TopicsAdapter topicsAdapter = (TopicsAdapter) adapter;
                        String fromId = intent.getStringExtra("comment_id");
                        // A missing position yields -1, and the broadcast is then ignored.
                        int position = intent.getIntExtra("position", -1);
                        String action = intent.getAction();
                        if (TextUtils.equals(action, "praise_status")) {
                            String likeCount = intent.getStringExtra("praise_key_count");
                            String likeStatus = intent.getStringExtra("praise_key_status");
                            if (position > -1) {
                                CommentEntity commentEntity = topicsAdapter.getItem(position);
                                // The entry at the sent position is updated only if its comment_id
                                // matches. A list that was reloaded or reordered after the
                                // broadcast was sent is therefore left untouched.
                                if (commentEntity != null && TextUtils.equals(commentEntity.comment_id, fromId)) {
                                    commentEntity.like = likeCount;
                                    // Only the string "1" counts as liked; any other value, or
                                    // null, means not liked.
                                    commentEntity.likeStatus = TextUtils.equals("1", likeStatus);
                                    topicsAdapter.notifyItemChanged(position);
                                }
                            }
                        } else if (TextUtils.equals(action, "reply_status")) {
                            String replyCount = intent.getStringExtra("reply_key_count");
                            if (position > -1) {
                                CommentEntity commentEntity = topicsAdapter.getItem(position);
                                if (commentEntity != null && TextUtils.equals(commentEntity.comment_id, fromId)) {
                                    commentEntity.reply_num = replyCount;
                                    topicsAdapter.notifyItemChanged(position);
                                }
                            }
                        }
                    }
                }
            };
            // The actions added here must match the strings compared in onReceive, or those
            // branches never run.
            IntentFilter filter = new IntentFilter();
            filter.addAction("praise_status");
            filter.addAction("reply_status");
            getContext().registerReceiver(castReceiver, filter);
        }
    }

    @Override
    protected TopicsPresenter getPresenter() {
        sub_screen = "topic";
        if (presenter == null) {
            presenter = new TopicsPresenter(this);
        }
        return presenter;
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        if (adapter == null) {
            adapter = new TopicsAdapter(getContext());
        }
        return adapter;
    }

    /**
     * Restarts at page 1 with the new sort through the presenter field, so getPresenter must have
     * run first.
     */
    public void getListData(String sort) {
        requestParams.put("sort", sort);
        page = 1;
        presenter.getListData(requestParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only when initData registered a receiver, so calling this without initData
        // does not touch the context's receivers.
        if (castReceiver != null) {
            getContext().unregisterReceiver(castReceiver);
        }
    }
}
