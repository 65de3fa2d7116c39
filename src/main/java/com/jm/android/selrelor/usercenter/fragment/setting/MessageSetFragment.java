/*
 * Shows and edits the user's message-notification settings, which come in three kinds. Local
 * switches (push allowed, sale notice and its time bar) are stored in AccountPrefs. Four social
 * switches are cached in ConfigPrefs as strings where "0" means on. A dynamic list is built from
 * menu JSON and keyed by type id in mDynamicMenus. initPages builds everything from local data,
 * then onShown asks the presenter for server state until isDataSynced is set. Row taps on
 * server-backed switches only send a request to the presenter; those rows change only when
 * updateMsgSocial or updateSettingStatus sets them.
 */
package com.jm.android.selrelor.usercenter.fragment.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.util.log.DebugLog;
import com.jm.android.selrelor.baselib.prefs.ConfigPrefs;
import com.jm.android.selrelor.domain.usercenter.UcAccountManager;
import com.jm.android.selrelor.config.MessageMenuConfig;
import com.jm.android.selrelor.pojo.MsgConfigDetail;
import com.jm.android.selrelor.presenter.usercenter.setting.MessageSetPresenter;
import com.jm.android.selrelor.push.PushHelper;
import com.jm.android.selrelor.usercenter.base.UserCenterBaseFragment;
import com.jm.android.selrelor.usercenter.util.MessageRedCache;
import com.jm.android.selrelor.usercenter.view.SetMenuItemLayout;
import com.jm.android.selrelor.view.usercenter.setting.MessageSetView;
import com.jm.android.jumeisdk.AccountPrefs;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

public class MessageSetFragment extends UserCenterBaseFragment<MessageSetPresenter> implements MessageSetView {

    @BindView(R.id.msg_set_menu_push_allowed)
    SetMenuItemLayout mMenuPushAllowed;

    @BindView(R.id.msg_set_ll_dynamic)
    LinearLayout mllDynamic;

    @BindView(R.id.msg_set_menu_notify_sale)
    SetMenuItemLayout mMenuNotifySale;

    @BindView(R.id.msg_set_menu_sale_notify_time)
    SetMenuItemLayout mMenuNotifyTime;

    //通讯社交消息
    @BindView(R.id.msg_social_container)
    LinearLayout mMsgSocialContainer;
    /**
     * The four social rows are inflated in initMsgSocial, so updateMsgSocial and
     * MsgSocialClickListener rely on that having run first.
     */
    private SetMenuItemLayout praiseLayout;
    private SetMenuItemLayout newFansLayout;
    private SetMenuItemLayout commentLayout;
    private SetMenuItemLayout socialLiveLayout;

    /**
     * Set once updateMsgSocial or the list form of updateSettingStatus has run; while false, each
     * onShown asks the presenter for fresh server state.
     */
    private boolean isDataSynced;

    /**
     * Maps each dynamic row's type id to its row, so a status update for a type id can find the
     * switch to set; rebuilt by showDynamicMenus.
     */
    private SparseArray<SetMenuItemLayout> mDynamicMenus = new SparseArray<>();//所有动态的消息设置

    /**
     * The arguments bundle is empty; nothing here reads from it.
     */
    public static MessageSetFragment newInstance() {
        Bundle args = new Bundle();
        MessageSetFragment fragment = new MessageSetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_message_setting;
    }

    @Override
    public MessageSetPresenter createPresenter() {
        return new MessageSetPresenter();
    }

