/*
 * Renders a forwarded post by adding a quote block for the source post on top of the binding
 * inherited from AttentionNormalPostsHolder. onBindImg picks between a deleted-source placeholder
 * and an "@nickname：content" line whose nickname is a clickable span. It then binds the images,
 * and showForwardPost with showForwardView leaves one of four sub-layouts visible according to
 * post_type. Taps on the nickname open the source author's page. Other taps on the text or the
 * block open the source post, or show a toast when it is deleted. onBindTextContent also fills a
 * title for post_type "1".
 */
package com.jm.android.selrelor.social.index.viewholder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.controls.TextMoreLineView;
import com.jm.android.selrelor.social.bean.SocialPostsRsp;
import com.jm.android.selrelor.social.toast.ToastUtils;
import com.jm.android.selrelor.social.index.adapter.base.SocialIndexBaseAdapter;
import com.jm.android.selrelor.social.index.helper.PostImageController;
import com.jm.android.selrelor.social.utils.TextEllipsizer;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AttentionForwardingPostsHolder extends AttentionNormalPostsHolder {
    /**
     * Outer forward block; its click listener is reset on every bind, including to null when there
     * is no forward info.
     */
    View                    mForwardLayout;
    View                    mPostsDeletedLayout;
    TextView                mForwardNameWithContent;
    View                    mForwardNormalPostsLayout;
    View                    mForwardSpecialPostsLayout;
    View                    mForwardVideoPostsLayout;

    public AttentionForwardingPostsHolder(SocialIndexBaseAdapter adapter) {
        super(adapter, R.layout.social_list_item_forwarding_posts);

        mForwardLayout = itemView.findViewById(R.id.forward_layout);
        mForwardNameWithContent = (TextView) itemView.findViewById(R.id.forward_name_with_content);
        mForwardNormalPostsLayout = itemView.findViewById(R.id.social_major_pic_layout);
        mForwardSpecialPostsLayout = itemView.findViewById(R.id.social_special_img_content);
        mForwardVideoPostsLayout = itemView.findViewById(R.id.social_video_item_content);
        mPostsDeletedLayout = itemView.findViewById(R.id.posts_delete_layout);
    }

    @Override
    protected void onBindImg(final SocialPostsRsp.SocialPost socialPost, final int position) {
        // A null forward_info is treated like a deleted source: the placeholder is shown and the
        // block gets no click listener.
        final SocialPostsRsp.ForwardInfo forwardInfo = socialPost.forward_info;
        if (forwardInfo != null) {
            if ("1".equals(forwardInfo.is_source_post)) {    //原帖已删除
                // In the deleted case the quote line is hidden and no images are bound; only the
                // placeholder remains visible.
                mForwardNameWithContent.setVisibility(View.GONE);
                showForwardView(mPostsDeletedLayout);
            } else {
                String nickName = "@" + forwardInfo.source_nickname;
                // 图片类型的内容
                String content = "1".equals(socialPost.post_property) ? mActivity.getString(R.string.share_pic) : forwardInfo.description;
                // post_type "1" takes precedence over the content chosen above. Example: nickname
                // "Ann" with post_type "1" gives "@Ann：" plus the publish-post string; otherwise
                // it is "@Ann：" plus the share-picture string or the description.
                content = TextEllipsizer.collapseWhitespace(nickName + "：" + ("1".equals(socialPost.post_type) ? mActivity.getString(R.string.publish_post) : content));

                SpannableString spannableContent = new SpannableString(content);
                // The span runs from 0 to the length of "@"+nickname, so only the name part is
                // clickable and styled.
                spannableContent.setSpan(new ClickableSpan() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View widget) {
                        NBSActionInstrumentation.onClickEventEnter(widget, this);
                        openOwnerPage(socialPost, forwardInfo.source_user_id, position);
                        mForwardNameWithContent.playSoundEffect(SoundEffectConstants.CLICK);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    }

                    // Drops the default link underline and paints the name in a fixed colour
                    // instead of the link colour.
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(0xff507090);
                    }
                }, 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Limits the quote to five lines, ending in an ellipsis when longer.
                mForwardNameWithContent.setMaxLines(5);
                mForwardNameWithContent.setEllipsize(TextUtils.TruncateAt.END);
                mForwardNameWithContent.setVisibility(View.VISIBLE);
                mForwardNameWithContent.setText(spannableContent);
                // LinkMovementMethod is what dispatches touches to the ClickableSpan; without it
                // the nickname would not respond.
                mForwardNameWithContent.setMovementMethod(LinkMovementMethod.getInstance());
                // Taps on the text outside the nickname open the source post's detail page using
                // the forwarded post id.
                mForwardNameWithContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        openPostDetailPage(socialPost, forwardInfo.post_id, position);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

                // Images are bound before the sub-layout is chosen; showForwardPost then decides
                // which of the layouts is actually shown.
                PostImageController.bindImg(socialPost, this, itemView);
                showForwardPost(socialPost);
            }
            mForwardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Re-reads the captured forwardInfo at click time, so a deleted source shows a
                    // toast instead of opening a detail page.
                    if ("1".equals(forwardInfo.is_source_post)) { // 原帖已删除
                        ToastUtils.showText(mActivity.getString(R.string.orig_post_deleted));
                    } else {
                        openPostDetailPage(socialPost, forwardInfo.post_id, position);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            showForwardView(mPostsDeletedLayout);

            mForwardNameWithContent.setVisibility(View.GONE);
            mForwardLayout.setOnClickListener(null);
        }
    }

    /**
     * Maps post_type "0", "1" and "2" to the normal, special and video layouts; any other value
     * leaves visibility as the previous bind set it.
     */
    private void showForwardPost(SocialPostsRsp.SocialPost socialPost) {
        switch (socialPost.post_type) {
            case "0" :
                showForwardView(mForwardNormalPostsLayout);
                break;
            case "1" :
                showForwardView(mForwardSpecialPostsLayout);
                break;
            case "2" :
                showForwardView(mForwardVideoPostsLayout);
                break;
            default:
                break;
        }
    }

    /**
     * Makes targetView visible and hides the other three layouts by comparing references, so a
     * single call switches the whole group.
     */
    private void showForwardView(View targetView) {
        mForwardNormalPostsLayout.setVisibility(mForwardNormalPostsLayout == targetView ? View.VISIBLE : View.GONE);
        mForwardSpecialPostsLayout.setVisibility(mForwardSpecialPostsLayout == targetView ? View.VISIBLE : View.GONE);
        mForwardVideoPostsLayout.setVisibility(mForwardVideoPostsLayout == targetView ? View.VISIBLE : View.GONE);
        mPostsDeletedLayout.setVisibility(mPostsDeletedLayout == targetView ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onBindTextContent(SocialPostsRsp.SocialPost socialPost) {
        // Runs the inherited text binding first, then adds the title for special-type source
        // posts.
        super.onBindTextContent(socialPost);
        if ("1".equals(socialPost.post_type)) {
            // Looks the title view up on each bind and casts it to TextMoreLineView; the title is
            // capped at two lines with an ending ellipsis.
            TextMoreLineView blogTitle = (TextMoreLineView) itemView.findViewById(R.id.blog_title_text);
            blogTitle.setMaxLines(2);
            blogTitle.setEllipsize(TextUtils.TruncateAt.END);
            blogTitle.setText(TextEllipsizer.collapseWhitespace(socialPost.title));
        }
    }
}
