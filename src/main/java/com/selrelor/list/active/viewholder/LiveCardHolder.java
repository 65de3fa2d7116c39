/*
 * Renders one anchor's live card in an activity list and reports its exposure and clicks.
 * initLiveData copies a LiveContent into holder fields and draws either the live layout or the
 * offline layout with a follow button. It then fills the shared paramsForSA map. The click handler
 * reads those same fields to open the live room or the personal center, or asks the presenter to
 * follow or unfollow. Presenter callbacks and follow-change notices redraw the follow button and
 * write the new status back into the model, while the attach and detach calls post and cancel a
 * delayed view report.
 */
package com.selrelor.list.active.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.imageloadercompact.CompactImageView;
import com.android.imageloadercompact.ImageLoader2;
import com.jm.android.selrelor.baselib.router.Router;
import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.jumeisdk.HttpHelper;
import com.selrelor.list.R;
import com.selrelor.list.active.interfaces.IActiveList;
import com.selrelor.list.active.listener.ActivityResultListenerMgr;
import com.selrelor.list.active.model.LiveContent;
import com.selrelor.list.active.presenter.ActiveListHeaderViewPresenter;
import com.selrelor.list.handler.FollowHandler;
import com.selrelor.list.statistics.ActiveStatisticsTool;
import com.selrelor.list.statistics.StatisticsParams;
import com.selrelor.list.tools.UIUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own click listener, as the header view its presenter calls back, and as a listener
 * for returning activity results.
 */
@NBSInstrumented
public class LiveCardHolder extends RecyclerView.ViewHolder implements View.OnClickListener, IActiveList.IActiveListHeaderView, ActivityResultListenerMgr.OnActivityResultListener {
    //直播界面状态
    private boolean isLiveNow;
    /**
     * Live room link opened while the anchor is live; it stays null until refreshLiveData runs.
     */
    private String liveLike;
    /**
     * Reported as material_position, and read only when the SA params are built, so it must be set
     * before initLiveData to reach them.
     */
    private String modelId;
    /**
     * Personal center route, opened bare by a plain item click and with label and join source
     * appended by offline card clicks.
     */
    private String personalCenterLink;
    private Context context;

    private CompactImageView iv_live_photo;
    private ImageView iv_live_play;
    private TextView tv_live_status;
    private RelativeLayout rl_live_title_hot_layout;
    private TextView tv_live_hot;
    private TextView tv_live_hot_num;
    private TextView tv_live_look_num;
    private TextView tv_live_title;
    private TextView tv_live_title_single;
    private CompactImageView iv_avatar_civ;
    private CompactImageView iv_vip_uiv;
    private TextView tv_vip_des;
    private TextView tv_auth_des;
    private TextView tv_live_play;
    private TextView tv_live_play_on;
    private FrameLayout fl_live_status_layout;

    //主播对应uid
    public String uid;

    private LiveContent liveContent;
    private ActiveListHeaderViewPresenter presenter;
    /**
     * Event page name sent with the JM statistics events raised by clicks.
     */
    private static final String eagleEyeCurrPage = "activities";

    private String activityLabel = "";
    /**
     * Passed as the parameter of the UM/TD click events and inside the JM event attributes.
     */
    private String activeId = "";
    //关注状态，在点击关注时做处理
    private String attStatus = "";
    //SA相关参数
    private Map<String, String> paramsForSA = new HashMap<>();
    /**
     * Pending delayed view report, kept so that detaching can cancel it.
     */
    private Runnable mRunnableForSABrowse;
    /**
     * onActivityResult compares this against the result code, not the request code.
     */
    public static final int RequestCode_NeedRequestServerData = 1001;

    public LiveCardHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        fl_live_status_layout = UIUtils.find(itemView, R.id.fl_live_status_layout);
        iv_live_play = UIUtils.find(itemView, R.id.iv_live_play);
        tv_live_status = UIUtils.find(itemView, R.id.tv_live_status);
        rl_live_title_hot_layout = UIUtils.find(itemView, R.id.rl_live_title_hot_layout);
        tv_live_title_single = UIUtils.find(itemView, R.id.tv_live_title_single);
        tv_live_title = UIUtils.find(itemView, R.id.tv_live_title);
        tv_live_hot = UIUtils.find(itemView, R.id.tv_live_hot);
        tv_live_hot_num = UIUtils.find(itemView, R.id.tv_live_hot_num);
        tv_live_look_num = UIUtils.find(itemView, R.id.tv_live_look_num);
        iv_live_photo = UIUtils.find(itemView, R.id.iv_live_list_item_photo);
        iv_avatar_civ = UIUtils.find(itemView, R.id.iv_avatar_civ);
        iv_vip_uiv = UIUtils.find(itemView, R.id.iv_vip_uiv);
        tv_vip_des = UIUtils.find(itemView, R.id.tv_vip_des);
        tv_auth_des = UIUtils.find(itemView, R.id.tv_auth_des);
        tv_live_play = UIUtils.find(itemView, R.id.tv_live_play);
        tv_live_play_on = UIUtils.find(itemView, R.id.tv_live_play_on);

