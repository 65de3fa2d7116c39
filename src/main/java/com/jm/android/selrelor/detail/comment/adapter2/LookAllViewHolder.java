/*
 * Holder for the "look all" row. It shows the entity's comments text, and on each bind it installs
 * a LookAllClickListener that forwards taps to the adapter's reload action.
 */
package com.jm.android.selrelor.detail.comment.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.comment.adapter.CommentListAdapter;
import com.jm.android.selrelor.detail.qstanswer.adapter2.BaseQstViewHolder;
import com.selrelor.girls.group.model.CommentEntity;

/**
 * Description：查看全部 holder
 */
public class LookAllViewHolder extends BaseQstViewHolder
{
	public TextView lookAllText;
	private Context context;

	
	public LookAllViewHolder(Context context, View view)
	{
		super(view);
		this.context = context;
	}
	
	@Override
	protected void initViews(View view) {
        lookAllText = (TextView) view.findViewById(R.id.tv_lookall_text);
    }
	
	public void bindEntity(CommentEntity entity, final CommentListAdapter.CommentActionListener callback)
	{
		lookAllText.setText(entity.comments);
		// A new listener replaces any earlier one, so a recycled holder uses the callback from its
		// latest bind.
		itemView.setOnClickListener(new LookAllClickListener(this, callback));
	}

}
