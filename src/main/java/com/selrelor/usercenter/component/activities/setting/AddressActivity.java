/*
 * Hosts the user-center address screens as three fragments, keyed by page codes 16, 17 and 18
 * (manager list, detail edit, add new), and switches among them. Callers launch it through
 * toAddrActivity with an AddrConfig and an optional origin page. initPages registers the
 * fragments, passes mConfig and the launching intent to Parceler, and opens the page that
 * directActivePage names. switchFragment keeps addrType and the navigation title in step with the
 * shown page. onBackPressed uses addrType and needBackManager to either return to the list or
 * close the screen. Any finish call returns result code 3333 with the chosen delivery and birthday
 * addresses.
 */
package com.selrelor.usercenter.component.activities.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.base.business.FragmentContainerActivity;
import com.selrelor.usercenter.component.activities.setting.fragment.AddNewItemFragment;
import com.selrelor.usercenter.component.activities.setting.fragment.AddrDetailFragment;
import com.selrelor.usercenter.component.activities.setting.fragment.AddrManagerFragment;
import com.selrelor.usercenter.component.activities.setting.view.AddrActivityView;
import com.selrelor.usercenter.component.activities.setting.view.AddrEditItemView;
import com.selrelor.usercenter.component.pojo.AddressResp;
import com.selrelor.usercenter.lib.mvp.UserCenterBasePresenter;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.annotation.Arg;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;

import me.tangke.navigationbar.f;

/**
 * 地址列表管理首页
 */
@NBSInstrumented
public class AddressActivity extends FragmentContainerActivity implements AddrActivityView {

    private static final String TAG = AddressActivity.class.getSimpleName();
    /**
     * These are the page codes used as fragment keys. 0x10 is 16, so detail is 17 and add is 18;
     * addrType and AddrConfig.directActivePage each hold one of these values.
     */
    public static final int ADDR_TYPE_MANAGER = 0x10;
    public static final int ADDR_TYPE_DETAIL = ADDR_TYPE_MANAGER + 1;
    public static final int ADDR_TYPE_ADD = ADDR_TYPE_MANAGER + 2;

    public static final String ADDR_FRAGMENT = "fragment";
    /**
     * Id of the secondary navigation item created by getNext. It shares the value 16 with
     * ADDR_TYPE_MANAGER but is only passed to addSecondaryItem, never used as a page code.
     */
    public static final int NAV_NEXT = 16;

    /**
     * 地址配置参数的键
     */
    public static final String PARAM_ADDR_CONFIG = "param_config";
    public static final String PARMA_FROM_PAGE = "fromPage";

    /**
     * Maps each launch origin to the string stored under PARMA_FROM_PAGE. Only UC ("user_center")
     * is compared anywhere in this class, in initPages, to set isFromUCPage.
     */
    public static enum AddressFromPage {
        CONFIRM {
            @Override
            public String toFromPageString() {
                return "confirm";
            }
        },
        ORDER {
            @Override
            public String toFromPageString() {
                return "order";
            }
        },
        UC {
            @Override
            public String toFromPageString() {
                return "user_center";
            }
        };

        public abstract String toFromPageString();
    }

    /**
     * Launch options for the screen, passed whole as a Serializable under PARAM_ADDR_CONFIG.
     * AddressActivity$AddrConfigBundleInjector also copies fifteen of its fields to and from
     * bundles key by key. Setters return this so calls can be chained, e.g. new
     * AddrConfig().setActivePageType(ADDR_TYPE_ADD).setIsHaiTao(true).
     */
    public static class AddrConfig implements Serializable {
        /**
         * 是否需要验证
         */
        @Arg
        public boolean needCheckCode = false;
        /**
         * 是否显示修改按钮
         */
        @Arg
        public boolean showEditMode = true;

        /**
         * 是否显示添加新地址按钮
         */
        @Arg
        public boolean showAddNewBtn = true;

        /**
         * 直接到的页面
         */
        @Arg
        public int directActivePage = ADDR_TYPE_MANAGER;

        /**
         * 是否自动选择一条默认地址
         */
        public boolean needSelectDefaultAddr = true;

