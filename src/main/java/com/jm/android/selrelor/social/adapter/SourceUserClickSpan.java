/*
 * Clickable text span that opens the owner page of the forwarded post's source user, plays its
 * click sound on the holder's source description view, and draws without an underline in a fixed
 * color.
 */
package com.jm.android.selrelor.social.adapter;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.SoundEffectConstants;
import android.view.View;

import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SourceUserClickSpan extends ClickableSpan {
    final OwnerCommonBlogAdapter adapter;
    final SocialOwnerBlog blog;
    final OwnerCommonBlogAdapter.OwnerViewHolder holder;

    SourceUserClickSpan(OwnerCommonBlogAdapter ownerCommonBlogAdapter, SocialOwnerBlog socialOwnerBlog, OwnerCommonBlogAdapter.OwnerViewHolder ownerViewHolder) {
        adapter = ownerCommonBlogAdapter;
        blog = socialOwnerBlog;
        holder = ownerViewHolder;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);

        if (blog.forward_info != null) {
            adapter.openOwnerActivity(blog.forward_info.source_user_id);
        }
        // The click sound plays even when forward_info is null and nothing is opened.
        holder.mTVBlogSourceDescription.playSoundEffect(SoundEffectConstants.CLICK);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // Removes the link underline that the base draw state sets, then overrides the link color
        // that super applied.
        textPaint.setUnderlineText(false);
        textPaint.setColor(Color.parseColor("#507090"));
    }
}
