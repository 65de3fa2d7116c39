/*
 * Feeds a list of comments into a ListView as three kinds of rows, picked by each comment's type
 * string: "5" gives a short question-and-answer row, "4" a comment row with reply, time and
 * attribute, and any other value a topic row. getView reuses a row's view and holder when
 * possible, then the bind methods fill user info, badge, images and the reply/like area, and
 * attach click listeners that get this adapter. Tapping like on a type "4" row changes the shared
 * comment object at once, sends the like request, repaints the row and posts the comment on the
 * default EventBus. sourceTag, set from outside, goes into the statistics event that each bind
 * sends.
 */
package com.jm.android.selrelor.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.jmav.activity.PictureBrowseActivity;
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.bean.NewCommmentImageUrl;
import com.jm.android.selrelor.detail.product.bean.ProductNewCommmentHandler.FilterComment;
import com.jm.android.selrelor.detail.product.model.ProductDetailModel;
import com.jm.android.selrelor.detail.product.tracking.CommentStatistics;
import com.jm.android.selrelor.detail.product.views.NineGridView;
import com.jm.android.selrelor.handler.CommentZanHandler;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.settings.SettingsConfig;
import com.jm.android.jumeisdk.settings.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductDetailNewCommentAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    OnCommentActionListener listener;
    SelreLorBaseActivity activity;
    int selectedIndex = -1;
    /**
     * Goes into every view_material statistics event; empty until setSourceTag is called.
     */
    String sourceTag = "";
    int viewMode;
    /**
     * The caller's list object itself; toggleLike writes the changed comment back into it by
     * position.
     */
    private List<FilterComment> comments;

    public ProductDetailNewCommentAdapter(SelreLorBaseActivity activity, List<FilterComment> comments, int viewMode) {
        inflater = LayoutInflater
                .from(activity);
        this.activity = activity;
        this.comments = comments;
        this.viewMode = viewMode;
    }

    @Override
    public int getCount() {
        // A null list gives an empty adapter rather than an exception.
        return comments != null ? comments.size() : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getItemViewType returns (0, 1 and 2), or ListView's recycling of
        // views by type breaks.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Type "5" gives 2 (Q&A), type "4" gives 0 (comment row), anything else, null included,
        // gives 1 (topic row); for example "3" maps to 1.
        return "5".equals(comments.get(position).type) ? 2 : isReplyType(comments.get(position).type) ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or beyond the list size give null, which the bind methods treat as nothing
        // to draw.
        return comments != null && comments.size() > position ? comments.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position stands in as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // ListView passes back only a convertView of the same view type, so the casts of getTag
        // below match the holder class each case creates.
        switch (getItemViewType(position)) {
            case 0:
                CommentViewHolder holder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.product_new_shortcomment_item, null);
                    holder = new CommentViewHolder(convertView);
                    // The holder rides on the view as its tag, so a reused view skips inflation
                    // and id lookup.
                    convertView.setTag(holder);
                } else {
                    holder = (CommentViewHolder) convertView.getTag();
                }
                FilterComment comment = (FilterComment) getItem(position);
                bindComment(holder, comment, position);
                break;

            case 1:
                TopicViewHolder topicViewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.product_new_topictiez_item, null);
                    topicViewHolder = new TopicViewHolder(convertView);
                    convertView.setTag(topicViewHolder);
                } else {
                    topicViewHolder = (TopicViewHolder) convertView.getTag();
                }
                FilterComment topicComment = (FilterComment) getItem(position);
                bindComment(topicViewHolder, topicComment, position);
                break;

            case 2:
                QaViewHolder qaViewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.product_new_qa_item, null);
                    qaViewHolder = new QaViewHolder(convertView);
                    convertView.setTag(qaViewHolder);
                } else {
                    qaViewHolder = (QaViewHolder) convertView.getTag();

                }
                FilterComment qaComment = (FilterComment) getItem(position);
                bindQa(qaViewHolder, qaComment, position);
                break;
        }
        return convertView;
    }

    /**
     * Q&A rows only show the comment text; a tap on the whole row goes to QaLookAllClickListener.
     */
    private void bindQa(final QaViewHolder qaViewHolder, FilterComment comment, final int position) {
        if (comment == null || qaViewHolder == null) {
            return;
        }

        qaViewHolder.content.setText(comment.comments);
        qaViewHolder.rootView.setOnClickListener(new QaLookAllClickListener(this));
    }

    /**
     * Order matters: bindUserInfo hides tvAttribute and sets tvPayTime for every row, and
     * bindCommentExtras then shows the attribute again for type "4" comments, so swapping the two
     * would wipe it.
     */
    private void bindComment(final BaseViewHolder holder, final FilterComment comment, final int position) {
        if (holder == null || comment == null) {
            return;
        }
        bindUserInfo(holder, comment);
        bindVipTag(holder, comment);
        if (holder instanceof CommentViewHolder) {
            bindCommentExtras((CommentViewHolder) holder, comment, position);
        } else if (holder instanceof TopicViewHolder) {
            bindTopicImages((TopicViewHolder) holder, comment);
        }
        bindMark(holder, comment, position);
        bindItemClick(holder, comment, position);
        // Fires on every bind, so a row that scrolls out and back in is counted again.
        com.jm.android.selrelor.statistics.StatisticsTracker.onEvent("view_material", CommentStatistics.buildParams(comment, position, sourceTag), activity);
        // Each row sets the divider either way because views are reused; only the last row hides
        // it.
        if(position != comments.size() - 1){
            holder.vline.setVisibility(View.VISIBLE);
        }else{
            holder.vline.setVisibility(View.GONE);
        }
    }

    /**
     * A badge shows only for type "4" with a non-empty group_url; every other case hides it, so a
     * reused view never keeps an old badge.
     */
    private void bindVipTag(BaseViewHolder holder, FilterComment comment) {
        holder.ivVipTag.setVisibility(View.GONE);
        if(isSpecialType(comment.type)){
            holder.ivVipTag.setVisibility(View.GONE);
        }else if("4".equals(comment.type)){
            if (!TextUtils.isEmpty(comment.group_url)) {
                holder.ivVipTag.setVisibility(View.VISIBLE);
                ImageLoader2.getInstance().displayImage(comment.group_url, holder.ivVipTag);
            } else {
                holder.ivVipTag.setVisibility(View.GONE);
            }
        }else{
            holder.ivVipTag.setVisibility(View.GONE);
        }
    }

    private void bindItemClick(BaseViewHolder holder, final FilterComment comment, final int position) {
        holder.rlCommentItem.setOnClickListener(new CommentItemClickListener(this,comment,position));
    }

    /**
     * Type "3" hides the whole reply/like area. Otherwise a reply count of 0 shows the label "评论",
     * and a like count shows in the highlight colour with the liked icon when status is true;
     * unliked with 0 likes it shows "赞" in grey.
     */
    private void bindMark(final BaseViewHolder holder, final FilterComment comment, final int position) {
        if ("3".equals(comment.type)) {

            holder.llMark.setVisibility(View.GONE);
        } else {

            holder.llMark.setVisibility(View.VISIBLE);
            if (comment.reply_num > 0) {
                holder.tvCommentCount.setText(comment.reply_num + "");
            } else {
                holder.tvCommentCount.setText("评论");
            }
            if (comment.status) {
                holder.tvMarkCount.setText(comment.like + "");
                holder.ivMarkCount.setBackgroundResource(R.drawable.short_comment_zan);
                holder.tvMarkCount.setTextColor(Color.parseColor("#fe4070"));
            } else {
                if (comment.like > 0) {
                    holder.tvMarkCount.setText(comment.like + "");
                } else {
                    holder.tvMarkCount.setText("赞");
                }
                holder.ivMarkCount.setBackgroundResource(R.drawable.icon_like);
                holder.tvMarkCount.setTextColor(Color.parseColor("#999999"));
            }

            // Only type "4" rows take reply and like taps. setClickable(false) on the other rows
            // stops a listener left from an earlier type "4" row from firing after reuse.
            if ("4".equals(comment.type)) {
                holder.llComment.setClickable(true);
                holder.llFav.setClickable(true);
                holder.llComment.setOnClickListener(new CommentReplyClickListener(this,comment,position));

                // The like listener gets the holder so toggleLike can repaint this row directly.
                holder.llFav.setOnClickListener(new CommentLikeClickListener(this,position,holder));

            } else {
                holder.llComment.setClickable(false);
                holder.llFav.setClickable(false);
            }
            holder.commentId = comment.comment_id;
        }
    }

    /**
     * Used only for CommentViewHolder rows, which getItemViewType gives to type "4". Time,
     * merchant reply and attribute each show only when non-empty, and images go to the grid as
     * small/large URL pairs together with an Intent for PictureBrowseActivity.
     */
    private void bindCommentExtras(CommentViewHolder holder, final FilterComment comment, final int position) {
        if("4".equals(comment.type)){
            holder.tvCommentReply.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(comment.dateline)) {
                holder.tvPayTime.setText(comment.dateline);
                holder.tvPayTime.setVisibility(View.VISIBLE);
            } else {

                holder.tvPayTime.setText("");
                holder.tvPayTime.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(comment.partner_reply)) {

                holder.tvCommentReply.setText(comment.partner_reply);
                holder.tvCommentReply.setVisibility(View.VISIBLE);
            } else {
                holder.tvCommentReply.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(comment.attribute)) {
                holder.tvAttribute.setVisibility(View.VISIBLE);
                holder.tvAttribute.setText(comment.attribute);
            } else {
                holder.tvAttribute.setVisibility(View.GONE);
            }
        } else {
            holder.tvCommentReply.setVisibility(View.GONE);
        }

        if (comment == null || comment.newCommmentImageUrls == null) {
            holder.commentImages.setVisibility(View.GONE);
        } else {
            holder.commentImages.setVisibility(View.VISIBLE);
            final Intent intent = new Intent(activity, PictureBrowseActivity.class);

            holder.commentImages.setImages(toPairs(comment.newCommmentImageUrls), intent, true);
            holder.commentImages.setOnImageClickListener(new CommentImageClickListener(this,comment,position));
        }
    }

    /**
     * A null or empty list hides the grid; type "2" passes true to setPraiseImages and any other
     * type passes false.
     */
    private void bindTopicImages(TopicViewHolder holder, FilterComment comment) {

        if (comment.newTiezPraiseUrls == null || comment.newTiezPraiseUrls.size() <= 0) {
            holder.commentImages.setVisibility(View.GONE);
        } else {
            holder.commentImages.setVisibility(View.VISIBLE);
            if ("2".equals(comment.type)) {
                holder.commentImages.setPraiseImages(comment.newTiezPraiseUrls, true);
            } else {
                holder.commentImages.setPraiseImages(comment.newTiezPraiseUrls, false);
            }
        }
    }

    /**
     * Null entries are skipped, so the array can be shorter than the list: three entries with one
     * null give two pairs of (small_img, large_img). An empty list gives an empty array.
     */
    private Pair<String, String>[] toPairs(List<NewCommmentImageUrl> img_small_image_url) {
        if (img_small_image_url == null) {
            return null;
        }
        ArrayList<Pair<String, String>> imagUrls = new ArrayList<>();
        for (NewCommmentImageUrl url : img_small_image_url) {
            if (url != null) {
                imagUrls.add(new Pair<>(url.small_img, url.large_img));
            }
        }
        // Java cannot create a generic array, so a raw Pair array is sized and filled here.
        return imagUrls.toArray(new Pair[imagUrls.size()]);
    }


    /**
     * Every field is set either to the comment's value or to an empty text, so a reused view never
     * keeps the previous comment's nickname, level, join time, time or content. INVISIBLE keeps
     * the avatar's space in the layout, while the other empty fields that use GONE give up theirs.
     */
    private void bindUserInfo(BaseViewHolder holder, FilterComment comment) {

        // An empty face URL hides the avatar, so a reused row shows no earlier commenter's.
        if (!TextUtils.isEmpty(comment.face)) {
            holder.ivUserHead.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().displayImage(comment.face, holder.ivUserHead);
        } else {
            holder.ivUserHead.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(comment.unname)) {
            holder.tvNickname.setText(comment.unname);
        } else {
            holder.tvNickname.setText("");
        }

        if (!TextUtils.isEmpty(comment.title)) {
            holder.tvMemberLevel.setText(comment.title);
        } else {
            holder.tvMemberLevel.setText("");
        }

        if (!TextUtils.isEmpty(comment.register_time)) {
            holder.tvJoinTime.setText(comment.register_time);

        } else {

            holder.tvJoinTime.setText("");
        }

        if (!TextUtils.isEmpty(comment.dateline)) {
            holder.tvPayTime.setText(comment.dateline);
            holder.tvPayTime.setVisibility(View.VISIBLE);
        } else {

            holder.tvPayTime.setText("");
            holder.tvPayTime.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(comment.comments)) {
            holder.tvContent.setText(comment.comments);
            holder.tvContent.setVisibility(View.VISIBLE);
        } else {

            holder.tvContent.setText("");
            holder.tvContent.setVisibility(View.GONE);
        }

        // Hidden for all rows; bindCommentExtras shows it again for type "4" comments with an
        // attribute.
        holder.tvAttribute.setVisibility(View.GONE);
    }


    /**
     * The ButterKnife.bind call in the constructor fills the annotated fields and throws if any id
     * is missing from the row. commentId is set by bindMark for rows that are not type "3".
     */
    public class BaseViewHolder {
        @BindView(R.id.ll_mark)
        RelativeLayout llMark;
        @BindView(R.id.ll_comment)
        LinearLayout llComment;
        @BindView(R.id.ll_fav)
        LinearLayout llFav;
        @BindView(R.id.tv_comment_count)
        public TextView tvCommentCount;
        @BindView(R.id.tv_mark_count)
        public TextView tvMarkCount;
        @BindView(R.id.iv_mark_count)
        public ImageView ivMarkCount;

        @BindView(R.id.iv_user_head)
        CompactImageView ivUserHead;
        @BindView(R.id.iv_vip_tag)
        CompactImageView ivVipTag;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_member_level)
        TextView tvMemberLevel;
        @BindView(R.id.tv_join_time)
        TextView tvJoinTime;
        @BindView(R.id.ll_nickname)
        LinearLayout llNickname;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.fancy_image_view)
        NineGridView commentImages;
        @BindView(R.id.tv_pay_time)
        TextView tvPayTime;
        @BindView(R.id.tv_attribute)
        TextView tvAttribute;
        @BindView(R.id.v_line)
        View vline;
        @BindView(R.id.rl_comment_item)
        LinearLayout rlCommentItem;

        public String commentId;

        public BaseViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public class CommentViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_comment_reply)
        TextView tvCommentReply;

        public CommentViewHolder(View view) {
            super(view);
        }


    }

    public class TopicViewHolder extends BaseViewHolder {

        public TopicViewHolder(View view) {
            super(view);
        }


    }

    /**
     * Q&A rows use findViewById and not ButterKnife, so a missing tv_lookall_text leaves content
     * null instead of failing at construction.
     */
    public class QaViewHolder {
        public TextView content;
        public View rootView;

        public QaViewHolder(View view) {
            rootView = view;
            content = (TextView) view.findViewById(R.id.tv_lookall_text);
        }

    }

    public interface OnCommentActionListener {
        void onTagClick(String tagName);

        void onItemSelected(String url, String attributes);

        void onClick();

        void onUserClick(String userId);
    }


    /**
     * Takes effect from the next bind, because the statistics event is built when a row is bound.
     */
    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }


    /**
     * The change is made before the request result is known: with like 3 and status false it sends
     * "1", sets status true and shows 4 in the highlight colour; unliking from 1 sends "0" and
     * drops to 0, which shows "赞". The row is repainted here the same way bindMark would, so it
     * updates without notifyDataSetChanged.
     */
    private void toggleLike(int position, BaseViewHolder holder) {
        FilterComment comment = comments.get(position);
        if (!comment.status) {
            requestZan(comment, "1");
            comment.status = true;
            comment.like++;
        } else {
            requestZan(comment, "0");
            comment.status = false;
            comment.like--;
        }
        comments.set(position, comment);
        if (comment.status) {
            holder.tvMarkCount.setText(comment.like + "");
            holder.ivMarkCount.setBackgroundResource(R.drawable.short_comment_zan);
            holder.tvMarkCount.setTextColor(Color.parseColor("#fe4070"));
        } else {
            if (comment.like > 0) {
                holder.tvMarkCount.setText(comment.like + "");
            } else {
                holder.tvMarkCount.setText("赞");
            }
            holder.ivMarkCount.setBackgroundResource(R.drawable.icon_like);
            holder.tvMarkCount.setTextColor(Color.parseColor("#999999"));
        }
        // Posts the changed comment object on the default EventBus for any subscriber that follows
        // like state.
        EventBus.getDefault().post(comment);
    }

    private boolean isReplyType(String type) {
        return "4".equals(type);
    }

    private boolean isSpecialType(String type){
        return "2".equals(type) || "0".equals(type) || "1".equals(type);
    }

    /**
     * comment_id and type are added only when non-empty. uid and verify_code are added only when
     * product_id is present: verify_code is the digest of product_id plus a fixed string, followed
     * by the uid read from the HTTPHEAD settings scope when that uid is non-empty.
     */
    private void requestZan(FilterComment comment, String type) {
        if (comment == null) {
            return;
        }
        // The handler parses the response into CommentZanHandler with FastJson; CommentZanListener
        // gets this adapter to handle the result.
        FastJsonCommonHandler handler = new FastJsonCommonHandler<>(CommentZanHandler.class);
        final HashMap<String, String> args = new HashMap<>();
        if (!TextUtils.isEmpty(comment.comment_id)) {
            args.put("comment_id", comment.comment_id);
        }
        if (!TextUtils.isEmpty(comment.product_id)) {
            args.put("product_id", comment.product_id);
            SettingsStore mSettingsStore = new SettingsStore(activity);
            String uid = mSettingsStore.forScope(SettingsConfig.SettingsScope.HTTPHEAD).getString("uid", "");
            StringBuilder verifyKey = new StringBuilder();
            verifyKey.append(comment.product_id).append("YOUR_VERIFY_CODE_SALT");
            if (!TextUtils.isEmpty(uid)) {
                verifyKey.append(uid);
            }
            if (!TextUtils.isEmpty(uid)) {
                args.put("uid", uid);
            }
            String verifyCode = com.jm.android.selrelor.util.DigestUtil.digest(verifyKey.toString());
            args.put("verify_code", verifyCode);
        }
        if (!TextUtils.isEmpty(type)) {
            args.put("type", type);
        }
        ProductDetailModel.requestCommentZan(activity, handler, args, new CommentZanListener(this));
    }

    /**
     * Stores the listener without calling it.
     */
    public void setListener(OnCommentActionListener listener) {
        this.listener = listener;
    }
}
