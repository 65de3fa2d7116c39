/*
 * Fills one reply row with avatar, user name, VIP level, join time, reply time and content. When
 * the reply names someone it answers, the content becomes a styled span of a fixed prefix, that
 * name with a colon, and the reply text. The row click goes through ReplyClickListener, which
 * reads callback and boundReply from this holder. The avatar click only runs trace hooks.
 */
package com.jm.android.selrelor.detail.comment.adapter2;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.util.DisplayUtils;
import com.jm.android.selrelor.detail.comment.model.CommentItem;
import com.selrelor.list.tools.TextSpanUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ReplyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
	private CompactImageView avatar;
	private TextView userName;
	private TextView vipLevel;
	private TextView joinTime;
	private TextView replyContent;
	private TextView replyTime;

	/**
	 * Package-private so ReplyClickListener can read it; it may stay null, in which case row taps
	 * are ignored.
	 */
	ReplyActionListener callback;
	/**
	 * The last reply given to bind, read by ReplyClickListener when the row is tapped.
	 */
	CommentItem boundReply;
	
	public void setCallback(ReplyActionListener callback) {
		this.callback = callback;
	}

	public ReplyViewHolder(View itemView)
	{
		super(itemView);
		avatar = (CompactImageView)itemView.findViewById(R.id.iv_user_head);
		userName = (TextView)itemView.findViewById(R.id.tv_user_name);
		vipLevel = (TextView)itemView.findViewById(R.id.tv_vip_lv);
		joinTime = (TextView)itemView.findViewById(R.id.tv_join_time);
		replyContent = (TextView)itemView.findViewById(R.id.tv_reply_content);
		replyTime = (TextView)itemView.findViewById(R.id.tv_reply_time);
		// The avatar has its own click listener, so avatar taps reach onClick here rather than the
		// row listener.
		avatar.setOnClickListener(this);
		itemView.setOnClickListener(new ReplyClickListener(this));
	}

	public void bind(CommentItem reply)
	{
		// A null reply leaves the previous reply and its views in place.
		if (reply == null)
		{
			return;
		}
		
		this.boundReply = reply;
        // With an empty avatar URL, the avatar view is cleared.
        if (!TextUtils.isEmpty(reply.avatarUrl))
        {
            ImageLoader.getInstance().loadImage(reply.avatarUrl, avatar);
        }
        else
        {
            avatar.setImageDrawable(null);
        }
        
        userName.setText(reply.userName);
        vipLevel.setText(reply.vipLevel);
        joinTime.setText(reply.joinTime);
        replyTime.setText(reply.replyTime);
        
        // With no reply target, the plain content is shown without styling.
        if (!TextUtils.isEmpty(reply.replyToName))
        {
        	// Each of the three segments gets its own color and a 13dp size converted to pixels;
        	// the name segment uses #507090 and the other two use #333333.
        	SpannableStringBuilder builder = TextSpanUtils.getBuilder(itemView.getContext(), "回复")
	    	          .setForegroundColor(Color.parseColor("#333333"))
	    		      .setTextSize(DisplayUtils.dipToPx(13.0f))
	    	          .append(reply.replyToName + ":")
	    	          .setForegroundColor(Color.parseColor("#507090"))
	    		      .setTextSize(DisplayUtils.dipToPx(13.0f))
	    		      .append(reply.content)
	    		      .setForegroundColor(Color.parseColor("#333333"))
	    		      .setTextSize(DisplayUtils.dipToPx(13.0f))
	    		      .create();
        	replyContent.setText(builder);
        }else{
        	replyContent.setText(reply.content);
        }
	}
	
	@Override
	public void onClick(View view) {
		// Only the trace hooks run here, so an avatar tap causes no action.
		NBSEventTraceEngine.onClickEventEnter(view, this);
		NBSEventTraceEngine.onClickEventExit();
	}
	
	/**
	 * Receives row taps through ReplyClickListener, with the reply's comment id, reply id and user
	 * name.
	 */
	public interface ReplyActionListener
	{
		void onReply(String commentId, String replyId, String userName);
	}
}
