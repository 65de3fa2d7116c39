/*
 * Binds a list of SocialOwnerBlog posts to list rows, each showing the author, a main picture, a
 * title or description, labels, and like and comment counts. getView inflates a row once, keeps
 * its child views in a BlogViewHolder stored as the row's tag, and on every call rebinds each
 * part, using URL tags on the image views to skip reloading a picture a recycled row already
 * shows. Taps that open other screens are wired through bindBlogAction, while like and follow taps
 * go to listeners the screen registers through setPraiseListener and setAttentionListener. The
 * post list is the caller's own list object, and addBlogs and setBlogs refresh the rows after
 * changing it.
 */
package com.jm.android.selrelor.social.adapter;

import android.content.Intent;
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
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.activity.SocialLabelActivity;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.jm.android.selrelor.social.common.SocialConstants;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.utils.TextEllipsizer;
import com.jm.android.selrelor.social.viewpool.ListItemViewCache;
import com.jm.android.selrelor.social.views.AttentionButton;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.ToolsHelper;
import com.jm.android.selrelor.views.UnableQuickClickLinearLayout;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SocialBlogAdapter extends AbstractSocialAdapter {
    private SelreLorBaseActivity activity;
    private LayoutInflater inflater;
    /**
     * Holds the same list object the caller passed in, so appends made by addBlogs are also seen
     * by the caller.
     */
    private List<SocialOwnerBlog> blogs;
    private final int firstViewType = 0;
    private final int secondViewType = 1;
    /**
     * Weak references to the main image view of each row showing a video post; getView adds each
     * view once and drops entries whose view has been collected.
     */
    public List<ViewRef> imageRefs = new ArrayList<>();
    /** Shown in the avatar and the post picture while they load. */
    private final int imagePlaceholder = R.drawable.social_default_img;
    private PraiseListener praiseListener;
    private AttentionListener attentionListener;
    private Toast toast;
    LinearLayout toastView = null;
    /**
     * Shown when a post author has no signature; read from the common config, with a built-in text
     * used if that lookup throws.
     */
    private String defaultSignature = "";
    /**
     * Uid of the signed-in user, compared with each author's uid to hide the follow button on the
     * user's own posts; empty when the config lookup fails.
     */
    private String currentUid = "";

    /**
     * Text view inside toastView, kept so showToast can set the message without searching the
     * layout again.
     */
    private TextView toastText = null;

    // Tags this list's image loads, so the screen can pause them while the list scrolls.
    private final Object picassoTag = new Object();

    public Object getPicassoTag() {
        return picassoTag;
    }

    public SocialBlogAdapter(SelreLorBaseActivity activity, List<SocialOwnerBlog> datas) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.blogs = datas;
        // Any exception while reading either config, such as a missing config object, falls back
        // to the built-in signature and an empty uid, so construction itself does not fail.
        try {
            defaultSignature = SocialEntryManager.getInstance().getCommonConfig().document.signature;
            currentUid = SocialEntryManager.getInstance().getUserConfig().uid;
        } catch (Exception e) {
            defaultSignature = "这个人很懒，什么都没有留下~";
            currentUid = "";
        }
        // The toast layout is inflated once here and reused by every toast this adapter shows.
        toastView = (LinearLayout) inflater.inflate(R.layout.toast, null);
        toastText = (TextView) toastView.findViewById(R.id.toast_text);
    }

    @Override
    public boolean isEmpty() {
        return (blogs == null || blogs.size() == 0);
    }

    /**
     * Ignores null or empty input, so no refresh happens when a page load returns nothing;
     * otherwise appends to the existing list in place.
     */
    public void addBlogs(List<SocialOwnerBlog> datas) {
        if (datas == null || datas.size() == 0) return;
        blogs.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored, but an empty list is accepted and clears the rows.
     */
    public void setBlogs(List<SocialOwnerBlog> datas) {
        if (datas == null) return;
        blogs = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return blogs.size();
    }

    @Override
    public Object getItem(int position) {
        return blogs.get(position);
    }

    /**
     * Uses the row position as the id, so ids follow positions rather than posts when the list
     * changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Returns no view when the inflater, the list or the post at this position is missing.
        if (inflater == null || blogs == null || blogs.get(position) == null) return null;
        final SocialOwnerBlog blog = blogs.get(position);
        if (blog == null) return null;
        BlogViewHolder holder;
        // A new row is inflated and its child views looked up once; a recycled row reuses the
        // holder saved in its tag, so every field below must be reset for the new post.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.special_label_blog_item, null);
            holder = new BlogViewHolder();
            holder.listLine = (RelativeLayout) convertView.findViewById(R.id.list_line);

            holder.userInfoLayout = convertView.findViewById(R.id.user_info_layout1);
            holder.avatar = (ImageView) convertView.findViewById(R.id.user_avatar);
            holder.vipLogo = (ImageView) convertView.findViewById(R.id.social_vip_logo);
            holder.nickname = (TextView) convertView.findViewById(R.id.user_nickname);
            holder.signature = (TextView) convertView.findViewById(R.id.user_signure);
            holder.attentionButton = (AttentionButton) convertView.findViewById(R.id.user_attention_status);

            holder.headMore = (ImageView) convertView.findViewById(R.id.social_head_more);

            holder.publishImage = (ImageView) convertView.findViewById(R.id.user_publish_img);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.iv_owner_like_play_icon);
            holder.likeLayout = (RelativeLayout) convertView.findViewById(R.id.owner_like_ui_layout);

            holder.specialTitle1Layout = (FrameLayout) convertView.findViewById(R.id.linear_owner_special_title1);
            holder.specialTitle1 = (TextView) convertView.findViewById(R.id.tv_owner_special_title1);

            holder.moreDescribe = (TextView) convertView.findViewById(R.id.social_owner_blog_more_describe);
            holder.describeLayout = (FrameLayout) convertView.findViewById(R.id.frame_owner_special_describe);
            holder.describeView = (TextMoreLineView) convertView.findViewById(R.id.tv_owner_special_describe);

            holder.title2View = (TextMoreLineView) convertView.findViewById(R.id.tv_owner_special_title2);
            holder.moreTitle2 = (TextView) convertView.findViewById(R.id.social_owner_blog_more_title2);

            holder.labelContainer = (LinearLayout) convertView.findViewById(R.id.user_label);
            holder.labelScroll = (HorizontalScrollView) convertView.findViewById(R.id.user_label_scroll_view);

            holder.commentCount = (TextView) convertView.findViewById(R.id.social_comment_count);
            holder.praiseCount = (TextView) convertView.findViewById(R.id.social_praise_count);
            holder.praiseBg = (ImageView) convertView.findViewById(R.id.socia_praise_bg);
            holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.social_commentlayout);
            holder.praiseLayout = (UnableQuickClickLinearLayout) convertView.findViewById(R.id.social_praiselayout);
            convertView.setTag(holder);

        } else {
            holder = (BlogViewHolder) convertView.getTag();
        }

        // 头像，头像描述
        if (blog.user_info == null) {
            holder.userInfoLayout.setVisibility(View.GONE);
        } else {

            // The avatar's tag records the URL last loaded into it. A reload happens only when
            // nothing is recorded, or when the new URL differs. An empty new URL shows the
            // placeholder.
            String tagHeadUrl = (String) holder.avatar.getTag();
            // Example: a recycled row last showed URL A and the new post has URL B, so the avatar
            // is cleared and B loaded; if the new post also has A, nothing is reloaded. A null
            // avatar URL stores a null tag, so that row reloads on its next bind.
            if (TextUtils.isEmpty(tagHeadUrl) || !tagHeadUrl.equals(blog.user_info.avatar)) {
                // Clearing the bitmap first keeps the previous post's avatar from showing while
                // the new one loads.
                holder.avatar.setImageBitmap(null);
                Picasso.with(activity).load(TextUtils.isEmpty(blog.user_info.avatar) ? null : blog.user_info.avatar).config(SocialConstants.bitmapConfig).transform(new CircleTransform()).placeholder(imagePlaceholder).tag(picassoTag).into(holder.avatar);
                holder.avatar.setTag(blog.user_info.avatar);
            }

            holder.nickname.setText(blog.user_info.nickname);

            if (TextUtils.isEmpty(blog.user_info.signature)) {
                holder.signature.setText(defaultSignature);
            } else {
                holder.signature.setText(blog.user_info.signature);
            }

            // The VIP badge is loaded on every bind without a URL check, and hidden when the post
            // has no badge URL.
            if (!TextUtils.isEmpty(blog.user_info.vip_logo)) {
                Picasso.with(activity).load(blog.user_info.vip_logo).tag(picassoTag).into(holder.vipLogo);
                holder.vipLogo.setVisibility(View.VISIBLE);
            } else {
                holder.vipLogo.setVisibility(View.GONE);
            }


            // The follow button is hidden on the signed-in user's own posts; a null author uid
            // always shows it.
            if (blog.user_info.uid != null && blog.user_info.uid.equals(currentUid)) {
                holder.attentionButton.setVisibility(View.GONE);
            } else {
                // Storing the position as the tag lets code that only holds the button find which
                // row it belongs to.
                holder.attentionButton.setTag(position);

                if (!TextUtils.isEmpty(blog.is_attention)) {
                    holder.attentionButton.applyStatus(blog.is_attention);
                }

                final BlogViewHolder finalHolder = holder;
                holder.attentionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Any value other than "0", including an empty or null one, is treated as
                        // already followed, so the tap asks to unfollow; only "0" asks to follow.
                        // Example: "1" calls onDelAttention, "0" calls onAddAttention.
                        if (TextUtils.isEmpty(blog.is_attention) || !blog.is_attention.equals("0")) {
                            if (attentionListener != null) {
                                attentionListener.onDelAttention(position, finalHolder.attentionButton);
                            }
                        } else {
                            // 0 未关注
                            if (attentionListener != null) {
                                attentionListener.onAddAttention(position, finalHolder.attentionButton);
                            }
                        }
                    }
                });

                holder.attentionButton.setVisibility(View.VISIBLE);
            }

            holder.userInfoLayout.setVisibility(View.VISIBLE);
            // Tapping the author block opens that author's page; the header more icon is always
            // hidden in this list.
            bindBlogAction(holder.userInfoLayout, holder, blog, "goCenter", 0);
            holder.headMore.setVisibility(View.GONE);
        }

        // 主推图
        if (!TextUtils.isEmpty(blog.major_pic)) {
            holder.publishImage.setVisibility(View.VISIBLE);

            boolean needLoadImg = false;
            String tagUrl = (String) holder.publishImage.getTag();
            // Same URL-tag check as the avatar: a reload happens only when no URL is recorded or
            // the post's picture URL differs.
            if (TextUtils.isEmpty(tagUrl) || !tagUrl.equals(blog.major_pic)) {
                needLoadImg = true;
            }

            if (needLoadImg) {
                FrameLayout.LayoutParams layoutParams = null;
                // Posts of type "1" get a fixed 190 dp picture height; every other type lets the
                // picture set its own height.
                if (!TextUtils.isEmpty(blog.post_type) && blog.post_type.equals("1")) {
                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(190f));
                } else {
                    layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                }
                holder.publishImage.setLayoutParams(layoutParams);

                holder.publishImage.setImageBitmap(null);


                if (!TextUtils.isEmpty(blog.major_pic)) {
                    Picasso.with(activity).load(blog.major_pic).placeholder(imagePlaceholder).config(SocialConstants.bitmapConfig).tag(picassoTag).into(holder.publishImage);
                }

                // Records the URL so the next bind of this row with the same post skips both the
                // layout change and the reload.
                holder.publishImage.setTag(blog.major_pic);

            }

            bindBlogAction(holder.publishImage, holder, blog, "goDetail", 0);
        } else {
            holder.publishImage.setVisibility(View.GONE);
        }

        // 视频按钮
        if (!TextUtils.isEmpty(blog.post_type) && blog.post_type.equals("2")) {
            // 视频
            holder.playIcon.setVisibility(View.VISIBLE);
            holder.likeLayout.setVisibility(View.VISIBLE);

            // Stores 0 under the tag_praise key on the picture view of each video row.
            holder.publishImage.setTag(R.id.tag_praise, 0);
            ViewRef imageRef = new ViewRef(holder.publishImage);

            // 清除已被回收的引用
            List<ViewRef> deadRef = new LinkedList<>();
            deadRef.add(new ViewRef(null));

            imageRefs.removeAll(deadRef);
            // contains compares the referenced views, so a recycled row's image view is listed
            // only once even after many binds.
            if (!imageRefs.contains(imageRef)) {
                imageRefs.add(imageRef);
            }

            // The play icon is bound with the row position, but bindBlogAction has no "play" case,
            // so this call sets no click handler.
            bindBlogAction(holder.playIcon, holder, blog, "play", position);

        } else {
            holder.playIcon.setVisibility(View.GONE);
            holder.likeLayout.setVisibility(View.GONE);
        }

        // 标题
        if (!TextUtils.isEmpty(blog.post_type) && blog.post_type.equals("1")) {
            // 标题1
            holder.describeView.setMaxLines(4);
            holder.describeView.setEllipsize(TextUtils.TruncateAt.END);

            holder.specialTitle1.setText(blog.title);
            // Leading whitespace is stripped so the description's first line starts at the edge
            // rather than wasting one of the four lines.
            holder.describeView.setText(TextEllipsizer.trimLeadingWhitespace(blog.description));

            holder.specialTitle1Layout.setVisibility(View.VISIBLE);
            holder.describeLayout.setVisibility(View.VISIBLE);
            holder.title2View.setVisibility(View.GONE);
            holder.moreTitle2.setVisibility(View.GONE);
            bindBlogAction(holder.specialTitle1Layout, holder, blog, "goDetail", 0);
            bindBlogAction(holder.describeLayout, holder, blog, "goDetail", 0);

        } else {
            // 普通图
            holder.title2View.setMaxLines(4);
            holder.title2View.setEllipsize(TextUtils.TruncateAt.END);

            holder.title2View.setText(blog.title);

            holder.specialTitle1Layout.setVisibility(View.GONE);
            holder.describeLayout.setVisibility(View.GONE);
            holder.title2View.setVisibility(View.VISIBLE);
            bindBlogAction(holder.title2View, holder, blog, "goDetail", 0);

        }

        // 标签
        holder.labelContainer.removeAllViews();
        holder.labelScroll.scrollTo(0, 0);
        if (blog != null && blog.labels != null && blog.labels.size() > 0) {
            for (int k = 0; k < blog.labels.size(); k++) {
                SocialLabel labelStr = blog.labels.get(k);

                // Label views come first from the shared view cache under key 3 and are inflated
                // only when the cache returns none.
                LinearLayout cacheLabel = (LinearLayout) ListItemViewCache.getInstance(activity).obtainView(3);
                LinearLayout tempV;
                if (cacheLabel != null) {
                    tempV = cacheLabel;
                } else {
                    tempV = (LinearLayout) inflater.inflate(R.layout.social_flowlayout_item, null);
                }

                // Each label is 26 dp high with a 10 dp gap on its right, set on both cached and
                // new views since a cached view may carry other layout params.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(26f));
                params.setMargins(0, 0, DensityUtils.dpToPx(10f), 0);
                tempV.setLayoutParams(params);


                ToolsHelper.d(ListItemViewCache.TAG, (cacheLabel == null) ? "create label by main" : "create label by thread");


                TextView tv = (TextView) tempV.getChildAt(0);
                if (SocialDetailActivity.tagColors.length == 0) {

                }
                // Every label's text is the config's label prefix followed by the label name.
                tv.setText(SocialEntryManager.getInstance().getCommonConfig().document.label_prefix + labelStr.name);

                holder.labelContainer.addView(tempV);

                final int labelPosition = k;
                // Each label is bound with its index, so a tap opens the page for that label.
                bindBlogAction(tempV, holder, blog, "goLabel", labelPosition);
            }
            holder.labelContainer.setVisibility(View.VISIBLE);
            holder.labelScroll.setVisibility(View.VISIBLE);
        } else {
            holder.labelScroll.setVisibility(View.GONE);
        }


        // 点赞数
        if (!TextUtils.isEmpty(blog.praise_count) && !blog.praise_count.equals("0")) {
            holder.praiseCount.setText(blog.praise_count);
        } else {
            holder.praiseCount.setText("赞");
        }
        // The position tag lets the praise listener, which gets only the count view, tell which
        // row it is updating.
        holder.praiseCount.setTag(position);

        final BlogViewHolder finalHolder1 = holder;
        holder.praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Liking one's own post is refused: the signed-in uid is compared with the post's
                // user_id and a toast is shown instead.
                if (SocialEntryManager.getInstance().getUserInfo(activity).uid.equals(blog.user_id)) {
                    showToast(SocialConstants.selfLikeToast, Toast.LENGTH_SHORT);
                    return;
                }

                // Only an is_praise value of "1" counts as liked, so the tap removes the like; any
                // other value, including null, adds one.
                if ("1".equals(blog.is_praise)) {
                    if (praiseListener != null) {
                        praiseListener.praiseDel(position, finalHolder1.praiseBg, finalHolder1.praiseCount);
                    }
                } else {
                    if (praiseListener != null) {
                        praiseListener.praise(position, finalHolder1.praiseBg, finalHolder1.praiseCount);
                    }
                }
            }
        });

        if (!TextUtils.isEmpty(blog.comment_count) && !blog.comment_count.equals("0")) {
            holder.commentCount.setText(blog.comment_count);
        } else {
            holder.commentCount.setText("评论");
        }
        // Tapping the comment area opens the post's detail screen with is_comment set to "0".
        bindBlogAction(holder.commentLayout, holder, blog, "goInputComment", 0);

        // The like icon and count colour follow is_praise with the same "1" rule the click handler
        // uses, so the row and the next tap agree.
        if (!TextUtils.isEmpty(blog.is_praise) && blog.is_praise.equals("1")) {
            holder.praiseBg.setImageResource(R.drawable.social_list_liked_icon_new);
            holder.praiseCount.setTextColor(activity.getResources().getColor(R.color.social_red2));
        } else {
            holder.praiseBg.setImageResource(R.drawable.social_list_like_icon_new);
            holder.praiseCount.setTextColor(activity.getResources().getColor(R.color.jumeihui3));
        }

        return convertView;
    }

    /**
     * Child views of one row, looked up once when the row is inflated and reused each time the row
     * is recycled.
     */
    private class BlogViewHolder {
        private RelativeLayout listLine;
        private View userInfoLayout;
        private ImageView avatar;
        private ImageView vipLogo;
        private TextView nickname;
        private TextView signature;
        private AttentionButton attentionButton;

        private ImageView headMore;

        private ImageView publishImage;
        private ImageView playIcon;

        private RelativeLayout likeLayout;

        private FrameLayout specialTitle1Layout;
        private TextView specialTitle1;

        private FrameLayout describeLayout;
        private TextMoreLineView describeView;
        private TextView moreDescribe;

        private TextMoreLineView title2View;
        private TextView moreTitle2;

        private LinearLayout labelContainer;
        private HorizontalScrollView labelScroll;

        private TextView commentCount;
        private TextView praiseCount;
        private ImageView praiseBg;
        private LinearLayout commentLayout;
        private UnableQuickClickLinearLayout praiseLayout;
    }

    /**
     * Sets the click handler on v for one action name; an unknown name leaves v's current handler
     * in place. The sourceName, keyword and tabName values sent to the next screen are fields
     * inherited by this adapter and are read when the tap happens, not when the handler is set.
     */
    private void bindBlogAction(View v, final BlogViewHolder holder, final SocialOwnerBlog blog, final String actionType, final int labelPosition) {
        if (v == null || blog == null) return;
        switch (actionType) {
            case "goCenter":
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A missing author or author uid makes the tap do nothing.
                        if (blog == null || blog.user_info == null || TextUtils.isEmpty(blog.user_info.uid)) {
                            return;
                        }
                        Intent intent = new Intent(activity, OwnerActivity.class);
                        intent.putExtra("uid", blog.user_info.uid);
                        if (!TextUtils.isEmpty(sourceName)) intent.putExtra("key_from_where", sourceName);
                        // The source-page attribute is built from keyword and tabName and sent on
                        // every tap, while key_from_where is added only when sourceName is
                        // non-empty.
                        intent.putExtra(SocialConstants.fromPageAttributeKey, SocialConstants.buildFromPageAttribute(keyword, tabName));
                        activity.startActivity(intent);
                    }
                });
                break;
            case "goDetail":
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A post without an id cannot open its detail screen, so the tap is
                        // ignored; the other detail actions below do the same.
                        if (TextUtils.isEmpty(blog.id)) return;
                        Intent intent = new Intent(activity, SocialDetailActivity.class);
                        intent.putExtra("show_id", blog.id);
                        intent.putExtra("key_from_where", sourceName);
                        intent.putExtra("main_type", keyword);
                        intent.putExtra("sub_type", tabName);
                        // The detail screen is started with request code 1000 so the hosting
                        // activity receives its result, unlike the other actions, which do not
                        // wait for one.
                        activity.startActivityForResult(intent, 1000);
                    }
                });
                break;
            case "goDetailContent":
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(blog.id)) return;
                        Intent intent = new Intent(activity, SocialDetailActivity.class);
                        intent.putExtra("show_id", blog.id);
                        intent.putExtra("key_from_where", sourceName);
                        intent.putExtra("main_type", keyword);
                        intent.putExtra("sub_type", tabName);
                        // goto_content set to 1 distinguishes this action from plain goDetail;
                        // this action also does not wait for a result.
                        intent.putExtra("goto_content", 1);
                        activity.startActivity(intent);
                    }
                });
                break;
            case "goInputComment":
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(blog.id)) return;
                        Intent intent = new Intent(activity, SocialDetailActivity.class);
                        intent.putExtra("show_id", blog.id);
                        intent.putExtra("key_from_where", sourceName);
                        intent.putExtra("main_type", keyword);
                        intent.putExtra("sub_type", tabName);
                        intent.putExtra("is_comment", "0");
                        activity.startActivity(intent);
                    }
                });
                break;
            case "goLabel":
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The index is rechecked against the label list at tap time, so a list
                        // that shrank after binding makes the tap do nothing instead of throwing.
                        if (blog == null || blog.labels == null || labelPosition >= blog.labels.size()) return;
                        SocialLabel labelPos = blog.labels.get(labelPosition);
                        Intent intent = new Intent(activity, SocialLabelActivity.class);
                        // The whole SocialLabel object is sent to the label screen, and each
                        // source field is added only when non-empty.
                        intent.putExtra("label", labelPos);
                        if (!TextUtils.isEmpty(sourceName)) {
                            intent.putExtra("key_from_where", sourceName);
                        }
                        if (!TextUtils.isEmpty(keyword)) {
                            intent.putExtra("main_type", keyword);
                        }
                        if (!TextUtils.isEmpty(tabName)) {
                            intent.putExtra("sub_type", tabName);
                        }
                        activity.startActivity(intent);
                    }
                });
                break;
        }
    }

    public void setPraiseListener(PraiseListener l) {
        praiseListener = l;
    }

    /**
     * Implemented by the hosting screen to perform like and unlike; each call gets the row
     * position plus the icon and count views so the screen can update the row after its request.
     */
    public interface PraiseListener {
        public void praise(int position, ImageView bg, TextView countView);

        public void praiseDel(int position, ImageView bg, TextView countView);
    }

    public void setAttentionListener(AttentionListener l) {
        attentionListener = l;
    }

    /**
     * Implemented by the hosting screen to follow or unfollow a post's author; the button passed
     * in is the row's AttentionButton.
     */
    public interface AttentionListener {
        public void onAddAttention(int position, TextView toggleButton);

        public void onDelAttention(int position, TextView toggleButton);
    }

    /**
     * Empty messages are ignored; otherwise any toast still on screen is cancelled and a new one
     * is built on the shared toastView, so rapid taps replace the message rather than queueing
     * several toasts.
     */
    private void showToast(String msg, int time) {
        if (!TextUtils.isEmpty(msg)) {
            if (toast != null) {
                toast.cancel();
            }

            toast = new Toast(activity);
            toast.setView(toastView);
            toast.setDuration(time);
            toastText.setText(msg);
            toast.show();
        }
    }

    /**
     * Weak reference to a view whose equality compares the views it refers to, which lets
     * imageRefs avoid duplicates and remove collected entries with list operations.
     */
    private static class ViewRef extends WeakReference<View> {
        public ViewRef(View referent) {
            super(referent);
        }

        @Override
        public boolean equals(Object o) {
            boolean result = false;
            if (o instanceof ViewRef) {
                ViewRef another = (ViewRef) o;
                // Two references whose views are both collected are equal; one collected and one
                // live are never equal; two live ones are equal when their views are equal.
                if (this.get() == null && another.get() == null) {
                    result = true;
                } else if (this.get() != null && another.get() != null) {
                    result = this.get().equals(another.get());
                }
            }
            return result;
        }
    }
}
