/*
 * Binds one recommended post (RecommendUserInner) to a card in a horizontal strip: a cropped cover
 * image, a caption and a small type badge. initView looks up the views, and onBind fills them and
 * installs a click listener. A tap opens the post's detail_url through Router, then
 * staticCoverClick records a click_material analytics event.
 */
package com.selrelor.tiezi.fragment.recommend.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jm.android.selrelor.baselib.mvp.selrelor.a.BaseViewHolder2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.tiezi.R;
import com.selrelor.tiezi.data.RecommendUserInner;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

public class CommendHorizonHolder extends BaseViewHolder2<RecommendUserInner> {

    public ImageView comm_hor_img;
    public TextView comm_hor_text_title;
    public FrameLayout fl_pic_cover;
    public LinearLayout comm_hor_linear_last;
    public ImageView iv_recommend_pic_icon;
    /**
     * Badge drawables picked by onBind: index 0 for post_type "4", index 1 for "5", index 2 for
     * every other type.
     */
    private int[] icon = new int[]{R.drawable.icon_recommend_pic, R.drawable.icon_user_notice, R.drawable.icon_recommend_video};

    public CommendHorizonHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.commend_horizonal_item, parent, false));
    }

    @Override
    protected void onBind(final RecommendUserInner data) {
        // Uses major_pic unless it is null or empty, otherwise cover_pic; zhanweitu shows while
        // the image loads and centerCrop fills the view.
        Glide.with(itemView.getContext())
                .load(TextUtils.isEmpty(data.major_pic) ? data.cover_pic : data.major_pic)
                .placeholder(R.drawable.zhanweitu)
                .centerCrop().into(comm_hor_img);
        // Concatenating with "" turns a null description into the text "null" instead of throwing.
        comm_hor_text_title.setText("" + data.description);
        // post_type is trimmed before the string comparison, so " 4" still selects the picture
        // badge; the value is never parsed as a number.
        if (data.post_type.trim().equals("4")) {
            iv_recommend_pic_icon.setBackground(ViewUtils.getDrawable2(icon[0]));
        } else if (data.post_type.trim().equals("5")) {
            iv_recommend_pic_icon.setBackground(ViewUtils.getDrawable2(icon[1]));
        } else {
            iv_recommend_pic_icon.setBackground(ViewUtils.getDrawable2(icon[2]));
        }
        // A fresh listener replaces the previous one on each bind, so a recycled card routes to
        // the data it currently shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The NBS enter/exit pair brackets the routing and custom event, and the Sensors
                // trackViewOnClick call then reports the tap itself.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Router.create(data.detail_url).start(getContext());
                staticCoverClick(data.detail_url);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Reads author.uid from the inherited data field rather than the onBind parameter, so it
     * reports whatever item is bound at click time; scheme is the same detail_url the router
     * opened.
     */
    private void staticCoverClick(String scheme) {
        Map<String, String> param = new HashMap<>();
        param.put("material_id", data.author.uid);
        param.put("material_link", scheme);
        param.put("material_page", "recommendUsers");
        AnalyticsTracker.trackSensorsEvent("click_material", param, itemView.getContext());
    }

    @Override
    protected void onReset() {
    }

    @Override
    protected void initView() {
        super.initView();
        comm_hor_img = (ImageView) itemView.findViewById(R.id.comm_hor_img);
        fl_pic_cover = (FrameLayout) itemView.findViewById(R.id.fl_pic_cover);
        iv_recommend_pic_icon = (ImageView) itemView.findViewById(R.id.iv_recommend_pic_icon);
        comm_hor_text_title = (TextView) itemView.findViewById(R.id.comm_hor_text_title);
        comm_hor_linear_last = (LinearLayout) itemView.findViewById(R.id.comm_hor_linear_last);
    }
}
