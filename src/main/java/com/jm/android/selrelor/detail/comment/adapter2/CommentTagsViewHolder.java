/*
 * Binds the comment-tags header row: an optional positive-rate label, a divider and a tag strip
 * managed by CommentTagsController. setStatsSource sets the tracking source and whether tags are
 * shown, and it must run before bind to have any effect there. When tags are shown, bind attaches
 * a TagClickForwarder and a TagSelectForwarder. These call back into reportTagShown and
 * reportTagClicked, so tag views and clicks are sent as hotword statistics events tagged with
 * statsSource.
 */
package com.jm.android.selrelor.detail.comment.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.comment.listener.PageLoadListener;
import com.jm.android.selrelor.detail.comment.model.CommentFilter;
import com.jm.android.selrelor.detail.comment.view.CommentTagsController;
import com.jm.android.selrelor.detail.product.bean.CommentTag;
import com.jm.android.selrelor.detail.product.bean.CommentTagEntity;
import com.jm.android.selrelor.detail.product.params.TrackingParams;
import com.jm.android.selrelor.detail.qstanswer.adapter2.BaseQstViewHolder;
import com.jm.android.selrelor.statistics.StatUtils;
import com.selrelor.girls.group.model.CommentEntity;

/**
 * Description：评论标签 holder
 */
public class CommentTagsViewHolder extends BaseQstViewHolder
{
	public LinearLayout goodRateContainer;
	public TextView goodRateText;
	private CommentTagsController tagsView;

	private Context context;
	/**
	 * Stays empty until setStatsSource runs, and is sent as the source value in every hotword
	 * event.
	 */
	private String statsSource = "";
	/**
	 * Defaults to true, so tags are shown if setStatsSource is never called.
	 */
	private boolean tagsClickable = true;

	private View divider;

	public CommentTagsViewHolder(Context context, View view)
	{
		super(view);
		this.context = context;
	}
	
	@Override
	protected void initViews(View view) {
		goodRateContainer = (LinearLayout) view.findViewById(R.id.ll_good_rate);
		goodRateText = (TextView) view.findViewById(R.id.tv_good_rate);
        tagsView = new CommentTagsController(view);
        divider = view.findViewById(R.id.line);
	}
	
	public void bind(CommentEntity entity, PageLoadListener callback, CommentFilter filter)
	{
		// A null or non-tag entity only hides the divider; the rate label and the tags keep
		// whatever the previous bind set.
		if (entity == null)
		{
			divider.setVisibility(View.GONE);
			return;
		}

		if (!(entity instanceof CommentTagEntity))
		{
			divider.setVisibility(View.GONE);
			return;
		}
		
		CommentTagEntity tagEntity = (CommentTagEntity)entity;
		if (!TextUtils.isEmpty(tagEntity.goodRate))
		{
			goodRateText.setText(tagEntity.goodRate);
			goodRateContainer.setVisibility(View.VISIBLE);
		}
		else 
		{
			goodRateContainer.setVisibility(View.GONE);
		}
		divider.setVisibility(View.VISIBLE);	
		// Tags are made non-checkable on every bind that gets this far, whether or not they are
		// then shown.
		tagsView.getTagsView().setCheckable(false);

		if (!tagsClickable)
		{
			tagsView.hideTags();
		}
		else 
		{
			tagsView.showTags();
			// The shown-tag listener is attached before bindTags and the click listener after it;
			// both are created anew on each bind.
			tagsView.getTagsView().setOnTagBoundListener(new TagClickForwarder(this));			
			tagsView.bindTags(tagEntity.tagList, filter);
			tagsView.setTagClickListener(new TagSelectForwarder(this, callback));
		}
	}
	
	/**
	 * Returns this so the call can be chained right after construction.
	 */
	public CommentTagsViewHolder setStatsSource(String source, boolean tagsClickable)
	{
		statsSource = source;
		this.tagsClickable = tagsClickable;
		return this;
	}
	
	final void reportTagClicked(CommentTag tag)
	{
        if (tag != null)
        {
            StatUtils.sendEventMap("click_comment_hotword",
            TrackingParams.hotwordParams(statsSource, tag.tagname, tag.tagid, "comment_list"), context);
        }
	}
	
	void reportTagShown(CommentTag tag)
	{
        if (tag != null)
        {
            StatUtils.sendViewEventMap("view_comment_hotword", 
            TrackingParams.hotwordParams(statsSource, tag.tagname, tag.tagid, "comment_list"), context);
        }
	}
}
