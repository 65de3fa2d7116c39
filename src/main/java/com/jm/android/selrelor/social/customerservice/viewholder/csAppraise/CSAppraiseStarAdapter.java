/*
 * Shows a fixed row of five rating stars, each sized so the five together fill the screen width
 * left after the root padding and margin. A tap stores its 1-based level in mStarLevel, rebinds
 * every star so those up to that level look selected, and passes the level to the one registered
 * IAppraiseStarListener. Once JmCSChatIM reports the rating as submitted, stars are disabled and
 * taps change nothing.
 */
package com.jm.android.selrelor.social.customerservice.viewholder.csAppraise;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.tools.ScreenUtils;
import com.jm.android.selrelor.social.customerservice.JmCSChatIM;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CSAppraiseStarAdapter extends RecyclerView.Adapter<CSAppraiseStarAdapter.AppraiseStarViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Pixel width given to each item in onCreateViewHolder; computed once in the constructor from
     * the screen width at that moment.
     */
    private int mItemStarWidth;

    private IAppraiseStarListener mStarListener;
    /**
     * Count of filled stars, 1-based; starts at 5 so all stars look selected until a tap or
     * setStarLevel changes it.
     */
    private int mStarLevel = 5;

    public CSAppraiseStarAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);

        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.cs_appraise_root_padding) * 2;
        int margin = context.getResources().getDimensionPixelSize(R.dimen.cs_appraise_root_margin) * 2;
        // Both dimensions are doubled for the two sides. Example: a 1080 px screen with 16 px
        // padding and 24 px margin gives 1080 - 32 - 48 = 1000, so each of the five stars gets 200
        // px; integer division drops any remainder.
        int show = screenWidth - padding - margin;
        mItemStarWidth = show / getItemCount();
    }

    @Override
    public AppraiseStarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_cs_appraise_star, parent, false);

        RelativeLayout root = (RelativeLayout) view.findViewById(R.id.root_appraise_star);
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        layoutParams.width = mItemStarWidth;
        root.setLayoutParams(layoutParams);

        return new AppraiseStarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppraiseStarViewHolder holder, final int position) {
        // Position p is filled when p + 1 <= mStarLevel: with level 3, positions 0 to 2 are
        // selected and 3 and 4 are not; a level of 0 fills none, above 5 fills all.
        if (position + 1 <= mStarLevel) {
            holder.appraiseStar.setBackgroundResource(R.drawable.icon_cs_appraise_star_selected);
        } else {
            holder.appraiseStar.setBackgroundResource(R.drawable.icon_cs_appraise_star_unselected);
        }

        final int starLevel = position + 1;

        // Reset on every bind because holders are recycled and the submitted flag can change
        // between binds.
        if (JmCSChatIM.getInstance(mContext).isAppraiseStarSubmitted()) {
            holder.appraiseStar.setEnabled(false);
        } else {
            holder.appraiseStar.setEnabled(true);
        }

        holder.appraiseStar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // Checked again at tap time, since the rating may have been submitted after this
                // star was bound.
                if (JmCSChatIM.getInstance(mContext).isAppraiseStarSubmitted()) {
                    //星级已经提交
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } else {
                    mStarLevel = starLevel;
                    // Rebinds all five items so stars on both sides of the tapped one repaint.
                    notifyDataSetChanged();
                    if (mStarListener != null) {
                        mStarListener.onClickStar(starLevel);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });
    }

    /**
     * Changes the level from outside without calling the listener, and unlike a tap it works after
     * submission too.
     */
    public void setStarLevel(int starLevel) {
        mStarLevel = starLevel;
        notifyDataSetChanged();
    }

    public void addAppraiseStarListener(IAppraiseStarListener starListener) {
        // Holds one listener; a later call replaces the earlier one, and null stops notifications.
        mStarListener = starListener;
    }

    @Override
    public int getItemCount() {
        return 5;
    }

    public class AppraiseStarViewHolder extends RecyclerView.ViewHolder {
        public ImageView appraiseStar;

        public AppraiseStarViewHolder(View itemView) {
            super(itemView);
            appraiseStar = (ImageView) itemView.findViewById(R.id.appraise_star);
        }
    }
}
