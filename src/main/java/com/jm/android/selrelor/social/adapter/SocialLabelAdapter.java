/*
 * Binds rows of RowShowItem, each holding one or more ShowItems, into views built from one
 * inflated layout whose sections are switched by visibility. A row whose first item has show_type
 * 1 is a label header. Otherwise mType 1 gives up to two blog columns, and any other value gives
 * one featured SocialOwnerBlog with author, image, text, label chips and counts. Recycled views
 * keep a ViewHolder as their tag, and image views keep their last URL as a tag so unchanged images
 * are not reloaded. Clicks go to listener objects that take this adapter and reach the host
 * through its callback fields.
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
import com.jm.android.jmav.util.JmAvBaseHelper;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.controls.TextMoreLineView;
import com.jm.android.selrelor.social.activity.SocialDetailActivity;
import com.jm.android.selrelor.social.activity.SocialLabelActivity;
import com.jm.android.selrelor.social.bean.SocialLabel;
import com.jm.android.selrelor.social.bean.SocialLabelListRsp;
import com.jm.android.selrelor.social.bean.SocialOwnerBlog;
import com.jm.android.selrelor.social.common.SocialConfigManager;
import com.jm.android.selrelor.social.common.SocialUtils;
import com.jm.android.selrelor.social.flowlayout.ViewPool;
import com.jm.android.selrelor.social.views.AttentionButton;
import com.jm.android.selrelor.tools.BaseToolsHelper2;
import com.jm.android.selrelor.tools.ToolsBaseHelper;
import com.jm.android.selrelor.views.UnableQuickClickLinearLayout;
import com.jm.android.selrelor.widget.RoundCornerImgView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SocialLabelAdapter extends AbstractSocialAdapter {

    /**
     * 当前显示模式
     */
    private ShowMode mode;

    /**
     * 标签Toast
     */
    LinearLayout toastView = null;

    /**
     * 最上面一列
     */
    private int firstRowIndex = 1;

    /**
     * 最下面一列
     */
    private int lastRowIndex = 1;

    /**
     * Tag given to the avatar and post-image Picasso loads so they can be paused, resumed or
     * cancelled together by tag; the VIP logo load does not use it.
     */
    private Object lock2 = new Object();

    /**
     * A new value takes effect only when getView next binds rows, since this setter does not
     * notify the list.
     */
    public void setLastRowIndex(int lastRowIndex) {
        this.lastRowIndex = lastRowIndex;
    }

    /**
     * Fallback signature shown for featured-blog authors who have none; read once in the
     * constructor from common config, or a fixed text if that read throws.
     */
    private String ownerSignature = "";
    /**
     * Signed-in user's id, read once at construction; getView hides the follow button on featured
     * blogs whose author uid equals it.
     */
    private String currentUid = "";

    /**
     * toastText lives inside toastView, and showToast reuses both for each new Toast.
     */
    private TextView toastText = null;
    /**
     * Last shown toast, kept so the next showToast can cancel it before showing another.
     */
    private Toast toast;

    /**
     * 点赞回调
     */
    PraiseListener praiseListener;
    /**
     * blog点击回调
     */
    BlogClickListener blogClickListener;

    /**
     * The callback fields are package-visible so the listener classes in this package, which are
     * handed this adapter, can read them.
     */
    CallbackListener callbackListener;
    /**
     * 关注回调
     */
    AttentionListener attentionListener;

    /**
     * Called through MoreClickHandler when row 0's blog-count text is tapped while firstRowIndex
     * is above 1; when null the tap does nothing.
     */
    MoreClickListener moreClickListener;

    /**
     * Host activity; its mIsLoad flag decides whether blog columns are filled in or left as
     * placeholders, and it is also the context for inflating, Picasso and dp conversion.
     */
    SocialLabelActivity activity;

    /**
     * getView reads index 0 of every row's inner rowItems list before anything else, so each row
     * needs at least one entry.
     */
    private List<SocialLabelListRsp.RowShowItem> rowItems;

    private LayoutInflater inflater;

    /**
     * Mode starts as OTHER, which keeps the owner empty-slot branch in getView off while it stays
     * so. inflater must be created before initToastView, which inflates the toast layout with it.
     */
    public SocialLabelAdapter(List<SocialLabelListRsp.RowShowItem> items, SocialLabelActivity activity) {
        super();
        this.activity = activity;
        this.rowItems = items;
        inflater = LayoutInflater.from(this.activity);

        mode = ShowMode.OTHER;

        loadOwnerInfo();
        initToastView();
    }

    /**
     * Inflates the toast layout once with no parent; the same view is set on every Toast that
     * showToast creates.
     */
    private void initToastView() {
        toastView = (LinearLayout) inflater.inflate(R.layout.toast, null);
        toastText = (TextView) toastView.findViewById(R.id.toast_text);
    }

    /**
     * Any exception from the config chain, for example a null link in it, replaces both values
     * with fixed defaults instead of failing construction.
     */
    private void loadOwnerInfo() {
        try {
            ownerSignature = SocialConfigManager.getInstance().getCommonConfig().document.signature;
            currentUid = SocialConfigManager.getInstance().getUserConfig().uid;
        } catch (Exception e) {
            ownerSignature = "这个人很懒，什么都没有留下~";
            currentUid = "";
        }
    }

    public int getFirstRowIndex() {
        return firstRowIndex;
    }

    public void setFirstRowIndex(int firstRowIndex) {
        this.firstRowIndex = firstRowIndex;
    }

    public int getLastRowIndex() {
        return lastRowIndex;
    }

    /**
     * A null list is ignored and the old rows stay; otherwise the list reference is taken as is
     * and the view is told to rebind.
     */
    public void updateItems(List<SocialLabelListRsp.RowShowItem> items) {
        if (items != null) {
            this.rowItems = items;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return rowItems != null ? rowItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than throwing when the list is null or position is past its end.
        return rowItems != null && rowItems.size() > position ? rowItems
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (rowItems == null || rowItems.size() == 0) {
            return null;
        }
        // A recycled view brings its holder from the tag; a fresh view has every sub-view looked
        // up once and the holder attached, so later binds skip findViewById.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.social_label_by_blog_item, null);
            viewHolder = new ViewHolder();

            viewHolder.emptyLayout = (RelativeLayout) convertView.findViewById(R.id.rel_owner_empty);
            viewHolder.ownerPostImage = (ImageView) convertView.findViewById(R.id.image_owner_post);
            viewHolder.ownerEmptyTitle = (TextView) convertView.findViewById(R.id.tv_owner_empty_title);

            viewHolder.labelTabLayout = (RelativeLayout) convertView.findViewById(R.id.rl_label_tab_layout);
            viewHolder.labelTabName = (TextView) convertView.findViewById(R.id.tv_label_tab_name);
            viewHolder.labelTabBlogNum = (TextView) convertView.findViewById(R.id.tv_label_tab_blognum);
            viewHolder.labelTabEmptyLayout = (LinearLayout) convertView.findViewById(R.id.linear_label_tab_empty);
            viewHolder.labelTabEmptyText = (TextView) convertView.findViewById(R.id.tv_label_tab_empty_txt);

            viewHolder.labelBlogLayout = (RelativeLayout) convertView.findViewById(R.id.rl_label_blog_layout);
            viewHolder.labelBlogNormal = (LinearLayout) convertView.findViewById(R.id.linear_label_blog_normal);
            // Index 0 of each two-slot array is the left blog column and index 1 the right; the
            // normal-blog loop below walks both by the same index.
            viewHolder.blogItemLayouts[0] = (LinearLayout) convertView.findViewById(R.id.label_blog_left);
            viewHolder.blogItemLayouts[1] = (LinearLayout) convertView.findViewById(R.id.label_blog_right);
            viewHolder.blogImages[0] = (RoundCornerImgView) convertView.findViewById(R.id.label_blog_image_icon_left);
            viewHolder.blogImages[1] = (RoundCornerImgView) convertView.findViewById(R.id.label_blog_image_icon_right);
            viewHolder.blogIntroTexts[0] = (TextMoreLineView) convertView.findViewById(R.id.label_blog_tv_introduct_left);
            viewHolder.blogIntroTexts[1] = (TextMoreLineView) convertView.findViewById(R.id.label_blog_tv_introduct_right);
            viewHolder.blogCommentTags[0] = (ImageView) convertView.findViewById(R.id.label_blog_imag_comment_tag_left);
            viewHolder.blogCommentTags[1] = (ImageView) convertView.findViewById(R.id.label_blog_imag_comment_tag_right);
            viewHolder.blogCommentLayouts[0] = (RelativeLayout) convertView.findViewById(R.id.label_blog_comment_left_layout);
            viewHolder.blogCommentLayouts[1] = (RelativeLayout) convertView.findViewById(R.id.label_blog_comment_right_layout);
            viewHolder.blogCommentNums[0] = (TextView) convertView.findViewById(R.id.label_blog_tv_comment_num_left);
            viewHolder.blogCommentNums[1] = (TextView) convertView.findViewById(R.id.label_blog_tv_comment_num_right);
            viewHolder.blogThumbsTags[0] = (ImageView) convertView.findViewById(R.id.label_blog_imag_thumbs_tag_left);
            viewHolder.blogThumbsTags[1] = (ImageView) convertView.findViewById(R.id.label_blog_imag_thumbs_tag_right);
            viewHolder.blogPraiseLayouts[0] = (RelativeLayout) convertView.findViewById(R.id.label_blog_praise_left_layout);
            viewHolder.blogPraiseLayouts[1] = (RelativeLayout) convertView.findViewById(R.id.label_blog_praise_right_layout);
            viewHolder.blogThumbsNums[0] = (TextView) convertView.findViewById(R.id.label_blog_tv_thumbs_num_left);
            viewHolder.blogThumbsNums[1] = (TextView) convertView.findViewById(R.id.label_blog_tv_thumbs_num_right);

            viewHolder.labelBlogSpecial = (LinearLayout) convertView.findViewById(R.id.linear_label_blog_special);
            viewHolder.listLine = (RelativeLayout) convertView.findViewById(R.id.list_line);
            viewHolder.userInfoLayout = convertView.findViewById(R.id.user_info_layout1);
            viewHolder.userAvatar = (ImageView) convertView
                    .findViewById(R.id.user_avatar);
            viewHolder.vipLogo = (ImageView) convertView.findViewById(R.id.social_vip_logo);
            viewHolder.userNickname = (TextView) convertView
                    .findViewById(R.id.user_nickname);
            viewHolder.userSignature = (TextView) convertView
                    .findViewById(R.id.user_signure);
            viewHolder.attentionButton = (AttentionButton) convertView
                    .findViewById(R.id.user_attention_status);
            viewHolder.headMore = (ImageView) convertView.findViewById(R.id.social_head_more);
            viewHolder.publishImage = (ImageView) convertView
                    .findViewById(R.id.user_publish_img);
            viewHolder.ownerSpecialTitle1Layout = (FrameLayout) convertView
                    .findViewById(R.id.linear_owner_special_title1);
            viewHolder.ownerSpecialTitle1 = (TextView) convertView
                    .findViewById(R.id.tv_owner_special_title1);
            viewHolder.ownerBlogMoreDescribe = (TextView) convertView
                    .findViewById(R.id.social_owner_blog_more_describe);
            viewHolder.ownerSpecialDescribeFrame = (FrameLayout) convertView
                    .findViewById(R.id.frame_owner_special_describe);
            viewHolder.ownerSpecialDescribe = (TextMoreLineView) convertView
                    .findViewById(R.id.tv_owner_special_describe);
            viewHolder.ownerSpecialTitle2 = (TextMoreLineView) convertView
                    .findViewById(R.id.tv_owner_special_title2);
            viewHolder.ownerBlogMoreTitle2 = (TextView) convertView
                    .findViewById(R.id.social_owner_blog_more_title2);
            viewHolder.userLabelLayout = (LinearLayout) convertView
                    .findViewById(R.id.user_label);
            viewHolder.userLabelScrollView = (HorizontalScrollView) convertView
                    .findViewById(R.id.user_label_scroll_view);
            viewHolder.commentCount = (TextView) convertView
                    .findViewById(R.id.social_comment_count);
            viewHolder.praiseCount = (TextView) convertView
                    .findViewById(R.id.social_praise_count);
            viewHolder.praiseBg = (ImageView) convertView
                    .findViewById(R.id.socia_praise_bg);
            viewHolder.commentLayout = (LinearLayout) convertView
                    .findViewById(R.id.social_commentlayout);
            viewHolder.praiseLayout = (UnableQuickClickLinearLayout) convertView
                    .findViewById(R.id.social_praiselayout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Row type is decided from the first inner item: show_type 1 makes a label header,
        // anything else is a blog row split by rowItem.mType.
        SocialLabelListRsp.RowShowItem rowItem = rowItems.get(position);
        if (rowItem.rowItems.get(0).show_type == 1) {
            /**
             * 显示标签
             */
            SocialLabelListRsp.ShowItem showItem = rowItem.rowItems.get(0);
            viewHolder.labelTabLayout.setVisibility(View.VISIBLE);
            viewHolder.labelBlogLayout.setVisibility(View.GONE);
            viewHolder.labelTabName.setText(showItem.title);
            viewHolder.labelTabBlogNum.setText(showItem.blog_num);
            // Only row 0 gets the more-click handler, and only when firstRowIndex is above 1;
            // other cases clear the listener so a recycled view does not keep one from an earlier
            // row.
            if (position == 0 && getFirstRowIndex() > 1) {
                viewHolder.labelTabBlogNum.setOnClickListener(new MoreClickHandler(this));
            } else {
                viewHolder.labelTabBlogNum.setOnClickListener(null);
            }
            // Row 0 with lastRowIndex 1 shows the first empty message; the last row, when
            // lastRowIndex equals getCount() - 1, shows the second. Example: 5 rows with
            // lastRowIndex 4 puts the message on row 4.
            if (position == 0 && getLastRowIndex() == 1) {
                viewHolder.labelTabEmptyText.setText("精选有点儿冷, 求抱抱");
                viewHolder.labelTabEmptyLayout.setVisibility(View.VISIBLE);
                viewHolder.labelTabLayout.setPadding(0, 0, 0, 0);
            } else if (position == getCount() - 1 && getLastRowIndex() == getCount() - 1) {
                viewHolder.labelTabEmptyText.setText("快拿走我的第一次吧~");
                viewHolder.labelTabEmptyLayout.setVisibility(View.VISIBLE);
                viewHolder.labelTabLayout.setPadding(0, 0, 0, 0);
            } else {
                viewHolder.labelTabEmptyLayout.setVisibility(View.GONE);
                // Extra padding of 20dp top and 40dp bottom goes only on the row at firstRowIndex
                // when lastRowIndex is exactly one after it, e.g. firstRowIndex 3 and lastRowIndex
                // 4 pads row 3; other header rows here are reset to zero padding so recycled views
                // lose it.
                if (position == getFirstRowIndex() && getFirstRowIndex() + 1 == getLastRowIndex()) {
                    viewHolder.labelTabLayout.setPadding(0, JmAvBaseHelper.dip2px(activity, 20.0F), 0, JmAvBaseHelper.dip2px(activity, 40.0F));
                } else {
                    viewHolder.labelTabLayout.setPadding(0, 0, 0, 0);
                }
            }
        } else {
            viewHolder.labelTabLayout.setVisibility(View.GONE);
            viewHolder.labelBlogLayout.setVisibility(View.VISIBLE);
            // mType 1 fills the two-column normal layout; any other mType shows the single
            // featured blog taken from the first item's mSpecialBlog.
            if (rowItem.mType == 1) {
                //显示普通blog
                viewHolder.labelBlogNormal.setVisibility(View.VISIBLE);
                viewHolder.labelBlogSpecial.setVisibility(View.GONE);
                for (int i = 0; i < 2; i++) {
                    // Since index 0 was already read, the list has at least one item, so this
                    // return is reached only at i 1 for a one-item row: the right column turns
                    // INVISIBLE to keep its space and binding ends.
                    if (i >= rowItem.rowItems.size()) {
                        viewHolder.blogItemLayouts[i].setVisibility(View.INVISIBLE);
                        return convertView;
                    }
                    SocialLabelListRsp.ShowItem showItem = rowItem.rowItems.get(i);
                    // In OWNER_SHARE or LABEL_SHOW mode the left slot of row 0 is replaced by the
                    // empty layout showing the configured signature, with its post image wired to
                    // CallbackClickListener; the item itself is not bound.
                    if (position == 0 && i == 0 && (mode == ShowMode.OWNER_SHARE || mode == ShowMode.LABEL_SHOW)) {
                        viewHolder.blogItemLayouts[i].setVisibility(View.GONE);
                        viewHolder.emptyLayout.setVisibility(View.VISIBLE);
                        viewHolder.ownerEmptyTitle.setText(SocialConfigManager.getInstance().getCommonConfig().document.signature);
                        viewHolder.ownerPostImage.setOnClickListener(new CallbackClickListener(this));
                        continue;
                    }
                    // The negated test is true only for row 0, column 1, in OWNER_SHARE or
                    // LABEL_SHOW mode, where the empty layout set for column 0 must stay visible;
                    // everywhere else the empty layout is hidden so recycled rows lose it. &&
                    // binds before ||, so the two mode tests form one term.
                    if (!(position != 0 || i <= 0 || mode != ShowMode.OWNER_SHARE && mode != ShowMode.LABEL_SHOW)) {
                        viewHolder.blogItemLayouts[i].setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.emptyLayout.setVisibility(View.GONE);
                        viewHolder.blogItemLayouts[i].setVisibility(View.VISIBLE);
                    }
                    // A null item hides its column with INVISIBLE, overriding the VISIBLE just
                    // set, so the other column keeps its position.
                    if (showItem == null) {
                        viewHolder.blogItemLayouts[i].setVisibility(View.INVISIBLE);
                        continue;
                    }
                    // Until activity.mIsLoad is true, only the placeholder image is set. Title and
                    // counts are cleared and click listeners are removed.
                    if (!activity.mIsLoad) {
                        viewHolder.blogImages[i].setImageResource(R.drawable.social_default_img);
                        // Clearing the URL tag makes the image reload once mIsLoad is true, even
                        // if the same URL was shown before the placeholder.
                        viewHolder.blogImages[i].setTag(null);
                        viewHolder.blogIntroTexts[i].setText("");
                        viewHolder.blogCommentNums[i].setText("评论");
                        viewHolder.blogThumbsNums[i].setText("赞");
                        viewHolder.blogCommentLayouts[i].setOnClickListener(null);
                        viewHolder.blogPraiseLayouts[i].setOnClickListener(null);
                        viewHolder.blogItemLayouts[i].setOnClickListener(null);
                    } else {
                        if (!TextUtils.isEmpty(showItem.majorPicUrl)) {
                            // The tag holds the last URL set on this image view; a matching tag
                            // skips the load, a different or empty tag triggers setImageURI. An
                            // empty majorPicUrl leaves whatever image is already there.
                            String imageUrl = (String) viewHolder.blogImages[i].getTag();
                            if (TextUtils.isEmpty(imageUrl) || !showItem.majorPicUrl.equals(imageUrl)) {
                                viewHolder.blogImages[i].setImageURI(showItem.majorPicUrl);
                                viewHolder.blogImages[i].setTag(showItem.majorPicUrl);
                            }
                        }
                        viewHolder.blogIntroTexts[i].setMaxLines(3);
                        if (!TextUtils.isEmpty(showItem.title)) {
                            viewHolder.blogIntroTexts[i].setText(showItem.title);
                        } else {
                            viewHolder.blogIntroTexts[i].setText("");
                        }
                        // An empty or "0" count shows a text label instead of a number; the same
                        // rule applies to praise counts below and in the featured branch.
                        if (TextUtils.isEmpty(showItem.comment_count) || showItem.comment_count.equals("0")) {
                            viewHolder.blogCommentNums[i].setText("评论");
                        } else {
                            viewHolder.blogCommentNums[i].setText(showItem.comment_count);
                        }
                        if (TextUtils.isEmpty(showItem.praise_count) || showItem.praise_count.equals("0")) {
                            viewHolder.blogThumbsNums[i].setText("赞");
                        } else {
                            viewHolder.blogThumbsNums[i].setText(showItem.praise_count);
                        }
                        // Tag is the position followed by the column digit, e.g. row 12, column 1
                        // gives "121"; the column is the last character because i is 0 or 1.
                        viewHolder.blogThumbsNums[i].setTag(position + "" + i);
                        // is_praise is compared as the int 1 here, while the featured blog
                        // compares it as the string "1"; liked uses the red icon and color,
                        // otherwise the grey ones.
                        if (showItem.is_praise == 1) {
                            viewHolder.blogThumbsTags[i].setImageResource(R.drawable.social_list_liked_icon_new);
                            viewHolder.blogThumbsNums[i].setTextColor(
                                    activity.getResources().getColor(R.color.social_red2));
                        } else {
                            viewHolder.blogThumbsTags[i].setImageResource(R.drawable.social_list_like_icon_new);
                            viewHolder.blogThumbsNums[i].setTextColor(
                                    activity.getResources().getColor(R.color.jumeihui3));
                        }
                        // New listeners are made on every bind with the current position and
                        // column, so a recycled view reports its current row; the praise listener
                        // also gets the item and holder.
                        viewHolder.blogCommentLayouts[i].setOnClickListener(new BlogSecondaryClickListener(this, position, i));
                        viewHolder.blogPraiseLayouts[i].setOnClickListener(new ShowItemPraiseClickListener(this, showItem, position, i, viewHolder));
                        viewHolder.blogItemLayouts[i].setOnClickListener(new BlogPrimaryClickListener(this, position, i));
                    }
                }
            } else {
                //显示精选blog
                viewHolder.labelBlogNormal.setVisibility(View.GONE);
                viewHolder.labelBlogSpecial.setVisibility(View.VISIBLE);
                // mSpecialBlog of the first item must be non-null here, as it is dereferenced
                // without a check.
                SocialOwnerBlog ownerBlogItem = rowItem.rowItems.get(0).mSpecialBlog;
                // Without user_info the whole author block is hidden and its listeners are left as
                // they were.
                if (ownerBlogItem.user_info == null) {
                    viewHolder.userInfoLayout.setVisibility(View.GONE);
                } else {
                    // The avatar reloads only when its URL differs from the tag; clearing the
                    // bitmap first keeps a recycled row from showing the previous author while
                    // Picasso loads. The URL is stored as the tag even when empty, so an empty
                    // avatar is cleared again on every bind.
                    String imgUrl = (String) viewHolder.userAvatar.getTag();
                    if (TextUtils.isEmpty(imgUrl) ||
                            !imgUrl.equals(ownerBlogItem.user_info.avatar)) {
                        viewHolder.userAvatar.setImageBitmap(null);
                        if (!TextUtils.isEmpty(ownerBlogItem.user_info.avatar)) {
                            Picasso.with(activity)
                                    .load(ownerBlogItem.user_info.avatar)
                                    .config(SocialUtils.bitmapConfig)
                                    .transform(new CircleTransform())
                                    .tag(lock2)
                                    .into(viewHolder.userAvatar);
                        }
                        viewHolder.userAvatar.setTag(ownerBlogItem.user_info.avatar);
                    }
                    viewHolder.userNickname.setText(ownerBlogItem.user_info.nickname);
                    // An author without a signature gets the ownerSignature read at construction.
                    if (TextUtils.isEmpty(ownerBlogItem.user_info.signature)) {
                        viewHolder.userSignature.setText(this.ownerSignature);
                    } else {
                        viewHolder.userSignature.setText(ownerBlogItem.user_info.signature);
                    }
                    if (!TextUtils.isEmpty(ownerBlogItem.user_info.vip_logo)) {
                        Picasso.with(this.activity)
                                .load(ownerBlogItem.user_info.vip_logo)
                                .into(viewHolder.vipLogo);
                        viewHolder.vipLogo.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.vipLogo.setVisibility(View.GONE);
                    }

                    // The follow button shows unless the author uid equals currentUid, and a null
                    // uid counts as another user. Its tag holds the row position as an Integer,
                    // and the status is applied only when is_attention is non-empty.
                    if (ownerBlogItem.user_info.uid == null || !ownerBlogItem.user_info.uid.equals(currentUid)) {
                        viewHolder.attentionButton.setTag(Integer.valueOf(position));
                        if (!TextUtils.isEmpty(ownerBlogItem.is_attention)) {
                            viewHolder.attentionButton.applyStatus(ownerBlogItem.is_attention);
                        }
                        viewHolder.attentionButton.setOnClickListener(new SpecialBlogAttentionClickListener(this, ownerBlogItem, position, viewHolder));
                        viewHolder.attentionButton.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.attentionButton.setVisibility(View.GONE);
                    }
                    viewHolder.userInfoLayout.setVisibility(View.VISIBLE);
                    // The author block opens the user center; headMore is never shown by this
                    // adapter.
                    bindClickListener(viewHolder.userInfoLayout, ownerBlogItem, "goCenter", 0);
                    viewHolder.headMore.setVisibility(View.GONE);
                }
                // Layout params and image are reset only when the URL changes, while the click
                // listener below is rebound on every bind.
                if (TextUtils.isEmpty(ownerBlogItem.major_pic)) {
                    viewHolder.publishImage.setVisibility(View.GONE);
                } else {
                    viewHolder.publishImage.setVisibility(View.VISIBLE);
                    String imgUrl = (String) viewHolder.publishImage.getTag();
                    if (TextUtils.isEmpty(imgUrl) || !imgUrl.equals(ownerBlogItem.major_pic)) {
                        FrameLayout.LayoutParams layoutParams;
                        // post_type "1" fixes the image height at 190dp. Other types use WRAP_CONTENT.
                        if (!TextUtils.isEmpty(ownerBlogItem.post_type) && ownerBlogItem.post_type.equals("1")) {
                            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseToolsHelper2.dip2px(190.0F));
                        } else {
                            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                        viewHolder.publishImage.setLayoutParams(layoutParams);
                        viewHolder.publishImage.setImageBitmap(null);
                        if (!TextUtils.isEmpty(ownerBlogItem.major_pic)) {
                            Picasso.with(this.activity)
                                    .load(ownerBlogItem.major_pic)
                                    .tag(lock2)
                                    .config(SocialUtils.bitmapConfig)
                                    .into(viewHolder.publishImage);
                        }
                        viewHolder.publishImage.setTag(ownerBlogItem.major_pic);
                    }
                    bindClickListener(viewHolder.publishImage, ownerBlogItem, "goDetail", 0);
                }

                // post_type "1" splits title and a four-line description into separate blocks,
                // each opening detail; other types show only the title in ownerSpecialTitle2,
                // capped at four lines, with a ContentTruncationListener given the holder and
                // blog.
                if (!TextUtils.isEmpty(ownerBlogItem.post_type) && ownerBlogItem.post_type.equals("1")) {
                    viewHolder.ownerSpecialDescribe.setMaxLines(4);
                    viewHolder.ownerSpecialDescribe.setEllipsize(TextUtils.TruncateAt.END);
                    viewHolder.ownerSpecialTitle1.setText(ownerBlogItem.title);
                    viewHolder.ownerSpecialDescribe.setText(ownerBlogItem.description);
                    viewHolder.ownerSpecialTitle1Layout.setVisibility(View.VISIBLE);
                    viewHolder.ownerSpecialDescribeFrame.setVisibility(View.VISIBLE);
                    viewHolder.ownerSpecialTitle2.setVisibility(View.GONE);
                    viewHolder.ownerBlogMoreTitle2.setVisibility(View.GONE);

                    bindClickListener(viewHolder.ownerSpecialTitle1Layout, ownerBlogItem, "goDetail", 0);
                    bindClickListener(viewHolder.ownerSpecialDescribeFrame, ownerBlogItem, "goDetail", 0);
                } else {
                    viewHolder.ownerSpecialTitle2.setOnTrancationFinishedListener(new ContentTruncationListener(this, viewHolder, ownerBlogItem));
                    viewHolder.ownerSpecialTitle2.setMaxLines(4);
                    viewHolder.ownerSpecialTitle2.setEllipsize(TextUtils.TruncateAt.END);
                    viewHolder.ownerSpecialTitle2.setText(ownerBlogItem.title);
                    viewHolder.ownerSpecialTitle1Layout.setVisibility(View.GONE);
                    viewHolder.ownerSpecialDescribeFrame.setVisibility(View.GONE);
                    viewHolder.ownerSpecialTitle2.setVisibility(View.VISIBLE);

                    bindClickListener(viewHolder.ownerSpecialTitle2, ownerBlogItem, "goDetail", 0);
                }
                // Chips are rebuilt from scratch on each bind: removing old children and scrolling
                // back to the start keeps a recycled row from showing the previous blog's labels
                // or scroll offset.
                viewHolder.userLabelLayout.removeAllViews();
                viewHolder.userLabelScrollView.scrollTo(0, 0);
                if (ownerBlogItem.labels != null && ownerBlogItem.labels.size() > 0) {
                    for (int i = 0; i < ownerBlogItem.labels.size(); i++) {
                        SocialLabel label = ownerBlogItem.labels.get(i);
                        // obtainView may return null, in which case a chip is inflated here; the
                        // log line records which source was used.
                        ViewPool viewPool = ViewPool.getInstance(activity);
                        // 优先复用缓存池中的标签view
                        LinearLayout pooledView = (LinearLayout) viewPool.obtainView(3);
                        LinearLayout childView;
                        if (pooledView != null) {
                            childView = pooledView;
                        } else {
                            childView = (LinearLayout) inflater.inflate(R.layout.social_flowlayout_item, null);
                        }

                        // Each chip is 26dp high with a 10dp right gap, applied to pooled and
                        // inflated chips alike.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, BaseToolsHelper2.dip2px(26.0F));
                        layoutParams.setMargins(0, 0, BaseToolsHelper2.dip2px(10.0F), 0);
                        childView.setLayoutParams(layoutParams);
                        ToolsBaseHelper.log(ViewPool.TAG, pooledView == null ? "create label by main" : "create label by thread");
                        TextView textView = (TextView) childView.getChildAt(0);
                        if (SocialDetailActivity.tagColors.length == 0) {}
                        // Chip text is the configured label_prefix followed by the label name; the
                        // click gets index i so the goLabel listener can pick that label.
                        textView.setText(SocialConfigManager.getInstance().getCommonConfig().document.label_prefix + label.name);
                        viewHolder.userLabelLayout.addView(childView);
                        bindClickListener(childView, ownerBlogItem, "goLabel", i);
                    }
                    viewHolder.userLabelLayout.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.userLabelLayout.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(ownerBlogItem.praise_count) || ownerBlogItem.praise_count.equals("0")) {
                    viewHolder.praiseCount.setText("赞");
                } else {
                    viewHolder.praiseCount.setText(ownerBlogItem.praise_count);
                }
                // Same tag scheme as the normal branch with column 0, e.g. row 7 gives "70".
                viewHolder.praiseCount.setTag(position + "" + 0);
                // A new praise listener on each bind carries the current blog, position and
                // holder.
                viewHolder.praiseLayout.setOnClickListener(new BlogPraiseClickListener(this, ownerBlogItem, position, viewHolder));
                if (TextUtils.isEmpty(ownerBlogItem.comment_count) || ownerBlogItem.comment_count.equals("0")) {
                    viewHolder.commentCount.setText("评论");
                } else {
                    viewHolder.commentCount.setText(ownerBlogItem.comment_count);
                }
                bindClickListener(viewHolder.commentLayout, ownerBlogItem, "goInputComment", 0);
                if (!TextUtils.isEmpty(ownerBlogItem.is_praise) && ownerBlogItem.is_praise.equals("1")) {
                    viewHolder.praiseBg.setImageResource(R.drawable.social_list_liked_icon_new);
                    viewHolder.praiseCount.setTextColor(
                            activity.getResources().getColor(R.color.social_red2));
                } else {
                    viewHolder.praiseBg.setImageResource(R.drawable.social_list_like_icon_new);
                    viewHolder.praiseCount.setTextColor(
                            activity.getResources().getColor(R.color.jumeihui3));
                }
            }
        }
        return convertView;
    }

    /**
     * 按动作类型绑定点击事件
     */
    final void bindClickListener(View view, SocialOwnerBlog blog, String action, int index) {
        if (view != null && blog != null) {
            if (action.equals("goCenter")) {
                view.setOnClickListener(new OwnerClickListener(this, blog));
            } else if (action.equals("goLabel")) {
                view.setOnClickListener(new OpenBlogLabelListener(this, blog, index));
            } else if (action.equals("goDetail")) {
                view.setOnClickListener(new OpenLabelBlogDetailListener(this, blog));
            } else if (action.equals("goInputComment")) {
                view.setOnClickListener(new OpenBlogCommentListener(this, blog));
            } else if (action.equals("goDetailContent")) {
                view.setOnClickListener(new OpenBlogContentListener(this, blog));
            }
        }
    }

    /**
     * 点赞回调
     */
    public interface PraiseListener {
        /**
         * 点赞
         *
         * @param groupIndex 一级索引
         * @param childIndex 二级索引
         */
        void praise(int groupIndex, int childIndex, ImageView imgView, TextView textView);

        /**
         * 删除赞
         *
         * @param groupIndex 一级索引
         * @param childIndex 二级索引
         */
        void praiseDel(int groupIndex, int childIndex, ImageView imgView, TextView textView);
    }

    public interface BlogClickListener {
        /**
         * 点击了blog
         *
         * @param groupIndex 一级索引
         * @param childIndex 二级索引
         */
        void onBlogClick(int groupIndex, int childIndex, int postiion);
    }

    public interface CallbackListener {
        void onCallback();
    }

    public interface AttentionListener {
        /**
         * 取消关注
         *
         * @param postion  列表中位置
         * @param tvAttion 关注
         */
        void onDelAttention(int postion, TextView tvAttion);


        /**
         * 添加关注
         *
         * @param postion  列表中位置
         * @param tvAttion 关注
         */
        void onAddAttention(int postion, TextView tvAttion);

    }

    public interface MoreClickListener {
        void onMoreClick();
    }

    public void setPraiseListener(PraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    public void setBlogClickListener(BlogClickListener blogClickListener) {
        this.blogClickListener = blogClickListener;
    }

    public void setAttentionListener(AttentionListener attentionListener) {
        this.attentionListener = attentionListener;
    }

    public void setMoreClickListener(MoreClickListener clickListener) {
        this.moreClickListener = clickListener;
    }

    /**
     * Empty or null messages are ignored. Otherwise the previous toast is cancelled and a new
     * Toast gets the shared toastView, so only one message is on screen; dur goes straight to
     * setDuration, e.g. Toast.LENGTH_SHORT.
     */
    final void showToast(String msg, int dur) {
        if (!TextUtils.isEmpty(msg)) {
            if (toast != null) {
                toast.cancel();
            }
            toast = new Toast(activity);
            toast.setView(toastView);
            toast.setDuration(dur);
            toastText.setText(msg);
            toast.show();
        }
    }

    /**
     * 显示模式
     */
    public enum ShowMode {
        /**
         * 自己的分享
         */
        OWNER_SHARE,

        /**
         * 标签
         */
        LABEL_SHOW,

        /**
         * 其他
         */
        OTHER;
    }

    /**
     * Holds every sub-view of one item layout for all three row kinds, so any recycled view can be
     * rebound to any row type by switching section visibility.
     */
    class ViewHolder {


        RelativeLayout emptyLayout;
        ImageView ownerPostImage;
        TextView ownerEmptyTitle;

        RelativeLayout labelTabLayout;
        TextView labelTabName;
        TextView labelTabBlogNum;
        LinearLayout labelTabEmptyLayout;
        TextView labelTabEmptyText;


        RelativeLayout labelBlogLayout;
        LinearLayout labelBlogNormal;
        LinearLayout labelBlogSpecial;
        LinearLayout[] blogItemLayouts = new LinearLayout[2];
        RoundCornerImgView[] blogImages = new RoundCornerImgView[2];
        TextMoreLineView[] blogIntroTexts = new TextMoreLineView[2];
        ImageView[] blogCommentTags = new ImageView[2];
        RelativeLayout[] blogCommentLayouts = new RelativeLayout[2];
        TextView[] blogCommentNums = new TextView[2];
        ImageView[] blogThumbsTags = new ImageView[2];
        RelativeLayout[] blogPraiseLayouts = new RelativeLayout[2];
        TextView[] blogThumbsNums = new TextView[2];

        private RelativeLayout listLine;
        private View userInfoLayout;
        private ImageView userAvatar;
        private TextView userNickname;
        private ImageView vipLogo;
        private TextView userSignature;
        AttentionButton attentionButton;
        private ImageView headMore;
        private ImageView publishImage;

        private FrameLayout ownerSpecialTitle1Layout;
        private TextView ownerSpecialTitle1;
        private TextView ownerBlogMoreDescribe;
        private FrameLayout ownerSpecialDescribeFrame;
        private TextMoreLineView ownerSpecialDescribe;
        private TextMoreLineView ownerSpecialTitle2;
        TextView ownerBlogMoreTitle2;

        private LinearLayout userLabelLayout;
        private HorizontalScrollView userLabelScrollView;

        private TextView commentCount;
        TextView praiseCount;

        ImageView praiseBg;
        private LinearLayout commentLayout;
        private UnableQuickClickLinearLayout praiseLayout;

    }

}
