/*
 * Shows a product's praise list section. At construction the view inflates
 * product_detail_praise_list into itself, looks up its parts and subscribes to the default
 * EventBus; it unsubscribes when detached. Posted FilterComment events go to updateComment.
 * updateComment searches itemViews for a ViewHolder tag with a matching commentId and restyles
 * that row's praise count, icon and colour through updateMarkView. Construction needs a
 * SelreLorBaseActivity as the context.
 */
package com.jm.android.selrelor.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jm.android.selrelor.SelreLorBaseActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.adapter.ProductDetailCommentAdapter;
import com.jm.android.selrelor.handler.ProductCommmentHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 产品详情点赞列表
 * 
 */
public class ProductPraiseListView extends LinearLayout {

	private SelreLorBaseActivity activity = null;
	private LayoutInflater inflater = null;

	private LinearLayout praiseListLayout = null;
	private TextView seeAllView = null;
	RelativeLayout moreCommentLayout;
	private TextView totalCommentView ;
	private View leftArrow ;
	private View titleLayout ;
	private View lowCommentLayout ;
    private TextView commentOneNum = null;
    private TextView commentTwoNum = null;
    private TextView commentThreeNum = null;
    private TextView commentFourNum = null;
    private View.OnClickListener clickListener = null;
    private PraiseCallback praiseCallback = null;

	public ProductPraiseListView(Context context) {
		this(context, null);
	}

	public ProductPraiseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public ProductPraiseListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public interface PraiseCallback {
	}

	/**
	 * Rows searched by updateComment; each is expected to carry a
	 * ProductDetailCommentAdapter.ViewHolder as its tag, and rows with other tags are skipped.
	 */
	private List<View> itemViews = new ArrayList<View>();

	/**
	 * Works only with a SelreLorBaseActivity context. Any other context, including a wrapped one,
	 * throws.
	 */
	private void initView(Context context) {
		if (context instanceof SelreLorBaseActivity) {
			activity = (SelreLorBaseActivity) context;
			inflater = LayoutInflater.from(context);
			inflater.inflate(R.layout.product_detail_praise_list, this);
			praiseListLayout = (LinearLayout) this
					.findViewById(R.id.product_detail_praise_list);
			seeAllView = (TextView) this
					.findViewById(R.id.product_detail_praise_seeall);
			moreCommentLayout = (RelativeLayout)this.findViewById(R.id.more_comment_lay);
			titleLayout = this.findViewById(R.id.ll_title);
			commentOneNum = (TextView)this.findViewById(R.id.comment_one_num);
			commentTwoNum = (TextView)this.findViewById(R.id.comment_two_num);
			commentThreeNum = (TextView)this.findViewById(R.id.comment_three_num);
			commentFourNum = (TextView)this.findViewById(R.id.comment_four_num);
			lowCommentLayout = this.findViewById(R.id.rl_low_comment);
			// Looked up inside lowCommentLayout, so rl_low_comment must exist in the inflated tree
			// or this line throws a NullPointerException.
			totalCommentView = (TextView)lowCommentLayout.findViewById(R.id.tv_total_comment);
			leftArrow = lowCommentLayout.findViewById(R.id.iv_left_arrow);
			// Registered once here at construction; the matching unregister is in
			// onDetachedFromWindow.
			EventBus.getDefault().register(this);

		} else {
			throw new IllegalArgumentException("只能用在JUMEIBASE中");
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Unregisters before calling super so no further events reach a view that is leaving the
		// window.
		EventBus.getDefault().unregister(this);
		super.onDetachedFromWindow();
	}

	@Subscribe
	public void onEventMainThread(ProductCommmentHandler.FilterComment comment) {
		updateComment(comment);
	}

	/**
	 * 更新当前点赞
	 * @param comment
	 */
	public void updateComment(ProductCommmentHandler.FilterComment comment) {
		// Ignores a null event, a comment with no id or an empty row list. The scan stops at the
		// first row with an equal commentId, so any later duplicate rows stay unchanged.
		if (comment == null || comment.commentId == null || itemViews == null || itemViews.size() <= 0)
			return;
		for (int i = 0; i < itemViews.size(); i++) {
			Object viewHolderObject = itemViews.get(i).getTag();
			if (viewHolderObject instanceof ProductDetailCommentAdapter.ViewHolder) {
				ProductDetailCommentAdapter.ViewHolder viewHolder = (ProductDetailCommentAdapter.ViewHolder) viewHolderObject;
				if (comment.commentId.equals(viewHolder.commentId)) {
					updateMarkView(viewHolder, comment);
					return;
				}

			}
		}
	}

	private void updateMarkView(ProductDetailCommentAdapter.ViewHolder holder, ProductCommmentHandler.FilterComment message) {
		// A praised comment shows its count in pink even when the count is 0. An unpraised one
		// shows the count only when it is above 0; for example, praiseCount 0 gives the label 赞 in
		// grey.
		if (message.isPraised){
			holder.tvMarkCount.setText("" + message.praiseCount);
			holder.ivMarkCount.setBackgroundResource(R.drawable.short_comment_zan);
			holder.tvMarkCount.setTextColor(Color.parseColor("#fe4070"));
		}else {
			if (message.praiseCount>0){
				holder.tvMarkCount.setText(""+message.praiseCount);
			}else {
				holder.tvMarkCount.setText("赞");
			}
			holder.ivMarkCount.setBackgroundResource(R.drawable.icon_like);
			holder.tvMarkCount.setTextColor(Color.parseColor("#999999"));
		}
	}


}
