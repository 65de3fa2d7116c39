/*
 * Footer row of the list, showing either a loading state (text plus progress bar) or a fixed tip
 * without the progress bar. At construction its item view is tagged "footer" under R.id.tag and
 * its temp view is hidden; two setters change the tip's color and size.
 */
package com.jm.android.selrelor.detail.comment.adapter2;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jm.android.selrelor.R;

/**
 * Description：底部提示信息
 */
public class FooterViewHolder2 extends RecyclerView.ViewHolder
{
	private TextView tipText;
	private ProgressBar progressBar;
	private View tempView;
	
	public FooterViewHolder2(View itemView)
	{
		super(itemView);
		itemView.setTag(R.id.tag, "footer");
        tipText = (TextView)itemView.findViewById(R.id.tv_tip);
        progressBar = (ProgressBar)itemView.findViewById(R.id.refresh_progress);
        tempView = itemView.findViewById(R.id.temp_view);
        tempView.setVisibility(View.GONE);
	}
	
	public void showLoading()
    {
        tipText.setText(itemView.getContext().getString(R.string.txt_loading));
        tipText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }
    
    /**
     * resId is a string resource; unlike showLoading, this hides the progress bar.
     */
    public void showTip(int resId)
    {
        tipText.setText(itemView.getContext().getString(resId));
        tipText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }
    
    /**
     * resId is a color resource, resolved through the item view's resources.
     */
    public void setTipColor(int resId)
    {
        tipText.setTextColor(itemView.getResources().getColor(resId));
    }
    
    /**
     * The value is read as dp, so 14 gives 14dp whatever the device density.
     */
    public void setTipSize(float textSize)
    {
    	tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }
}