        /**
         * 进入修改页面时是否默认使用修改模式
         */
        @Arg
        public boolean defaultEditMode = false;

        /**
         * Written by setNotShowDefault; false unless set.
         */
        @Arg
        public boolean defaultIsDefaultMode = false;

        /**
         * 是否从简洁收银台进入
         */
        @Arg
        public boolean isFromConcise = false;

        /**
         * 是否可编辑身份证号
         */
        @Arg
        public boolean editIdCard = false;

        /**
         * 返回时是否回到地址管理页
         */
        @Arg
        public boolean needBackManager = true;

        /**
         * 是否为海淘订单
         */
        @Arg
        public boolean isHaitao = false;

        /**
         * 是否显示默认地址按钮
         */
        @Arg
        public boolean showDefaultAddr = true;

        /**
         * 是否需要对接 talkingdata
         */
        @Arg
        public boolean talkingData = false;

        /**
         * 直接修改地址界面，传递地址信息
         */
        @Arg
        public AddressResp.AddressItem resourceInfo = null;

        /**
         * 删除后是否需要关闭界面
         */
        @Arg
        public boolean needFinishAfterDelete = false;

        @Arg
        public String orderId;
        /**
         * finish compares the selected address id against this value to decide whether to send the
         * reselect event. It is null unless set.
         */
        @Arg
        public String defaultSelectAddrId;

        public AddrConfig setShowDefaultAddr(boolean show) {
            showDefaultAddr = show;
            return this;
        }

        public AddrConfig setNeedCheckCode(boolean need) {
            needCheckCode = need;
            return this;
        }

        public AddrConfig setShowEditMode(boolean showEditMode) {
            this.showEditMode = showEditMode;
            return this;
        }

        public AddrConfig setShowAddNewBtn(boolean show) {
            showAddNewBtn = show;
            return this;
        }

        public AddrConfig setActivePageType(int typePage) {
            this.directActivePage = typePage;
            return this;
        }

        public AddrConfig setEditIdCard(boolean editIdCard) {
            this.editIdCard = editIdCard;
            return this;
        }

        public AddrConfig setIsHaiTao(boolean haiTao) {
            this.isHaitao = haiTao;
            return this;
        }

        public AddrConfig setDefaultSelAddrId(String defaultSelAddrId) {
            this.defaultSelectAddrId = defaultSelAddrId;
            return this;
        }

        public AddrConfig setOriginAddrObj(AddressResp.AddressItem originInfo) {
            this.resourceInfo = originInfo;
            return this;
        }

        /**
         * Takes a boxed Boolean that is unboxed on assignment, so passing null throws
         * NullPointerException. The same holds for setNotShowDefault and setEnableTD.
         */
        public AddrConfig setNeedBackManager(Boolean show) {
            this.needBackManager = show;
            return this;
        }

        /**
         * Writes defaultIsDefaultMode, not showDefaultAddr.
         */
        public AddrConfig setNotShowDefault(Boolean show) {
            this.defaultIsDefaultMode = show;
            return this;
        }

        public AddrConfig setEnableTD(Boolean enable) {
            this.talkingData = enable;
            return this;
        }
    }

    /**
     * Defaults apply until something replaces this object. The injector reads it from the bundle
     * key param_config, the same key toAddrActivity writes.
     */
    @Arg(a = PARAM_ADDR_CONFIG)
    AddrConfig mConfig = new AddrConfig();
    @Arg
    public String version;
    /**
     * Origin page string from the launching bundle; it is "" when no AddressFromPage was given.
     */
    @Arg(a = PARMA_FROM_PAGE)
    public String fromPage = "";

    /**
     * Starts true and is overwritten in initPages with whether fromPage equals "user_center".
     */
    public boolean isFromUCPage = true;
    public AddressResp.AddressItem editedAddr;
    public String addrId;
    public String orderType;
    public String orderId;
    private f mNextBar;
    /**
     * Current page code. It starts at the manager page and every switchFragment call updates it.
     */
    private int addrType = ADDR_TYPE_MANAGER;

    private AddressResp.AddressItem selectedItem; // 选择的送货地址
    private AddressResp.AddressItem birthdayAddress; // 选择的生日地址

