/*
 * Runs the message-notification settings screen. initPages restores the push switch, the
 * sale-alert switch and its time seek bar from SelreLorPreference, builds type-keyed switches from
 * a locally stored JSON menu, and adds one social live switch whose state comes from
 * SharedPrefsManager. onShown asks the presenter for the server-side state until one of the status
 * callbacks sets isDataSynced. The dynamic and social switches cannot be clicked directly: a click
 * on the row only sends the inverted state to the presenter, and the switches change only through
 * updateSettingStatus and updateMsgSocial.
 */
package com.selrelor.usercenter.component.activities.setting.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.jm.android.selrelor.baselib.tools.SharedPrefsManager;
import com.jm.android.jumeisdk.SelreLorPreference;
import com.jm.android.log.JmLog;
import com.selrelor.protocol.pipe.LoginPipe;
import com.selrelor.protocol.pipe.MainPipe;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.selrelor.uiwidget.SetMenuItemLayout;
import com.selrelor.uiwidget.messageredview.MessageRedCache;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.R2;
import com.selrelor.usercenter.component.activities.setting.SaleAlertHelper;
import com.selrelor.usercenter.component.activities.setting.presenter.MessageSetPresenter;
import com.selrelor.usercenter.component.activities.setting.view.MessageSetView;
import com.selrelor.usercenter.component.data.storage.SelrelorLocalStorage;
import com.selrelor.usercenter.component.pojo.MsgConfigDetail;
import com.selrelor.usercenter.lib.mvp.UserCenterBaseFragment;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 消息设置-fragment
 *
 */
