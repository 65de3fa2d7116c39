/*
 * Adapts a list of label-page rows into list item views. Each RowShowItem becomes one of three row
 * kinds: a label section header (its first item has show_type 1), a two-cell picture grid row
 * (mType 1), or a single full-width blog card with author, image, text, label chips and counts.
 * getView builds a ViewHolder once per inflated row and rebinds it for every position it is
 * recycled into, so each branch resets the visibility, text and listeners it owns. Clicks either
 * go to the listener interfaces the host sets, or go through bindJumpListener, which opens the
 * owner, label or detail pages. The caller sets labelCount and blogCount, and getView compares
 * them with row positions to choose header hints and padding; every image load that uses
 * picassoTag can be paused or resumed as a group.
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

import com.jm.android.jmav.util.BaseTool;
import com.jm.android.jmav.util.CircleTransform;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.controls.TextMoreLineView;
import com.jm.android.selrelor.social.activity.OwnerActivity;
import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.activity.SocialLabelActivity;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.social.bean.SocialLabelListRsp;
import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.jm.android.selrelor.social.common.SocialConstants;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.social.views.AttentionButton;
import com.jm.android.selrelor.social.viewpool.ListItemViewCache;
import com.jm.android.selrelor.tools.DensityUtils;
import com.jm.android.selrelor.tools.ToolsHelper;
import com.jm.android.selrelor.views.UnableQuickClickLinearLayout;
import com.jm.android.selrelor.widget.RoundCornerImgView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LabelByBlogAdapter extends AbstractSocialAdapter {

    /**
     * Host screen. It is the context for inflation, image loads and page launches, and its mIsLoad
     * flag decides whether grid cells bind their data or only a default picture.
     */
    private SocialLabelActivity activity;
    /**
     * Rows to show, each with one or two rowItems. updateData replaces this reference with the
     * list it is given, without copying it.
     */
    private List<SocialLabelListRsp.RowShowItem> datas;

    private LayoutInflater inflater;

    /**
     * Custom toast layout. The constructor inflates it once, and every call to showToast reuses
     * it.
     */
    LinearLayout toastView = null;
    /**
     * Both counts start at 1 and change only through their setters. getView compares them with row
     * positions and getCount() to decide which header shows an empty hint and which gets extra
     * padding.
     */
    private int labelCount = 1, blogCount = 1;
    /**
     * A fresh identity object used only as a Picasso tag, so that all avatar and publish-image
     * loads from this adapter share one group.
     */
    private Object picassoTag = new Object();

    /** The tag of this list's image loads, paused and resumed while the list scrolls. */
    public Object getLock() {
        return picassoTag;
    }
    /**
     * Fallback signature for authors with an empty one. loadCurrentUser fills it from common
     * config.
     */
    private String defaultSignature = "";
    /**
     * Uid of the signed-in user. The attention button is hidden on cards whose author uid equals
     * it.
     */
    private String currentUid = "";
    /**
     * Last toast shown. It is kept so the next showToast can cancel it.
     */
    private Toast toast;
    private TextView toastText = null;

    /**
     * Host callbacks. Each may be null, and every call site checks for null before calling. The
     * click handlers read these fields when the click happens, so a listener set after binding
     * still applies.
     */
    private PraiseListener praiseListener;
    private BlogClickListener blogClickListener;
    private AttentionListener attentionListener;
    private MoreClickListener moreClickListener;
    private OwnerImageClickListener ownerImageClickListener;
    /**
     * Selects the owner placeholder. With OWNER_SHARE or LABEL_SHOW, the first cell of grid row 0
     * is replaced by emptyLayout. The constructor sets it to OTHER.
     */
    private BlogListType listType;

    public enum BlogListType {
        OWNER_SHARE, LABEL_SHOW, OTHER,
    }

    /**
     * The inflater must exist before initToastView runs, because that method inflates the toast
     * layout with it.
     */
    public LabelByBlogAdapter(List<SocialLabelListRsp.RowShowItem> datas, SocialLabelActivity activity) {
        this.activity = activity;
        this.datas = datas;
        this.inflater = LayoutInflater.from(this.activity);
        listType = BlogListType.OTHER;
        loadCurrentUser();
        initToastView();
    }

    /**
     * Keeps the toast root and its text view so showToast can change only the message.
     */
    private void initToastView() {
        toastView = (LinearLayout) inflater.inflate(R.layout.toast, null);
        toastText = (TextView) toastView.findViewById(R.id.toast_text);
    }

    public void setBlogCount(int blogCount) {
        this.blogCount = blogCount;
    }

    /**
     * Any exception while reading the config chain is caught. The code then falls back to a
     * built-in signature text and an empty uid, so the adapter can still be built.
     */
    private void loadCurrentUser() {
        try {
            defaultSignature = SocialEntryManager.getInstance().getCommonConfig().document.signature;
            currentUid = SocialEntryManager.getInstance().getUserConfig().uid;
        } catch (Exception e) {
            defaultSignature = "这个人很懒，什么都没有留下~";
            currentUid = "";
        }
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setLabelCount(int labelCount) {
        this.labelCount = labelCount;
    }

    public int getBlogCount() {
        return blogCount;
    }

    /**
     * A null list is ignored and the current rows stay. Otherwise the list is swapped in and the
     * view is asked to redraw.
     */
    public void updateData(List<SocialLabelListRsp.RowShowItem> datas) {
        if (datas != null) {
            this.datas = datas;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // An unset list counts as zero rows.
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when the list is null or the position is at or past its size.
        return datas != null && datas.size() > position ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Binds one row. On a new row it inflates the item layout and caches every child view in a
     * ViewHolder stored as the view tag. It then picks the header, grid or single-card branch from
     * the row data. Each branch sets visibility for both halves of the layout, because a recycled
     * view may still show another kind of row.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // With no data this returns null instead of a view.
        if (datas == null || datas.size() == 0) {
            return null;
        } else {
            ViewHolder viewHolder;
            // Only a fresh row pays for inflation and the findViewById lookups. Recycled rows get
            // the same holder back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.social_label_by_blog_item, null);
                viewHolder = new ViewHolder();
                viewHolder.emptyLayout = (RelativeLayout) convertView.findViewById(R.id.rel_owner_empty);
                viewHolder.emptyImage = (ImageView) convertView.findViewById(R.id.image_owner_post);
                viewHolder.emptyTitle = (TextView) convertView.findViewById(R.id.tv_owner_empty_title);

                viewHolder.labelTabLayout = (RelativeLayout) convertView.findViewById(R.id.rl_label_tab_layout);
                viewHolder.labelTabName = (TextView) convertView.findViewById(R.id.tv_label_tab_name);
                viewHolder.labelTabBlogNum = (TextView) convertView.findViewById(R.id.tv_label_tab_blognum);
                viewHolder.labelTabEmpty = (LinearLayout) convertView.findViewById(R.id.linear_label_tab_empty);
                viewHolder.labelTabEmptyText = (TextView) convertView.findViewById(R.id.tv_label_tab_empty_txt);

                viewHolder.labelBlogLayout = (RelativeLayout) convertView.findViewById(R.id.rl_label_blog_layout);
                viewHolder.labelBlogNormal = (LinearLayout) convertView.findViewById(R.id.linear_label_blog_normal);
                // Index 0 is the left cell and index 1 is the right cell, in every two-element
                // array of the holder.
                viewHolder.blogItemLayouts[0] = (LinearLayout) convertView.findViewById(R.id.label_blog_left);
                viewHolder.blogItemLayouts[1] = (LinearLayout) convertView.findViewById(R.id.label_blog_right);
                viewHolder.blogIcons[0] = (RoundCornerImgView) convertView.findViewById(R.id.label_blog_image_icon_left);
                viewHolder.blogIcons[1] = (RoundCornerImgView) convertView.findViewById(R.id.label_blog_image_icon_right);
                viewHolder.blogTitles[0] = (TextMoreLineView) convertView.findViewById(R.id.label_blog_tv_introduct_left);
                viewHolder.blogTitles[1] = (TextMoreLineView) convertView.findViewById(R.id.label_blog_tv_introduct_right);
                viewHolder.blogCommentTags[0] = (ImageView) convertView.findViewById(R.id.label_blog_imag_comment_tag_left);
                viewHolder.blogCommentTags[1] = (ImageView) convertView.findViewById(R.id.label_blog_imag_comment_tag_right);
                viewHolder.blogCommentLayouts[0] = (RelativeLayout) convertView.findViewById(R.id.label_blog_comment_left_layout);
                viewHolder.blogCommentLayouts[1] = (RelativeLayout) convertView.findViewById(R.id.label_blog_comment_right_layout);
                viewHolder.blogCommentCounts[0] = (TextView) convertView.findViewById(R.id.label_blog_tv_comment_num_left);
                viewHolder.blogCommentCounts[1] = (TextView) convertView.findViewById(R.id.label_blog_tv_comment_num_right);
                viewHolder.blogThumbsTags[0] = (ImageView) convertView.findViewById(R.id.label_blog_imag_thumbs_tag_left);
                viewHolder.blogThumbsTags[1] = (ImageView) convertView.findViewById(R.id.label_blog_imag_thumbs_tag_right);
                viewHolder.blogPraiseLayouts[0] = (RelativeLayout) convertView.findViewById(R.id.label_blog_praise_left_layout);
                viewHolder.blogPraiseLayouts[1] = (RelativeLayout) convertView.findViewById(R.id.label_blog_praise_right_layout);
                viewHolder.blogPraiseCounts[0] = (TextView) convertView.findViewById(R.id.label_blog_tv_thumbs_num_left);
                viewHolder.blogPraiseCounts[1] = (TextView) convertView.findViewById(R.id.label_blog_tv_thumbs_num_right);

                viewHolder.specialLayout = (LinearLayout) convertView.findViewById(R.id.linear_label_blog_special);
                viewHolder.listLine = (RelativeLayout) convertView.findViewById(R.id.list_line);
                viewHolder.userInfoLayout = convertView.findViewById(R.id.user_info_layout1);
                viewHolder.userAvatar = (ImageView) convertView.findViewById(R.id.user_avatar);
                viewHolder.vipLogo = (ImageView) convertView.findViewById(R.id.social_vip_logo);
                viewHolder.userNickname = (TextView) convertView.findViewById(R.id.user_nickname);
                viewHolder.signatureText = (TextView) convertView.findViewById(R.id.user_signure);
                viewHolder.attentionButton = (AttentionButton) convertView.findViewById(R.id.user_attention_status);
                viewHolder.moreButton = (ImageView) convertView.findViewById(R.id.social_head_more);
                viewHolder.publishImage = (ImageView) convertView.findViewById(R.id.user_publish_img);
                viewHolder.titleLayout = (FrameLayout) convertView.findViewById(R.id.linear_owner_special_title1);
                viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_owner_special_title1);
                viewHolder.describeMore = (TextView) convertView.findViewById(R.id.social_owner_blog_more_describe);
                viewHolder.describeLayout = (FrameLayout) convertView.findViewById(R.id.frame_owner_special_describe);
                viewHolder.describeText = (TextMoreLineView) convertView.findViewById(R.id.tv_owner_special_describe);
                viewHolder.title2Text = (TextMoreLineView) convertView.findViewById(R.id.tv_owner_special_title2);
                viewHolder.title2More = (TextView) convertView.findViewById(R.id.social_owner_blog_more_title2);
                viewHolder.labelContainer = (LinearLayout) convertView.findViewById(R.id.user_label);
                viewHolder.labelScroll = (HorizontalScrollView) convertView.findViewById(R.id.user_label_scroll_view);
                viewHolder.commentCount = (TextView) convertView.findViewById(R.id.social_comment_count);
                viewHolder.praiseCount = (TextView) convertView.findViewById(R.id.social_praise_count);
                viewHolder.praiseIcon = (ImageView) convertView.findViewById(R.id.socia_praise_bg);
                viewHolder.commentLayout = (LinearLayout) convertView.findViewById(R.id.social_commentlayout);
                viewHolder.praiseLayout = (UnableQuickClickLinearLayout) convertView.findViewById(R.id.social_praiselayout);
                // Stores the holder so a later getView call on this recycled view can skip the
                // lookups.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            SocialLabelListRsp.RowShowItem rowShowItem = datas.get(position);
            //show_type=1：标签栏标题行。
            //mType=1：一行两个晒图，左右各一个。
            //其他：一行一个，带用户头像、关注按钮。
            if (rowShowItem.rowItems.get(0).show_type == 1) {
                // Header row. It reads rowItems.get(0), so every row must hold at least one item.
                // It shows the tab layout and hides the blog layout.
                SocialLabelListRsp.ShowItem itemData = rowShowItem.rowItems.get(0);
                viewHolder.labelTabLayout.setVisibility(View.VISIBLE);
                viewHolder.labelBlogLayout.setVisibility(View.GONE);
                viewHolder.labelTabName.setText(itemData.title);
                viewHolder.labelTabBlogNum.setText(itemData.blog_num);

                // Only the header at position 0 gets a clickable count, and only when there is
                // more than one label. The click is forwarded to moreClickListener. Every other
                // header clears the listener, because this view may be recycled from position 0.
                if (position == 0 && getLabelCount() > 1) {
                    viewHolder.labelTabBlogNum.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (moreClickListener != null) {
                                moreClickListener.onMoreClick();
                            }
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    viewHolder.labelTabBlogNum.setOnClickListener(null);
                }

                // Hint choice, worked through: with blogCount 1, the header at row 0 shows the
                // first hint. With 5 rows and blogCount 4, the header at row 4 (the last one)
                // shows the second hint. Any other header hides the hint.
                if (position == 0 && getBlogCount() == 1) {
                    viewHolder.labelTabEmptyText.setText("精选有点儿冷, 求抱抱");
                    viewHolder.labelTabEmpty.setVisibility(View.VISIBLE);
                } else if (position == getCount() - 1 && getBlogCount() == getCount() - 1) {
                    viewHolder.labelTabEmptyText.setText("快拿走我的第一次吧~");
                    viewHolder.labelTabEmpty.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.labelTabEmpty.setVisibility(View.GONE);

                    // Example: labelCount 3 and blogCount 4 give row 3 a 20dp top and 40dp bottom
                    // padding. All other headers reset the padding to zero, so padding from a
                    // recycled view does not carry over.
                    if (position == getLabelCount() && getLabelCount() + 1 == getBlogCount()) {
                        viewHolder.labelTabLayout.setPadding(0, BaseTool.dip2px(activity, 20.0F), 0, BaseTool.dip2px(activity, 40.0F));
                    } else {
                        viewHolder.labelTabLayout.setPadding(0, 0, 0, 0);
                    }
                }
            } else {
                // Blog row. The header layout is hidden, and mType picks the two-cell grid or the
                // single card.
                viewHolder.labelTabLayout.setVisibility(View.GONE);
                viewHolder.labelBlogLayout.setVisibility(View.VISIBLE);

                if (rowShowItem.mType == 1) {
                    viewHolder.labelBlogNormal.setVisibility(View.VISIBLE);
                    viewHolder.specialLayout.setVisibility(View.GONE);
                    // Walks the two cell slots. When the row has only one item, slot 1 is made
                    // INVISIBLE rather than GONE, so it keeps its space and the single cell stays
                    // half-width. The loop then stops.
                    for (int i = 0; i < 2; i++) {
                        if (i >= rowShowItem.rowItems.size()) {
                            viewHolder.blogItemLayouts[i].setVisibility(View.INVISIBLE);
                            break;
                        }

                        final SocialLabelListRsp.ShowItem itemData = rowShowItem.rowItems.get(i);

                        // Owner placeholder case: on row 0 the left cell is hidden, and
                        // emptyLayout shows the configured signature with a tappable image. The
                        // continue skips binding item 0's data into that cell.
                        if (position == 0 && i == 0 && (listType == BlogListType.OWNER_SHARE || listType == BlogListType.LABEL_SHOW)) {
                            viewHolder.blogItemLayouts[i].setVisibility(View.GONE);
                            viewHolder.emptyLayout.setVisibility(View.VISIBLE);
                            viewHolder.emptyTitle.setText(SocialEntryManager.getInstance().getCommonConfig().document.signature);
                            viewHolder.emptyImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    if (ownerImageClickListener != null) {
                                        ownerImageClickListener.onOwnerImageClick();
                                    }
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            continue;
                        } else {
                            // Row 0's right cell leaves emptyLayout as cell 0 set it. On any other
                            // row, emptyLayout is hidden again, because a recycled row 0 view may
                            // still show it.
                            if (position == 0 && i > 0 && (listType == BlogListType.OWNER_SHARE || listType == BlogListType.LABEL_SHOW)) {
                                viewHolder.blogItemLayouts[i].setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.emptyLayout.setVisibility(View.GONE);
                                viewHolder.blogItemLayouts[i].setVisibility(View.VISIBLE);
                            }
                        }

                        // A null item hides its cell but keeps the cell's space.
                        if (itemData == null) {
                            viewHolder.blogItemLayouts[i].setVisibility(View.INVISIBLE);
                            continue;
                        }

                        // While the host has not finished loading, only the default picture is
                        // set. Titles, counts and listeners keep whatever an earlier binding left
                        // in this view.
                        if (!activity.mIsLoad) {
                            viewHolder.blogIcons[i].setImageResource(R.drawable.social_default_img);
                            continue;
                        }

                        // The URL kept in the image view's tag lets a rebind with the same picture
                        // skip the reload. An empty URL leaves both the image and the tag
                        // unchanged.
                        if (!TextUtils.isEmpty(itemData.majorPicUrl)) {
                            String tagUrl = (String) viewHolder.blogIcons[i].getTag();
                            if (TextUtils.isEmpty(tagUrl) || !itemData.majorPicUrl.equals(tagUrl)) {
                                viewHolder.blogIcons[i].setImageURI(itemData.majorPicUrl);
                                viewHolder.blogIcons[i].setTag(itemData.majorPicUrl);
                            }
                        }

                        viewHolder.blogTitles[i].setMaxLines(3);
                        if (!TextUtils.isEmpty(itemData.title)) {
                            viewHolder.blogTitles[i].setText(itemData.title);
                        } else {
                            viewHolder.blogTitles[i].setText("");
                        }
                        // Empty or "0" counts show a fixed word instead of a number. Comment and
                        // praise counts use the same rule.
                        if (!TextUtils.isEmpty(itemData.comment_count) && !itemData.comment_count.equals("0")) {
                            viewHolder.blogCommentCounts[i].setText(itemData.comment_count);
                        } else {
                            viewHolder.blogCommentCounts[i].setText("评论");
                        }
                        if (!TextUtils.isEmpty(itemData.praise_count) && !itemData.praise_count.equals("0")) {
                            viewHolder.blogPraiseCounts[i].setText(itemData.praise_count);
                        } else {
                            viewHolder.blogPraiseCounts[i].setText("赞");
                        }

                        final int finalI = i;
                        // The tag joins the row position and the cell index as a string. For
                        // example, row 12, right cell gives "121", and the last character is
                        // always the cell index.
                        viewHolder.blogPraiseCounts[i].setTag("" + position + i);
                        // is_praise 1 shows the liked icon in red. Any other value shows the plain
                        // icon in the default colour.
                        if (itemData.is_praise == 1) {
                            viewHolder.blogThumbsTags[i].setImageResource(R.drawable.social_list_liked_icon_new);
                            viewHolder.blogPraiseCounts[i].setTextColor(activity.getResources().getColor(R.color.social_red2));
                        } else {
                            viewHolder.blogThumbsTags[i].setImageResource(R.drawable.social_list_like_icon_new);
                            viewHolder.blogPraiseCounts[i].setTextColor(activity.getResources().getColor(R.color.jumeihui3));
                        }
                        // Opening the comment area reports clickType 2, and a tap on the whole
                        // cell (below) reports clickType 1. Both pass the row position and cell
                        // index captured at bind time.
                        viewHolder.blogCommentLayouts[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                if (blogClickListener != null) {
                                    blogClickListener.onBlogClick(2, position, finalI);
                                }
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        viewHolder.blogPraiseLayouts[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                // Tapping praise on your own post only shows a toast. Otherwise,
                                // praising is set to true before the listener is called, so repeat
                                // taps are ignored while it stays true. Nothing in this class sets
                                // it back to false.
                                if (praiseListener != null && itemData != null) {
                                    if (SocialEntryManager.getInstance().getUserInfo(activity).uid.equals(itemData.user_id)) {
                                        showToast(SocialConstants.selfLikeToast, Toast.LENGTH_SHORT);
                                    } else if (!itemData.praising) {
                                        itemData.praising = true;
                                        // An already-praised item asks the listener to remove the
                                        // praise, and any other item asks it to add one. Both
                                        // calls pass this cell's icon and count views so the
                                        // listener can update them in place.
                                        if (itemData.is_praise == 1) {
                                            praiseListener.praiseDel(position, finalI, viewHolder.blogThumbsTags[finalI], viewHolder.blogPraiseCounts[finalI]);
                                        } else {
                                            praiseListener.praise(position, finalI, viewHolder.blogThumbsTags[finalI], viewHolder.blogPraiseCounts[finalI]);
                                        }
                                    }
                                }
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        viewHolder.blogItemLayouts[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                if (blogClickListener != null) {
                                    blogClickListener.onBlogClick(1, position, finalI);
                                }
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                } else {
                    // Single card. Its content comes from mSpecialBlog of the row's first item, so
                    // that blog must not be null.
                    viewHolder.labelBlogNormal.setVisibility(View.GONE);
                    viewHolder.specialLayout.setVisibility(View.VISIBLE);
                    final SocialOwnerBlog blog = rowShowItem.rowItems.get(0).mSpecialBlog;
                    // A copy of the holder for the anonymous listeners and callbacks below.
                    final ViewHolder finalViewHolder = viewHolder;
                    // Without user_info, the whole author block is hidden.
                    if (blog.user_info == null) {
                        viewHolder.userInfoLayout.setVisibility(View.GONE);
                    } else {
                        // The avatar reloads only when its URL differs from the one in the tag.
                        // The bitmap is cleared first so a recycled view does not briefly show the
                        // previous author. The new URL is stored even when it is empty.
                        String tagHeadUrl = (String) viewHolder.userAvatar.getTag();
                        if (TextUtils.isEmpty(tagHeadUrl) || !tagHeadUrl.equals(blog.user_info.avatar)) {
                            viewHolder.userAvatar.setImageBitmap(null);
                            if (!TextUtils.isEmpty(blog.user_info.avatar)) {
                                // A circular crop tagged with picassoTag, so this load pauses and
                                // resumes with the list.
                                Picasso.with(activity).load(blog.user_info.avatar).config(SocialConstants.bitmapConfig)
                                        .transform(new CircleTransform()).tag(picassoTag).into(viewHolder.userAvatar);
                            }
                            viewHolder.userAvatar.setTag(blog.user_info.avatar);
                        }
                        viewHolder.userNickname.setText(blog.user_info.nickname);

                        if (TextUtils.isEmpty(blog.user_info.signature)) {
                            viewHolder.signatureText.setText(this.defaultSignature);
                        } else {
                            viewHolder.signatureText.setText(blog.user_info.signature);
                        }
                        // The VIP logo loads without picassoTag, so it is not part of the paused
                        // group.
                        if (!TextUtils.isEmpty(blog.user_info.vip_logo)) {
                            Picasso.with(activity).load(blog.user_info.vip_logo).into(viewHolder.vipLogo);
                            viewHolder.vipLogo.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.vipLogo.setVisibility(View.GONE);
                        }
                        // Your own post gets no attention button. For other authors, the button
                        // carries its row position as a tag and shows the stored status when there
                        // is one.
                        if (blog.user_info.uid != null && blog.user_info.uid.equals(currentUid)) {
                            viewHolder.attentionButton.setVisibility(View.GONE);
                        } else {
                            viewHolder.attentionButton.setTag(position);
                            if (!TextUtils.isEmpty(blog.is_attention)) {
                                viewHolder.attentionButton.applyStatus(blog.is_attention);
                            }
                            viewHolder.attentionButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View v) {
                                    NBSActionInstrumentation.onClickEventEnter(v, this);
                                    // blog.is_attention is read at click time. "0" requests an
                                    // add, and any other value, including empty, requests a
                                    // delete.
                                    if (!TextUtils.isEmpty(blog.is_attention) && blog.is_attention.equals("0")) {
                                        if (attentionListener != null) {
                                            attentionListener.onAddAttention(position, finalViewHolder.attentionButton);
                                        }
                                    } else {
                                        if (attentionListener != null) {
                                            attentionListener.onDelAttention(position, finalViewHolder.attentionButton);
                                        }
                                    }
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            viewHolder.attentionButton.setVisibility(View.VISIBLE);
                        }
                        viewHolder.userInfoLayout.setVisibility(View.VISIBLE);
                        // The author block opens the owner page. The more button is hidden on
                        // every card that has user info.
                        bindJumpListener(viewHolder.userInfoLayout, blog, "goCenter", 0);
                        viewHolder.moreButton.setVisibility(View.GONE);
                    }
                    // Layout params and the image load change only when the URL differs from the
                    // tag. Post type "1" gets a fixed 190dp height, and other types wrap their
                    // content.
                    if (!TextUtils.isEmpty(blog.major_pic)) {
                        viewHolder.publishImage.setVisibility(View.VISIBLE);
                        String tagUrl = (String) viewHolder.publishImage.getTag();
                        if (TextUtils.isEmpty(tagUrl) || !tagUrl.equals(blog.major_pic)) {
                            FrameLayout.LayoutParams layoutParams;
                            if (!TextUtils.isEmpty(blog.post_type) && blog.post_type.equals("1")) {
                                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                        DensityUtils.dpToPx(190.0F));
                            } else {
                                layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                        FrameLayout.LayoutParams.WRAP_CONTENT);
                            }
                            viewHolder.publishImage.setLayoutParams(layoutParams);
                            viewHolder.publishImage.setImageBitmap(null);
                            if (!TextUtils.isEmpty(blog.major_pic)) {
                                Picasso.with(activity).load(blog.major_pic).tag(picassoTag)
                                        .config(SocialConstants.bitmapConfig).into(viewHolder.publishImage);
                            }
                            viewHolder.publishImage.setTag(blog.major_pic);
                        }
                        bindJumpListener(viewHolder.publishImage, blog, "goDetail", 0);
                    } else {
                        viewHolder.publishImage.setVisibility(View.GONE);
                    }

                    // Post type "1" shows the title and the description in separate frames, each
                    // opening the detail page. Other types show only the title, in title2Text,
                    // capped at four lines.
                    if (!TextUtils.isEmpty(blog.post_type) && blog.post_type.equals("1")) {
                        viewHolder.describeText.setMaxLines(4);
                        viewHolder.describeText.setEllipsize(TextUtils.TruncateAt.END);
                        viewHolder.titleText.setText(blog.title);
                        viewHolder.describeText.setText(blog.description);

                        viewHolder.titleLayout.setVisibility(View.VISIBLE);
                        viewHolder.describeLayout.setVisibility(View.VISIBLE);
                        viewHolder.title2Text.setVisibility(View.GONE);
                        viewHolder.title2More.setVisibility(View.GONE);
                        bindJumpListener(viewHolder.titleLayout, blog, "goDetail", 0);
                        bindJumpListener(viewHolder.describeLayout, blog, "goDetail", 0);
                    } else {
                        // The more link appears only when the truncation callback reports that the
                        // text was cut. It then opens the detail page with goto_content set to 1.
                        viewHolder.title2Text.setOnTrancationFinishedListener(new TextMoreLineView.OnTrancationFinishedListener() {
                            @Override
                            public void onFinished(boolean ellipsized, CharSequence workingText) {
                                finalViewHolder.title2More.setVisibility(ellipsized ? View.VISIBLE : View.GONE);
                                bindJumpListener(finalViewHolder.title2More, blog, "goDetailContent", 0);
                            }
                        });

                        viewHolder.title2Text.setMaxLines(4);
                        viewHolder.title2Text.setEllipsize(TextUtils.TruncateAt.END);
                        viewHolder.title2Text.setText(blog.title);

                        viewHolder.titleLayout.setVisibility(View.GONE);
                        viewHolder.describeLayout.setVisibility(View.GONE);
                        viewHolder.title2Text.setVisibility(View.VISIBLE);
                        bindJumpListener(viewHolder.title2Text, blog, "goDetail", 0);
                    }

                    // Chips from a recycled view are removed, and the scroller is moved back to
                    // the start, before this blog's labels are added.
                    viewHolder.labelContainer.removeAllViews();
                    viewHolder.labelScroll.scrollTo(0, 0);
                    if (blog.labels != null && blog.labels.size() > 0) {
                        for (int i = 0; i < blog.labels.size(); i++) {
                            SocialLabel mLabels = blog.labels.get(i);
                            // A chip is taken from the shared view cache (type 3) when one is
                            // available, and inflated otherwise. Each chip is 26dp high with a
                            // 10dp gap on its right.
                            LinearLayout cacheLabel = (LinearLayout) ListItemViewCache.getInstance(activity).obtainView(3);

                            LinearLayout tempV;
                            if (cacheLabel != null) {
                                tempV = cacheLabel;
                            } else {
                                tempV = (LinearLayout) inflater.inflate(R.layout.social_flowlayout_item, null);
                            }

                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(26.0F));
                            params.setMargins(0, 0, DensityUtils.dpToPx(10.0F), 0);
                            tempV.setLayoutParams(params);

                            // Logs whether the chip came from the cache or was inflated here.
                            ToolsHelper.d(ListItemViewCache.TAG, cacheLabel == null ? "create label by main" : "create label by thread");
                            TextView tv = (TextView) tempV.getChildAt(0);
                            if (SocialDetailActivity.tagColors.length == 0) {
                            }

                            // The chip text is the configured label_prefix followed by the label
                            // name. A tap opens the label page for this chip's index.
                            tv.setText(SocialEntryManager.getInstance().getCommonConfig().document.label_prefix + mLabels.name);
                            viewHolder.labelContainer.addView(tempV);
                            bindJumpListener(tempV, blog, "goLabel", i);
                        }
                        viewHolder.labelContainer.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.labelContainer.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(blog.praise_count) && !blog.praise_count.equals("0")) {
                        viewHolder.praiseCount.setText(blog.praise_count);
                    } else {
                        viewHolder.praiseCount.setText("赞");
                    }

                    // Uses the same tag scheme as the grid, with cell index 0. For example, row 7
                    // gives "70".
                    viewHolder.praiseCount.setTag(position + "0");
                    final ViewHolder finalViewHolder1 = viewHolder;
                    viewHolder.praiseLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            // Tapping praise on your own post only shows a toast. Otherwise,
                            // is_praise is compared as the string "1" to choose between removing
                            // and adding the praise, and index 0 is passed because the card has
                            // one item.
                            if (SocialEntryManager.getInstance().getUserInfo(activity).uid.equals(blog.user_id)) {
                                showToast(SocialConstants.selfLikeToast, Toast.LENGTH_SHORT);
                            } else if ("1".equals(blog.is_praise)) {
                                if (praiseListener != null) {
                                    praiseListener.praiseDel(position, 0, finalViewHolder1.praiseIcon, finalViewHolder1.praiseCount);
                                }
                            } else {
                                if (praiseListener != null) {
                                    praiseListener.praise(position, 0, finalViewHolder1.praiseIcon, finalViewHolder1.praiseCount);
                                }
                            }
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    if (!TextUtils.isEmpty(blog.comment_count) && !blog.comment_count.equals("0")) {
                        viewHolder.commentCount.setText(blog.comment_count);
                    } else {
                        viewHolder.commentCount.setText("评论");
                    }
                    // The comment area opens the detail page with is_comment set to "0".
                    bindJumpListener(viewHolder.commentLayout, blog, "goInputComment", 0);
                    if (!TextUtils.isEmpty(blog.is_praise) && blog.is_praise.equals("1")) {
                        viewHolder.praiseIcon.setImageResource(R.drawable.social_list_liked_icon_new);
                        viewHolder.praiseCount.setTextColor(activity.getResources().getColor(R.color.social_red2));
                    } else {
                        viewHolder.praiseIcon.setImageResource(R.drawable.social_list_like_icon_new);
                        viewHolder.praiseCount.setTextColor(activity.getResources().getColor(R.color.jumeihui3));
                    }
                }
            }
            return convertView;
        }
    }

    /**
     * Sets one click destination on v. The jumpType string picks the destination, and
     * labelPosition is used only by "goLabel". Nothing happens when v or blog is null, and an
     * unknown jumpType leaves v's current listener in place.
     */
    private void bindJumpListener(View v, final SocialOwnerBlog blog, String jumpType, final int labelPosition) {
        if (v == null || blog == null) {
            return;
        }
        if (jumpType.equals("goCenter")) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    // Opens the owner page only when the author uid is non-empty. key_from_where
                    // is added only when sourceName is set, and the from-page attribute is built
                    // from keyword and tabName.
                    if (blog != null && blog.user_info != null && !TextUtils.isEmpty(blog.user_info.uid)) {
                        Intent intent = new Intent(activity, OwnerActivity.class);
                        intent.putExtra("uid", blog.user_info.uid);
                        if (!TextUtils.isEmpty(sourceName)) {
                            intent.putExtra("key_from_where", sourceName);
                        }
                        intent.putExtra(SocialConstants.fromPageAttributeKey, SocialConstants.buildFromPageAttribute(keyword, tabName));
                        activity.startActivity(intent);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else if (jumpType.equals("goLabel")) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The label index is checked against the list when the click happens, so a
                    // shrunken list cannot cause an out-of-range read. Each optional extra is
                    // added only when it is non-empty.
                    if (blog != null && blog.labels != null && labelPosition < blog.labels.size()) {
                        SocialLabel label = blog.labels.get(labelPosition);
                        Intent intent = new Intent(activity, SocialLabelActivity.class);
                        intent.putExtra("label", label);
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
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (jumpType.equals("goDetail")) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // Unlike the owner and label cases, the three detail launches pass sourceName,
                    // keyword and tabName even when they are empty. An empty blog id means no
                    // launch.
                    if (!TextUtils.isEmpty(blog.id)) {
                        Intent intent1 = new Intent(activity, SocialDetailActivity.class);
                        intent1.putExtra("show_id", blog.id);
                        intent1.putExtra("key_from_where", sourceName);
                        intent1.putExtra("main_type", keyword);
                        intent1.putExtra("sub_type", tabName);
                        // Started for a result with request code 1000, so the host's result
                        // handling receives it when the detail page closes.
                        activity.startActivityForResult(intent1, 1000);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (jumpType.equals("goInputComment")) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (!TextUtils.isEmpty(blog.id)) {
                        Intent intent1 = new Intent(activity, SocialDetailActivity.class);
                        intent1.putExtra("show_id", blog.id);
                        intent1.putExtra("key_from_where", sourceName);
                        intent1.putExtra("main_type", keyword);
                        intent1.putExtra("sub_type", tabName);
                        // Same as goDetail, but adds is_comment "0" and does not wait for a
                        // result.
                        intent1.putExtra("is_comment", "0");
                        activity.startActivity(intent1);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (jumpType.equals("goDetailContent")) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (!TextUtils.isEmpty(blog.id)) {
                        Intent intent1 = new Intent(activity, SocialDetailActivity.class);
                        intent1.putExtra("show_id", blog.id);
                        intent1.putExtra("key_from_where", sourceName);
                        intent1.putExtra("main_type", keyword);
                        intent1.putExtra("sub_type", tabName);
                        // Same as goDetail, but adds goto_content 1 and does not wait for a
                        // result.
                        intent1.putExtra("goto_content", 1);
                        activity.startActivity(intent1);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Child views of one row, looked up once at inflation. The two-element arrays hold the left
     * (0) and right (1) grid cells.
     */
    class ViewHolder {
        RelativeLayout emptyLayout;
        ImageView emptyImage;
        TextView emptyTitle;
        RelativeLayout labelTabLayout;
        TextView labelTabName;
        TextView labelTabBlogNum;
        LinearLayout labelTabEmpty;
        TextView labelTabEmptyText;
        RelativeLayout labelBlogLayout;
        LinearLayout labelBlogNormal;
        LinearLayout specialLayout;
        private RelativeLayout listLine;
        private View userInfoLayout;
        private ImageView userAvatar;
        private ImageView vipLogo;
        private TextView userNickname;
        LinearLayout[] blogItemLayouts = new LinearLayout[2];
        RoundCornerImgView[] blogIcons = new RoundCornerImgView[2];
        TextMoreLineView[] blogTitles = new TextMoreLineView[2];
        ImageView[] blogCommentTags = new ImageView[2];
        RelativeLayout[] blogCommentLayouts = new RelativeLayout[2];
        TextView[] blogCommentCounts = new TextView[2];
        ImageView[] blogThumbsTags = new ImageView[2];
        RelativeLayout[] blogPraiseLayouts = new RelativeLayout[2];
        TextView[] blogPraiseCounts = new TextView[2];
        private TextView signatureText;
        private AttentionButton attentionButton;
        private ImageView moreButton;

        private ImageView publishImage;
        private FrameLayout titleLayout;
        private TextView titleText;
        private FrameLayout describeLayout;
        private TextMoreLineView describeText;
        private TextView describeMore;
        private TextMoreLineView title2Text;
        private TextView title2More;

        private LinearLayout labelContainer;
        private HorizontalScrollView labelScroll;
        private TextView commentCount;
        private TextView praiseCount;
        private ImageView praiseIcon;
        private LinearLayout commentLayout;
        private UnableQuickClickLinearLayout praiseLayout;
    }

    /**
     * Replaces the praise callback. Handlers already attached read this field when clicked, so
     * they use the new listener at once.
     */
    public void setPraiseListener(PraiseListener praise) {
        praiseListener = praise;
    }

    public void setBlogClickListener(BlogClickListener blog) {
        blogClickListener = blog;
    }

    public void setAttentionListener(AttentionListener attention) {
        attentionListener = attention;
    }

    public void setMoreClickListener(MoreClickListener more) {
        moreClickListener = more;
    }

    /**
     * Reports grid cell taps: clickType 1 for the whole cell and 2 for its comment area, with the
     * row position and cell index.
     */
    public interface BlogClickListener {
        // clickType : 1 blog, 2 comment
        void onBlogClick(int clickType, int position, int index);
    }

    /**
     * Gets the icon and count views of the tapped cell or card so it can update them after the
     * request.
     */
    public interface PraiseListener {
        void praise(int position, int index, ImageView praiseIcon, TextView praiseCount);

        void praiseDel(int position, int index, ImageView praiseIcon, TextView praiseCount);
    }

    /**
     * Gets the row position and the tapped button, passed as a TextView, so it can show the new
     * status.
     */
    public interface AttentionListener {
        void onAddAttention(int position, TextView attentionButton);

        void onDelAttention(int position, TextView attentionButton);
    }

    /**
     * Fired from the blog count of the first header, and only when labelCount is above one.
     */
    public interface MoreClickListener {
        void onMoreClick();
    }

    /**
     * Fired when the owner placeholder image in grid row 0 is tapped.
     */
    public interface OwnerImageClickListener {
        void onOwnerImageClick();
    }

    /**
     * An empty message is ignored. The previous toast is cancelled so messages do not queue, and
     * each call builds a new Toast around the one shared layout.
     */
    private void showToast(String msg, int duration) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (toast != null)
            toast.cancel();
        toast = new Toast(activity);
        toast.setView(toastView);
        toast.setDuration(duration);
        toastText.setText(msg);
        toast.show();
    }
}