    /**
     * 打开地址页面
     *
     * @param activity
     * @param extraConfig
     * @param requestCode 为 -1 时不等待结果
     */
    public static void toAddrActivity(Activity activity, AddrConfig extraConfig, int requestCode) {
        toAddrActivity(activity, extraConfig, null, requestCode);
    }

    /**
     * 打开地址页面
     *
     * @param activity
     * @param extraConfig
     * @param fromPage
     * @param requestCode 为 -1 时不等待结果
     */
    public static void toAddrActivity(Activity activity, AddrConfig extraConfig, AddressFromPage fromPage, int requestCode) {
        // A requestCode of -1 starts the screen without waiting for a result. Any other value,
        // e.g. 100, uses startActivityForResult, so the caller receives the 3333 result set in
        // finish.
        Intent mIntent = new Intent(activity, AddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(AddressActivity.PARAM_ADDR_CONFIG, extraConfig);
        // A null fromPage is stored as "", which makes isFromUCPage false.
        bundle.putString(PARMA_FROM_PAGE, fromPage == null ? "" : fromPage.toFromPageString());
        mIntent.putExtras(bundle);
        if (-1 != requestCode) {
            activity.startActivityForResult(mIntent, requestCode);
        } else {
            activity.startActivity(mIntent);
        }
    }

    public AddrConfig getConfig() {
        return mConfig;
    }

    @Override
    protected void checkHideSoftInput(MotionEvent ev) {
    }

    /**
     * Creates the save item on first use and caches it in mNextBar, so the repeated calls from
     * switchFragment reuse one navigation item instead of adding another each time.
     */
    public f getNext() {
        if (mNextBar == null) {
            mNextBar = addSecondaryItem(NAV_NEXT, R.string.uc_label_save, 0);
            mNextBar.a(false);
        }
        return mNextBar;
    }

    public int getAddrType() {
        return addrType;
    }

    /**
     * Records the page code before setting the title, so getAddrType and onBackPressed see the new
     * page. Detail (17) and add (18) get their own titles and call into the save item. Any other
     * code, including the manager's 16, keeps the generic address title and leaves the save item
     * as it was.
     */
    @Override
    public void switchFragment(int navIndex) {
        super.switchFragment(navIndex);
        addrType = navIndex;
        String title = getString(R.string.uc_title_address);
        switch (navIndex) {
            case ADDR_TYPE_DETAIL:
                title = getString(R.string.uc_title_address_modify);
                getNext().a(true);
                getNext().b(R.string.uc_label_save);
                break;
            case ADDR_TYPE_ADD:
                title = getString(R.string.uc_title_address_add);
                getNext().a(true);
                getNext().b(R.string.uc_label_save);
                break;
            default:
                break;
        }
        getNavigationBar().a(title);
    }

    public void gotoAddrDetailPage(AddressResp.AddressItem addr) {
        // Stores the address in the shared config before switching, so mConfig.resourceInfo holds
        // the item the detail page was opened for.
        mConfig.resourceInfo = addr;
        switchFragment(ADDR_TYPE_DETAIL);
    }

    public void gotoAddrAddPage() {
        switchFragment(ADDR_TYPE_ADD);
    }

    public void setSelectedItem(AddressResp.AddressItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setBirthdayAddress(AddressResp.AddressItem birthdayAddress) {
        this.birthdayAddress = birthdayAddress;
    }

    /**
     * Any call to finish ends here, including back presses on the list page. The caller therefore
     * always gets both addresses, converted by AddressResp.newUserCenterAddr2payCenterAddr, under
     * "addressObj" and "birthday_address".
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        Bundle bundle = Parceler.a(new Bundle())
                .a("addressObj", AddressResp.newUserCenterAddr2payCenterAddr(selectedItem))
                .a("birthday_address", AddressResp.newUserCenterAddr2payCenterAddr(birthdayAddress))
                .a();
        intent.putExtras(bundle);

        // The reselect event fires only when an address was picked and its id differs from the one
        // passed in. With defaultSelectAddrId "12", choosing "15" sends it; choosing "12" or
        // picking nothing does not.
        if (selectedItem != null && !selectedItem.address_id.equals(mConfig.defaultSelectAddrId))
            AnalyticsTracker.trackSensorsEvent("app_orderdetail_home_modificationadderss_reelect", null, this);  // 订单详情-点击收货地址模块-修改地址-重新选择

        // The result has to be set before super.finish for it to reach the calling activity.
        setResult(3333, intent);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Only the edit pages (17 and 18) can hold unsaved input. Their fragment is looked up by
        // the same page code and cast to AddrEditItemView. Any other page, such as the manager
        // list, finishes directly.
        if (addrType == ADDR_TYPE_DETAIL || addrType == ADDR_TYPE_ADD) {
            AddrEditItemView edit_frag = (AddrEditItemView) getFragment(addrType);
            // If the fragment reports pending changes, a confirm dialog decides what happens.
            // Otherwise the back press goes straight to the list or closes the screen, depending
            // on needBackManager.
            if (edit_frag != null && edit_frag.needAlert()) {
                View view = View.inflate(this, R.layout.uc_paycenter_notice_dialog, null);
                final Dialog dialog = new Dialog(this, R.style.uc_invoice_selrelor_dialog);
                dialog.setContentView(view);
                ((TextView) view.findViewById(R.id.message)).setText(R.string.uc_alert_dialog_modify_confirm);
                view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        AnalyticsTracker.trackEvent(getContext(), "new_未保存退出编辑_确认退出");
                        dialog.dismiss();
                        // Confirming discards the edit and then follows the same needBackManager
                        // rule as the no-alert path below.
                        if (mConfig.needBackManager) {
                            switchFragment(ADDR_TYPE_MANAGER);
                        } else
                            finish();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        AnalyticsTracker.trackEvent(getContext(), "new_未保存退出编辑_取消退出");
                        // Cancelling only closes the dialog, so the user stays on the current edit
                        // page.
                        dialog.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                dialog.show();
            } else {
                if (mConfig.needBackManager) {
                    switchFragment(ADDR_TYPE_MANAGER);
                } else
                    finish();
            }
        } else
            finish();
    }

    @Override
    public UserCenterBasePresenter createPresenter() {
        return null;
    }

    /**
     * The click listeners call this for AnalyticsTracker, because inside an anonymous listener the
     * keyword this refers to the listener, not the activity.
     */
    @Override
    public AddressActivity getContext() {
        return this;
    }

    @Override
    public void initPages() {
        // Registers each fragment under its page code; switchFragment and getFragment are later
        // called with these same codes.
        ButterKnife.bind(this);

        addFragment(ADDR_TYPE_ADD, AddNewItemFragment.newInstance());
        addFragment(ADDR_TYPE_DETAIL, AddrDetailFragment.newInstance());
        addFragment(ADDR_TYPE_MANAGER, AddrManagerFragment.newInstance());

        isFromUCPage = TextUtils.equals(fromPage, AddressFromPage.UC.toFromPageString());
        // mConfig is passed to Parceler together with the launching intent here. directActivePage
        // is read only afterwards, so the branch below sees the config as that call leaves it.
        Parceler.a(mConfig, getIntent());
        // For a detail start, editedAddr falls back to the config's resourceInfo if not already
        // set, and gotoAddrDetailPage writes it back into mConfig. An add start goes to 18. Any
        // other value, e.g. the default 16 or an unknown 0, shows the page held in addrType, which
        // is still the manager page at this point.
        if (mConfig.directActivePage == ADDR_TYPE_DETAIL) {
            if (editedAddr == null) {
                editedAddr = mConfig.resourceInfo;
            }
            gotoAddrDetailPage(editedAddr);
        } else if (mConfig.directActivePage == ADDR_TYPE_ADD)
            gotoAddrAddPage();
        else
            switchFragment(addrType);
    }

    @Override
    public void onRequestError() {
    }

    /**
     * Always reports the up navigation as handled, without switching page or finishing.
     */
    @Override
    public boolean onNavigateUp() {
        return true;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Starts the NBS trace under this class name before super.onCreate and marks the end after
        // it. The other lifecycle overrides below bracket their super calls with NBS begin and end
        // calls in the same way.
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

    /**
     * NBS Param
     */
    public NBSTraceUnit _nbs_trace;
}
