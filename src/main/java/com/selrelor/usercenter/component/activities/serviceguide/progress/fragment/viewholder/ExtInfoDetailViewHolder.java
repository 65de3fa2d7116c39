/*
 * Shows one label-and-text row of extra detail for any of three progress response types, and lines
 * its label column up with a sibling view. Each constructor inflates the same layout into this
 * view, binds the two text views and then fills them from the bean. On attach, a posted task
 * copies the measured width of the `layLeft` view in the parent's first child onto the label, so
 * every label in the parent gets one shared width.
 */
package com.selrelor.usercenter.component.activities.serviceguide.progress.fragment.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.pojo.ShopAfterBarterProgressResp;
import com.selrelor.usercenter.component.pojo.ShopAfterProgressResp;
import com.selrelor.usercenter.component.pojo.ShopAfterRmaProgressResp;

public class ExtInfoDetailViewHolder extends LinearLayout {

    @BindView(R.id.textCause)
    TextView textCause;
    @BindView(R.id.textCauseDetail)
    TextView textCauseDetail;

    public ExtInfoDetailViewHolder(Context context, ShopAfterRmaProgressResp.ListBean.ExtDetailInfoBean data) {
        super(context);

        // Passing `this` as root adds the layout as children of this view; `bind` must run after
        // this and before `initData`, or the text fields are still null.
        View view = LayoutInflater.from(context).inflate(R.layout.uc_item_shopafter_progress_info_casuse, this);
        ButterKnife.bind(this, view);
        initData(data);

    }

    private void initData(ShopAfterRmaProgressResp.ListBean.ExtDetailInfoBean data) {
        // A full-width colon in the label becomes an ASCII colon, e.g. "Reason：" shows as
        // "Reason:"; a null label throws here.
        textCause.setText(data.getLabel().replace("：", ":"));
        textCauseDetail.setText(data.getText());
    }

    public ExtInfoDetailViewHolder(Context context, ShopAfterProgressResp.TicketsBean.ExtDetailInfoBean data) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.uc_item_shopafter_progress_info_casuse, this);
        ButterKnife.bind(this, view);
        initData(data);

    }

    private void initData(ShopAfterProgressResp.TicketsBean.ExtDetailInfoBean data) {
        textCause.setText(data.getLabel().replace("：", ":"));
        textCauseDetail.setText(data.getText());
    }

    public ExtInfoDetailViewHolder(Context context, ShopAfterBarterProgressResp.ExchangesBean.ExtDetailInfoBean data) {
        super(context);

        View view = LayoutInflater.from(context).inflate(R.layout.uc_item_shopafter_progress_info_casuse, this);
        ButterKnife.bind(this, view);
        initData(data);

    }

    private void initData(ShopAfterBarterProgressResp.ExchangesBean.ExtDetailInfoBean data) {
        textCause.setText(data.getLabel().replace("：", ":"));
        textCauseDetail.setText(data.getText());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setTextWidth();
    }

    public void setTextWidth() {
        // Posting defers the work until after layout, so measured widths are real rather than 0.
        textCause.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup parent = (ViewGroup) getParent();
                // The parent's first child must contain a view with id `layLeft`; its width sets
                // the label column.
                View leftView = parent.getChildAt(0).findViewById(R.id.layLeft);
                LinearLayout.LayoutParams llp = (LayoutParams) textCause.getLayoutParams();
                if (llp == null)
                    llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Setting the label's width to `leftView`'s measured width makes the label columns
                // of stacked rows start their detail text at the same x position.
                llp.width = leftView.getMeasuredWidth();
                textCause.setLayoutParams(llp);
                invalidate();
            }
        });
    }
}
