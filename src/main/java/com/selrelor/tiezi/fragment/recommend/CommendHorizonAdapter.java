/*
 * Shows up to five recommended users from one RecommendUserWithScheme in a horizontal row,
 * followed by a "more" cell once there are five or more. The constructor copies the group's inner
 * list into mData. getItemCount trims mData to five and reports one extra position, and
 * onBindViewHolder compares the position with mData.size() to pick a user cell or the more cell.
 * Tapping the more cell opens the group's scheme through Router and sends a click_material event
 * built by staticCoverClick.
 */
package com.selrelor.tiezi.fragment.recommend;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.tiezi.data.RecommendUserInner;
import com.selrelor.tiezi.data.RecommendUserWithScheme;
import com.selrelor.tiezi.fragment.recommend.holder.CommendHorizonHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommendHorizonAdapter extends RecyclerView.Adapter<CommendHorizonHolder> {
    private Context context;
    /**
     * Kept whole for the more cell: its scheme is the tap target, and its own list, which the
     * trimming of mData does not touch, supplies the first user id for tracking.
     */
    RecommendUserWithScheme data;
    private List<RecommendUserInner> mData = new ArrayList<>();

    /**
     * A null group leaves mData empty, so getItemCount returns 0 and nothing is bound.
     */
    public CommendHorizonAdapter(Context context, RecommendUserWithScheme recommendUserWithScheme) {
        this.context = context;
        this.data = recommendUserWithScheme;
        mData.clear();
        if (recommendUserWithScheme != null) {
            mData.addAll(recommendUserWithScheme.recommendUserInnerList);
        }
    }

    @Override
    public CommendHorizonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommendHorizonHolder(context, parent);
    }

    @Override
    public void onBindViewHolder(CommendHorizonHolder holder, int position) {
        // Positions below mData.size() are user cells and the position equal to it is the more
        // cell. Visibility is set both ways because a recycled holder may have shown the other
        // kind.
        if (mData.size() != 0) {
            if (position < mData.size()) {
                holder.fl_pic_cover.setVisibility(View.VISIBLE);
                holder.comm_hor_text_title.setVisibility(View.VISIBLE);
                holder.comm_hor_linear_last.setVisibility(View.GONE);
                holder.bindData(getItem(position));
            }
            if (position == mData.size()) {  // 需要加载更多的holder
                holder.fl_pic_cover.setVisibility(View.GONE);
                holder.comm_hor_text_title.setVisibility(View.GONE);
                holder.comm_hor_linear_last.setVisibility(View.VISIBLE);
                holder.comm_hor_linear_last.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // data is non-null here because mData can only be non-empty when the
                        // constructor received a group.
                        Router.create(data.scheme).start(context);
                        staticCoverClick();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    private void staticCoverClick() {
        if (data != null) {
            Map<String, String> map = new HashMap<>();
            // An empty group still sends the event, just without material_id.
            if (data.recommendUserInnerList.size()>0){
                map.put("material_id",data.recommendUserInnerList.get(0).user_id);
            }
            map.put("material_link",data.scheme);
            map.put("material_page","recommendUsers");
            AnalyticsTracker.trackSensorsEvent("click_material",map,context);
        }
    }

    /**
     * Indexes the trimmed mData, so callers must pass only positions below its size.
     */
    public RecommendUserInner getItem(int selected) {
        RecommendUserInner recommendUserInner = mData.get(selected);
        return recommendUserInner;
    }

    @Override
    public int getItemCount() {
        int size = 0;
        if(mData !=null && mData.size()!=0){
            if(mData.size() < 5){
                size = mData.size();
            }else{
                // Trims mData in place to its first five entries, so the count is 5 + 1 = 6 for
                // any list of five or more. With eight users, entries 5 to 7 are dropped and
                // position 5 becomes the more cell. Exactly five users still get the extra cell,
                // while four users give a count of 4 and no more cell.
                mData.subList(5,mData.size()).clear();
                size = mData.size()+1;
            }
        }
        return size;
    }

    @Override
    public void onViewAttachedToWindow(CommendHorizonHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(CommendHorizonHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }
}
