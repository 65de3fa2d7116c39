/*
 * Builds the rows of a RecyclerView list of a user's blog posts from SocialOwnerBlog items, after
 * a header row handled by HeaderRecyclerAdapter. For view type 2, onBindViewHolder runs a fixed
 * chain of bind steps on a recycled OwnerViewHolder: video info, user header, title, main picture,
 * forward source, labels, counters, then background. Each step first resets visibility and click
 * listeners so state from the row's previous post does not carry over. Taps go through
 * bindClickAction, which picks an action by a string key: open OwnerActivity, SocialDetailActivity
 * or SocialLabelActivity, or post an OwnerVideoClickEvent on EventBus. Follow, praise and video
 * taps are reported to listeners set by the host. Detail, result and menu actions cast the context
 * to OwnerActivity, so the adapter must be created with one.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.jmav.activity.PictureBrowseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.controls.TextMoreLineView;
import com.jm.android.selrelor.social.activity.ForwardBlogActivity;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.activity.SocialLabelActivity;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.jm.android.selrelor.social.collection.OwnerCenterFragment;
import com.jm.android.selrelor.social.common.SocialConstants;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.controller.SocialMenuController;
import com.jm.android.selrelor.social.index.views.FancyImageView;
import com.jm.android.selrelor.social.index.views.PostMoreTextView;
import com.jm.android.selrelor.social.owner.event.OwnerVideoClickEvent;
import com.jm.android.selrelor.social.toast.ToastUtils;
import com.jm.android.selrelor.social.utils.TextEllipsizer;
import com.jm.android.selrelor.social.viewpool.ListItemViewCache;
import com.jm.android.selrelor.social.views.AttentionButton;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.ToolsHelper;
import com.jm.android.selrelor.views.UnableQuickClickLinearLayout;
import com.jm.android.jumeisdk.tracking.DisplayUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OwnerCommonBlogAdapter extends HeaderRecyclerAdapter<SocialOwnerBlog> {

    /**
     * Root view of the most recent custom toast, inflated again on every showToast call.
     */
    LinearLayout toastLayout = null;

    /**
     * Last toast shown; showToast cancels it before building a new one, so at most one of these
     * toasts is on screen at a time.
     */
    public Toast toast;

    public final int typeCommon = 0;
    public final int typeAlternate = 1;

    /**
     * Receives follow and unfollow taps from the header's follow button; while null, those taps do
     * nothing.
     */
    public AttentionListener attentionListener;
    public VideoPlayListener videoPlayListener;
    /**
     * Filled once in the constructor from the common config, or with fixed fallback text if that
     * read fails.
     */
    public String defaultSignature = "";
    /**
     * Logged-in uid, set as a side effect of loadDefaultSignature; bindUserInfo compares it with
     * the post author to hide the follow and more buttons on the user's own posts.
     */
    public String loginUid = "";

    public int selectedPosition2 = -1;

    /**
     * Signature and login uid are read only here, so later config or login changes are not seen by
     * an existing adapter.
     */
    public OwnerCommonBlogAdapter(Context activity, View headView, List<SocialOwnerBlog> datas, BlogType blogType) {
        super(activity, headView, datas);
        defaultSignature = loadDefaultSignature();
        this.blogType = blogType;
    }

    public enum BlogType {
        PRISE,// 赞
        SHARE,// 分享
        VIDEO,// 视频
        COLUMN// 专栏
    }

    /**
     * Selects the per-list behavior: only PRISE shows the follow button, and it changes the flag
     * passed to the post menu.
     */
    public BlogType blogType;

    /**
     * Weak reference to a view whose equality and hash follow the referenced view, so two refs to
     * the same live view compare equal in collections. Once the view is collected, equals returns
     * false even against itself and hashCode becomes -1.
     */
    public static class WeakViewRef extends WeakReference<View> {
        public WeakViewRef(View itemView) {
            super(itemView);
        }

        @Override
        public boolean equals(Object obj) {
            boolean result = false;
            if (get() != null && obj != null && obj instanceof WeakViewRef) {
                final WeakViewRef other = (WeakViewRef) obj;
                // If the other ref's view is already cleared, other.get() is null and View.equals
                // returns false.
                result = get().equals(other.get());
            }
            return result;
        }

        @Override
        public int hashCode() {
            // A cleared ref has no view to hash, so a fixed -1 is used.
            return get() == null ? -1 : get().hashCode();
        }
    }

    /**
     * Host fragment used for sharing and by isSelf; while null, share taps do nothing and isSelf
     * always returns false.
     */
    public OwnerCenterFragment ownerCenterFragment;

    public void setOwnerCenterFragment(OwnerCenterFragment ownerCenterFragment) {
        this.ownerCenterFragment = ownerCenterFragment;
    }

    /**
     * Both values come from one try block. If the uid read throws after the signature was read,
     * the catch still replaces the signature with the fallback text, and loginUid ends up empty.
     */
    public String loadDefaultSignature() {
        String signatureString = "";
        try {
            signatureString = SocialEntryManager.getInstance().getCommonConfig().document.signature;
            loginUid = SocialEntryManager.getInstance().getUserConfig().uid;
        } catch (Exception e) {
            signatureString = "这个人很懒，什么都没有留下~";
            loginUid = "";
        }
        return signatureString;
    }

    /**
     * Merges by remove-then-add, so a blog that is already present moves to the end instead of
     * appearing twice. Example: items [A, B] plus [B, C] becomes [A] after removeAll and [A, B, C]
     * after addAll. Matching uses SocialOwnerBlog.equals. A null or empty argument leaves the list
     * and display unchanged.
     */
    public void appendBlogs(List<SocialOwnerBlog> blogs) {
        if (blogs == null || blogs.size() == 0) {
            return;
        }
        items.removeAll(blogs);
        items.addAll(blogs);
        weakViewRefs.clear();
        notifyDataSetChanged();
    }

    /**
     * The caller's list object becomes the adapter's list with no copy, so later changes made to
     * it show up here after the next notify. A null list is ignored, while an empty list clears
     * all post rows.
     */
    public void setBlogs(List<SocialOwnerBlog> blogs) {
        if (blogs == null) {
            return;
        }

        items = blogs;
        weakViewRefs.clear();
        notifyDataSetChanged();
    }

    /**
     * Updates every post by that author, not just the tapped one, so all rows by the same author
     * show the same follow state after the full refresh.
     */
    public void updateAttentionState(String uid, String isAttention) {
        for (int i = 0; i < items.size(); i++) {
            SocialOwnerBlog blog = items.get(i);
            if (blog.user_id.equals(uid)) {
                blog.is_attention = isAttention;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 2:
                View root = LayoutInflater.from(context).inflate(R.layout.social_owner_blog_common_item, null);
                holder = new OwnerViewHolder(root) {
                };
                break;
            default:
                holder = super.onCreateViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type comes from the superclass, which places the header; only type 2 positions hold
        // a SocialOwnerBlog.
        int viewType = getItemViewType(position);
        if (viewType == 2) {
            final SocialOwnerBlog blog = getItem(position);
            //提取公用的方法
            OwnerViewHolder mHeaderViewHolder = ((OwnerViewHolder) holder);
            // Must run before bindMajorPic. That step turns the play count and time back on for
            // video posts, and running this afterwards would hide them again.
            hideVideoInfo(mHeaderViewHolder, position, blog);
            bindUserInfo(mHeaderViewHolder, position, blog);
            // Runs before bindForwardSource, which hides the special description layout again for
            // forwarded posts whose source is deleted, overriding what this step shows.
            bindBlogTitle(mHeaderViewHolder, position, blog);
            bindMajorPic(mHeaderViewHolder, position, blog);
            bindForwardSource(mHeaderViewHolder, position, blog);
            bindLabels(mHeaderViewHolder, position, blog);
            bindCounters(mHeaderViewHolder, position, blog);
            //根据是否是转发贴，显示不同的背景颜色
            if (!blog.isForwardBlog()) {
                setWhiteBackground(mHeaderViewHolder, position, blog);
            } else {
                setGrayBackground(mHeaderViewHolder, position, blog);
            }

        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * Sets the outer picture container, not the inner picture layout, so the color fills the whole
     * content block.
     */
    public void setWhiteBackground(OwnerViewHolder holder, int position, SocialOwnerBlog blog) {
        holder.mMajorPicLayoutContainer.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    public void setGrayBackground(OwnerViewHolder holder, int position, SocialOwnerBlog blog) {
        holder.mMajorPicLayoutContainer.setBackgroundColor(Color.parseColor("#fafafa"));
    }

    public void hideVideoInfo(OwnerViewHolder holder, int position, SocialOwnerBlog blog) {
        //视频相关信息
        holder.mTVVideoPlayCount.setVisibility(View.GONE);
        holder.mTvVideoPlayTime.setVisibility(View.GONE);
    }

    /**
     * Writes the built description back into blog.description, so the model itself changes. A
     * repeated bind gives the same text, because collapseWhitespace runs again on
     * already-collapsed text. Article posts (post_type "1") show the title in the two-line special
     * description block and reserve mBlogTitle for a forwarded post's description. Other posts
     * show the description in mBlogTitle and hide the special block.
     */
    public void bindBlogTitle(OwnerViewHolder holder, int position, SocialOwnerBlog blog) {
        blog.description = buildDescription(blog);
        String displayText = null;
        //解除原有监听器
        clearClickListener(holder.mBlogSpecial);
        clearClickListener(holder.mBlogSpecialDesLayout);
        clearClickListener(holder.mBlogTitle);

        //标题block
        if (!TextUtils.isEmpty(blog.post_type) && blog.post_type.equals("1")) {

            if (!TextUtils.isEmpty(blog.title)) {
                displayText = TextEllipsizer.collapseWhitespace(blog.title);
            } else {
                holder.mBlogTitle.setVisibility(View.GONE);
            }

            // For a forwarded article the description line is shown even if the title was empty
            // and was just hidden above.
            if (blog.isForwardBlog()) {

                holder.mBlogTitle.setVisibility(View.VISIBLE);
                holder.mBlogTitle.setText(blog.description);
                bindClickAction(holder.mBlogTitle, holder, blog, "goDetail", 0);
            } else {
                holder.mBlogTitle.setVisibility(View.GONE);
            }

            //设置标题内容
            holder.mBlogSpecialDescribe.setMaxLines(2);
            holder.mBlogSpecialDescribe.setEllipsize(TextUtils.TruncateAt.END);
            holder.mBlogSpecialDescribe.setText(displayText);
            holder.mBlogSpecialDesLayout.setVisibility(View.VISIBLE);
            bindClickAction(holder.mBlogSpecial, holder, blog, "goDetail", 0);
            bindClickAction(holder.mBlogSpecialDesLayout, holder, blog, "goDetail", 0);
        } else {
            // 摘要信息
            if (!TextUtils.isEmpty(blog.description)) {
                displayText = TextEllipsizer.collapseWhitespace(blog.description);
            } else {
                holder.mBlogTitle.setVisibility(View.GONE);
            }
            //隐藏标题信息
            holder.mBlogSpecialDesLayout.setVisibility(View.GONE);


            // Shows the title and binds the detail click only when there is text to show.
            if (!TextUtils.isEmpty(displayText)) {
                holder.mBlogTitle.setEllipsize(TextUtils.TruncateAt.END);
                holder.mBlogTitle.setText(displayText);
                holder.mBlogTitle.setVisibility(View.VISIBLE);
                bindClickAction(holder.mBlogTitle, holder, blog, "goDetail", 0);
            }
        }
    }


    /**
     * 构建描述文案描述数据
     */
    public String buildDescription(SocialOwnerBlog blog) {
        String description = blog.description == null ? "" : blog.description;
        if (blog.isForwardBlog()) {
            if (TextUtils.isEmpty(blog.description)) {
                description = "转发帖子";
            }
        } else {
            if ("0".equals(blog.post_type)) {
                if (TextUtils.isEmpty(blog.description) && blog.major_pic_jgg != null && blog.major_pic_jgg.size() > 0) {
                    description = "分享图片";
                }
            }
        }
        if (!TextUtils.isEmpty(description)) {
            description = TextEllipsizer.collapseWhitespace(description);
        }
        return description;
    }

    /**
     * The label strip is emptied and scrolled back to the start on every bind, because a recycled
     * row still holds the previous post's labels and scroll offset. With no labels only the scroll
     * view is hidden; mUserLabel keeps its last visibility.
     */
    public void bindLabels(OwnerViewHolder holder, int position, SocialOwnerBlog blog) {
        //标签数据
        holder.mUserLabel.removeAllViews();
        holder.mUserLabelScrollView.scrollTo(0, 0);//重置位置
        if (blog != null && blog.labels != null && blog.labels.size() > 0) {
            for (int i = 0; i < blog.labels.size(); i++) {
                SocialLabel mLabels = blog.labels.get(i);
                // Takes a ready-made label view from the shared view pool (key 3) when one is
                // available; null means the pool is empty and the view is inflated instead.
                LinearLayout tempV = (LinearLayout) ListItemViewCache.getInstance(context).obtainView(3);
                boolean fromCache = true;
                if (tempV == null) {
                    tempV = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.social_flowlayout_item, null);
                    fromCache = false;
                }
                // Each label is 26dp high with a 10dp right gap, converted to pixels for the
                // current screen density.
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        DensityUtils.dpToPx(26.0F));
                llp.setMargins(0, 0, DensityUtils.dpToPx(10.0F), 0);
                tempV.setLayoutParams(llp);
                ToolsHelper.d(ListItemViewCache.TAG, fromCache ? "create label by thread" : "create label by main");
                // The label layout must have a TextView as its first child.
                TextView item = (TextView) tempV.getChildAt(0);
                String content = mLabels.name;
                if (SocialDetailActivity.tagColors.length == 0) {
                }
                // The text is the configured prefix followed by the label name; the common config
                // must be loaded here, since no fallback is applied.
                item.setText(SocialEntryManager.getInstance().getCommonConfig().document.label_prefix + content);
                holder.mUserLabel.addView(tempV);
                // The loop index is passed so the click opens exactly the label at that position
                // in blog.labels.
                bindClickAction(tempV, holder, blog, "goLabel", i);
            }
            // Both the strip and its scroll view are made visible, since a previous post may have
            // left either hidden.
            holder.mUserLabel.setVisibility(View.VISIBLE);
            holder.mUserLabelScrollView.setVisibility(View.VISIBLE);
        } else {
            holder.mUserLabelScrollView.setVisibility(View.GONE);
        }
    }

    /**
     * Each counter shows its number when it is neither empty nor "0", and otherwise a placeholder
     * word. Example: forward_count "12" shows 12, while "" or "0" shows the placeholder. Listeners
     * are set anew on each bind, so they always act on this row's blog.
     */
    public void bindCounters(OwnerViewHolder holder, final int position, final SocialOwnerBlog blog) {
        if (!TextUtils.isEmpty(blog.forward_count) && !TextUtils.equals(blog.forward_count, "0")) {
            holder.mTvForwarCount.setText(blog.forward_count);
        } else {
            holder.mTvForwarCount.setText("转发");
        }
        // Forwarding is refused with a toast when the post is itself a forward whose source was
        // deleted.
        holder.mLyFowardStatics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 源帖子已经被删除 提示用户
                if (blog.forward_info != null && blog.forward_info.isSouceDeleted()) {
                    ToastUtils.showText("原帖子已被删除，无法转发");
                } else {
                    ForwardBlogActivity.goToForwardBlogActivity(context, blog);
                }

            }
        });
        if (!TextUtils.isEmpty(blog.share_count) && !TextUtils.equals(blog.share_count, "0")) {
            holder.mUserShareCount.setText(blog.share_count);
        } else {
            holder.mUserShareCount.setText("分享");
        }
        holder.mUserShareContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title;
                // The share title uses the author's nickname when user info exists, and otherwise
                // falls back to the post title.
                if (blog.user_info != null) {
                    title = blog.user_info.nickname + "的分享";
                } else {
                    title = blog.title;
                }
                // Sharing happens only through the host fragment; without one the tap is ignored.
                if (ownerCenterFragment != null) {
                    ownerCenterFragment.shareBlog(blog, title);
                }
            }
        });
        if (!TextUtils.isEmpty(blog.comment_count) && !blog.comment_count.equals("0")) {
            holder.mUserComment.setText(blog.comment_count);
        } else {
            holder.mUserComment.setText("评论");
        }
        // The comment area opens the detail screen with the comment flag rather than the plain
        // detail view.
        bindClickAction(holder.mUserCommentLayout, holder, blog, "goInputComment", 0);
        // Only "1" counts as praised; empty or any other value shows the unliked icon and gray
        // text.
        if (!TextUtils.isEmpty(blog.is_praise) && blog.is_praise.equals("1")) {
            holder.mUserPraiseBg.setImageResource(R.drawable.staggered_like);
            holder.mUserPraise.setTextColor(context.getResources().getColor(R.color.social_red2));
        } else {
            holder.mUserPraiseBg.setImageResource(R.drawable.staggered_dislike);
            holder.mUserPraise.setTextColor(context.getResources().getColor(R.color.jumeihui3));
        }

        if (!TextUtils.isEmpty(blog.praise_count) && !blog.praise_count.equals("0")) {
            holder.mUserPraise.setText(blog.praise_count);
        } else {
            holder.mUserPraise.setText("赞");
        }
        holder.mUserPraise.setTag(position);
        holder.mUserPraiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Praising your own post only shows a toast. The logged-in uid must be non-null
                // at click time.
                if (SocialEntryManager.getInstance().getUserInfo(context).uid.equals(blog.user_id)) {
                    showToast(SocialConstants.selfLikeToast, Toast.LENGTH_SHORT);
                    return;
                }
                // The current state decides between unpraise and praise. The icon and count views
                // are passed so the listener can update them; this method itself changes neither
                // the views nor blog.is_praise.
                if ("1".equals(blog.is_praise)) {//点赞状态 需要取消
                    if (praiseListener != null) {
                        praiseListener.onUnpraise(position, holder.mUserPraiseBg, holder.mUserPraise);
                    }
                } else {
                    if (praiseListener != null) {
                        praiseListener.onPraise(position, holder.mUserPraiseBg, holder.mUserPraise);
                    }
                }
            }
        });
    }

    /**
     * Follow and more buttons start hidden on every bind and are shown again only for other users'
     * posts. A post with no user info hides the whole header and binds no header clicks.
     */
    public void bindUserInfo(OwnerViewHolder holder, final int position, final SocialOwnerBlog blog) {
        holder.mUserAttStatus.setVisibility(View.GONE);
        holder.mSocialHeadMore.setVisibility(View.GONE);
        if (blog.user_info == null) {
            holder.mUserLayout.setVisibility(View.GONE);
        } else {
            //头像变更逻辑，根据url是否为空或者不同进行处理
            String headUrl = (String) holder.mUserAvatar.getTag();
            // The avatar loads again only when the view holds no URL yet, or when a different
            // non-empty URL arrives. Example: tag "a" with avatar "b" reloads. Tag "a" with an
            // empty avatar keeps the image already shown.
            if (TextUtils.isEmpty(headUrl) || (!headUrl.equals(blog.user_info.avatar) && !TextUtils.isEmpty(blog.user_info.avatar))) {
                holder.mUserAvatar.setImageBitmap(null);
                holder.mUserAvatar.roundAsCircle(true);
                ImageLoader2.getInstance().displayImage(blog.user_info.avatar, holder.mUserAvatar, DensityUtils.dpToPx(32.0F), DensityUtils.dpToPx(32.0F));
                // The URL is kept on the view as its tag so the next bind can skip reloading the
                // same image.
                holder.mUserAvatar.setTag(blog.user_info.avatar);
            }
            holder.mUserNickName.setText(blog.user_info.nickname);
            holder.mTVUserSendTime.setText(blog.time_des);
            if (!TextUtils.isEmpty(blog.user_info.vip_logo)) {
                ImageLoader2.getInstance().displayImage(blog.user_info.vip_logo, holder.mUserVip, DensityUtils.dpToPx(10.0F), DensityUtils.dpToPx(10.0F));
                holder.mUserVip.setVisibility(View.VISIBLE);
            } else {
                holder.mUserVip.setVisibility(View.GONE);
            }
            // On the user's own post both buttons stay hidden and no follow listener is set.
            if (blog.user_info.uid != null && blog.user_info.uid.equals(loginUid)) {
                holder.mUserAttStatus.setVisibility(View.GONE);
                holder.mSocialHeadMore.setVisibility(View.GONE);
            } else {
                holder.mUserAttStatus.setTag(position);

                // An empty state is not applied, so the button keeps whatever status it showed
                // before.
                if (!TextUtils.isEmpty(blog.is_attention)) {//状态不为空
                    holder.mUserAttStatus.applyStatus(blog.is_attention);
                }

                holder.mUserAttStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only "0" means not yet following; any other value, including empty,
                        // sends unfollow.
                        if (!TextUtils.isEmpty(blog.is_attention) && blog.is_attention.equals("0")) //关注
                        {
                            if (attentionListener != null) {
                                attentionListener.onFollow(position, (holder).mUserAttStatus);
                            }
                        } else {
                            if (attentionListener != null) {
                                attentionListener.onUnfollow(position, (holder).mUserAttStatus);
                            }
                        }
                    }
                });

                // 收藏、点赞关注
                if (blogType == BlogType.PRISE) {
                    holder.mUserAttStatus.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(blog.is_attention) && !blog.is_attention.equals("0")) {
                    holder.mUserAttStatus.setVisibility(View.GONE);
                }
                holder.mSocialHeadMore.setVisibility(View.VISIBLE);
                holder.mSocialHeadMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both branches open the same menu, and both refresh follow state across
                        // the list. They differ only in the last flag, which is true for PRISE
                        // lists.
                        if (blogType == BlogType.PRISE) {
                            new SocialMenuController((OwnerActivity) context).showBlogMenu(blog, new SocialMenuController.EmptySocialCallBack() {
                                @Override
                                public void onAttentionStatusChange(String isAttention) {
                                    super.onAttentionStatusChange(isAttention);
                                    if (isAttention != null) {
                                        updateAttentionState(blog.user_info.uid, isAttention);
                                    }
                                }
                            }, true);
                            return;
                        }
                        new SocialMenuController((OwnerActivity) context).showBlogMenu(blog, new SocialMenuController.EmptySocialCallBack() {
                            @Override
                            public void onAttentionStatusChange(String isAttention) {
                                super.onAttentionStatusChange(isAttention);
                                if (isAttention != null) {
                                    updateAttentionState(blog.user_info.uid, isAttention);
                                }
                            }
                        }, false);

                    }
                });
            }
            // Made visible here because a previous post without user info may have hidden it.
            holder.mUserLayout.setVisibility(View.VISIBLE);
            // 作者跳转到个人中心
            bindClickAction(holder.mUserAvatar, holder, blog, "goCenter", 0);
            bindClickAction(holder.mUserNickName, holder, blog, "goCenter", 0);
            bindClickAction(holder.mTVUserSendTime, holder, blog, "goCenter", 0);

            //整体点击跳转
            bindClickAction(holder.mUserLayout, holder, blog, "goDetail", 0);
        }
    }

    /**
     * 绑定转发信息
     */
    public void bindForwardSource(final OwnerViewHolder holder, int position, final SocialOwnerBlog blog) {
        // Listeners are cleared first, because the non-forward branch sets none and a recycled row
        // could keep the previous post's handlers.
        clearClickListener(holder.mLyForwarBlogContainer);
        clearClickListener(holder.mTVBlogSourceDescription);
        if (!blog.isForwardBlog()) { // 非转发贴
            holder.mLyForwarBlogContainer.setVisibility(View.GONE);
        } else { // 转发贴 显示转发内容
            holder.mLyForwarBlogContainer.setVisibility(View.VISIBLE);
            // A forwarded post is assumed to carry forward_info; a deleted source shows a warning
            // and turns both taps into a toast.
            if (blog.forward_info.isSouceDeleted()) {// 原帖子被删除了
                holder.mImgBlogSourceWarnning.setVisibility(View.VISIBLE);
                holder.mTVBlogSourceDescription.setVisibility(View.VISIBLE);

                holder.mTVBlogSourceDescription.setText("原帖子已被删除");
                // Hidden here so a deleted source never shows the article description block that
                // bindBlogTitle may have made visible.
                holder.mBlogSpecialDesLayout.setVisibility(View.GONE);
                holder.mLyForwarBlogContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showText("原帖子已被删除");
                    }
                });
                holder.mTVBlogSourceDescription.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtils.showText("原帖子已被删除");
                    }
                });

            } else { // 发布的正常帖子


                // 构建中间内容
                String mName = "@" + blog.forward_info.source_nickname;
                String description = blog.forward_info.description == null ? "" : blog.forward_info.description;
                // Uses the forwarding post's post_type, not the source's; article posts replace
                // the text with fixed article wording.
                if (blog.post_type.equals("1")) {// 发布文章
                    description = "发布了文章";
                }
                if (blog.post_type.equals("0") && TextUtils.isEmpty(blog.forward_info.description) && blog.major_pic_jgg != null && blog.major_pic_jgg.size() > 0) {
                    //纯图片贴子
                    description = "分享图片";
                }
                // Example: nickname "Ann" and description "hi" give "@Ann:hi". The span below
                // covers 0 to mName.length(), here "@Ann".
                description = mName + ":" + description;
                SpannableString sp = new SpannableString(TextEllipsizer.collapseWhitespace(description));
                // Tapping the nickname opens the original author's page and plays a click sound,
                // because a span click gives no sound by default.
                sp.setSpan(new ClickableSpan() {

                    @Override

                    public void onClick(View widget) {

                        //点击昵称跳转到原作者个人中心

                        if (blog.forward_info != null) {
                            openOwnerActivity(blog.forward_info.source_user_id);
                        }

                        //播放点击音效

                        holder.mTVBlogSourceDescription.playSoundEffect(SoundEffectConstants.CLICK);

                    }

                    @Override

                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);

                        //给超链接设置颜色、下划线

                        ds.setUnderlineText(false);//去掉下划线

                        // Link color for the nickname; the underline that ClickableSpan draws by
                        // default is turned off just above.
                        ds.setColor(Color.parseColor("#507090"));//设置文字颜色

                    }

                }, 0, mName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mImgBlogSourceWarnning.setVisibility(View.GONE);
                holder.mTVBlogSourceDescription.setVisibility(View.VISIBLE);
                holder.mTVBlogSourceDescription.setText(sp);
                holder.mTVBlogSourceDescription.setMaxLines(5);
                holder.mTVBlogSourceDescription.setEllipsize(TextUtils.TruncateAt.END);
                // Without LinkMovementMethod the TextView would not send taps to the nickname
                // span.
                holder.mTVBlogSourceDescription.setMovementMethod(LinkMovementMethod.getInstance());
                // Tapping elsewhere in the quoted block opens the source post's detail.
                holder.mLyForwarBlogContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openBlogDetail(blog.forward_info.post_id);
                    }
                });
                holder.mTVBlogSourceDescription.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openBlogDetail(blog.forward_info.post_id);
                    }
                });

            }


        }
    }

    /**
     * Setting a null listener removes the handler; per View.setOnClickListener the view is left
     * clickable.
     */
    public void clearClickListener(View view) {
        view.setOnClickListener(null);
    }

    /**
     * Weak references to post views, emptied whenever the list is replaced or extended.
     */
    public LinkedList<WeakViewRef> weakViewRefs = new LinkedList<>();
    /**
     * Maps an adapter position to a weak reference to that row's blog container, replaced on every
     * bind so each position keeps its latest view. Being weak, it does not keep detached rows from
     * being collected.
     */
    public HashMap<Integer, WeakViewRef> viewRefByPosition = new HashMap<>();

    /**
     * 绑定主图信息
     */
    public void bindMajorPic(OwnerViewHolder holder, int position, final SocialOwnerBlog blog) {
        //移除已保存的点击监听器
        clearClickListener(holder.mMajorPicLayout);
        clearClickListener(holder.mFancyImageView);
        clearClickListener(holder.mMajorPicLayoutContainer);
        //保存列表中的主图容器，便于后续用于变量播放视图
        viewRefByPosition.put(position, new WeakViewRef(holder.mLyOwnerBlogContainer));
        //视频wrapView
        ViewGroup.LayoutParams videoLayoutContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Reset to full width with wrap height, because a recycled row may still carry special or
        // video sizing.
        holder.mMajorPicLayout.setLayoutParams(videoLayoutContainerParams);
        //播放按钮
        holder.mVideoPlay.setVisibility(View.GONE);
        holder.mVideoLayout.setVisibility(View.GONE);
        //分享图片
        holder.mFancyImageView.setVisibility(View.GONE);
        //主图
        holder.mUserPublishImg.setVisibility(View.GONE);
        holder.mLyVideoCover.setVisibility(View.GONE);

        //对于转发帖，如果转发帖被删除了，不显示主图信息
        if (blog.forward_info != null && blog.forward_info.isSouceDeleted()) {
            // Returns before any click is bound, so the picture area of a deleted forward does
            // nothing when tapped.
            return;
        }

        //先绑定单击跳转
        bindClickAction(holder.mMajorPicLayoutContainer, holder, blog, "goDetail", 0);
        //专辑图
        if (!TextUtils.isEmpty(blog.post_type) && (blog.post_type.equals("2") || blog.post_type.equals("1"))) {
            if (TextUtils.isEmpty(blog.major_pic)) {
                holder.mUserPublishImg.setVisibility(View.GONE);
            } else {
                holder.mUserPublishImg.setVisibility(View.VISIBLE);
                videoLayoutContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Special posts take precedence over video; a post that is neither keeps the
                // full-width, wrap-height params.
                if (blog.isSpecialBlog()) {
                    //图部分
                    videoLayoutContainerParams = buildSpecialLayoutParams(blog);
                    bindClickAction(holder.mMajorPicLayout, holder, blog, "goDetail", 0);
                } else if (blog.hasVideoSource()) { //非专辑视频贴
                    {
                        holder.mVideoPlay.setVisibility(View.VISIBLE);
                        holder.mVideoLayout.setVisibility(View.VISIBLE);
                        holder.mTVVideoPlayCount.setVisibility(View.VISIBLE);
                        holder.mTvVideoPlayTime.setVisibility(View.VISIBLE);
                        holder.mLyVideoCover.setVisibility(View.VISIBLE);
                        holder.mTvVideoPlayTime.setText(blog.duration);
                        // The play action passes this row's position, but only the holder's views
                        // are used by the play listener.
                        bindClickAction(holder.mMajorPicLayout, holder, blog, "play", position);
                        videoLayoutContainerParams = buildVideoLayoutParams(blog);
                    }
                }
                holder.mMajorPicLayout.setLayoutParams(videoLayoutContainerParams);
                holder.mUserPublishImg.setImageBitmap(null);
                if (!TextUtils.isEmpty(blog.major_pic)) {
                    // The image is requested at screen width in both directions, whatever its
                    // shape.
                    int index = DensityUtils.getScreenWidth(context);
                    ImageLoader2.getInstance().displayImage(blog.major_pic, holder.mUserPublishImg, index, index);
                }
            }
        } else {
            // Includes posts with an empty post_type.
            holder.mFancyImageView.setVisibility(View.VISIBLE);
            if (blog.major_pic_jgg != null) {
                // Each grid image contributes its small and large URL; the intent lets the grid
                // open PictureBrowseActivity for full-size viewing.
                Pair<String, String>[] sources = new Pair[blog.major_pic_jgg.size()];
                for (int i = 0; i < blog.major_pic_jgg.size(); i++) {
                    sources[i] = new Pair<>(
                            blog.major_pic_jgg.get(i).url.small_img,
                            blog.major_pic_jgg.get(i).url.large_img);
                }
                Intent intent = new Intent(holder.mFancyImageView.getContext(), PictureBrowseActivity.class);
                holder.mFancyImageView.setImageSources(sources, intent, blog);
            }
        }
    }

    /**
     * Example: a 1080px-wide screen gives 1080 x 540.
     */
    public ViewGroup.LayoutParams buildSpecialLayoutParams(SocialOwnerBlog blog) {
        int width = DisplayUtils.getScreenWidth(context);

        int height = width / 2;
        ViewGroup.LayoutParams specialLayoutContainerParams = new LinearLayout.LayoutParams(width, height);
        return specialLayoutContainerParams;
    }

    /**
     * Reads aspect_ratio as width over height; a missing or unparsable value, including null, is
     * caught and leaves 1.
     */
    public ViewGroup.LayoutParams buildVideoLayoutParams(SocialOwnerBlog blog) {

        ViewGroup.LayoutParams videoLayoutContainerParams;

        //按比例计算的高度和宽度，1是默认的比例
        float radio = 1;
        try {
            radio = Float.parseFloat(blog.aspect_ratio);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example on a 1080px screen: ratio "1.5" gives full width by 720; a ratio of 1 or less
        // gives a 720 x 720 square, two thirds of the width.
        if (radio > 1) {
            videoLayoutContainerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (DisplayUtils.getScreenWidth(context) / radio));
        } else {
            int i = (DisplayUtils.getScreenWidth(context) / 3) * 2;
            videoLayoutContainerParams = new LinearLayout.LayoutParams(i, i);
        }
        return videoLayoutContainerParams;
    }

    /**
     * Opens the user's page for a result with request code 1000, sending the current follow state
     * so the page can report it back; an empty uid does nothing.
     */
    public void openOwnerActivityForResult(SocialOwnerBlog blog, String uid) {
        if (!TextUtils.isEmpty(uid)) {
            Intent intent = new Intent(context, OwnerActivity.class);
            intent.putExtra("uid", uid);
            if (!TextUtils.isEmpty(fromPage)) {
                intent.putExtra("key_from_where", fromPage);
            }
            // fromPage, type and extra are fields of the base adapter, passed on so the next
            // screen knows where it was opened from.
            intent.putExtra(SocialConstants.fromPageAttributeKey, SocialConstants.buildFromPageAttribute(type, extra));

            // 将是否关注信息回传
            if (!TextUtils.isEmpty(blog.is_attention)) {
                intent.putExtra("is_attention", blog.is_attention);
            }

            ((OwnerActivity) context).startActivityForResult(intent, 1000);
        }
    }

    /**
     * Same extras as the result variant but started without a result and without the follow state;
     * used for the forwarded author's nickname.
     */
    public void openOwnerActivity(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            Intent intent = new Intent(context, OwnerActivity.class);
            intent.putExtra("uid", uid);
            if (!TextUtils.isEmpty(fromPage)) {
                intent.putExtra("key_from_where", fromPage);
            }
            intent.putExtra(SocialConstants.fromPageAttributeKey, SocialConstants.buildFromPageAttribute(type, extra));
            context.startActivity(intent);
        }
    }

    /**
     * Only the id and extra are passed, not fromPage or type; the result comes back to
     * OwnerActivity with request code 1000.
     */
    public void openBlogDetail(String id) {
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(context, SocialDetailActivity.class);
            intent.putExtra("show_id", id);
            intent.putExtra("sub_type", extra);
            ((OwnerActivity) context).startActivityForResult(intent, 1000);
        }
    }

    /**
     * With no host fragment the answer is false. If the fragment's userId is empty the uid is
     * compared with the logged-in user, otherwise with the fragment's userId. Example: a fragment
     * showing user "7" makes isSelf("7") true, so tapping that author does not open the same page
     * again.
     */
    public boolean isSelf(String uid) {
        boolean result = false;
        if (ownerCenterFragment != null) {
            if (TextUtils.isEmpty(ownerCenterFragment.userId)) {
                String localUid = SocialEntryManager.getInstance().getUserInfo(context).uid;
                if (uid.equals(localUid)) {
                    result = true;
                }
            } else if (ownerCenterFragment.userId.equals(uid)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 为视图持绑定点击事件
     */
    public void bindClickAction(View v, final OwnerViewHolder viewHolder, final SocialOwnerBlog blog, String type, final int labelPosition) {
        if (v == null || blog == null) {//主视图为空
            return;
        }
        switch (type) {
            case "goCenter":
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checked at tap time, since the blog's user info may be missing.
                        if (blog == null || blog.user_info == null || TextUtils.isEmpty(blog.user_info.uid)) {
                            return;
                        }
                        //是自己不需要跳转
                        if (isSelf(blog.user_info.uid)) {
                            return;
                        }
                        openOwnerActivityForResult(blog, blog.user_info.uid);
                    }
                });
                break;
            case "goLabel":
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Bounds check at tap time, so a label list that has since changed cannot
                        // cause an index error.
                        if (blog == null || blog.labels == null || labelPosition >= blog.labels.size()) {
                            return;
                        }
                        SocialLabel label = blog.labels.get(labelPosition);
                        Intent intent = new Intent(context, SocialLabelActivity.class);
                        intent.putExtra("label", label);
                        if (!TextUtils.isEmpty(fromPage)) {
                            intent.putExtra("key_from_where", fromPage);
                        }
                        if (!TextUtils.isEmpty(OwnerCommonBlogAdapter.this.type)) {
                            intent.putExtra("main_type", OwnerCommonBlogAdapter.this.type);
                        }
                        if (!TextUtils.isEmpty(OwnerCommonBlogAdapter.this.extra)) {
                            intent.putExtra("sub_type", OwnerCommonBlogAdapter.this.extra);
                        }
                        context.startActivity(intent);
                    }
                });
                break;
            case "goDetail":
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(blog.id)) {
                            return;
                        }
                        Intent intent = new Intent(context, SocialDetailActivity.class);
                        intent.putExtra("show_id", blog.id);
                        // Unlike the label action, fromPage and type are put even when empty.
                        intent.putExtra("key_from_where", fromPage);
                        intent.putExtra("main_type", OwnerCommonBlogAdapter.this.type);
                        intent.putExtra("sub_type", extra);

                        ((OwnerActivity) context).startActivityForResult(intent, 1000);
                    }
                });
                break;
            case "goDetailContent":
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(blog.id)) {
                            return;
                        }
                        Intent intent = new Intent(context, SocialDetailActivity.class);
                        intent.putExtra("show_id", blog.id);
                        intent.putExtra("key_from_where", fromPage);
                        intent.putExtra("main_type", OwnerCommonBlogAdapter.this.type);
                        intent.putExtra("sub_type", extra);
                        // Same as goDetail but asks the detail screen to jump to the content, and
                        // starts without a result.
                        intent.putExtra("goto_content", 1);
                        context.startActivity(intent);
                    }
                });
                break;
            case "goInputComment":
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(blog.id)) {
                            return;
                        }
                        Intent intent = new Intent(context, SocialDetailActivity.class);
                        intent.putExtra("show_id", blog.id);
                        intent.putExtra("key_from_where", fromPage);
                        intent.putExtra("main_type", OwnerCommonBlogAdapter.this.type);
                        intent.putExtra("sub_type", extra);
                        // Opens detail with the comment flag set to "0", for the comment-input
                        // path.
                        intent.putExtra("is_comment", "0");
                        context.startActivity(intent);
                    }
                });
                break;
            case "play":
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The host listener is told first, then the event with the row's picture
                        // and video layouts is posted on EventBus.
                        if (videoPlayListener != null) {
                            videoPlayListener.onVideoPlay();
                        }
                        OwnerCommonBlogAdapter.this.postVideoClickEvent(blog, viewHolder.mMajorPicLayout, viewHolder.mVideoLayout);
                    }
                });
                break;
            default:
                break;
        }
    }

    public void setAttentionListener(AttentionListener attentionListener) {
        this.attentionListener = attentionListener;
    }

    public interface AttentionListener {
        void onFollow(int position, TextView v);

        void onUnfollow(int position, TextView v);
    }

    public interface VideoPlayListener {
        void onVideoPlay();
    }

    public void setVideoPlayListener(VideoPlayListener videoPlayListener) {
        this.videoPlayListener = videoPlayListener;
    }

    /**
     * The auto-play flag is true only if the picture layout carries a tag under the auto-play id.
     * The tag is cleared after posting, so later taps on the same view are reported as manual.
     */
    public void postVideoClickEvent(SocialOwnerBlog blog, ViewGroup mainViewContainer, ViewGroup forNormalScreenContainer) {
        OwnerVideoClickEvent event = new OwnerVideoClickEvent();
        event.mVideoImgContent = mainViewContainer;
        event.mBlog = blog;
        event.mForNormalScreenContainer = forNormalScreenContainer;
        event.mIsAutoPlay = mainViewContainer.getTag(R.id.social_video_auto_play) != null;
        EventBus.getDefault().post(event);
        //最后赋值为空，标识不是第一次加载数据
        mainViewContainer.setTag(R.id.social_video_auto_play, null);
    }


    /**
     * Empty text shows nothing. Otherwise any earlier toast from this adapter is cancelled and a
     * fresh custom-layout toast is built and shown.
     */
    public void showToast(String text, int duration) {
        if (!TextUtils.isEmpty(text)) {
            if (toast != null) {
                toast.cancel();
            }

            toastLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                    R.layout.toast, null);
            TextView mAloneText = (TextView) toastLayout
                    .findViewById(R.id.toast_text);
            toast = new Toast(context);
            toast.setView(toastLayout);
            toast.setDuration(duration);
            mAloneText.setText(text);
            toast.show();
        }
    }

    /**
     * Host callback for praise taps; it gets the icon and count views so it can update them after
     * its own request.
     */
    public interface PraiseListener {
        void onPraise(int position, final ImageView mPraiseBg, TextView praise);

        void onUnpraise(int position, final ImageView mPraiseBg, TextView praise);
    }


    /**
     * The field types must match the view casts in the generated binding class, and the fields are
     * package-private so that class can assign them.
     */
    class OwnerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_info_layout)
        View mUserLayout;
        @BindView(R.id.user_avatar)
        CompactImageView mUserAvatar;
        //用户
        @BindView(R.id.social_vip_logo)
        CompactImageView mUserVip;
        @BindView(R.id.user_nickname)
        TextView mUserNickName;
        @BindView(R.id.user_signure)
        TextView mUserSignure;
        @BindView(R.id.user_attention_status)
        AttentionButton mUserAttStatus;
        //发布图片
        @BindView(R.id.user_publish_img)
        CompactImageView mUserPublishImg;

        //主图容器
        @BindView(R.id.social_major_pic_layout)
        ViewGroup mMajorPicLayout;
        //图片集合
        @BindView(R.id.fancy_image_view)
        FancyImageView mFancyImageView;
        //播放按钮
        @BindView(R.id.iv_owner_like_play_icon)
        ImageView mVideoPlay;
        @BindView(R.id.owner_like_ui_layout)
        FrameLayout mVideoLayout;
        @BindView(R.id.linear_owner_special_title1)
        FrameLayout mBlogSpecial;
        @BindView(R.id.tv_owner_special_label)
        TextView mBlogSpecialLabel;

        @BindView(R.id.frame_owner_special_describe)
        LinearLayout mBlogSpecialDesLayout;

        @BindView(R.id.tv_owner_special_describe)
        TextMoreLineView mBlogSpecialDescribe;
        @BindView(R.id.social_owner_blog_more_describe)
        TextView mBlogMoreDescribe;
        //标题
        @BindView(R.id.tv_owner_special_title)
        PostMoreTextView mBlogTitle;
        @BindView(R.id.social_owner_blog_more_title2)
        TextView mBlogMoreTitle2;
        //标签
        @BindView(R.id.user_label)
        LinearLayout mUserLabel;
        @BindView(R.id.user_label_scroll_view)
        HorizontalScrollView mUserLabelScrollView;
        //赞，评论数量
        @BindView(R.id.social_comment_count)
        TextView mUserComment;
        @BindView(R.id.social_praise_count)
        TextView mUserPraise;
        @BindView(R.id.socia_praise_bg)
        ImageView mUserPraiseBg;
        @BindView(R.id.social_commentlayout)
        LinearLayout mUserCommentLayout;
        @BindView(R.id.social_praiselayout)
        UnableQuickClickLinearLayout mUserPraiseLayout;
        //分享数量
        @BindView(R.id.social_owner_share_count)
        TextView mUserShareCount;
        @BindView(R.id.social_owner_share_container)
        UnableQuickClickLinearLayout mUserShareContainer;
        @BindView(R.id.social_head_more)
        ImageView mSocialHeadMore;

        //转发block
        @BindView(R.id.ly_owner_blog_forward_container)
        View mLyForwarBlogContainer;
        @BindView(R.id.img_owner_blog_source_warnning)
        ImageView mImgBlogSourceWarnning;
        @BindView(R.id.tv_owner_blog_source_description)
        PostMoreTextView mTVBlogSourceDescription;
        @BindView(R.id.user_send_time)
        TextView mTVUserSendTime;

        @BindView(R.id.tv_video_play_count)
        TextView mTVVideoPlayCount;

        @BindView(R.id.tv_video_play_time)
        TextView mTvVideoPlayTime;

        //转发计数器
        @BindView(R.id.social_owner_forward_count)
        TextView mTvForwarCount;
        @BindView(R.id.social_major_pic_container)
        ViewGroup mMajorPicLayoutContainer;
        //转发
        @BindView(R.id.social_owner_forward_container)
        ViewGroup mLyFowardStatics;
        @BindView(R.id.ly_owner_blog_container)
        ViewGroup mLyOwnerBlogContainer;

        @BindView(R.id.ly_owner_blog_video_cover)
        View mLyVideoCover;

        public OwnerViewHolder(View view) {
            super(view);
            // Binds all annotated fields at once; the returned Unbinder is not kept, so the views
            // stay bound for the holder's lifetime.
            ButterKnife.bind(this, view);
        }
    }
}
