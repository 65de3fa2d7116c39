/*
 * Opens the profile screen of a user who rewarded a blog when that user's row is clicked. The
 * clicked position indexes the blog's reward list, and the adapter's tracking keys are forwarded
 * only when they are set.
 */
package com.jm.android.selrelor.social.helper;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.social.adapter.SocialBlogAdapter;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.bean.GoldRewardItem;
import com.jm.android.selrelor.social.bean.SocialBlog;

final class RewardItemClickListener implements AdapterView.OnItemClickListener {

    final SocialBlog blog;
    final SocialBlogAdapter owner;

    RewardItemClickListener(SocialBlog blog, SocialBlogAdapter adapter) {
        this.blog = blog;
        this.owner = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list rows must map one to one onto blog.reward.rewards; a position past its end
        // throws IndexOutOfBoundsException.
        GoldRewardItem item = blog.reward.rewards.get(position);
        Intent i = new Intent(owner.activity, OwnerActivity.class);
        i.putExtra("uid", item.uid);
        // Each key is added only when non-empty, so the target sees a missing extra rather than an
        // empty string; for example, a null labelKey leaves "main_type" absent.
        if (!TextUtils.isEmpty(owner.sourceKey)) {
            i.putExtra("key_from_where", owner.sourceKey);
        }
        if (!TextUtils.isEmpty(owner.labelKey)) {
            i.putExtra("main_type", owner.labelKey);
        }
        if (!TextUtils.isEmpty(owner.refKey)) {
            i.putExtra("sub_type", owner.refKey);
        }
        owner.activity.startActivity(i);
    }
}
