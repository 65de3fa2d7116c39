/*
 * Feeds a ListView of product comments, building one row per comment and handling taps on those
 * rows. getView reuses a row's ViewHolder, which is stored in the view tag, and bindComment fills
 * it from the comment at that position. The listener callback receives a product or comment id
 * when a row is tapped. Tapping the like area calls toggleZan, which sends a like or unlike
 * request, flips the comment's like state and count in the shared list, refreshes the row, and
 * posts the changed comment on the default EventBus.
 */
package com.jm.android.selrelor.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.product.model.JMResultCallback;
import com.jm.android.selrelor.detail.product.model.ProductCommentApi;
import com.jm.android.selrelor.handler.CommentZanHandler;
import com.jm.android.selrelor.handler.ProductCommmentHandler;
import com.jm.android.selrelor.handler.ProductCommmentHandler.FilterComment;
import com.jm.android.selrelor.util.MD5Utils;
import com.jm.android.selrelor.views.SimpleUrlImageView;
import com.jm.android.jumeisdk.entity.FastJsonCommonHandler;
import com.jm.android.jumeisdk.settings.SettingsConstants.SettingsScope;
import com.jm.android.jumeisdk.settings.SettingsStore;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品详情评论
 */
public class ProductDetailCommentAdapter extends BaseAdapter {

	/**
	 * Created once from the activity and used for every new row, since getView inflates rows only
	 * when no view is recycled.
	 */
	private LayoutInflater inflater;
	/**
	 * This is the caller's list, not a copy; toggleZan changes its items in place, and the count
	 * and getItem read it on every call.
	 */
	private List<ProductCommmentHandler.FilterComment> comments;
	/**
	 * Context for inflating rows and for the request and settings store that a like uses.
	 */
	SelreLorBaseActivity activity;
    /**
     * Picks how toggleZan refreshes a row. When true it changes the tapped row's views directly;
     * when false it calls notifyDataSetChanged so every visible row is bound again.
     */
    private boolean directRefresh;

	public ProductDetailCommentAdapter(SelreLorBaseActivity activity, List<ProductCommmentHandler.FilterComment> comments) {
		this.activity = activity;
		this.comments = comments;
		inflater = LayoutInflater.from(activity);
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, not an error.
		return comments != null ? comments.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end return null, which bindComment treats as "leave the row as
		// it is"; negative positions are not checked.
		return comments != null && comments.size() > position ? comments.get(position) : null; 
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when the list is reordered and do not identify a
		// comment.
		return position;
	}
	
	/**
	 * Receives a product id when the comment-count area is tapped and a comment id when the rest
	 * of the item is tapped.
	 */
	public interface StringCallback {
		public void onResult(String result);
	}
	