public class MessageSetFragment extends UserCenterBaseFragment<MessageSetPresenter> implements
        MessageSetView {

    @BindView(R2.id.msg_set_menu_push_allowed)
    SetMenuItemLayout mMenuPushAllowed;
    @BindView(R2.id.msg_set_ll_dynamic)
    LinearLayout mllDynamic;

    @BindView(R2.id.msg_set_menu_notify_sale)
    SetMenuItemLayout mMenuNotifySale;
    @BindView(R2.id.msg_set_menu_sale_notify_time)
    SetMenuItemLayout mMenuNotifyTime;
    @BindView(R2.id.msg_social_container)
    LinearLayout mMsgSocialContainer;
    /**
     * Maps each type id to its row. showDynamicMenus rebuilds it, and updateSettingStatus uses it
     * to find the row to update.
     */
    private SparseArray<SetMenuItemLayout> mDynamicMenus = new SparseArray<>();

    /**
     * Set by either updateSettingStatus or updateMsgSocial, so a reply to just one of the two
     * requests stops onShown from sending both again.
     */
    private boolean isDataSynced;

    /**
     * The arguments bundle is empty; the screen reads all of its state from preferences and local
     * storage.
     */
    public static MessageSetFragment newInstance() {
        Bundle args = new Bundle();

        MessageSetFragment fragment = new MessageSetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public MessageSetPresenter createPresenter() {
        return new MessageSetPresenter();
    }

    @Override
    protected void initPages() {
        SelreLorPreference preference = SelreLorPreference.getInstance(getContext());

        mMenuPushAllowed.setChecked(preference.isReceivePushMessage());

        boolean isChecked = preference.isUserCenterAlertSaleOpen();
        mMenuNotifySale.setChecked(isChecked);
        // Shows the time row only when sale alerts are on, with the seek bar set to the stored
        // time.
        updateSeekMenu(isChecked);

        mMenuNotifyTime.getSeekBar().setOnSeekBarChangeListener(new SeekBar
                .OnSeekBarChangeListener () {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only updates the title while dragging; the value is stored once the drag ends.
                indicateSeekBarValue(getPresenter().formatSeekBarTime(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                int seekProgress = seekBar.getProgress();
                JmLog.debug("seek progress=%d", seekProgress);
                // Stores the new time and then restarts the alert, so the alert picks up the saved
                // time.
                SelreLorPreference.getInstance(getActivity()).setUserCenterAlertSaleTime(seekProgress);
                SaleAlertHelper.INSTANCE.startSaleAlert(getActivity());
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        mMenuNotifySale.setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the switch, shows or hides the time row, and then starts or cancels the
                // alert to match.
                SelreLorPreference.getInstance(getContext()).setUserCenterAlertSaleOpen(isChecked);
                updateSeekMenu(isChecked);
                resetSaleAlert(isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        // The switch is made unclickable so that the row's click handler decides every change:
        // turning push on takes effect at once, while turning it off waits for confirmation in a
        // dialog.
        mMenuPushAllowed.getSwitch().setClickable(false);
        mMenuPushAllowed.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (!mMenuPushAllowed.isChecked()) {
                    PipeManager.get(MainPipe.class).resumePush(getContext().getApplicationContext());
                    SelreLorPreference.getInstance(getContext()).setReceivePushMessage(true);
                    mMenuPushAllowed.setChecked(true);
                    MessageRedCache.getInstance().showMessageView(getContext());
                } else {
                    // Cancel passes a null listener, so dismissing the dialog leaves push on.
                    showJMDialog(R.string.uc_common_alert_title,
                            R.string.uc_setting_msg_disable_push_alert_msg,
                            R.string.uc_setting_msg_disable_push_alert_confirm,
                            new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    mMenuPushAllowed.setChecked(false);
                                    PipeManager.get(MainPipe.class).stopPush(getContext());
                                    SelreLorPreference.getInstance(getContext())
                                            .setReceivePushMessage(false);
                                    MessageRedCache.getInstance().showMessageView(getContext());
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            }, R.string.uc_common_action_cancel, null);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The cached menu is shown at once. A missing or unparsable cache gives null, and the
        // dynamic area then stays as the layout defines it.
        String menuSetStr = SelrelorLocalStorage.getUcLocalStorage().getMessageSettingMenu();
        List<MsgConfigDetail> configList = parseLocalMenu(menuSetStr);
        showDynamicMenus(configList);

        initMsgSocial();
    }

    private void resetSaleAlert(boolean isChecked) {
        if (!isChecked) {
            SaleAlertHelper.INSTANCE.cancelSaleAlert(getActivity());
        } else {
            SaleAlertHelper.INSTANCE.startSaleAlert(getActivity());
        }
    }

    @NBSInstrumented
    private class MsgSocialClickListener implements View.OnClickListener {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            // Only the live switch is handled; a click from any other view is just tracked.
            if (v == socialLiveLayout) {
                // Sends the opposite of the current state in the string form. For example, a
                // checked switch sends "1", which means off.
                getPresenter().pushSwitch(parseCheckString(!socialLiveLayout.isChecked()));
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    private SetMenuItemLayout socialLiveLayout;

    @Override
    public void updateMsgSocial(String isLiveChecked) {
        socialLiveLayout.setChecked(parseCheckBoolean(isLiveChecked));
        // The value is cached so that the next initMsgSocial shows it before the server replies.
        SharedPrefsManager.getInstance(getContext()).putString("mNewLiveSwitch", isLiveChecked);
        isDataSynced = true;
    }

    private void initMsgSocial() {
        // The default "0" means the live switch appears on until a value has been cached.
        String isLiveChecked = SharedPrefsManager.getInstance(getContext()).getString("mNewLiveSwitch", "0");

        // The view is inflated without attaching it, using the container's layout parameters, and
        // then added explicitly.
        SetMenuItemLayout menu = (SetMenuItemLayout) LayoutInflater.from(getContext()).inflate(R
                .layout.uc_layout_msg_set_dynamic, mMsgSocialContainer, false);

        // The click listener compares the clicked view against this field, and updateMsgSocial
        // writes to it, so both depend on this assignment.
        socialLiveLayout = menu;
        create(menu, isLiveChecked, getString(R.string.uc_setting_msg_social_live));
        mMsgSocialContainer.addView(menu);
    }

     private void create(SetMenuItemLayout menu,String isChecked,String title) {
         menu.setTitle(title);
         menu.setChecked(parseCheckBoolean(isChecked));
         menu.getSwitch().setClickable(false);
         menu.setOnClickListener(new MsgSocialClickListener());
     }

    private void setConfigItemListener(SetMenuItemLayout itemLayout, int type) {
        itemLayout.getSwitch().setClickable(false);
        itemLayout.setOnClickListener(new UpdateConfigClickListener(itemLayout, type));
    }

    /**
     * Returns null when the text is empty or is not valid JSON; a parse error is logged rather
     * than thrown.
     */
    private List<MsgConfigDetail> parseLocalMenu(String menuStr) {
        List<MsgConfigDetail> result = null;

        if(TextUtils.isEmpty(menuStr)) {
            JmLog.info("showDynamicMenus: local menu is null or empty, skipping.");
        } else {
            try {
                JmLog.debug("showDynamicMenus: local menuStr=%s", menuStr);
                result = JSON.parseArray(menuStr, MsgConfigDetail.class);
            } catch (JSONException e) {
                JmLog.logThrowable(e);
            }
        }
        return result;
    }

    @Override
    public void showDynamicMenus(List<MsgConfigDetail> configList) {
        // A null or empty list keeps the current rows instead of clearing them.
        if (configList != null && !configList.isEmpty()) {
            mllDynamic.removeAllViews();
            mDynamicMenus.clear();

            for (MsgConfigDetail detail : configList) {
                SetMenuItemLayout itemLayout = (SetMenuItemLayout) LayoutInflater.from(getContext())
                        .inflate(R.layout.uc_layout_msg_set_dynamic, mllDynamic, false);
                // Entries with an empty name are neither shown nor entered in the map. If two
                // entries share a type id, both rows are shown but only the later one can be
                // updated.
                if(!TextUtils.isEmpty(detail.getTypeName())) {
                    itemLayout.setTitle(detail.getTypeName());
                    itemLayout.setChecked(detail.isEnabled());
                    setConfigItemListener(itemLayout, detail.getTypeId());
                    mllDynamic.addView(itemLayout);
                    mDynamicMenus.put(detail.getTypeId(), itemLayout);
                }
            }
        }
    }

    @Override
    protected void onShown() {
        super.onShown();

        // Both requests are sent every time the screen is shown until a reply arrives.
        if(!isDataSynced) {
            getPresenter().requestMsgSettingStatus();
            getPresenter().getPushSwitch(PipeManager.get(LoginPipe.class).getUserId(getContext()));
        }
    }

    private void updateSeekMenu(boolean isChecked) {
        // The stored time is read even when alerts are off, so turning them back on restores the
        // previous position.
        int progress = SelreLorPreference.getInstance(getContext()).getUserCenterAlertSaleTime();
        JmLog.error("updateSeekMenu, allowNotify=%s, progress=%d", isChecked, progress);
        if(isChecked) {
            mMenuNotifyTime.getSeekBar().setProgress(progress);
            mMenuNotifyTime.setTitle(getPresenter().formatSeekBarTime(progress));
            mMenuNotifyTime.setVisibility(View.VISIBLE);
        } else {
            mMenuNotifyTime.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.uc_frag_message_setting;
    }


    public void indicateSeekBarValue(CharSequence text) {
        // Empty text is ignored, so the title keeps its last value.
        if(!TextUtils.isEmpty(text)) {
            mMenuNotifyTime.setTitle(text);
        }
    }

    @Override
    public void updateSettingStatus(List<MsgConfigDetail> configDetails) {
        if(configDetails != null && configDetails.size() > 0) {
            for (MsgConfigDetail detail : configDetails) {
                updateSettingStatus(detail.getTypeId(), detail.isEnabled());
            }
        }
        // Marked as synced even when the list is null or empty, so an empty reply also stops
        // further requests.
        isDataSynced = true;
    }

    @Override
    public void updateSettingStatus(int setValue, boolean isEnabled) {
        // Updates that arrive before any dynamic rows exist are dropped instead of queued.
        if(mDynamicMenus != null && mDynamicMenus.size() != 0 && mllDynamic.getChildCount() > 0) {
            SetMenuItemLayout itemLayout = mDynamicMenus.get(setValue);
            if(itemLayout == null) {
                JmLog.info("updateSettingStatus: Cannot found itemLayout!");
            } else {
                itemLayout.setChecked(isEnabled);
                // 重要消息开关更新红点显示
                if (setValue == 1) {
                    MessageRedCache.getInstance().setIs_important(isEnabled);
                    MessageRedCache.getInstance().showMessageView(getContext());
                }
            }
        }
    }

    @NBSInstrumented
    private class UpdateConfigClickListener implements View.OnClickListener {
        private SetMenuItemLayout mItem;
        private int mType;

        public UpdateConfigClickListener(SetMenuItemLayout mItem, int mType) {
            this.mItem = mItem;
            this.mType = mType;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v, this);
            getPresenter().updateConfigStatus(mType, !mItem.isChecked());
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    // "0" stands for a switch that is on
    private String parseCheckString(boolean isChecked) {
        return isChecked ? "0" : "1";
    }
    /**
     * Any value other than "0", including null, reads as off.
     */
    private boolean parseCheckBoolean(String isChecked) {
        return "0".equals(isChecked);
    }
}
