/*
 * Builds a message-settings screen in code. onViewCreated empties setContainer, adds push,
 * community and system sections of switch rows plus a seek row, and then refreshSwitches loads
 * every control from stored settings. The sound flag comes from the private "alarm"
 * SharedPreferences, the four community switches from AppConfig string keys, and push, sale
 * reminder and remind time from AdClosedRecord. Through the SetMsgView callbacks the presenter
 * delivers community switch values (onSwitchesLoaded), which are shown and saved back to
 * AppConfig, and seek progress (onSeekChanged). In these string values "0" means on and any other
 * value means off.
 */
package com.jm.android.selrelor.usercenter.fragment.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.prefs.AppConfig;
import com.jm.android.selrelor.presenters.base.BasePresenter;
import com.jm.android.selrelor.presenters.impl.setting.SetMsgPresenter;
import com.jm.android.selrelor.usercenter.view.SetAreaLayout;
import com.jm.android.selrelor.usercenter.view.SetItemLayout;
import com.jm.android.selrelor.usercenter.view.SetItemSeekLayout;
import com.jm.android.selrelor.usercenter.view.SetItemSelectLayout;
import com.jm.android.selrelor.views.contract.setting.SetMsgView;
import com.jm.android.jumeisdk.AdClosedRecord;
import com.jm.android.jumeisdk.SdkConfig;

/**
 * 类说明：消息设置
 */
public class SetMsgFragment extends SettingBaseFragment implements SetMsgView {

    private static final String TAG = SetMsgFragment.class.getSimpleName();
    private SetMsgPresenter presenter;

    /**
     * 独立属性声明
     */
    SetItemSelectLayout pushSwitch;
    private SetAreaLayout socialArea;
    SetItemSelectLayout commentSwitch;
    SetItemSelectLayout praiseSwitch;
    SetItemSelectLayout followSwitch;
    SetItemSelectLayout liveSwitch;
    SetItemSelectLayout soundSwitch;
    SetItemSelectLayout saleSwitch;
    private SetItemLayout seekLayout;
    private SeekBar seekBar;
    @BindView(R.id.set_container)
    LinearLayout setContainer;

    /**
     * 共享属性及声明
     */
    SharedPreferences alarmPreferences;
    AdClosedRecord userSettings;
    /**
     * 变量声明
     */
    public final String offValue = "0";
    public final String onValue = "1";

    private Handler handler = new Handler();

    @Override
    public BasePresenter getPresenter() {
        return obtainPresenter();
    }

