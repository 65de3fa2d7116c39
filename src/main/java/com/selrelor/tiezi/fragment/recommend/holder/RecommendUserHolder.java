/*
 * Shows one recommended user row (avatar, VIP badge, name, description and a follow button) above
 * a horizontal RecyclerView filled by CommendHorizonAdapter from the same data. The constructor
 * finds the views once, makes this holder the click listener for five of them, and gives the list
 * a horizontal LinearLayoutManager. onBind rebuilds the adapter, restores the list's scroll
 * position from the data object, and binds the first entry of recommendUserInnerList as the row's
 * user, kept in mInner and mUserScheme for onClick. onClick either opens the user's scheme or
 * sends a follow request whose success callback rewrites mInner.is_attention and the button. A
 * view_material event fires one second after the row is attached unless it is detached first.
 */
package com.selrelor.tiezi.fragment.recommend.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.bumptech.glide.Glide;
import com.jm.android.selrelor.baselib.mvp.selrelor.a.BaseViewHolder2;
import com.jm.android.selrelor.baselib.request.NetCallback;
import com.jm.android.selrelor.baselib.request.NetError;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.baselib.tools.AppUtils;
import com.jm.android.selrelor.baselib.tools.ValueUtils;
import com.jm.android.selrelor.baselib.tools.ViewUtils;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.tiezi.R;
import com.selrelor.tiezi.action.follow.Follow;
import com.selrelor.tiezi.action.follow.FollowManager;
import com.selrelor.tiezi.data.RecommendUserInner;
import com.selrelor.tiezi.data.RecommendUserWithScheme;
import com.selrelor.tiezi.data.User;
import com.selrelor.tiezi.fragment.recommend.CommendHorizonAdapter;
import com.selrelor.ui.widget.JMHorizontalView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class RecommendUserHolder extends BaseViewHolder2<RecommendUserWithScheme> implements View.OnClickListener {


    public JMHorizontalView recommend_u_recyclerView;
    /**
     * Route opened when the avatar, name, description or row is tapped; set from data.scheme only
     * when the list has entries.
     */
    String mUserScheme;
    /**
     * First entry of the bound list; onClick reads and updates its is_attention, so a changed
     * follow state survives rebinding the same data object.
     */
    RecommendUserInner mInner;
    private TextView recommend_u_txt_content;
    private TextView recommend_u_txt_name;
    private TextView comment_attention;
    private RelativeLayout rela_root;
    private CompactImageView recommend_u_user_face;
    private ImageView recommend_u_vip_logo;
    private Context mContext;
    private String isFollowed;
    /**
     * Properties for the delayed view_material event; one map instance is cleared and refilled on
     * every bind, so a pending event reports the current binding.
     */
    private Map<String, String> paramsForSA;
    private Runnable runnableForSA;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView.OnScrollListener mScrollListener;
    /**
     * Button backgrounds: index 0 (grey stroke) for followed or mutual, index 1 (pink stroke) for
     * not followed.
     */
    private int[] followIcons = new int[]{R.drawable.shap_corner_18_stroke_999999, R.drawable.shap_corner_18_stroke_fe4070};

    public RecommendUserHolder(Context context, ViewGroup parent) {
        super(LayoutInflater.from(context).inflate(R.layout.recommend_user_item, parent, false));
        mContext = context;
        comment_attention = (TextView) itemView.findViewById(R.id.comment_attention);
        rela_root = (RelativeLayout) itemView.findViewById(R.id.rela_root);
        recommend_u_txt_content = (TextView) itemView.findViewById(R.id.recommend_u_txt_content);
        recommend_u_txt_name = (TextView) itemView.findViewById(R.id.recommend_u_txt_name);
        recommend_u_user_face = (CompactImageView) itemView.findViewById(R.id.recommend_u_user_face);
        recommend_u_vip_logo = (ImageView) itemView.findViewById(R.id.recommend_u_vip_logo);
        recommend_u_recyclerView = (JMHorizontalView) itemView.findViewById(R.id.recommend_u_recyclerView);
        rela_root.setOnClickListener(this);
        comment_attention.setOnClickListener(this);
        recommend_u_user_face.setOnClickListener(this);
        recommend_u_txt_name.setOnClickListener(this);
        recommend_u_txt_content.setOnClickListener(this);
        // Kept in a field because the scroll listener asks it for the first visible position.
        mLinearLayoutManager = new LinearLayoutManager(context);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommend_u_recyclerView.setLayoutManager(mLinearLayoutManager);
    }

    @Override
    protected void onBind(RecommendUserWithScheme data) {
        if (paramsForSA == null) {
            paramsForSA = new HashMap<>();
        } else {
            paramsForSA.clear();
        }
        // material_id comes from the first entry's user_id; with an empty list only material_page
        // is sent.
        if (null != data && data.recommendUserInnerList.size() > 0) {
            paramsForSA.put("material_id", data.recommendUserInnerList.get(0).user_id);
        }
        paramsForSA.put("material_page", "recommendUsers");
        CommendHorizonAdapter mCommendHorizonAdapter = new CommendHorizonAdapter(mContext, data);
        recommend_u_recyclerView.setAdapter(mCommendHorizonAdapter);
        // Without this a recycled holder would keep the old listener, which would keep writing
        // scroll positions into the previously bound data object alongside the new one.
        if (mScrollListener != null) {
            recommend_u_recyclerView.removeOnScrollListener(mScrollListener);
        }
        recommend_u_recyclerView.addOnScrollListener(mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the resting position is stored: stopping with item 3 leftmost stores 3, and
                // the next bind of this data object scrolls back to item 3.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int pos = mLinearLayoutManager.findFirstVisibleItemPosition();
                    //记录当前数list计数
                    data.setScrollX(pos);
                }
            }
        });
        //滑动到指定的item的位置
        recommend_u_recyclerView.scrollToPosition(data.getScrollX());
        if (null != data && data.recommendUserInnerList.size() > 0) {
            mUserScheme = data.scheme;
            // Only the first entry drives the header row and the click handling.
            mInner = data.recommendUserInnerList.get(0);
            setUserInfo(mInner);
        }
    }

    private void setUserInfo(RecommendUserInner userInfo) {
        User item = userInfo.author;
        ImageLoader2.getInstance().displayImage(item.avatar, recommend_u_user_face);
        // GONE rather than INVISIBLE so an absent badge takes no space; a present badge is loaded
        // through Glide on every bind.
        if (TextUtils.isEmpty(item.vip_logo)) {
            recommend_u_vip_logo.setVisibility(View.GONE);
        } else {
            recommend_u_vip_logo.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(item.vip_logo).into(recommend_u_vip_logo);
        }
        // Prefixing with "" shows "null" for a missing name or description instead of throwing.
        recommend_u_txt_name.setText("" + item.nickname);
        recommend_u_txt_content.setText("" + item.recommend_desc);
        initAttention(userInfo);
    }

    private void initAttention(RecommendUserInner mFollow) {
        if (mFollow == null) {
            return;
        }
        // is_attention codes: "0" not followed (pink "+ 关注", i.e. follow), "1" followed (grey
        // "已关注"), "2" mutual (grey "互相关注"); any other value leaves the button's text, colour and
        // background as they were.
        if (mFollow.is_attention.equals("0")) {
            comment_attention.setTextColor(AppUtils.parseColor("#fe4070"));
            comment_attention.setText("+ 关注");
            comment_attention.setBackground(ViewUtils.getDrawable2(followIcons[1]));
        } else if (mFollow.is_attention.equals("1")) {
            comment_attention.setTextColor(AppUtils.parseColor("#aaaaaa"));
            comment_attention.setText("已关注");
            comment_attention.setBackground(ViewUtils.getDrawable2(followIcons[0]));
        } else if (mFollow.is_attention.equals("2")) {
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
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        // Without a bound user no branch has anything to do.
        if (mInner == null) {
            // The early return still closes the NBS bracket opened above and reports the click, as
            // the normal exit does.
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // All four profile views share one action: a visit_recommend_user event carrying
        // "uid=<user_id>", then navigation to mUserScheme.
        if (id == R.id.recommend_u_user_face || id == R.id.recommend_u_txt_name
                || id == R.id.recommend_u_txt_content || id == R.id.rela_root) {
            Map<String, String> param = new HashMap<>();
            param.put("material_page", "followComplex");
            param.put("params", "uid=" + mInner.user_id);
            AnalyticsTracker.trackSensorsEvent("visit_recommend_user", param, getContext());
            Router.create(mUserScheme).start(v.getContext());
        } else if (id == R.id.comment_attention) {
            // When ValueUtils.isValidCodeString accepts the current status, the request carries
            // nowStatus(true) and success resets the row to "0" with the pink follow button;
            // otherwise the other request runs and marks the user followed.
            if (ValueUtils.isValidCodeString(mInner.is_attention)) {
                FollowManager.with(v.getContext())
                        .uid(mInner.author.uid)
                        .nowStatus(true)
                        .action()
                        .follow(new NetCallback<Follow>() {
                            @Override
                            public void callSucc(Follow data) {
                                // The status changes only after success; callFail and callError
                                // leave mInner and the button untouched.
                                mInner.is_attention = "0";
                                isFollowed = mInner.is_attention + "";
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
                //埋入神策
                Map<String, String> params = new HashMap<>();
                // The click is tracked before the request is sent, so it is recorded even when the
                // request fails.
                params.put("material_name", "follow");
                params.put("material_id", mInner.author.uid);
                params.put("material_page", "recommendUsers");
                AnalyticsTracker.trackSensorsEvent("click_material", params, getContext());
                FollowManager.with(v.getContext())
                        .uid(mInner.author.uid)
                        .action()
                        .follow(new NetCallback<Follow>() {
                            @Override
                            public void callSucc(Follow data) {
                                // The server's isAttention is used when attentionInfos has
                                // entries, otherwise success counts as "1"; for example a returned
                                // "2" shows "互相关注".
                                if (data.attentionInfos != null && data.attentionInfos.size() > 0) {
                                    mInner.is_attention = data.attentionInfos.get(0).isAttention;
                                } else {
                                    mInner.is_attention = "1";
                                }
                                isFollowed = mInner.is_attention;
                                // The grey colour and background are applied for any returned
                                // value, but the text changes only for "1" or "2".
                                comment_attention.setTextColor(AppUtils.parseColor("#aaaaaa"));
                                if ("1".equals(isFollowed)) {
                                    comment_attention.setText("已关注");
                                } else if ("2".equals(isFollowed)) {
                                    comment_attention.setText("互相关注");
                                }
                                comment_attention.setBackground(ViewUtils.getDrawable2(followIcons[0]));
                                Map<String, String> param = new HashMap<>();
                                param.put("material_page", "followComplex");
                                param.put("params", "uid=" + mInner.user_id);
                                // follow_recommend_user is sent only after a successful request,
                                // unlike click_material above.
                                AnalyticsTracker.trackSensorsEvent("follow_recommend_user", param, getContext());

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
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onViewAttachedToWindow() {
        super.onViewAttachedToWindow();
        // The Runnable is kept so detach can cancel it; a row attached for less than 1000 ms sends
        // no view_material event.
        itemView.postDelayed(runnableForSA = new Runnable() {
            @Override
            public void run() {
                // paramsForSA is read when this runs, not when it was posted, so it reflects the
                // latest onBind.
                AnalyticsTracker.trackSensorsEvent("view_material", paramsForSA, getContext());
            }
        }, 1000);
    }

    @Override
    public void onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow();
        // Cancelling the callback and clearing the reference stops a detached row from reporting a
        // view.
        if (runnableForSA != null) {
            itemView.removeCallbacks(runnableForSA);
            runnableForSA = null;
        }
    }
}
