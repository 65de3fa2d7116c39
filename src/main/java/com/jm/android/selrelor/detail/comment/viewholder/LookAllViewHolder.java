/*
 * List row that takes its text from the entity's comments field and asks the adapter listener to
 * clear the selected tag when tapped. While the row is attached, a task scheduled 2000 ms after
 * attachment calls reportMyQuestionView when the host is ProductDetailsActivity.
 */
package com.jm.android.selrelor.detail.comment.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jm.android.selrelor.ProductDetailsActivity;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.detail.comment.adapter.CommentListAdapter;
import com.jm.android.selrelor.detail.qstanswer.viewholder.BaseViewHolder2;
import com.selrelor.girls.group.model.CommentEntity;

public class LookAllViewHolder extends BaseViewHolder2 {

    private Context context;
    public TextView lookAllText;

    public LookAllViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    protected void bindViews(View itemView) {
        lookAllText = itemView.findViewById(R.id.tv_lookall_text);
    }

    public void bindData(CommentEntity qaItem, final CommentListAdapter.CommentItemListener listener) {
        lookAllText.setText(qaItem.comments);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener makes the tap do nothing.
                if (listener != null) {
                    listener.onTagClear();
                }
            }
        });
    }

    @Override
    public void onAttached() {
        itemView.postDelayed(autoCollapseTask, 2000);
    }

    @Override
    public void onDetached() {
        // Removing the pending task means a row detached within 2000 ms never reports; each new
        // attach schedules the task again.
        itemView.removeCallbacks(autoCollapseTask);
    }

    private Runnable autoCollapseTask = new Runnable() {
        @Override
        public void run() {
            Context context = itemView.getContext();
            // The context is read from itemView when the task runs; any other host makes the task
            // a no-op.
            if (context instanceof ProductDetailsActivity) {
                ProductDetailsActivity productDetailsActivity = (ProductDetailsActivity) context;
                productDetailsActivity.reportMyQuestionView();
            }
        }
    };
}