    public static SetMsgFragment newInstance() {
        SetMsgFragment fragment = new SetMsgFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the presenter lazily on the first call and returns the same instance afterwards, so
     * getPresenter, the seek bar binding and the remind text all share it.
     */
    public SetMsgPresenter obtainPresenter() {
        if (presenter == null) {
            presenter = new SetMsgPresenter();
        }
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both stores are read by refreshSwitches, so they must exist before onViewCreated runs;
        // onCreate comes before that in the fragment lifecycle.
        alarmPreferences = getHostActivity().getSharedPreferences("alarm", Context.MODE_PRIVATE);
        userSettings = AdClosedRecord.getInstance(getHostActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.setting_main_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setContainer.removeAllViews();
        // The three init calls must come before refreshSwitches, which dereferences every switch
        // as well as socialArea, seekLayout and seekBar.
        initPushSection();
        initCommunitySection();
        initSystemSection();
        refreshSwitches();
    }


    /**
     * 初始化"push设置"区域
     */
    private void initPushSection() {
        SetAreaLayout pushArea = new SetAreaLayout(getActivity());
        pushArea.setTitle("消息开关设置");
        pushSwitch = new SetItemSelectLayout(getActivity());
        pushSwitch.setTitle("接收消息推送");
        pushSwitch.setOnSwitchListener(new PushSwitchListener(this));
        pushArea.addItem(pushSwitch);
        addSection(pushArea);
    }

    /**
     * 初始化"社区设置"区域
     */
    private void initCommunitySection() {
        // Kept as a field because refreshSwitches shows or hides the whole section according to
        // the push switch.
        socialArea = new SetAreaLayout(getActivity());
        socialArea.setTitle("社区消息设置");

        commentSwitch = new SetItemSelectLayout(getActivity());
        commentSwitch.setTitle("评论");
        commentSwitch.setOnSwitchListener(new CommentSwitchListener(this));
        socialArea.addItem(commentSwitch);

        praiseSwitch = new SetItemSelectLayout(getActivity());
        praiseSwitch.setTitle("赞");
        praiseSwitch.setOnSwitchListener(new PraiseSwitchListener(this));
        socialArea.addItem(praiseSwitch);

        followSwitch = new SetItemSelectLayout(getActivity());
        followSwitch.setTitle("新粉丝");
        followSwitch.setOnSwitchListener(new FollowSwitchListener(this));
        socialArea.addItem(followSwitch);

        liveSwitch = new SetItemSelectLayout(getActivity());
        liveSwitch.setTitle("直播");
        liveSwitch.setOnSwitchListener(new LiveSwitchListener(this));
        socialArea.addItem(liveSwitch);
        addSection(socialArea);
    }

    /**
     * 初始化"系统设置"区域
     */
    private void initSystemSection() {
        SetAreaLayout systemArea = new SetAreaLayout(getActivity());
        systemArea.setTitle("系统功能设置");

        soundSwitch = new SetItemSelectLayout(getActivity());
        soundSwitch.setTitle("开启音效");
        soundSwitch.setOnSwitchListener(new SoundSwitchListener(this));
        systemArea.addItem(soundSwitch);

        saleSwitch = new SetItemSelectLayout(getActivity());
        saleSwitch.setTitle("开售提醒");
        saleSwitch.setOnSwitchListener(new SaleRemindSwitchListener(this));
        systemArea.addItem(saleSwitch);
        // The row is typed as SetItemLayout but built as SetItemSeekLayout, and its content view
        // is cast to SeekBar, so that layout must supply a SeekBar as its content.
        seekLayout = new SetItemSeekLayout(getActivity());
        seekBar = (SeekBar) seekLayout.getContentView();
        obtainPresenter().bindSeekBar(seekBar);
        systemArea.addItem(seekLayout);
        addSection(systemArea);
    }

    /**
     * Keeps three things in step for one value: the row title from the presenter's remind text,
     * the bar position, and the remind time stored in AdClosedRecord. refreshSwitches calls it
     * with the stored time, which writes that same time back. It uses getView(), so it only works
     * while the view exists.
     */
    private void setSeekProgress(int progress){
        seekLayout.setTitle(obtainPresenter().getRemindText(progress));
        seekBar.setProgress(progress);
        AdClosedRecord.getInstance(getView().getContext()).setRemindTime(progress);
    }
    
    /**
     * 打开开关，返回参数
     */
    private String toSwitchValue(SetItemSelectLayout select) {
        // Maps on to "0" and off to "1", the same convention that applySwitch reads back.
        return select.isSwitchOn() ? "0" : "1";
    }


    /**
     * 打开开关，返回相反参数
     */
    private String toInverseSwitchValue(SetItemSelectLayout select) {
        // Opposite mapping: on gives "1" and off gives "0".
        return select.isSwitchOn() ? "1" : "0";
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onShown();
        }
    }

    private void onShown() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the switches on start only when the host's setting type equals 17. For any other
        // type the controls keep what onViewCreated loaded.
        if(getHostActivity().getSettingType() == 17){
            refreshSwitches();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound setContainer through the view binder's unbind, so
        // setContainer is null until a new view is created.
        ButterKnife.unbind(this);
    }

    private void addSection(SetAreaLayout layout) {
        // Each section spans the container width and takes the height of its rows.
        setContainer.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 从支持存储器中获取默认设置
     */
    final void refreshSwitches() {
        /** 音效 */
        SdkConfig.soundEnabled = alarmPreferences.getBoolean("sound_flag", true);
        // The flag defaults to true when it was never saved. It is also copied into the static
        // SdkConfig.soundEnabled, so a refresh changes that shared value too.
        if (SdkConfig.soundEnabled) {
            soundSwitch.setSwitchOn();
        } else {
            soundSwitch.setSwitchOff();
        }

        /**
        *获得赞开关的状态
        */
        String finalPraiseSwitch = AppConfig.getInstance(getHostActivity()).getString("mPraiseSwitch", offValue);
        // A missing key defaults to offValue, which is "0". applySwitch treats "0" as on, so a
        // community switch with nothing stored shows as on.
        applySwitch(praiseSwitch, finalPraiseSwitch);

        /**
         * 获得评论开关的状态
         */
        String finalCommentSwitch = AppConfig.getInstance(getHostActivity()).getString("mCommentSwitch", offValue);
        applySwitch(commentSwitch, finalCommentSwitch);

        /**
         * 获得粉丝开关的状态
         */
        String finalFollowSwitch = AppConfig.getInstance(getHostActivity()).getString("mFllowSwitch", offValue);
        // This key spelling must match the one onSwitchesLoaded writes, otherwise saved values
        // would not be read back.
        applySwitch(followSwitch, finalFollowSwitch);

        /**
         * 直播开关的状态
         */
        String finalLiveSwitch = AppConfig.getInstance(getHostActivity()).getString("mNewLiveSwitch", offValue);
        applySwitch(liveSwitch, finalLiveSwitch);

        /**
        *消息推送总开关的状态
        */
        if (AdClosedRecord.getInstance(getHostActivity()).isPushEnabled()) {
            // With push off, the whole community section is set to GONE; its switch states are
            // still applied above.
            pushSwitch.setSwitchOn();
            socialArea.setVisibility(View.VISIBLE);
        } else {
            pushSwitch.setSwitchOff();
            socialArea.setVisibility(View.GONE);
        }

        /** 开售提醒 */
        userSettings = AdClosedRecord.getInstance(getHostActivity());
        boolean isRemind = userSettings.isSaleRemindEnabled();
        int preTime = userSettings.getRemindTime();
        if (isRemind) {
            saleSwitch.setSwitchOn();
            // The remind-time row is shown only while the sale reminder is on, but its progress is
            // restored in both cases.
            seekLayout.setVisibility(View.VISIBLE);
        } else {
            saleSwitch.setSwitchOff();
            seekLayout.setVisibility(View.GONE);
        }
        setSeekProgress(preTime);
    }

    @Override
    public void onSwitchesLoaded(boolean pushOn, String praiseOn, String commentOn, String forllowOn, String liveOn) {
        // Values are applied and saved only when push is on. With push off nothing changes, and
        // the previously stored strings remain.
        if(pushOn){
            applySwitch(praiseSwitch, praiseOn);
            AppConfig.getInstance(getHostActivity()).putString("mPraiseSwitch",praiseOn);

            applySwitch(commentSwitch, commentOn);
            AppConfig.getInstance(getHostActivity()).putString("mCommentSwitch",commentOn);

            applySwitch(followSwitch, forllowOn);
            AppConfig.getInstance(getHostActivity()).putString("mFllowSwitch",forllowOn);

            applySwitch(liveSwitch, liveOn);
            AppConfig.getInstance(getHostActivity()).putString("mNewLiveSwitch",liveOn);
        }
    }

    @Override
    public void onSeekChanged(int progress) {
        setSeekProgress(progress);
    }

    private void applySwitch(SetItemSelectLayout layout, String value){
        // Exactly "0" turns the switch on; any other string, including null, turns it off. For
        // example, "1" gives off and "0" gives on.
        if (offValue.equals(value)) {
            layout.setSwitchOn();
        } else {
            layout.setSwitchOff();
        }
    }
}