    @Override
    protected void initPages() {
        // Local switches are restored before their listeners are attached below, so restoring the
        // saved values does not pass through the change listener and rewrite the prefs.
        AccountPrefs accountPrefs = AccountPrefs.getInstance(getContext());
        mMenuPushAllowed.setChecked(accountPrefs.isPushAllowed());
        boolean notifySaleEnabled = accountPrefs.isSaleNotifyAllowed();
        mMenuNotifySale.setChecked(notifySaleEnabled);
        updateSeekMenu(notifySaleEnabled);

        // Seek bar changes are handled by a listener built by the presenter.
        mMenuNotifyTime.getSeekBar().setOnSeekBarChangeListener(getPresenter().createSeekBarListener());
        mMenuNotifySale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean enabled) {
                AccountPrefs.getInstance(getContext()).setSaleNotifyAllowed(enabled);
                updateSeekMenu(enabled);
            }
        });

        // The switch is made non-clickable so taps land on the row listener, which decides whether
        // and how the state changes.
        mMenuPushAllowed.getSwitch().setClickable(false);
        mMenuPushAllowed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Turning push on happens at once; turning it off needs the dialog's confirm
                // button, and cancel has no listener, so it leaves everything as it was.
                if (!mMenuPushAllowed.isChecked()) {
                    PushHelper.startPush(getContext().getApplicationContext());
                    AccountPrefs.getInstance(getContext()).setPushAllowed(true);
                    mMenuPushAllowed.setChecked(true);
                    //显示通知小红点
                    MessageRedCache.getInstance().showMessageView(getContext());
                } else {
                    showJMDialog(R.string.uc_common_alert_title
                            , R.string.uc_setting_msg_disable_push_alert_msg
                            , R.string.uc_setting_msg_disable_push_alert_confirm
                            , new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mMenuPushAllowed.setChecked(false);
                                    PushHelper.stopPush(getContext());
                                    AccountPrefs.getInstance(getContext()).setPushAllowed(false);
                                    //显示通知小红点
                                    MessageRedCache.getInstance().showMessageView(getContext());
                                }
                            }, R.string.uc_common_action_cancel, null);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The dynamic rows are first built from the locally stored menu JSON; a null or unparsable
        // string leaves the container as laid out.
        showDynamicMenus(parseLocalMenu(MessageMenuConfig.getInstance().getMenuJson()));

        //初始化社交消息
        initMsgSocial();
    }

    /**
     * 通讯社交消息
     *
     * @param mPraiseSwitch
     * @param mFllowSwitch
     * @param mCommentSwitch
     * @param mMebliveSwitch
     */
    @Override
    public void updateMsgSocial(String mPraiseSwitch, String mFllowSwitch, String mCommentSwitch, String mMebliveSwitch) {
        // Values use the inverted string form: "0" checks a row, and anything else, including
        // null, unchecks it.
        praiseLayout.setChecked(parseCheckBoolean(mPraiseSwitch));
        newFansLayout.setChecked(parseCheckBoolean(mFllowSwitch));
        commentLayout.setChecked(parseCheckBoolean(mCommentSwitch));
        socialLiveLayout.setChecked(parseCheckBoolean(mMebliveSwitch));
        // The raw strings are cached so initMsgSocial can show them on the next start; the fourth
        // value goes under "mNewLiveSwitch", the same key initMsgSocial reads back.
        ConfigPrefs.getInstance(getContext()).putString("mPraiseSwitch", mPraiseSwitch);
        ConfigPrefs.getInstance(getContext()).putString("mFllowSwitch", mFllowSwitch);
        ConfigPrefs.getInstance(getContext()).putString("mCommentSwitch", mCommentSwitch);
        ConfigPrefs.getInstance(getContext()).putString("mNewLiveSwitch", mMebliveSwitch);
        isDataSynced = true;
    }

    private void initMsgSocial() {
        // A missing cached value defaults to "0", which parseCheckBoolean turns into true, so on
        // first start all four social rows show as on.
        boolean mPraiseSwitch = parseCheckBoolean(ConfigPrefs.getInstance(getContext()).getString("mPraiseSwitch", "0"));
        boolean mFllowSwitch = parseCheckBoolean(ConfigPrefs.getInstance(getContext()).getString("mFllowSwitch", "0"));
        boolean mCommentSwitch = parseCheckBoolean(ConfigPrefs.getInstance(getContext()).getString("mCommentSwitch", "0"));
        boolean mMebliveSwitch = parseCheckBoolean(ConfigPrefs.getInstance(getContext()).getString("mNewLiveSwitch", "0"));
        // Each row is inflated without attaching and then added explicitly, giving the fixed order
        // praise, new fans, comment, live.
        praiseLayout = (SetMenuItemLayout) LayoutInflater.from(getContext()).inflate(R.
                layout.layout_msg_set_dynamic, mMsgSocialContainer, false);
        praiseLayout.setTitle(getString(R.string.uc_setting_msg_new_like));
        praiseLayout.setChecked(mPraiseSwitch);
        praiseLayout.getSwitch().setClickable(false);
        // A new listener per row works because the listener tells rows apart by comparing the
        // clicked view with the stored fields.
        praiseLayout.setOnClickListener(new MsgSocialClickListener());
        mMsgSocialContainer.addView(praiseLayout);
        newFansLayout = (SetMenuItemLayout) LayoutInflater.from(getContext()).inflate(R.
                layout.layout_msg_set_dynamic, mMsgSocialContainer, false);
        newFansLayout.setTitle(getString(R.string.uc_setting_msg_new_fans));
        newFansLayout.setChecked(mFllowSwitch);
        newFansLayout.getSwitch().setClickable(false);
        newFansLayout.setOnClickListener(new MsgSocialClickListener());
        mMsgSocialContainer.addView(newFansLayout);
        commentLayout = (SetMenuItemLayout) LayoutInflater.from(getContext()).inflate(R.
                layout.layout_msg_set_dynamic, mMsgSocialContainer, false);
        commentLayout.setTitle(getString(R.string.uc_setting_msg_new_comment));
        commentLayout.setChecked(mCommentSwitch);
        commentLayout.getSwitch().setClickable(false);
        commentLayout.setOnClickListener(new MsgSocialClickListener());
        mMsgSocialContainer.addView(commentLayout);
        socialLiveLayout = (SetMenuItemLayout) LayoutInflater.from(getContext()).inflate(R.
                layout.layout_msg_set_dynamic, mMsgSocialContainer, false);
        socialLiveLayout.setTitle(getString(R.string.uc_setting_msg_social_live));
        socialLiveLayout.setChecked(mMebliveSwitch);
        socialLiveLayout.getSwitch().setClickable(false);
        socialLiveLayout.setOnClickListener(new MsgSocialClickListener());
        mMsgSocialContainer.addView(socialLiveLayout);
    }

    /**
     * Same pattern as the social rows: the switch ignores taps, and the row sends a toggle request
     * for this type to the presenter.
     */
    private void setConfigItemListener(SetMenuItemLayout itemLayout, int type) {
        itemLayout.getSwitch().setClickable(false);
        itemLayout.setOnClickListener(new UpdateConfigClickListener(itemLayout, type));
    }

    /**
     * Returns null for an empty string or invalid JSON after logging; showDynamicMenus treats that
     * null as nothing to show.
     */
    private List<MsgConfigDetail> parseLocalMenu(String menuStr) {
        List<MsgConfigDetail> menuList = null;
        if (TextUtils.isEmpty(menuStr)) {
            DebugLog.warn("showDynamicMenus: local menu is null or empty, skipping.");
        } else {
            try {
                DebugLog.info("showDynamicMenus: local menuStr=%s", menuStr);
                menuList = JSON.parseArray(menuStr, MsgConfigDetail.class);
            } catch (JSONException e) {
                DebugLog.error(e);
            }
        }
        return menuList;
    }


    @Override
    public void showDynamicMenus(List<MsgConfigDetail> menus) {
        // A null or empty list keeps the current rows and map untouched; otherwise both are
        // cleared and rebuilt, so stale type ids do not linger.
        if (menus != null && !menus.isEmpty()) {
            mllDynamic.removeAllViews();
            mDynamicMenus.clear();
            for (MsgConfigDetail detail : menus) {
                SetMenuItemLayout newItemLayout = (SetMenuItemLayout) LayoutInflater.from(getContext()).inflate(R.
                        layout.layout_msg_set_dynamic, mllDynamic, false);
                // Entries with an empty type name are skipped: the inflated row is dropped and its
                // type id is not mapped, so later updates for it are ignored. If two entries share
                // a type id, both rows are shown but the map keeps only the last.
                if (!TextUtils.isEmpty(detail.getTypeName())) {
                    newItemLayout.setTitle(detail.getTypeName());
                    newItemLayout.setChecked(detail.isEnabled());
                    setConfigItemListener(newItemLayout, detail.getTypeId());
                    mllDynamic.addView(newItemLayout);
                    mDynamicMenus.put(detail.getTypeId(), newItemLayout);
                }

            }
        }
    }

    @Override
    protected void onShown() {
        super.onShown();
        // This repeats on every showing until a reply sets isDataSynced.
        if (!this.isDataSynced) {
            this.getPresenter().requestMsgSettingStatus();
            this.getPresenter().getPushSwitch(UcAccountManager.getUid(getContext()));
        }
    }

    final void updateSeekMenu(boolean enabled) {
        // When enabled, the saved time is applied to the bar and formatted as the row title; when
        // disabled, the row is only hidden and the saved value stays.
        int currTime = AccountPrefs.getInstance(getContext()).getSaleNotifyTime();
        DebugLog.debug("updateSeekMenu, allowNotify=%s, progress=%d", enabled, currTime);
        if (enabled) {
            mMenuNotifyTime.getSeekBar().setProgress(currTime);
            mMenuNotifyTime.setTitle(getPresenter().formatSeekBarTime(currTime));
            mMenuNotifyTime.setVisibility(View.VISIBLE);
        } else {
            mMenuNotifyTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void indicateSeekBarValue(CharSequence title) {
        // An empty title is ignored, so the row keeps its last text.
        if (!TextUtils.isEmpty(title)) {
            mMenuNotifyTime.setTitle(title);
        }
    }

    @Override
    public void updateSettingStatus(List<MsgConfigDetail> configDetails) {
        // Each entry is applied by type id. The flag is set even for a null or empty list, so an
        // empty reply still stops further requests.
        if (configDetails != null && configDetails.size() > 0) {
            for (MsgConfigDetail detail : configDetails) {
                updateSettingStatus(detail.getTypeId(), detail.isEnabled());
            }
        }
        isDataSynced = true;
    }

    @Override
    public void updateSettingStatus(int typeId, boolean enabled) {
        //先检查本地缓存的switch开关是否有内容，若有说明是加载后动态的开关，则更新状态
        if (mDynamicMenus == null || mDynamicMenus.size() == 0) {
            // Updates that arrive before any dynamic rows exist are dropped, not stored.
            return;
        }
        if (mllDynamic.getChildCount() > 0) {
            SetMenuItemLayout itemLayout = mDynamicMenus.get(typeId);
            if (itemLayout == null) {
                DebugLog.warn("updateSettingStatus: Cannot found itemLayout!");
                return;
            }
            itemLayout.setChecked(enabled);
            // Type id 1 also mirrors its state into MessageRedCache and refreshes the red-dot
            // view.
            if (typeId == 1) {
                //更新当前的开关 到本地缓存到 主界面消息页需要用到
                MessageRedCache.getInstance().setIs_important(enabled);
                //更新提示小红点
                MessageRedCache.getInstance().showMessageView(getContext());
            }
        }
    }

    /**
     * 根据选中值，返回对应string值
     *
     * @param isChecked 选中值
     * @return string值
     */
    private String parseCheckString(boolean isChecked) {
        // Checked becomes "0" and unchecked "1"; parseCheckBoolean is the exact inverse, e.g. true
        // → "0" → true.
        return isChecked ? "0" : "1";
    }

    /**
     * 根据string值，返回对应选中值
     *
     * @param string string值
     * @return 选中值
     */
    private boolean parseCheckBoolean(String string) {
        // Only "0" counts as checked; null, "1" or any other string is unchecked.
        return "0".equals(string);
    }

    @NBSInstrumented

    private class MsgSocialClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Sends all four states with only the clicked one flipped: tapping praise while all
            // four are on sends "1","0","0","0". The rows themselves are not changed here.
            if (v == praiseLayout) {
                getPresenter().pushSwitch(
                        parseCheckString(!praiseLayout.isChecked())
                        , parseCheckString(newFansLayout.isChecked())
                        , parseCheckString(commentLayout.isChecked())
                        , parseCheckString(socialLiveLayout.isChecked()));
            } else if (v == newFansLayout) {
                getPresenter().pushSwitch(
                        parseCheckString(praiseLayout.isChecked())
                        , parseCheckString(!newFansLayout.isChecked())
                        , parseCheckString(commentLayout.isChecked())
                        , parseCheckString(socialLiveLayout.isChecked()));
            } else if (v == commentLayout) {
                getPresenter().pushSwitch(
                        parseCheckString(praiseLayout.isChecked())
                        , parseCheckString(newFansLayout.isChecked())
                        , parseCheckString(!commentLayout.isChecked())
                        , parseCheckString(socialLiveLayout.isChecked()));
            } else if (v == socialLiveLayout) {
                getPresenter().pushSwitch(
                        parseCheckString(praiseLayout.isChecked())
                        , parseCheckString(newFansLayout.isChecked())
                        , parseCheckString(commentLayout.isChecked())
                        , parseCheckString(!socialLiveLayout.isChecked()));
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    /**
     * 动态消息开关的点击监听
     */
    @NBSInstrumented
    private class UpdateConfigClickListener implements View.OnClickListener {

        /**
         * Type id passed to the presenter together with the requested new state.
         */
        private int mType;

        private SetMenuItemLayout mItem;

        public UpdateConfigClickListener(SetMenuItemLayout layout, int type) {
            this.mItem = layout;
            this.mType = type;
        }

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Requests the opposite of the row's current state; the row is not flipped here.
            getPresenter().updateConfigStatus(mType, !mItem.isChecked());
            NBSEventTraceEngine.onClickEventExit();
        }
    }
}