        setListener();
        // The presenter reports follow results back through this holder's IActiveListHeaderView
        // methods.
        presenter = new ActiveListHeaderViewPresenter(this);
    }

    public ActiveListHeaderViewPresenter getPresenter() {
        return presenter;
    }

    /**
     * 设置点击事件监听
     */
    private void setListener() {
        fl_live_status_layout.setOnClickListener(this);
        itemView.findViewById(R.id.fl_live_list_item_img).setOnClickListener(this);
        itemView.findViewById(R.id.rl_live_wraper).setOnClickListener(this);
        // A click on the item outside the three listened children opens the bare personal center
        // link, with no act_label or join_from suffix and no statistics event.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                if (!TextUtils.isEmpty(personalCenterLink)) {
                    Router.create(personalCenterLink).start(context);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * A null content leaves the view as it was, and content without live data hides the card.
     * Otherwise the card is drawn in its live or offline state and the SA params are rebuilt.
     */
    public void initLiveData(LiveContent liveContent) {
        this.liveContent = liveContent;

        if (liveContent != null) {
            if (!liveContent.isHaveLiveData()) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                if (liveContent.isHaveLiveData()) {
                    // Must run first, because it loads isLiveNow, liveLike and personalCenterLink,
                    // which the state methods and setSAParams read.
                    refreshLiveData();
                    //是否在直播
                    if (liveContent.getIsLiveNow()) {
                        isLiving();
                    } else {
                        isUnLiving();
                    }
                } else {
                    noLiveData();
                }
                //设置SA上报参数
                setSAParams();
            }
        }
    }

    /**
     * Returns true only when the wrapper is on screen and its visible rectangle is at least as
     * large as its measured size in both directions.
     */
    public boolean isCover() {
        Rect rect = new Rect();
        final View viewById = itemView.findViewById(R.id.rl_live_wraper);
        boolean isShow = viewById.getGlobalVisibleRect(rect);
        // For example, a 1080x400 wrapper half scrolled off gives a 1080x200 rect, so the height
        // check fails and the method returns false.
        if(isShow && rect.width() >= viewById.getMeasuredWidth() && rect.height() >= viewById.getMeasuredHeight()){
            return true;
        }
        return false;
    }

    /**
     * Called after a follow or unfollow request succeeds. The new status is stored as "1" or "0"
     * so the next tap on the button goes the opposite way.
     */
    @Override
    public void attentionAddOrRemoveSuccess(boolean isAddSuccess) {
        attStatus = isAddSuccess ? "1" : "0";
        // Keeping the model in step means a later rebind draws the same button state.
        liveContent.setIsAttention(attStatus);
        fl_live_status_layout.setBackgroundResource(isAddSuccess ? R.drawable.live_play_gray_bg : R.drawable.live_play_bg);
        tv_live_play.setText(isAddSuccess ? context.getString(R.string.ls_txt_attention_d) : context.getString(R.string.ls_txt_attention));
        tv_live_play.setTextColor(context.getResources().getColor(isAddSuccess ? R.color.ls_d1d1d1 : R.color.white));
    }

    @Override
    public void notifyFollowDataChange(FollowHandler handler) {
        responseFollowSuccess(handler);
    }

    @Override
    public void requestFollowDataFailed() {

    }

    @Override
    public void requestLiveDataFailed() {

    }

    /**
     * Copies the model's status and links into holder fields, then fills the shared views, using
     * fallbacks where a value is empty.
     */
    private void refreshLiveData() {
        if (liveContent == null) return;
        attStatus = liveContent.getIsAttention();
        uid = liveContent.getUid();
        isLiveNow = liveContent.getIsLiveNow();
        liveLike = liveContent.getLiveLink();
        personalCenterLink = liveContent.getPersonalCenterLink();

        itemView.setVisibility(View.VISIBLE);
        //直播封面
        if (!TextUtils.isEmpty(liveContent.getRoomCoverUrl())) {
            // Uses the model's default image when no cover url is given.
            ImageLoader2.getInstance().display(liveContent.getRoomCoverUrl(), iv_live_photo);
        } else {
            ImageLoader2.getInstance().display(liveContent.getDefaultImg(), iv_live_photo);
        }

        //头像
        if (!TextUtils.isEmpty(liveContent.getAvatarSmall())) {
            ImageLoader2.getInstance().display(liveContent.getAvatarSmall(), iv_avatar_civ);
        }
        //vip logo
        if (TextUtils.isEmpty(liveContent.getVipLogoUrl())) {
            // The vip badge is hidden when there is no logo url.
            iv_vip_uiv.setVisibility(View.GONE);
        } else {
            iv_vip_uiv.setVisibility(View.VISIBLE);
            ImageLoader2.getInstance().display(liveContent.getVipLogoUrl(), iv_vip_uiv);
        }
        //vip描述
        tv_vip_des.setText(liveContent.getVipDescription());
        tv_vip_des.setText(liveContent.getNickName());
        //认证描述
        if (!TextUtils.isEmpty(liveContent.getAuthDescription())) {
            // When there is no auth description, the signature is shown in its place.
            tv_auth_des.setText(liveContent.getAuthDescription());
        } else {
            tv_auth_des.setText(liveContent.getSignature());
        }
        //单标题
        if (!TextUtils.isEmpty(liveContent.getRoomTitle())) {
            tv_live_title_single.setText(liveContent.getRoomTitle());
        } else {
            tv_live_title_single.setText(liveContent.getDefaultTitle());
        }
    }

    private void noLiveData() {
        itemView.setVisibility(View.GONE);
    }

    /**
     * 直播中
     */
    private void isLiving() {
        // Live layout: the play icon and a white "living" button replace the offline label, and
        // the two-part title area replaces the single title.
        if (liveContent == null) return;

        iv_live_play.setVisibility(View.VISIBLE);
        tv_live_status.setVisibility(View.GONE);
        fl_live_status_layout.setVisibility(View.VISIBLE);
        fl_live_status_layout.setBackgroundResource(R.drawable.live_play_bg);
        tv_live_play.setText(R.string.ls_txt_living);//正在直播

        tv_live_play_on.setVisibility(View.VISIBLE);
        tv_live_play.setTextColor(context.getResources().getColor(R.color.white));

        rl_live_title_hot_layout.setVisibility(View.VISIBLE);
        tv_live_title_single.setVisibility(View.GONE);

        //直播封面标题
        tv_live_title.setText(liveContent.getRoomTitle());

        //直播间热度
        if(!TextUtils.isEmpty(liveContent.getHotValue()) && !liveContent.getHotValue().equals("-1")){
            // The hot value is shown only when it is non-empty and not "-1"; the online count
            // below follows the same rule.
            tv_live_hot.setVisibility(View.VISIBLE);
            tv_live_hot_num.setVisibility(View.VISIBLE);
            tv_live_hot_num.setText(liveContent.getHotValue());
        }else{
            tv_live_hot.setVisibility(View.GONE);
            tv_live_hot_num.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(liveContent.getOnLineCount()) && !liveContent.getOnLineCount().equals("-1")){
            tv_live_look_num.setVisibility(View.VISIBLE);
            tv_live_look_num.setText(liveContent.getOnLineCount());
        }else{
            tv_live_look_num.setVisibility(View.GONE);
        }
    }

    /**
     * 不在直播
     */
    private void isUnLiving() {
        // Clears the live texts and hides the play icon. It then shows the offline label and the
        // single title, and redraws the follow button from the model's attention value.
        tv_live_hot.setVisibility(View.GONE);
        tv_live_hot_num.setText("");
        tv_live_look_num.setText("");

        tv_live_title.setText("");

        iv_live_play.setVisibility(View.GONE);
        tv_live_status.setText(R.string.ls_txt_anchor_offline);
        tv_live_status.setVisibility(View.VISIBLE);

        tv_live_play_on.setVisibility(View.GONE);
        tv_live_title_single.setVisibility(View.VISIBLE);
        if (liveContent != null)
            setAttStatus(liveContent.getIsAttention());
    }

    /**
     * 关注,取关之后的状态
     * @param handler follow事件
     */
    private void responseFollowSuccess(FollowHandler handler) {
        // An empty map changes nothing. A non-empty map without this uid sets attStatus to null,
        // and setAttStatus then changes only visibility, so the button keeps its previous text.
        if (handler.mAttMap.size() > 0) {
            attStatus = handler.mAttMap.get(uid);
            if (liveContent != null)
                liveContent.setIsAttention(attStatus);
            setAttStatus(attStatus);
        }
    }

    /**
     * 处理关注信息
     *
     * @param attStatus 是否关注
     */
    private void setAttStatus(String attStatus) {
        // Only "1" (followed, gray button) and "0" (not followed, colored button) restyle the
        // button. Any other value keeps the old look, but the play-on marker is still hidden and
        // the layout still shown.
        tv_live_play_on.setVisibility(View.GONE);
        fl_live_status_layout.setVisibility(View.VISIBLE);
        if (attStatus != null && attStatus.equals("1")) {
            fl_live_status_layout.setBackgroundResource(R.drawable.live_play_gray_bg);
            tv_live_play.setText(context.getString(R.string.ls_txt_attention_d));
            tv_live_play.setTextColor(context.getResources().getColor(R.color.ls_d1d1d1));
        } else if (attStatus != null && attStatus.equals("0")) {
            fl_live_status_layout.setBackgroundResource(R.drawable.live_play_bg);
            tv_live_play.setText(context.getString(R.string.ls_txt_attention));
            tv_live_play.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    @Override
    public Context getContext(){
        return context;
    }

    /**
     * Picks the live link while live and the personal center link otherwise, and appends the label
     * and join source. It records that link with the room id parsed from it; material_name is the
     * room title, or the default title if that is empty.
     */
    private void setSAParams() {
        if (liveContent != null) {
            String live_join_from = liveContent.getLive_join_from();
            String urls;
            if (isLiveNow) {
                urls = liveLike + "&act_label=" + activityLabel + "&join_from=" + live_join_from;
            } else {
                urls = personalCenterLink + "&act_label=" + activityLabel + "&join_from=" + live_join_from;
            }
            // modelId and activityLabel are read at this point, so later setter calls only show up
            // once the params are rebuilt.
            paramsForSA.put("material_position", modelId);
            paramsForSA.put("material_id", getRoomId(urls));
            paramsForSA.put("material_page", "activity_list");
            paramsForSA.put("material_link", urls);
            paramsForSA.put("material_name", TextUtils.isEmpty(liveContent.getRoomTitle()) ? liveContent.getDefaultTitle() : liveContent.getRoomTitle());
            paramsForSA.put("material_order", "");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The join source falls back to empty when no content is bound.
        String live_join_from;
        if (liveContent != null) {
            live_join_from = liveContent.getLive_join_from();
        } else
            live_join_from = "";
        // Status button: while live it logs and opens the room; while offline it acts as the
        // follow toggle.
        if (view.getId() == R.id.fl_live_status_layout) {
            if (isLiveNow) {
                ActiveStatisticsTool.onUMAndTDEvent(new StatisticsParams(107).context(context).param(activeId));
                ActiveStatisticsTool.onJMEvent(new StatisticsParams(107).eventPage(eagleEyeCurrPage).eventAtt("activity_id=" + activeId + "&actionType=liveroom"));
                if (!TextUtils.isEmpty(liveLike)) {
                    Router.create(liveLike + "&act_label=" + activityLabel + "&join_from=" + live_join_from).start(context);
                }
            } else {
                // Followed ("1") asks the presenter to unfollow and not followed ("0") to follow.
                // Any other status sends no request but still logs the follow event below.
                if (TextUtils.equals(attStatus, "1")) {
                    presenter.requestLiveAddOrRemove(uid, false);
                } else if (TextUtils.equals(attStatus, "0")) {
                    ActiveStatisticsTool.onUMAndTDEvent(new StatisticsParams(108).context(context).param(activeId));
                    presenter.requestLiveAddOrRemove(uid, true);
                }
                //关注打点
                String eventId = "c_event_click_follow";
                String pageName = eagleEyeCurrPage;
                // result is "0" when the current status is followed (an unfollow) and "1"
                // otherwise, judged before the request returns.
                String actionType = "followed_uid=" + uid + "&result=" + (TextUtils.equals(attStatus, "1") ? "0" : "1");
                String interestTag = "activitySymbol=" + activityLabel;
                ActiveStatisticsTool.onJMEvent(new StatisticsParams(111).eventId(eventId).eventPage(pageName).eventAtt(actionType).pageAttribute(interestTag));
            }
            // Whenever a live link exists, material_link is set to it, whether or not the anchor
            // is live; material_id keeps the value from the last build.
            if (!TextUtils.isEmpty(liveLike)) {
                paramsForSA.put("material_link", liveLike + "&act_label=" + activityLabel + "&join_from=" + live_join_from);
            }
            AnalyticsTracker.trackSensorsEvent("click_material", paramsForSA, itemView.getContext());
        } else if (view.getId() == R.id.rl_live_wraper || view.getId() == R.id.fl_live_list_item_img) {
            if (isLiveNow) {
                ActiveStatisticsTool.onUMAndTDEvent(new StatisticsParams(109).context(context).param(activeId));
                ActiveStatisticsTool.onJMEvent(new StatisticsParams(108).eventPage(eagleEyeCurrPage).eventAtt("activity_id=" + activeId + "&actionType=attention"));
                paramsForSA.put("material_link", liveLike + "&act_label=" + activityLabel + "&join_from=" + live_join_from);
                if (!TextUtils.isEmpty(liveLike)) {
                    Router.create(liveLike + "&act_label=" + activityLabel + "&join_from=" + live_join_from).start(context);
                }
            } else {
                ActiveStatisticsTool.onUMAndTDEvent(new StatisticsParams(110).context(context).param(activeId));
                ActiveStatisticsTool.onJMEvent(new StatisticsParams(110).eventPage(eagleEyeCurrPage).eventAtt("activity_id=" + activeId + "&actionType=personal_center"));
                paramsForSA.put("material_link", personalCenterLink + "&act_label=" + activityLabel + "&join_from=" + live_join_from);
                if (!TextUtils.isEmpty(personalCenterLink)) {
                    Router.create(personalCenterLink + "&act_label=" + activityLabel + "&join_from=" + live_join_from).start(context);
                }
            }
            // roomId is parsed again from whichever link was stored just above.
            String link = paramsForSA.get("material_link");
            paramsForSA.put("material_id", getRoomId(link));
            AnalyticsTracker.trackSensorsEvent("click_material", paramsForSA, itemView.getContext());
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Cancels the pending view report, so a card detached within two seconds of attaching is not
     * reported.
     */
    public void onViewDetachedFromWindow() {
        if (mRunnableForSABrowse != null) {
            itemView.removeCallbacks(mRunnableForSABrowse);
        }
    }

    /**
     * 延迟上报打点
     */
    public void onViewAttachedToWindowForActivity() {
        // Rebuilds the SA params from the current fields, then posts a view_material report 2000
        // ms later. material_name here is the live title text, which isUnLiving clears to empty.
        String live_join_from;
        if (liveContent != null) {
            live_join_from = liveContent.getLive_join_from();
        } else {
            live_join_from = "";
        }
        String urls;
        if (isLiveNow) {
            urls = liveLike + "&act_label=" + activityLabel + "&join_from=" + live_join_from;
        } else {
            urls = personalCenterLink + "&act_label=" + activityLabel + "&join_from=" + live_join_from;
        }
        paramsForSA.put("material_position", modelId);
        paramsForSA.put("material_id", getRoomId(urls));
        paramsForSA.put("material_page", "activity_list");
        paramsForSA.put("material_link", urls);
        paramsForSA.put("material_name", tv_live_title.getText() + "");
        paramsForSA.put("material_order", "");
        mRunnableForSABrowse = new Runnable() {
            @Override
            public void run() {
                // Reads the shared map when it runs, not a copy, so a click before it fires
                // changes what is reported.
                AnalyticsTracker.trackSensorsEventWithoutLastUrl("view_material", paramsForSA, getContext());
            }
        };
        itemView.postDelayed(mRunnableForSABrowse, 2000);
    }

    /**
     * Returns the roomId parameter parsed from the link by HttpHelper.parseSchemeUrl. A null link
     * or an encoding failure gives an empty string, and a parsed link without roomId gives null.
     */
    private String getRoomId(String link) {
        String roomId = "";
        if (link == null) {
            roomId = "";
        } else {
            HashMap<String, String> paramsMap = null;
            try {
                paramsMap = HttpHelper.parseSchemeUrl(link);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            if (paramsMap != null)
                roomId = paramsMap.get("roomId");
        }
        return roomId;
    }

    public void setActivityId(String activityId) {
        this.activeId = activityId;
    }

    public void setActivityLabel(String activityLabel) {
        this.activityLabel = activityLabel;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    /**
     * 页面返回后重新请求关注数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Asks the presenter to reload follow data for the bound uid only for request code 501
        // paired with a result equal to RequestCode_NeedRequestServerData.
        if (requestCode == 501 && resultCode == RequestCode_NeedRequestServerData) {
            if (presenter != null && liveContent != null) {
                presenter.requestLiveFollows(liveContent.getUid());
            }
        }
    }
}
