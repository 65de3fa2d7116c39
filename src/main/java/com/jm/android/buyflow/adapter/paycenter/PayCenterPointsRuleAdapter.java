/*
 * RecyclerView adapter listing PointsMessage entries, each shown as an HTML title above a variable
 * number of HTML content lines. onCreateViewHolder inflates a row and ButterKnife binds its two
 * views; onBindViewHolder passes the message at each position to ViewHolder.bindMessage.
 * bindMessage reuses the content rows already inside the container, inflates more only when a
 * message has more lines than before, and hides any surplus, so a recycled row never shows lines
 * from an earlier message.
 */
package com.jm.android.buyflow.adapter.paycenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.buyflowbiz.R;
import com.jm.android.buyflowbiz.R2;

import java.util.List;

public class PayCenterPointsRuleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Kept as passed in; null means the list shows no rows.
     */
    private List<ConfirmationShowBean.PointsMessage> messages;

    public PayCenterPointsRuleAdapter(Context context, List<ConfirmationShowBean.PointsMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the row keeps its XML layout params
        // while RecyclerView attaches it.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.bf_paycenter_points_dialog_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(messages != null) {
            // position comes from RecyclerView and stays below getItemCount, which is the size of
            // this same list.
            ConfirmationShowBean.PointsMessage message = messages.get(position);
            if (holder != null && holder instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.bindMessage(message);
            }
        }
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R2.id.tv_points_title)
        TextView tvPointsTitle;
        @BindView(R2.id.ll_points_contents)
        LinearLayout llPointsContents;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before bindMessage, since it fills tvPointsTitle and llPointsContents from
            // itemView.
            ButterKnife.bind(this, itemView);
        }

        public void bindMessage(ConfirmationShowBean.PointsMessage message) {
            if(message != null) {
                tvPointsTitle.setText(Html.fromHtml(message.title));
                if(message.content != null && !message.content.isEmpty()) {
                    llPointsContents.setVisibility(View.VISIBLE);
                    // size is the larger of line count and existing child count. Example: 2 lines
                    // with 3 children gives 3 passes, reusing children 0 and 1 and hiding child 2;
                    // 4 lines with 3 children reuses children 0 to 2 and inflates one more.
                    int size1 = message.content.size();
                    int size2 = llPointsContents.getChildCount();
                    int size = size1 > size2 ? size1 : size2;
                    LinearLayout content ;
                    for(int i = 0; i < size; i++){
                        // Checked on each pass because addView in the else branch grows the
                        // container during the loop.
                        if(i < llPointsContents.getChildCount()){
                            content = (LinearLayout)llPointsContents.getChildAt(i);
                        }else{
                            // Inflated with no parent, so width MATCH_PARENT and height
                            // WRAP_CONTENT are given explicitly when it is added.
                            content = (LinearLayout) View.inflate(context, R.layout.bf_paycenter_points_dialog_item_contents, null);
                            llPointsContents.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                        // Each content row layout must have a LinearLayout root holding a TextView
                        // with id tv_points_content.
                        TextView tvContents = (TextView) content.findViewById(R.id.tv_points_content);
                        // rows left over from a previously bound message are hidden
                        if (i < size1) {
                            // A null or empty line hides its text view, though its text is still
                            // set.
                            tvContents.setVisibility(TextUtils.isEmpty(message.content.get(i)) ? View.GONE : View.VISIBLE);
                            tvContents.setText(Html.fromHtml(message.content.get(i)));
                        } else {
                            tvContents.setVisibility(View.GONE);
                        }
                    }
                }else {
                    // With no content lines the whole container is hidden; its child rows stay in
                    // place for later messages.
                    llPointsContents.setVisibility(View.GONE);
                }
            }
        }
    }
}
