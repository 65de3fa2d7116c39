/*
 * Footer holder for the counter list that shows loading, end-of-list or custom tip text. Its
 * indeterminate progress spinner is visible only while loading.
 */
package com.selrelor.addcart.skudialog.counter;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selrelor.addcart.R;
import com.selrelor.ui.drawable.SelreLorIndeterminateProgressDrawable;

public class SkuTipHolder extends RecyclerView.ViewHolder {
    private TextView tv_tip;
    private ProgressBar progress;
    public SkuTipHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.add_holder_sku_tip, parent, false));
        tv_tip = (TextView) itemView.findViewById(R.id.tv_tip);
        progress = (ProgressBar) itemView.findViewById(R.id.progress);
        // The spinner uses a custom indeterminate drawable built from the parent's context.
        progress.setIndeterminateDrawable(new SelreLorIndeterminateProgressDrawable(parent.getContext()));
    }

    public void showLoadEnd() {
        tv_tip.setText("加载完成~");
        tv_tip.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }
    public void showLoadDone() {
        tv_tip.setText("已到当前页面最底部～");
        tv_tip.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }
    public void showLoading() {
        tv_tip.setText("正在加载中...");
        tv_tip.setVisibility(View.VISIBLE);
        progress.setVisibility(View.VISIBLE);
    }
    
    public void showYours(CharSequence str) {
        tv_tip.setText(str);
        tv_tip.setVisibility(View.VISIBLE);
        progress.setVisibility(View.GONE);
    }

    /**
     * Takes a resolved color int, not a resource id. The color stays on the view for later calls
     * until it is changed again.
     */
    public void showYours(CharSequence str,int color){
        showYours(str);
        tv_tip.setTextColor(color);
    }

    /**
     * Takes a color resource id and resolves it through the item view's resources, unlike
     * showYours.
     */
    public void setTipTextColor(int color){
        tv_tip.setTextColor(itemView.getResources().getColor(color));
    }

    /**
     * The size is read as density-independent pixels, so 14 means 14 dp.
     */
    public void setTipTextSize(float size){
        tv_tip.setTextSize(TypedValue.COMPLEX_UNIT_DIP,size);
    }

}
