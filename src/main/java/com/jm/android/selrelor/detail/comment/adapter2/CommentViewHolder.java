/*
 * Fills one comment row: avatar, level icon, user fields, text, an optional buy date and model, a
 * reply count and a vertical list of pictures. bind creates one CompactImageView for each
 * non-empty picture URL and loads it through a Fresco controller. That controller's
 * ImageLoadListener resizes the view to the screen-based imageWidth and marks it ready.
 * ImageClickListener opens the browser only for views marked this way, going through
 * openPictureBrowser, which records a click_pic event and posts a PictureOpenTask. The helper
 * classes read the context, imageWidth and pageUrl fields.
 */
package com.jm.android.selrelor.detail.comment.adapter2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.statistics.StatisticsHelper;
import com.jm.android.selrelor.baselib.util.DisplayUtils;
import com.jm.android.selrelor.detail.comment.CommentDetailActivity;
import com.jm.android.selrelor.detail.comment.model.CommentDetail;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Description：评论item holder
 */
@NBSInstrumented
public class CommentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
	/**
	 * Taken from the item view; PictureOpenTask starts the browser activity from it.
	 */
	Context context;
	
	private CompactImageView avatar;
	private CompactImageView levelIcon;
	private TextView userName;
	private TextView vipLevel;
	private TextView buyDate;
	private TextView joinTime;
	private TextView content;
	private LinearLayout imageContainer;
	private LinearLayout modelDateContainer;
	private TextView productModel;
	private TextView replyCount;
	/**
	 * Set from each bound comment and sent as current_page_url in the click_pic event.
	 */
	private String pageUrl;
	/**
	 * Starts true and is cleared by the first non-null bind, so each holder binds at most one
	 * comment; later bind calls return without changing anything.
	 */
	private boolean unbound = true;
	private CommentDetail boundComment;
	
	/**
	 * Screen width minus 30dp, fixed at construction. For example, a 1080px screen at density 3
	 * gives 1080 - 90 = 990px, the width ImageLoadListener gives every picture.
	 */
	int imageWidth;
	
	public CommentViewHolder(View itemView)
	{
		super(itemView);
		this.context = itemView.getContext();
		avatar = (CompactImageView)itemView.findViewById(R.id.iv_user_head);
		levelIcon = (CompactImageView)itemView.findViewById(R.id.iv_lv_icon);
		userName = (TextView)itemView.findViewById(R.id.tv_user_name);
		vipLevel = (TextView)itemView.findViewById(R.id.tv_vip_lv);
		buyDate = (TextView)itemView.findViewById(R.id.tv_buy_date);
		joinTime = (TextView)itemView.findViewById(R.id.tv_join_time);
		content = (TextView)itemView.findViewById(R.id.tv_comment_content);
		imageContainer  = (LinearLayout)itemView.findViewById(R.id.ll_images);
		modelDateContainer = (LinearLayout) itemView.findViewById(R.id.ll_model_date);
		productModel = (TextView) itemView.findViewById(R.id.tv_pro_model);
		replyCount = (TextView)itemView.findViewById(R.id.tv_reply_num);
		imageWidth = DisplayUtils.getScreenWidth() - DisplayUtils.dipToPx(30.0f);
	}

	public void setPageUrl(String pageUrl)
	{
		this.pageUrl = pageUrl;
	}

	public void bind(CommentDetail commentItem)
	{
		// A null comment leaves the holder unbound, so a later non-null bind still runs.
		if (commentItem == null || !unbound)
		{
			return;
		}
		
		unbound = false;
		this.boundComment = commentItem;
        // With an empty avatar URL no load starts, and the view keeps whatever it showed before.
        if (!TextUtils.isEmpty(commentItem.avatarUrl))
        {
            ImageLoader.getInstance().loadImage(commentItem.avatarUrl, avatar);
        }

        if (!TextUtils.isEmpty(commentItem.levelIconUrl)){
            levelIcon.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(commentItem.levelIconUrl, levelIcon);
        }else{
        	levelIcon.setVisibility(View.GONE);
        }

        userName.setText(commentItem.userName);
        vipLevel.setText(commentItem.vipLevel);
        // The text is cleared as well as hidden, so no old date remains.
        if (TextUtils.isEmpty(commentItem.buyDate)){
        	buyDate.setVisibility(View.GONE);
            buyDate.setText("");
        }else{
        	buyDate.setVisibility(View.VISIBLE);
            buyDate.setText(commentItem.buyDate);
        }

        joinTime.setText(commentItem.joinTime);
        content.setText(commentItem.content);
        productModel.setText(commentItem.productModel);
        // The model/date row is hidden only when both the buy date and the product model are
        // empty.
        if (TextUtils.isEmpty(commentItem.buyDate)
                && TextUtils.isEmpty(commentItem.productModel)
                ){
            modelDateContainer.setVisibility(View.GONE);
        }else{
            modelDateContainer.setVisibility(View.VISIBLE);
        }
        setPageUrl(commentItem.pageUrl);

        // Cleared first so that no picture views from earlier content stay in the container.
        imageContainer.removeAllViews();
        ArrayList<String> picUrls = commentItem.picUrls;
        int position;
        CompactImageView imageView;
        // Each picture starts full width (MATCH_PARENT) and 90dp tall. ImageLoadListener
        // replaces this size once the final image arrives.
        final int imageHeight = DisplayUtils.dipToPx(90.0f);
        final int margin = DisplayUtils.dipToPx(3.0f);

        if (picUrls != null)
        {
	        for (position = 0; position < picUrls.size(); position++)
	        {
	            // Empty URLs are skipped, but the loop index still advances, so position stays the
	            // index into picUrls that the picture browser receives.
	            if (TextUtils.isEmpty(picUrls.get(position)))
	            {
	                continue;
	            }
	            imageView = new CompactImageView(itemView.getContext());
	            imageView.setOnClickListener(new ImageClickListener(this, imageView, position, commentItem));
	            imageView.setPlaceholderId(R.drawable.zhanweitu);

	            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
	            // The 3dp top margin depends on the list index, not on how many views were added,
	            // so a picture that follows a skipped empty URL at index 0 still gets it.
	            if (position > 0)
	            {
	                layoutParams.topMargin = margin;
	            }
	            imageView.setLayoutParams(layoutParams);
	            imageContainer.addView(imageView);
	            loadImage(imageView, picUrls.get(position));
	        }
        }
	}
	
	private void loadImage(CompactImageView view, String url)
	{
		// This same LayoutParams object is handed to ImageLoadListener, which changes it and
		// applies it again once the final image is known.
		final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setControllerListener(new ImageLoadListener(this, layoutParams, view)).setUri(Uri.parse(url)).build();
        ImageLoader.getInstance().loadController(controller, view);
	}
	
	void openPictureBrowser(int index, CommentDetail commentItem)
	{
		// When the context is a CommentDetailActivity, its comment input is hidden before the
		// browser opens.
		if (context instanceof CommentDetailActivity)
		{
			((CommentDetailActivity)context).hideCommentInput();
		}
		
		Map<String, String> map = new HashMap<String, String>();
        map.put("current_page_url", pageUrl);
        map.put("material_page", "comment_details");
        StatisticsHelper.trackMapEvent("click_pic", map, context);

        // The browser start is delayed by 100 ms through a Handler on the calling thread's looper;
        // PictureOpenTask then launches it with this index and comment.
        new Handler().postDelayed(new PictureOpenTask(this, index, commentItem), 100L);
	}

    public void setReplyCount(int commentCount)
    {
        // Zero or negative counts hide the label; positive counts are formatted with the
        // comment_count string resource.
        if (commentCount > 0){
            replyCount.setVisibility(View.VISIBLE);
            replyCount.setText(itemView.getContext().getString(R.string.comment_count, commentCount));
        }else{
            replyCount.setVisibility(View.GONE);
        }

    }

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		NBSEventTraceEngine.onClickEventExit();
	}
}
