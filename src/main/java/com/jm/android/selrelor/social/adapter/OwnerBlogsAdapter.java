/*
 * Feeds a list where every row shows two blog posts side by side, drawn from one flat list of
 * ShowItem. getView maps row n to items 2n and 2n+1. It reuses an inflated row and its holder
 * through the view tag, fills picture, title, comment and like counts, and rebinds click handlers
 * each time so they capture the current row. For OWNER_SHARE and LABEL_SHOW the left cell of the
 * first row is replaced by a post button. Taps leave through three optional listeners, and a like
 * tap also hands over the cell's icon and count views so the caller can update them in place.
 */
package com.jm.android.selrelor.social.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.controls.TextMoreLineView;
import com.jm.android.selrelor.social.bean.SocialLabelListRsp;
import com.jm.android.selrelor.social.common.SocialConstants;
import com.jm.android.selrelor.social.common.SocialEntryManager;
import com.jm.android.selrelor.widget.RoundCornerImgView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class OwnerBlogsAdapter extends AbstractSocialAdapter {
    /**
     * Fixed in the constructor; only OWNER_SHARE and LABEL_SHOW turn the first row's left cell
     * into the post button, while OTHER shows posts in every cell.
     */
    public enum BlogListType {
        OWNER_SHARE, LABEL_SHOW, OTHER                    //显示列表的状态（达人秀文章列表、标签文章列表、达人个人其它列表）
    }
    /**
     * Single custom toast view built in the constructor and reused by every toast this adapter
     * shows; toastText is the label inside it.
     */
    LinearLayout toastLayout;
    /**
     * The adapter keeps the caller's list reference, and the like handler writes the praising flag
     * back onto these same items.
     */
    private List<SocialLabelListRsp.ShowItem> showItems;          //个人秀列表集合
    private SelreLorBaseActivity activity;
    private PraiseListener praiseListener;
    private PostClickListener postClickListener;
    private ItemClickListener itemClickListener;
    private BlogListType listType;
    private LayoutInflater inflater;
    /**
     * Last toast shown, kept so showToast can cancel it before showing the next one.
     */
    private Toast toast;
    private TextView toastText;

    /**
     * Both calls receive the global item index plus the tapped cell's icon and count views, so the
     * caller can restyle them directly.
     */
    public interface PraiseListener {
        void onPraise(int position, ImageView imageTag, TextView textNum);
        void onUnpraise(int position, ImageView imageTag, TextView textNum);
    }

    public interface ItemClickListener {
        void onItemClick(int type, int position);           //type为1表示点击了左或右item整个视图，2表示点击了评论图标或文字
    }

    public interface PostClickListener {
        void onPostClick();
    }

    public OwnerBlogsAdapter(SelreLorBaseActivity activity, BlogListType listType) {
        this.activity = activity;
        this.listType = listType;
        inflater = LayoutInflater.from(activity);

        // Inflated without a parent because the view is handed to a Toast rather than attached to
        // a layout.
        toastLayout = (LinearLayout) inflater.inflate(R.layout.layout_toast, null);
        toastText = (TextView) toastLayout.findViewById(R.id.tv_toast);
    }

    /**
     * Only stores the list; nothing here triggers a redraw of the rows.
     */
    public void setShowItems(List<SocialLabelListRsp.ShowItem> showItems) {
        this.showItems = showItems;
    }

    public void setPraiseListener(PraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setPostClickListener(PostClickListener postClickListener) {
        this.postClickListener = postClickListener;
    }

    @Override
    public int getCount() {
        // Rounds up so an odd count still gets a last row: 5 items give (5+1)/2 = 3 rows, the
        // third holding item 4 on the left and an empty right cell.
        return showItems != null ? (showItems.size() + 1) / 2  : 0;
    }

    @Override
    public Object getItem(int position) {
        // Indexes the flat list directly and returns null when position is at or past its end.
        return showItems != null && showItems.size() > position ? showItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // getCount already returns 0 in this case; null is returned as a guard.
        if (showItems == null || showItems.size() == 0) {
            return null;
        }
        // A fresh row is inflated and bound once; its holder rides on the view tag so a recycled
        // row skips the id lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.social_owner_blogs_item, null);
            LabelBlogViewHolder holder = new LabelBlogViewHolder(convertView);
            convertView.setTag(holder);
        }

        LabelBlogViewHolder viewHolder = (LabelBlogViewHolder) convertView.getTag();
        // Row position covers items 2*position and 2*position+1; a slot past the end stays null
        // and is hidden below. With 3 items, row 1 gets shows[0] = item 2 and shows[1] = null.
        SocialLabelListRsp.ShowItem[] shows = new SocialLabelListRsp.ShowItem[2];
        if (position * 2 < showItems.size()) {
            shows[0] = showItems.get(position * 2);
        }
        if (position * 2 + 1 < showItems.size()) {
            shows[1] = showItems.get(position * 2 + 1);
        }

        for (int i = 0; i < shows.length; i++) {
            // In row 0, column 0 hides its cell, mRelEmpty shows the configured post prompt, and
            // tapping the image calls postClickListener when one is set.
            if (position == 0 && i == 0 && (listType == BlogListType.OWNER_SHARE || listType == BlogListType.LABEL_SHOW)) {      //显示发帖按钮
                viewHolder.mLinFather[i].setVisibility(View.GONE);
                viewHolder.mRelEmpty.setVisibility(View.VISIBLE);
                viewHolder.mTvPost.setText(SocialEntryManager.getInstance().getCommonConfig().document.show_post);
                viewHolder.mImagePost.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        NBSActionInstrumentation.onClickEventEnter(view, this);
                        if (postClickListener != null) {
                            postClickListener.onPostClick();
                        }
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                // mRelEmpty is left as it is here, so in row 0 it stays visible beside the right
                // cell; every other row hides it so a recycled first row does not carry the button
                // over.
                if (position == 0 && i > 0 && (listType == BlogListType.OWNER_SHARE || listType == BlogListType.LABEL_SHOW)) {  //显示第一个分享的文章
                    viewHolder.mLinFather[i].setVisibility(View.VISIBLE);
                } else {    //达人文章及标签达人
                    viewHolder.mRelEmpty.setVisibility(View.GONE);
                    viewHolder.mLinFather[i].setVisibility(View.VISIBLE);
                }

                final SocialLabelListRsp.ShowItem show = shows[i];
                if (show == null) {
                    // INVISIBLE rather than GONE keeps the empty cell's space in the row.
                    viewHolder.mLinFather[i].setVisibility(View.INVISIBLE);
                } else {
                    if (!TextUtils.isEmpty(show.majorPicUrl)) {
                        // The image view's tag holds the last URL loaded into it, so a recycled
                        // cell already showing the same URL skips a reload. A missing URL shows
                        // the default drawable and clears the tag, so the next real URL always
                        // loads.
                        String icon = (String) viewHolder.mImageIcons[i].getTag();
                        if (TextUtils.isEmpty(icon) || !show.majorPicUrl.equals(icon)) {
                            viewHolder.mImageIcons[i].setImageURI(show.majorPicUrl);
                            viewHolder.mImageIcons[i].setTag(show.majorPicUrl);
                        }
                    } else {
                        viewHolder.mImageIcons[i].setImageResource(R.drawable.social_default_img);
                        viewHolder.mImageIcons[i].setTag(null);
                    }

                    viewHolder.mTvIntroducts[i].setMaxLines(3);
                    if (!TextUtils.isEmpty(show.title)) {
                        viewHolder.mTvIntroducts[i].setText(show.title);
                    } else {
                        viewHolder.mTvIntroducts[i].setText("");
                    }

                    // Empty or "0" counts show the words for comment and like instead of a number;
                    // any other string is shown as is.
                    if (!TextUtils.isEmpty(show.comment_count) && !show.comment_count.equals("0")) {
                        viewHolder.mTvCommentNum[i].setText(show.comment_count);
                    } else {
                        viewHolder.mTvCommentNum[i].setText("评论");
                    }
                    if (!TextUtils.isEmpty(show.praise_count) && !show.praise_count.equals("0")) {
                        viewHolder.mTvThumbsNum[i].setText(show.praise_count);
                    } else {
                        viewHolder.mTvThumbsNum[i].setText("赞");
                    }
                    // Tag records the global item index; for example, row 2's right cell gets
                    // 2*2+1 = 5.
                    viewHolder.mTvThumbsNum[i].setTag(position * 2 + i);

                    // Copy of the loop index for the click handlers, which need a final value.
                    final int finalI = i;

                    // is_praise equal to 1 picks the liked icon and red count text; any other
                    // value shows the not-liked look.
                    if (show.is_praise == 1) {      //当前用户已经赞过
                        viewHolder.mImageThumbsTag[i].setImageResource(R.drawable.social_list_liked_icon_new);
                        viewHolder.mTvThumbsNum[i].setTextColor(activity.getResources().getColor(R.color.social_red2));
                    } else {
                        viewHolder.mImageThumbsTag[i].setImageResource(R.drawable.social_list_like_icon_new);
                        viewHolder.mTvThumbsNum[i].setTextColor(activity.getResources().getColor(R.color.jumeihui3));
                    }

                    // Handlers are replaced on every bind so a recycled cell reports the index of
                    // the item it now shows, not the one it was first built for.
                    viewHolder.mLayoutComment[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(2, position * 2 + finalI);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });

                    final LabelBlogViewHolder finalViewHolder = viewHolder;
                    viewHolder.mLayoutThumbs[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            if (praiseListener == null) {
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                return;
                            }
                            // Exits in order: no listener, no item, own post, request pending;
                            // each exit still closes the tracking calls opened on entry.
                            if (show == null) {
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                return;
                            }
                            //判断是否达人是自己，是自己则toast提示
                            if (SocialEntryManager.getInstance().getUserInfo(activity).uid.equals(show.user_id)) {
                                // Liking one's own post is refused with a toast; the check
                                // compares the signed-in user's uid with the post's user_id.
                                showToast(SocialConstants.selfLikeToast, Toast.LENGTH_SHORT);
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                return;
                            }
                            // praising is set just below before the listener runs, and nothing in
                            // this adapter clears it, so until it is reset, later taps on the same
                            // item are ignored.
                            if (show.praising) {     //正在处理上一次的点赞结果
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                return;
                            }
                            show.praising = true;

                            // is_praise decides the direction: 1 asks the listener to remove the
                            // like, any other value asks it to add one, both with the global index
                            // and this cell's icon and count views.
                            if (show.is_praise == 1) {      //取消赞
                                praiseListener.onUnpraise(position * 2 + finalI, finalViewHolder.mImageThumbsTag[finalI], finalViewHolder.mTvThumbsNum[finalI]);
                            } else {                //点赞
                                praiseListener.onPraise(position * 2 + finalI, finalViewHolder.mImageThumbsTag[finalI], finalViewHolder.mTvThumbsNum[finalI]);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                    viewHolder.mLinFather[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view, this);
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(1, position * 2 + finalI);
                            }
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
            }
        }
        return convertView;
    }

    /**
     * @param message 提示内容
     * @param duration Toast.LENGTH_SHORT或Toast.LENGTH_LONG
     */
    private void showToast(String message, int duration) {
        // Null or empty messages are ignored. The previous toast is cancelled so repeated taps do
        // not queue toasts, and each new Toast reuses the same toastLayout view with its text
        // replaced.
        if (!TextUtils.isEmpty(message)) {
            if (null != toast) {
                toast.cancel();
            }
            toast = new Toast(activity);
            toast.setView(toastLayout);
            toast.setDuration(duration);
            toastText.setText(message);
            toast.show();
        }
    }


    /**
     * Holds both columns' views for one row; every array has the left cell at index 0 and the
     * right at index 1, matching the column loop in getView.
     */
    class LabelBlogViewHolder {
        @BindView(R.id.rel_owner_empty)
        RelativeLayout mRelEmpty;
        @BindView(R.id.image_owner_post)
        ImageView mImagePost;
        @BindView(R.id.tv_owner_empty_title)
        TextView mTvPost;
        @BindViews({R.id.label_blog_left, R.id.label_blog_right})
        LinearLayout[] mLinFather;          //item总布局
        @BindViews({R.id.label_blog_image_icon_left, R.id.label_blog_image_icon_right})
        RoundCornerImgView[] mImageIcons;   //文章图标
        @BindViews({R.id.label_blog_tv_introduct_left, R.id.label_blog_tv_introduct_right})
        TextMoreLineView[] mTvIntroducts;       //文章标题（介绍）
        @BindViews({R.id.label_blog_imag_comment_tag_left, R.id.label_blog_imag_comment_tag_right})
        ImageView[] mImageCommentTag;       //评论图标
        @BindViews({R.id.label_blog_comment_left_layout, R.id.label_blog_comment_right_layout})
        RelativeLayout[] mLayoutComment;    //评论按钮点击区域
        @BindViews({R.id.label_blog_tv_comment_num_left, R.id.label_blog_tv_comment_num_right})
        TextView[] mTvCommentNum;
        @BindViews({R.id.label_blog_imag_thumbs_tag_left, R.id.label_blog_imag_thumbs_tag_right})
        ImageView[] mImageThumbsTag;
        @BindViews({R.id.label_blog_praise_left_layout, R.id.label_blog_praise_right_layout})
        RelativeLayout[] mLayoutThumbs;     //点赞按钮点击区域
        @BindViews({R.id.label_blog_tv_thumbs_num_left, R.id.label_blog_tv_thumbs_num_right})
        TextView[] mTvThumbsNum;

        /**
         * Fills all annotated fields from the row view, failing here if the row lacks any required
         * id.
         */
        public LabelBlogViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