	/**
	 * Checked for null before every call, so taps do nothing while it is unset.
	 */
	StringCallback listener;

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		// Recycled rows already carry their holder in the tag, so views are only looked up on
		// first inflation.
		if (view == null) {
			// Inflating with a null parent means the root's layout params from the XML are not
			// applied.
			view = inflater.inflate(R.layout.product_short_comment_item, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// Every field of a reused holder is set again in bindComment, so nothing left from an
		// earlier comment shows up in the row.
		FilterComment comment = (FilterComment) getItem(position);
		bindComment(viewHolder, comment, position);
		return view;
	}
	
	public class ViewHolder {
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
		@BindView(R.id.tv_sign)
		TextView tvSign;
		@BindView(R.id.tv_content)
		TextView tvContent;
		@BindView(R.id.iv_image_1)
		SimpleUrlImageView ivImage1;
		@BindView(R.id.iv_image_2)
		SimpleUrlImageView ivImage2;
		@BindView(R.id.iv_image_3)
		SimpleUrlImageView ivImage3;
		@BindView(R.id.ll_images)
		LinearLayout llImages;
		@BindView(R.id.ll_goods_spec)
		RelativeLayout llGoodsSpec;
		@BindView(R.id.tv_pay_time)
		TextView tvPayTime;
		@BindView(R.id.tv_comment_reply)
		TextView tvCommentReply;
		@BindView(R.id.tv_comment_count)
		TextView tvCommentCount;
		@BindView(R.id.tv_mark_count)
		public TextView tvMarkCount;
        /**
         * Not bound to a view; bindComment stores the row's comment id here so code holding the
         * holder can find which comment it shows.
         */
        public String commentId;
        @BindView(R.id.ll_mark)
        LinearLayout llMark;
        @BindView(R.id.rl_content)
        LinearLayout rlContent;
        @BindView(R.id.ll_comment)
        LinearLayout llComment;
        @BindView(R.id.ll_fav)
        LinearLayout llFav;
        @BindView(R.id.v_line)
        View vline;
        @BindView(R.id.iv_mark_count)
        public ImageView ivMarkCount;
        @BindView(R.id.rl_comment_item)
        RelativeLayout rlCommentItem;
        @BindView(R.id.tv_attribute)
        TextView tvAttribute;

        /**
         * ButterKnife.bind uses the generated ProductDetailCommentAdapter$ViewHolder_ViewBinding
         * to fill the annotated fields from this row view.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Writes one comment into a recycled row. Each optional text field is either cleared or hidden
     * when empty, so a reused row keeps no stale text. It also attaches click handlers that
     * capture this comment and position.
     */
    private void bindComment(final ProductDetailCommentAdapter.ViewHolder viewHolder, final FilterComment comment, final int position) {
        if (viewHolder == null || comment == null) {
            return;
        }
        if (!TextUtils.isEmpty(comment.avatar)) {
            ImageLoader2.getInstance().displayImage(comment.avatar, viewHolder.ivUserHead);
        } else {
            // Clears the avatar so a recycled row does not keep the previous user's picture.
            viewHolder.ivUserHead.setImageURI((String) null);
        }
        if (!TextUtils.isEmpty(comment.nickname)) {
            viewHolder.tvNickname.setText(comment.nickname);
        } else {
            viewHolder.tvNickname.setText("");
        }
        if (!TextUtils.isEmpty(comment.signature)) {
            viewHolder.tvSign.setText(comment.signature);
            viewHolder.tvSign.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvSign.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(comment.memberLevel)) {
            viewHolder.tvMemberLevel.setText(comment.memberLevel);
        } else {
            viewHolder.tvMemberLevel.setText("");
        }
        if (!TextUtils.isEmpty(comment.joinTime)) {
            viewHolder.tvJoinTime.setText(comment.joinTime);
        } else {
            viewHolder.tvJoinTime.setText("");
        }
        if (!TextUtils.isEmpty(comment.content)) {
            viewHolder.tvContent.setText(comment.content);
            viewHolder.tvContent.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvContent.setVisibility(View.GONE);
        }
        // Up to three images are shown, one per fixed slot; extra entries are ignored. For
        // example, with {"a", "", "c"} slot 1 shows a, slot 2 is hidden, slot 3 shows c, and the
        // container is visible.
        String[] imgs = comment.images;
        if (imgs != null){

            // An empty array hides the whole image container, while slots 2 and 3 are still hidden
            // by the checks below.
            if (imgs.length > 0) {
                if (!TextUtils.isEmpty(imgs[0])){
                    viewHolder.ivImage1.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().displayImage(imgs[0], viewHolder.ivImage1);
                }else {
                    viewHolder.ivImage1.setVisibility(View.GONE);
                }
                viewHolder.llImages.setVisibility(View.VISIBLE);
            } else {
                viewHolder.llImages.setVisibility(View.GONE);
            }
            if (imgs.length > 1) {
                if (!TextUtils.isEmpty(imgs[1])){
                    viewHolder.ivImage2.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().displayImage(imgs[1], viewHolder.ivImage2);
                }else {
                    viewHolder.ivImage2.setVisibility(View.GONE);
                }
            } else {
                viewHolder.ivImage2.setVisibility(View.GONE);
            }
            if (imgs.length > 2) {
                if (!TextUtils.isEmpty(imgs[2])){
                    viewHolder.ivImage3.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().displayImage(imgs[2], viewHolder.ivImage3);
                }else {
                    viewHolder.ivImage3.setVisibility(View.GONE);
                }
            } else {
                viewHolder.ivImage3.setVisibility(View.GONE);
            }
        }else{
            // With no array only the container is hidden; the visibility of the individual slots
            // is left unchanged.
            viewHolder.llImages.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(comment.payTime)) {
            viewHolder.tvPayTime.setText(comment.payTime);
        }
        if (!TextUtils.isEmpty(comment.reply)) {
            viewHolder.tvCommentReply.setText(comment.reply);
            viewHolder.tvCommentReply.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvCommentReply.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(comment.attribute)){
        	viewHolder.tvAttribute.setVisibility(View.VISIBLE);
        	viewHolder.tvAttribute.setText(comment.attribute);
        }else {
			viewHolder.tvAttribute.setVisibility(View.GONE);
		}
        // A positive count shows the number, for example 3 shows "3"; zero or below shows the
        // label instead.
        if (comment.commentCount > 0) {
            viewHolder.tvCommentCount.setText(""+comment.commentCount);
        } else {
            viewHolder.tvCommentCount.setText("评论");
        }
        // Sends the product id, not the comment id, to the listener.
        viewHolder.llComment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResult(comment.productId);
                }
            }
        });

        // A liked comment always shows its number even when zero, while an unliked one shows the
        // label when the count is not positive. The highlighted and grey colours and icons mark
        // the state.
        if(comment.isZan){
            viewHolder.tvMarkCount.setText(""+comment.zanCount);
            viewHolder.ivMarkCount.setBackgroundResource(R.drawable.short_comment_zan);
            viewHolder.tvMarkCount.setTextColor(Color.parseColor("#fe4070"));
        }else{
            if (comment.zanCount > 0) {
                viewHolder.tvMarkCount.setText(""+comment.zanCount);
            } else {
                viewHolder.tvMarkCount.setText("赞");
            }
            viewHolder.ivMarkCount.setBackgroundResource(R.drawable.icon_like);
            viewHolder.tvMarkCount.setTextColor(Color.parseColor("#999999"));
        }
        // Captures the position and holder of this bind; toggleZan reads the comment again from
        // the list at that position.
        viewHolder.llFav.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v){
                toggleZan(position,viewHolder);
            }
        });
        viewHolder.rlCommentItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResult(comment.commentId);
                }
            }
        });
        // Kept so code holding the holder can tell which comment the row shows.
        viewHolder.commentId = comment.commentId;

        // The divider is hidden only under the last row.
        if(position != comments.size() - 1){
            viewHolder.vline.setVisibility(View.VISIBLE);
        }else{
            viewHolder.vline.setVisibility(View.GONE);
        }
    }

    /**
     * Flips the like state locally before any reply arrives. For example, an unliked comment with
     * count 5 sends type "1" and becomes liked with 6; a liked one with count 1 sends "0" and
     * becomes unliked with 0, which then shows the label. The reply is not read, so the local
     * state follows the tap whatever the request returns.
     */
    private void toggleZan(int  position, ViewHolder viewHolder){
        FilterComment comment = comments.get(position);
        if(!comment.isZan){
            requestZan(comment,"1");//赞
            comment.isZan  = true;
            comment.zanCount++;
        }else{
            requestZan(comment,"0");//取消赞
            comment.isZan  = false;
            comment.zanCount--;
        }
        // Sets the same object back into the list, which requires a list that supports set.
        comments.set(position,comment);
        // The inner if/else belongs to this if, so the trailing else runs only when directRefresh
        // is false and rebinds the whole list.
        if(directRefresh == true)
            if(comment.isZan){
                viewHolder.tvMarkCount.setText(""+comment.zanCount);
                viewHolder.ivMarkCount.setBackgroundResource(R.drawable.short_comment_zan);
                viewHolder.tvMarkCount.setTextColor(Color.parseColor("#fe4070"));
            }else{
                if (comment.zanCount > 0) {
                    viewHolder.tvMarkCount.setText(""+comment.zanCount);
                } else {
                    viewHolder.tvMarkCount.setText("赞");
                }
                viewHolder.ivMarkCount.setBackgroundResource(R.drawable.icon_like);
                viewHolder.tvMarkCount.setTextColor(Color.parseColor("#999999"));
            }

        else
            notifyDataSetChanged();
        // Posts the changed comment object itself, so anything subscribed on the default bus sees
        // the new like state and count.
        EventBus.getDefault().post(comment);

    }

    /**
     * Builds the like request parameters; comment_id, product_id and type are each added only when
     * non-empty.
     */
    private void requestZan(FilterComment comment,String type){
        if(comment != null){
            FastJsonCommonHandler<CommentZanHandler> commentZanHandler = new FastJsonCommonHandler<CommentZanHandler>(CommentZanHandler.class);
            HashMap<String, String> params = new HashMap<String,String>();
            if(!TextUtils.isEmpty(comment.commentId))
                params.put("comment_id",comment.commentId);
            if(!TextUtils.isEmpty(comment.productId)){
                params.put("product_id",comment.productId);
                // Reads the uid stored in the HTTP-header settings scope, or an empty string when
                // none is stored.
                SettingsStore settingsStore = new SettingsStore(activity);
                String uid = settingsStore.withScope(SettingsScope.HTTPHEAD).getString("uid","");
                // The signature input is the product id followed by a fixed salt, with the uid
                // appended when present. For example, product "p1" with uid "u9" gives "p1" + salt
                // + "u9".
                String sign = comment.productId + "YOUR_VERIFY_SALT";
                if(!TextUtils.isEmpty(uid)){
                    sign += uid;
                }
                if(!TextUtils.isEmpty(uid))
                    params.put("uid",uid);
                // verify_code and uid are sent only when a product id exists, because this whole
                // block depends on it.
                params.put("verify_code", MD5Utils.md5(sign));
            }

            if(!TextUtils.isEmpty(type))
                params.put("type", type);
            // The success callback is empty because toggleZan has already updated the count and
            // state locally.
            ProductCommentApi.requestCommentZan(activity,commentZanHandler,params,new JMResultCallback<CommentZanHandler>() {
                @Override
                public void onSuccess(CommentZanHandler handler) {
                    // 点赞状态已在本地更新，无需处理返回结果
                }
            });
        }
    }
}
