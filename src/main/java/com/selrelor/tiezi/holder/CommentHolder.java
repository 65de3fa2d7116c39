/*
 * Binds one recommended-user card in the horizontal list. It shows avatar, optional VIP badge,
 * name, counts, description and a follow button styled from follow_status. Every click goes
 * through onClick. The name and avatar open the user's page, and the follow button calls
 * FollowManager and restyles itself on success. The close icon asks RecommendDelPresenter to
 * delete the recommendation, and delSuccess removes the row from the CommentAdapter. paramsForSA
 * is rebuilt on every bind and shared by the click events and the delayed view event.
 */
package com.selrelor.tiezi.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.mvp.selrelor.a.BaseViewHolder2;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.tools.AppUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.selrelor.baselib.tools.ValueUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.tiezi.R;
import com.selrelor.tiezi.action.follow.Follow;
import com.selrelor.tiezi.action.follow.FollowManager;
import com.selrelor.tiezi.data.AttentionRecommend;
import com.selrelor.tiezi.fragment.tiezi.CommentAdapter;
import com.selrelor.tiezi.fragment.tiezi.RecommendDelPresenter;
import com.selrelor.tiezi.fragment.tiezi.RecommendDelView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class CommentHolder extends BaseViewHolder2<AttentionRecommend> implements View.OnClickListener, RecommendDelView {

    private Context mContext;
    private ImageView comment_img_right_close;//叉号
    private CompactImageView comment_img_head_vip;//VIP标识
    private CompactImageView comment_img_head;//当前用户的头像
    private TextView comment_text_title;//用户名
    private TextView comment_txt_count;//粉丝数与展示数
    private TextView comment_desc;//推荐描述
    private TextView comment_attention;//关注
    // 数组值0：灰色，1：红色
    private int[] followIcons = {R.drawable.shap_corner_18_stroke_999999, R.drawable.shap_corner_18_stroke_fe4070 };
    private String isFollowed;
    private RecommendDelPresenter recommendDelPresenter;
    private CommentAdapter mAdapter;

    public CommentHolder(ViewGroup parent, Context context, CommentAdapter adapter) {
        // Inflated with attachToRoot false so the list can attach the item itself.
        super(LayoutInflater.from(context).inflate(R.layout.comment_item, parent, false));
        mContext = context;
        mAdapter = adapter;
        // The presenter reports back through the RecommendDelView methods this holder implements.
        recommendDelPresenter = new RecommendDelPresenter(this);
    }

    @Override
    protected void onBind(AttentionRecommend data) {
        if (!TextUtils.isEmpty(data.vip_logo)) {
            comment_img_head_vip.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().displayImage(data.vip_logo, comment_img_head_vip);
        } else {
            comment_img_head_vip.setVisibility(View.GONE);
        }

        ImageLoader2.getInstance().displayImage(data.avatar, comment_img_head);
        comment_text_title.setText(data.nickname + "");
        comment_desc.setText(data.recommend_desc + "");
        comment_txt_count.setText(data.fans_count_desc + "，" + data.show_count_desc);

        // initAttention reads the holder's data field, not the parameter.
        initAttention();
        // All four views share this holder as listener, and onClick tells them apart by view id.
        comment_img_right_close.setOnClickListener(this);
        comment_img_head.setOnClickListener(this);
        comment_attention.setOnClickListener(this);
        comment_text_title.setOnClickListener(this);

        // Clearing first drops the previous user's values when the holder is rebound to another
        // user.
        paramsForSA.clear();
        paramsForSA.put("material_id", data.uid);
        paramsForSA.put("material_name", "recommend_person");
        paramsForSA.put("material_link", data.user_scheme);
        paramsForSA.put("material_page", "followComplex");
    }

    @Override
    protected void initView() {
        super.initView();
        comment_img_right_close = itemView.findViewById(R.id.comment_img_right_close);
        comment_img_head_vip = itemView.findViewById(R.id.comment_img_head_vip);
        comment_img_head = itemView.findViewById(R.id.comment_img_head);
        comment_text_title = itemView.findViewById(R.id.comment_text_title);
        comment_txt_count = itemView.findViewById(R.id.comment_txt_count);
        comment_desc = itemView.findViewById(R.id.comment_desc);
        comment_attention = itemView.findViewById(R.id.comment_attention);
        LinearLayout comment_linear = itemView.findViewById(R.id.comment_linear);
        // A white background with 2 dp rounded corners, built in code and applied once per holder.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(ViewUtils.dpToPx(2.0F));
        drawable.setColor(Color.parseColor("#FFFFFF"));
        comment_linear.setBackground(drawable);
    }

    private void initAttention() {
        // "0" gets the red follow style with followIcons[1]. "1" and "2" get grey with
        // followIcons[0]. Any other value leaves the button as it was.
        if (data.follow_status.equals("0")) {
            comment_attention.setTextColor(AppUtils.parseColor("#fe4070"));
            comment_attention.setText("+ 关注");
            comment_attention.setBackground(ViewUtils.getDrawable2(followIcons[1]));
        } else if (data.follow_status.equals("1")) {
            comment_attention.setTextColor(AppUtils.parseColor("#aaaaaa"));
            comment_attention.setText("已关注");
            comment_attention.setBackground(ViewUtils.getDrawable2(followIcons[0]));
        } else if (data.follow_status.equals("2")) {
            comment_attention.setTextColor(AppUtils.parseColor("#aaaaaa"));
            comment_attention.setText("互相关注");
            comment_attention.setBackground(ViewUtils.getDrawable2(followIcons[0]));
        }
    }

    @Override
    protected void onReset() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.comment_img_right_close) {
            // Copies the shared map before changing material_name, so paramsForSA keeps
            // "recommend_person" for the view event.
            Map<String, String> staticsParams = new HashMap<>(paramsForSA);
            staticsParams.put("material_name", "recommend_person_close");
            AnalyticsTracker.trackSensorsEvent("click_material", staticsParams, getContext());

            // When the request succeeds the presenter calls delSuccess, which removes this row.
            recommendDelPresenter.requestDel(false, data.uid);
        } else if (id == R.id.comment_img_head || id == R.id.comment_text_title) {
            AnalyticsTracker.trackSensorsEvent("click_material", paramsForSA, getContext());
            // Avatar and name open the same user_scheme route and report the unchanged shared
            // parameters.
            Router.create(data.user_scheme).start(mContext);
        } else if (id == R.id.comment_attention) {
            // Which branch runs depends on ValueUtils.isValidCodeString for the current
            // follow_status. The first branch passes nowStatus(true) and on success resets the
            // card to not followed.
            if (ValueUtils.isValidCodeString(data.follow_status)) {
                FollowManager.with(view.getContext()).uid(data.uid).nowStatus(true).action().follow(new NetCallback<Follow>() {
                    @Override
                    public void callSucc(Follow data) {
                        // The callback's parameter shadows the holder's data field, hence
                        // CommentHolder.this.data.
                        CommentHolder.this.data.follow_status = "0";
                        isFollowed = CommentHolder.this.data.follow_status + "";

                        comment_attention.setTextColor(AppUtils.parseColor("#fe4070"));
                        comment_attention.setText("+ 关注");
                        comment_attention.setBackground(ViewUtils.getDrawable2(followIcons[1]));
                    }

                    @Override
                    public void callFail(BaseJsonData response) {

                    }

                    @Override
                    public void callError(NetError error) {

                    }
                });
            } else {
                // Only this branch records a follow click, using a copy with material_name
                // "recommend_person_follow".
                Map<String, String> staticsParamsFollow = new HashMap<>(paramsForSA);
                staticsParamsFollow.put("material_name", "recommend_person_follow");
                AnalyticsTracker.trackSensorsEvent("click_material", staticsParamsFollow, getContext());

                FollowManager.with(view.getContext()).uid(data.uid).action().follow(new NetCallback<Follow>() {
                    @Override
                    public void callSucc(Follow data) {
                        if (data.attentionInfos != null && data.attentionInfos.size() > 0) {
                            // The server's first attention entry decides the status. If the list
                            // is empty or null, "1" is assumed.
                            CommentHolder.this.data.follow_status = data.attentionInfos.get(0).isAttention;
                        } else {
                            CommentHolder.this.data.follow_status = "1";//未获取到默认传关注
                        }

                        isFollowed = CommentHolder.this.data.follow_status;
                        comment_attention.setTextColor(AppUtils.parseColor("#aaaaaa"));
                        // The grey style is applied for any returned status. The text changes only
                        // for "1" or "2".
                        if ("1".equals(isFollowed)) {
                            comment_attention.setText("已关注");
                        } else if ("2".equals(isFollowed)) {
                            comment_attention.setText("互相关注");
                        }
                        comment_attention.setBackground(ViewUtils.getDrawable2(followIcons[0]));
                    }

                    @Override
                    public void callFail(BaseJsonData response) {

                    }

                    @Override
                    public void callError(NetError error) {

                    }
                });
            }
        }
        // Reached after every branch, so the instrumentation enter and exit calls stay paired.
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void delSuccess() {
        // The position is read at callback time, so the row removed is where the item sits after
        // any earlier changes to the list.
        mAdapter.delData(getAdapterPosition());
    }

    @Override
    public void delFail() {
    }

    @Override
    public void toastMessage(String message) {
    }


    private Runnable runnableForSA;
    private Map<String, String> paramsForSA = new HashMap<>();

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // The view event fires only if the card stays attached for 1000 ms. The reference is kept
        // so detaching can cancel it.
        itemView.postDelayed(runnableForSA = new Runnable() {
            @Override
            public void run() {
                AnalyticsTracker.trackSensorsEvent("view_material", paramsForSA, getContext());
            }
        }, 1000);
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        if (runnableForSA != null) {
            // Removing the pending runnable skips the view event for cards scrolled away within a
            // second.
            itemView.removeCallbacks(runnableForSA);
            runnableForSA = null;
        }
    }
}
