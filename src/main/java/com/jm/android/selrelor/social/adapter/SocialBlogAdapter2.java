/*
 * List adapter that turns SocialOwnerBlog posts into feed rows. getView inflates a row once, keeps
 * its child views in a ViewHolder stored as the row tag, and on every bind refills the author
 * header, picture, video marker, title or description, label strip and like and comment counts.
 * Each clickable area gets a fresh listener object holding this adapter and the post, and those
 * listeners read the adapter's activity and tracking fields to start screens. Like and follow
 * clicks are handed to the host's PraiseListener and AttentionListener. Image views remember their
 * loaded URL in their tag to skip reloading on recycle.
 */
package com.jm.android.selrelor.social.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.controls.TextMoreLineView;
import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.jm.android.selrelor.social.common.SocialConfigManager;
import com.jm.android.selrelor.social.common.SocialUtils;
import com.jm.android.selrelor.social.flowlayout.ViewPool;
import com.jm.android.selrelor.social.utils.TextEllipsizer;
import com.jm.android.selrelor.social.views.AttentionButton;
import com.jm.android.selrelor.tools.BaseToolsHelper2;
import com.jm.android.selrelor.tools.ToolsBaseHelper;
import com.jm.android.selrelor.views.UnableQuickClickLinearLayout;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SocialBlogAdapter2 extends AbstractSocialAdapter {

    /**
     * Weak reference whose equality compares the referenced views, so contains and removeAll in
     * getView match by view. Two cleared references are equal, and two live ones are equal when
     * their views are equal. A live reference and a cleared one are never equal.
     */
    private static class WeakViewRef extends WeakReference<View> {

        public WeakViewRef(View object) {
            super(object);
        }

        @Override
        public boolean equals(Object o) {
            boolean result = false;
            if (o instanceof WeakViewRef) {
                WeakViewRef weakView = (WeakViewRef) o;
                if (null == this.get() && null == weakView.get()) {
                    result = true;
                } else if (null != this.get() && null != weakView.get()) {
                    result = this.get().equals(weakView.get());
                }
            }
            return result;
        }
    }

    /**
     * Host activity. The click listener classes in this package read it directly to build and
     * start intents, and it is the context for Picasso and resources.
     */
    SelreLorBaseActivity activity;
    private LayoutInflater inflater;

    /**
     * Held by reference: appendBlogs adds into this same list object, and setBlogs replaces it
     * with the caller's list.
     */
    private List<SocialOwnerBlog> blogs;
    /**
     * Weak references to the picture views of video rows (post_type "2"). getView keeps the
     * entries unique and drops collected ones. The list is public, so code outside the adapter can
     * read it.
     */
    public List<WeakViewRef> viewRefs = new ArrayList<WeakViewRef>();

    private final int viewTypeBlog = 0;
    private final int viewTypeFooter = 1;
    /**
     * One toast layout, inflated once and reused by every showToast call; toastText is its text
     * child.
     */
    LinearLayout toastLayout = null;
    private Toast toast;
    /**
     * Read once in the constructor. emptySignature is shown for users without a signature.
     * currentUid hides the follow button on the current user's own posts.
     */
    private String emptySignature = "", currentUid = "";
    private TextView toastText = null;

    public SocialBlogAdapter2(SelreLorBaseActivity activity, List<SocialOwnerBlog> blogs) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        this.blogs = blogs;
        // Any exception while reading the configs falls back to a built-in signature text and an
        // empty uid, so construction still succeeds.
        try {
            emptySignature = SocialConfigManager.getInstance().getCommonConfig().document.signature;
            currentUid = SocialConfigManager.getInstance().getUserConfig().uid;
        } catch (Exception e) {
            emptySignature = "这个人很懒，什么都没有留下~";
            currentUid = "";
        }
        // Inflated without a parent because the view is only ever given to a Toast.
        toastLayout = (LinearLayout) inflater.inflate(R.layout.toast, null);
        toastText = (TextView) toastLayout.findViewById(R.id.toast_text);
    }

    @Override
    public boolean isEmpty() {
        return null == blogs || 0 == blogs.size();
    }

    /**
     * A null or empty batch returns without a refresh. Otherwise the posts are added to the
     * current list object, which must therefore be mutable.
     */
    public void appendBlogs(List<SocialOwnerBlog> blogs) {
        if (null == blogs || 0 == blogs.size())
            return;

        this.blogs.addAll(blogs);
        notifyDataSetChanged();

    }

    /**
     * A null argument is ignored and the old data stays. Otherwise the given list is kept by
     * reference, not copied.
     */
    public void setBlogs(List<SocialOwnerBlog> blogs) {
        if (null != blogs) {
            this.blogs = blogs;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return blogs.size();
    }

    @Override
    public Object getItem(int position) {
        return blogs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is built only when the inflater exists and there is a post at this position.
        if (null == inflater)
            return null;

        if (null == blogs || null == blogs.get(position))
            return null;

        View view = convertView;
        SocialOwnerBlog blog = blogs.get(position);
        if (null == blog) {
            return null;
        }
        ViewHolder vh = null;
        // A new row is inflated and its holder filled once. A recycled convertView already carries
        // its holder as the tag, so each section below must reset what it shows, or the previous
        // post's values stay visible.
        if (null == convertView) {
            view = inflater.inflate(R.layout.special_label_blog_item, null);
            vh = new ViewHolder();
            vh.listLine = (RelativeLayout) view.findViewById(R.id.list_line);
            vh.userInfoLayout = view.findViewById(R.id.user_info_layout1);
            vh.userAvatar = (ImageView) view.findViewById(R.id.user_avatar);
            vh.vipLogo = (ImageView) view.findViewById(R.id.social_vip_logo);
            vh.nickname = (TextView) view.findViewById(R.id.user_nickname);
            vh.signature = (TextView) view.findViewById(R.id.user_signure);
            vh.attentionButton = (AttentionButton) view.findViewById(R.id.user_attention_status);
            vh.moreButton = (ImageView) view.findViewById(R.id.social_head_more);
            vh.publishImage = (ImageView) view.findViewById(R.id.user_publish_img);
            vh.playIcon = (ImageView) view.findViewById(R.id.iv_owner_like_play_icon);
            vh.likeLayout = (RelativeLayout) view.findViewById(R.id.owner_like_ui_layout);
            vh.titleLayout1 = (FrameLayout) view.findViewById(R.id.linear_owner_special_title1);
            vh.titleView1 = (TextView) view.findViewById(R.id.tv_owner_special_title1);
            vh.moreDescribe = (TextView) view.findViewById(R.id.social_owner_blog_more_describe);
            vh.describeLayout = (FrameLayout) view.findViewById(R.id.frame_owner_special_describe);
            vh.describeView = (TextMoreLineView) view.findViewById(R.id.tv_owner_special_describe);
            vh.titleView2 = (TextMoreLineView) view.findViewById(R.id.tv_owner_special_title2);
            vh.moreTitle2 = (TextView) view.findViewById(R.id.social_owner_blog_more_title2);
            vh.labelContainer = (LinearLayout) view.findViewById(R.id.user_label);
            vh.labelScroll = (HorizontalScrollView) view.findViewById(R.id.user_label_scroll_view);
            vh.commentCount = (TextView) view.findViewById(R.id.social_comment_count);
            vh.praiseCount = (TextView) view.findViewById(R.id.social_praise_count);
            vh.praiseIcon = (ImageView) view.findViewById(R.id.socia_praise_bg);
            vh.commentLayout = (LinearLayout) view.findViewById(R.id.social_commentlayout);
            vh.praiseLayout = (UnableQuickClickLinearLayout) view.findViewById(R.id.social_praiselayout);


            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        {//用户信息
            // A post without user_info hides the whole header. The previous post's header values
            // remain in the views, but they are not shown.
            if (null == blog.user_info) {
                vh.userInfoLayout.setVisibility(View.GONE);
            } else {
                //头像
                String appvAvatar = (String) vh.userAvatar.getTag();
                // The avatar URL is cached in the view's tag. An empty URL clears the avatar.
                // Otherwise a reload happens when there is no cached URL, or when the URL differs
                // from the cached one.
                if (TextUtils.isEmpty(blog.user_info.avatar)) {
                    // Cancelling any pending request keeps a slower load for a previous post from
                    // landing in this recycled avatar view.
                    Picasso.with(activity).cancelRequest(vh.userAvatar);
                    vh.userAvatar.setImageBitmap(null);
                    vh.userAvatar.setTag(null);
                } else if (TextUtils.isEmpty(appvAvatar)
                        || !appvAvatar.equals(blog.user_info.avatar)) {
                    // Clearing the old bitmap first stops a recycled row from briefly showing
                    // another user's avatar while the new one loads.
                    vh.userAvatar.setImageBitmap(null);
                    Picasso.with(activity).load(blog.user_info.avatar)
                            .config(SocialUtils.bitmapConfig).transform(new CircleTransform()).tag(lock)
                            .into(vh.userAvatar);
                    // The URL is recorded as soon as the load starts, so a rebind with the same
                    // URL skips Picasso even if that load has not finished.
                    vh.userAvatar.setTag(blog.user_info.avatar);
                }

                //nickname
                vh.nickname.setText(blog.user_info.nickname);

                //signature
                if (TextUtils.isEmpty(blog.user_info.signature))
                    vh.signature.setText(emptySignature);
                else
                    vh.signature.setText(blog.user_info.signature);

                /**vip***/
                if (!TextUtils.isEmpty(blog.user_info.vip_logo)) {
                    Picasso.with(activity).load(blog.user_info.vip_logo)
                            .into(vh.vipLogo);
                    vh.vipLogo.setVisibility(View.VISIBLE);
                } else {
                    vh.vipLogo.setVisibility(View.GONE);
                }

                //attention
                if (null != blog.user_info.uid
                        && blog.user_info.uid.equals(currentUid)) {
                    // The follow button is hidden only when the author uid equals currentUid. A
                    // null author uid never matches, so the button is shown in that case.
                    vh.attentionButton.setVisibility(View.GONE);
                } else {
                    vh.attentionButton.setTag(position);
                    // applyStatus runs only for a non-empty is_attention, so for a post without
                    // the flag a recycled button keeps its previous status.
                    if (!TextUtils.isEmpty(blog.is_attention))
                        vh.attentionButton.applyStatus(blog.is_attention);
                    // A new listener on each bind captures this post, position and holder,
                    // replacing the recycled row's old listener.
                    vh.attentionButton.setOnClickListener(new FeedAttentionClickListener(this, blog, position, vh));
                    vh.attentionButton.setVisibility(View.VISIBLE);
                }

                //个人中心数据
                vh.userInfoLayout.setVisibility(View.VISIBLE);
                bindClickAction(vh.userInfoLayout, vh, blog, "goCenter", 0);
                vh.moreButton.setVisibility(View.GONE);
            }
        }

        {//图片
            if (!TextUtils.isEmpty(blog.major_pic)) {
                vh.publishImage.setVisibility(View.VISIBLE);
                String imageTag = (String) vh.publishImage.getTag();
                // Layout params and the image load are redone only when major_pic differs from the
                // URL cached in the tag. With the same URL, the current bitmap and height are
                // kept.
                if (TextUtils.isEmpty(imageTag)
                        || !imageTag.equals(blog.major_pic)) {
                    FrameLayout.LayoutParams lp = null;
                    // post_type "1" gets a fixed height of 190dp converted to pixels. Every other
                    // type wraps the image's own height.
                    if (!TextUtils.isEmpty(blog.post_type) && blog.post_type.equals("1")) {
                        lp = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, BaseToolsHelper2.dip2px(190.0F));
                    } else {
                        lp = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    }
                    vh.publishImage.setLayoutParams(lp);
                    vh.publishImage.setImageBitmap(null);
                    if (!TextUtils.isEmpty(blog.major_pic)) {
                        Picasso.with(activity).load(blog.major_pic).tag(lock)
                                .config(SocialUtils.bitmapConfig).into(vh.publishImage);
                    }

                    vh.publishImage.setTag(blog.major_pic);
                }

                bindClickAction(vh.publishImage, vh, blog, "goDetail", 0);
            } else {
                vh.publishImage.setVisibility(View.GONE);
            }
        }

        {//视频的处理
            if (!TextUtils.isEmpty(blog.post_type) && blog.post_type.equals("2")) {
                vh.playIcon.setVisibility(View.VISIBLE);
                vh.likeLayout.setVisibility(View.VISIBLE);
                vh.publishImage.setTag(R.id.tag_praise, 0);
                WeakViewRef viewRef = new WeakViewRef(vh.publishImage);
                // The one-element list holds a cleared reference. Because WeakViewRef.equals
                // treats all cleared references as equal, removeAll drops every entry whose view
                // has been collected.
                LinkedList<WeakViewRef> list = new LinkedList<WeakViewRef>();
                list.add(new WeakViewRef(null));
                viewRefs.removeAll(list);
                // contains uses the same view equality, so a recycled picture view that is already
                // tracked is not added a second time.
                if (!viewRefs.contains(viewRef))
                    viewRefs.add(viewRef);

                bindClickAction(vh.playIcon, vh, blog, "play", position);
            } else {
                vh.playIcon.setVisibility(View.GONE);
                vh.likeLayout.setVisibility(View.GONE);
            }
        }

        {//描述 & 标题
            // Each branch hides the views the other branch shows, because a recycled row may last
            // have been bound as the other post type.
            if (!TextUtils.isEmpty(blog.post_type) && blog.post_type.equals("1")) {
                /**对于图片最多显示4行**/
                vh.describeView.setMaxLines(4);
                vh.describeView.setEllipsize(TextUtils.TruncateAt.END);
                vh.titleView1.setText(blog.title);
                vh.describeView.setText(TextEllipsizer.trimLeadingWhitespace(blog.description));
                vh.titleLayout1.setVisibility(View.VISIBLE);
                vh.describeLayout.setVisibility(View.VISIBLE);
                vh.titleView2.setVisibility(View.GONE);
                vh.moreTitle2.setVisibility(View.GONE);

                /**平铺布局的标题点击**/
                bindClickAction(vh.titleLayout1, vh, blog, "goDetail", 0);
                /**含缩略图时描述点击**/
                bindClickAction(vh.describeLayout, vh, blog, "goDetail", 0);
            } else {
                /**文字标题最多显示4行**/
                vh.titleView2.setMaxLines(4);
                vh.titleView2.setEllipsize(TextUtils.TruncateAt.END);
                vh.titleView2.setText(blog.title);
                vh.titleLayout1.setVisibility(View.GONE);
                vh.describeLayout.setVisibility(View.GONE);
                vh.titleView2.setVisibility(View.VISIBLE);

                bindClickAction(vh.titleView2, vh, blog, "goDetail", 0);
            }
        }


        {//标签
            // The strip is emptied and scrolled back to the start on every bind, because a
            // recycled row still holds the previous post's label views and scroll offset.
            vh.labelContainer.removeAllViews();
            vh.labelScroll.scrollTo(0, 0);
            if (null != blog && null != blog.labels
                    && blog.labels.size() > 0) {
                for (int i = 0; i < blog.labels.size(); i++) {
                    SocialLabel label = blog.labels.get(i);
                    // Asks the shared ViewPool for a pooled view with obtainView(3). When that
                    // returns null, a new label item is inflated instead, and the log line records
                    // which path was taken.
                    LinearLayout pooledLayout = (LinearLayout) ViewPool.getInstance(activity)
                            .obtainView(3);
                    LinearLayout linearLayout = pooledLayout;
                    if (null == linearLayout) {
                        linearLayout = (LinearLayout) inflater
                                .inflate(R.layout.social_flowlayout_item, null);
                    }
                    // Each label is 26dp tall with a 10dp right margin, both converted to pixels
                    // by BaseToolsHelper2.dip2px.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            BaseToolsHelper2.dip2px(26.0F));
                    layoutParams.setMargins(0, 0, BaseToolsHelper2.dip2px(10.0F), 0);
                    linearLayout.setLayoutParams(layoutParams);
                    ToolsBaseHelper.log(
                            ViewPool.TAG,
                            pooledLayout == null ? "create label by main"
                                    : "create label by thread");
                    // The label item's first child must be a TextView, because it is cast
                    // directly.
                    TextView text = (TextView) linearLayout.getChildAt(0);
                    if (SocialDetailActivity.tagColors.length == 0) {
                    }
                    // Unlike the constructor, this config read has no fallback, so the common
                    // config and its document must be available when labels bind. The name is
                    // shown after label_prefix.
                    text.setText(SocialConfigManager.getInstance().getCommonConfig().document.label_prefix + label.name);
                    vh.labelContainer.addView(linearLayout);
                    // The loop index i becomes the index that LabelClickListener later looks up in
                    // blog.labels.
                    bindClickAction(linearLayout, vh, blog, "goLabel", i);
                }
                vh.labelContainer.setVisibility(View.VISIBLE);
                vh.labelScroll.setVisibility(View.VISIBLE);
            } else {
                // Only the scroll view is hidden when there are no labels; the emptied container
                // inside it keeps whatever visibility it had.
                vh.labelScroll.setVisibility(View.GONE);
            }
        }

        {//点赞
            // A missing count or a count of "0" shows the fallback word instead of a number;
            // comments below follow the same rule.
            if (!TextUtils.isEmpty(blog.praise_count)
                    && !blog.praise_count.equals("0"))
                vh.praiseCount.setText(blog.praise_count);
            else
                vh.praiseCount.setText("赞");
            vh.praiseCount.setTag(position);

            // The like listener is attached directly, not through bindClickAction, because it
            // needs the row position and the holder's icon and count views.
            vh.praiseLayout.setOnClickListener(new FeedPraiseClickListener(this, blog, position, vh));
        }

        {//评论
            if (!TextUtils.isEmpty(blog.comment_count)
                    && !blog.comment_count.equals("0"))
                vh.commentCount.setText(blog.comment_count);
            else
                vh.commentCount.setText("评论");
            // The comment area opens the detail screen through CommentClickListener, which adds
            // the is_comment extra.
            bindClickAction(vh.commentLayout, vh, blog, "goInputComment", 0);
        }


        {//已赞按钮样式的处理
            // The liked look applies only when is_praise is exactly "1". Both branches set both
            // the icon and the count colour, so a recycled row never keeps the previous post's
            // state.
            if (!TextUtils.isEmpty(blog.is_praise)
                    && blog.is_praise.equals("1")) {
                vh.praiseIcon.setImageResource(R.drawable.social_list_liked_icon_new);
                vh.praiseCount.setTextColor(activity.getResources().getColor(R.color.social_red2));
            } else {
                vh.praiseIcon.setImageResource(R.drawable.social_list_like_icon_new);
                vh.praiseCount.setTextColor(activity.getResources().getColor(R.color.jumeihui3));
            }
        }

        return view;
    }

    /**
     * Child views of one row, cached as the row's tag. attentionButton, praiseCount and praiseIcon
     * are package-visible because the follow and like listeners pass them to the host callbacks.
     */
    class ViewHolder {
        private RelativeLayout listLine;
        private View userInfoLayout;
        private ImageView userAvatar, vipLogo;
        private TextView nickname, signature;
        AttentionButton attentionButton;
        private ImageView moreButton;
        private ImageView publishImage;

        private ImageView playIcon;

        private RelativeLayout likeLayout;
        private FrameLayout titleLayout1;
        private TextView titleView1;

        private TextView moreDescribe; //更多描述
        private FrameLayout describeLayout;
        private TextMoreLineView describeView;

        private TextMoreLineView titleView2;

        private TextView moreTitle2;//更多标题

        private LinearLayout labelContainer;//标签
        private HorizontalScrollView labelScroll;

        private LinearLayout commentLayout;
        private TextView commentCount;

        private UnableQuickClickLinearLayout praiseLayout;
        TextView praiseCount;
        ImageView praiseIcon;

        private ViewHolder() {
        }
    }

    /**
     * 点击事件绑定
     */
    private void bindClickAction(final View touchView, final ViewHolder holder,
                                 final SocialOwnerBlog blog, final String action, final int params) {
        // Attaches a listener to touchView chosen by the action name, and returns early for a null
        // view or post. An action with no matching case leaves the view's current listener
        // unchanged. params is used only by "goLabel", as the label index.
        if (null == touchView || null == blog) {
            return;
        }
        switch (action) {
            case "goCenter":
                touchView.setOnClickListener(new UserCenterClickListener(this, blog));
                break;
            case "goDetail":
                touchView.setOnClickListener(new DetailClickListener(this, blog));
                break;
            case "goInputComment":
                touchView.setOnClickListener(new CommentClickListener(this, blog));
                break;
            case "goDetailContent":
                touchView.setOnClickListener(new ContentClickListener(this, blog));
                break;
            case "goLabel":
                touchView.setOnClickListener(new LabelClickListener(this, blog, params));
                break;
        }
    }

    /**
     * Host callbacks that like or unlike the post at position; the row's like icon and count views
     * are passed along.
     */
    public interface PraiseListener {
        public void praise(int position, ImageView favorView,
                           TextView favorCountView);

        public void praiseDel(int position, ImageView favorView,
                              TextView favorCountView);
    }

    PraiseListener praiseListener;

    public void setPraiseListener(PraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    /**
     * Host callbacks for follow and unfollow. The view passed in is the row's AttentionButton,
     * given as a TextView.
     */
    public interface AttentionListener {
        public void onAddAttention(int position, TextView attentionStatus);

        public void onDelAttention(int position, TextView attentionStatus);
    }

    AttentionListener attentionListener;

    public void setAttentionListener(AttentionListener attentionListener) {
        this.attentionListener = attentionListener;
    }

    /**
     * Shows text in the shared custom toast layout, and shows nothing for empty text. Any toast
     * still showing is cancelled first, so a rapid second call replaces the first instead of
     * waiting behind it. A new Toast is made each time, but it reuses the same layout view.
     */
    final void showToast(String text, int duration) {
        if (TextUtils.isEmpty(text))
            return;

        if (toast != null)
            toast.cancel();

        toast = new Toast(activity);
        toast.setView(toastLayout);
        toast.setDuration(duration);
        toastText.setText(text);
        toast.show();
    }
}
