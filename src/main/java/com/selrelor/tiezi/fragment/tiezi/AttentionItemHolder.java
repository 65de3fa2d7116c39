/*
 * Renders one card in the attention strip and reports analytics for it. bindData loads the cover
 * and name, picks a badge by label_type, fills the exposure parameters and sets a click handler.
 * The click handler routes to jump_link and sends a click event. The adapter's attach and detach
 * callbacks start and cancel a one-second timer, so view_material is sent only for cards that stay
 * on screen that long, using the parameters from the latest bind.
 */
package com.selrelor.tiezi.fragment.tiezi;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.bumptech.glide.Glide;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.selrelor.tiezi.R;
import com.selrelor.tiezi.data.AttentionHorizontalContent;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

class AttentionItemHolder extends RecyclerView.ViewHolder {

    private final String TAG = "NotesItemHolder";

    private int screenWidth;
    private int cardWidth;
    private Context mContext;

    //页内数据上报
    private Map<String, String> paramsForSA;
    /**
     * Holds the exposure runnable posted on attach so detach can remove it. Null means no report
     * is pending.
     */
    private Runnable runnableForSA;

    private ImageView iv_attention_bang;
    private ImageView iv_attention_playing;
    private TextView tv_attention_name;
    private CompactImageView iv_attention_face;
    private String imageUrl;

    public AttentionItemHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.tz_holder_attention_item, parent, false));
        mContext = parent.getContext();
        screenWidth = ViewUtils.getScreenWidth();
        // Half the screen width after removing 36dp, using integer division. For example, a 1080px
        // screen at 3x density gives (1080 - 108) / 2 = 486px.
        cardWidth = (screenWidth - ViewUtils.dpToPx(36.0F)) / 2;
        iv_attention_face = (CompactImageView) ViewUtils.findView(itemView, R.id.iv_attention_face);
        iv_attention_bang = (ImageView) ViewUtils.findView(itemView, R.id.iv_attention_bang);
        iv_attention_playing = (ImageView) ViewUtils.findView(itemView, R.id.iv_attention_playing);
        tv_attention_name = (TextView) ViewUtils.findView(itemView, R.id.tv_attention_name);
    }

    void bindData(final AttentionHorizontalContent.AttentionContentItem data) {

        // The map is reused and cleared rather than replaced, so a runnable posted earlier reads
        // the latest bind's parameters when it runs.
        if (paramsForSA == null) {
            paramsForSA = new HashMap<>();
        } else {
            paramsForSA.clear();
        }
        // material_id comes from room_id for label_type "1" and from label_id for "2". Other types
        // send no material_id.
        if (data.label_type.equals("1")) {
            paramsForSA.put("material_id",data.room_id);
        } else if(data.label_type.equals("2")){
            paramsForSA.put("material_id",data.label_id);
        }
        paramsForSA.put("material_page","followComplex");
        paramsForSA.put("material_name","follow_stripe");
        paramsForSA.put("material_link",data.jump_link);


        ImageLoader2.getInstance().load(data._1080, iv_attention_face);
        // Concatenating "" turns a null label_name into the text "null" instead of passing null to
        // setText.
        tv_attention_name.setText(data.label_name + "");

        // label_type "1" shows the playing badge and "2" the bang badge. Any other value hides
        // both badges.
        if (data.label_type.equals("1")) {
            iv_attention_bang.setVisibility(View.GONE);
            iv_attention_playing.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(data.label_icon).into(iv_attention_playing);
        } else if (data.label_type.equals("2")) {
            iv_attention_bang.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(data.label_icon).into(iv_attention_bang);
            iv_attention_playing.setVisibility(View.GONE);
        } else {
            iv_attention_bang.setVisibility(View.GONE);
            iv_attention_playing.setVisibility(View.GONE);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter and exit calls bracket the click work for performance instrumentation.
                // The last call records the click for automatic tracking.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Router.create(data.jump_link).start(mContext);
                staticIconClick(data);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 关注流模块点击上报
     */
    private void staticIconClick(AttentionHorizontalContent.AttentionContentItem data) {
        // Builds a fresh map on each click instead of reusing paramsForSA, with the same
        // material_id rule. Null data sends nothing.
        Map<String, String> params = new HashMap<>();
        if (data != null) {
            if (data.label_type.equals("1")) {
                params.put("material_id",data.room_id);
            } else if(data.label_type.equals("2")){
                params.put("material_id",data.label_id);
            }
            params.put("material_link",data.jump_link);
            params.put("material_page","followComplex");
            params.put("material_name","follow_stripe");
            AnalyticsTracker.trackSensorsEvent("click_material", params, mContext);
        }

    }


    void reset() {
        tv_attention_name.setText("");
    }

    public void onViewAttachedToWindow() {
        // Each attach posts a new runnable delayed by 1000 ms. If the card is detached sooner,
        // onViewDetachedFromWindow removes it and no view_material event is sent.
        itemView.postDelayed(runnableForSA = new Runnable() {
            @Override
            public void run() {
                //达到一定停留时间数据上报
                AnalyticsTracker.trackSensorsEvent("view_material", paramsForSA, mContext);
            }
        }, 1000);
    }

    public void onViewDetachedFromWindow() {
        // The null check makes repeated detach calls harmless.
        if (runnableForSA != null) {
            itemView.removeCallbacks(runnableForSA);
            runnableForSA = null;
        }
    }


}
