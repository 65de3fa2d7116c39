/*
 * Handles a tap on one entry of a blog's reward list by opening OwnerActivity for the user who
 * gave that reward. The uid comes from the tapped reward, and the adapter's source tag and filters
 * are forwarded only when set.
 */
package com.jm.android.selrelor.social.blog3;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.adapter.SocialBlogAdapter;
import com.jm.android.selrelor.social.bean.GoldRewardItem;
import com.jm.android.selrelor.social.bean.SocialBlog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

final class RewardItemClickListener implements AdapterView.OnItemClickListener {
    final SocialBlog blog;
    final SocialBlogAdapter holder;

    RewardItemClickListener(SocialBlog blog, SocialBlogAdapter holder) {
        this.blog = blog;
        this.holder = holder;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        // The tapped position indexes blog.reward.rewards directly, so the list must show those
        // rewards in the same order with no extra rows. A position past the end throws
        // IndexOutOfBoundsException.
        GoldRewardItem reward = this.blog.reward.rewards.get(i);
        Intent intent = new Intent(this.holder.activity,OwnerActivity.class);
        intent.putExtra("uid", reward.uid);
        // Null or empty values are left out instead of being sent as empty extras, so the owner
        // screen sees the key as absent.
        if (!TextUtils.isEmpty(this.holder.sourceTag)) {
            intent.putExtra("key_from_where", this.holder.sourceTag);
        }
        if (!TextUtils.isEmpty(this.holder.userIdFilter)) {
            intent.putExtra("main_type", this.holder.userIdFilter);
        }
        if (!TextUtils.isEmpty(this.holder.labelFilter)) {
            intent.putExtra("sub_type", this.holder.labelFilter);
        }
        this.holder.activity.startActivity(intent);
        NBSEventTraceEngine.onItemClickExit();
    }
}
