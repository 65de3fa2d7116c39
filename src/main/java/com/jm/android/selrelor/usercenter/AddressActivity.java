/*
 * Hosts the address pages (list management, detail editing and adding) as fragments keyed by the
 * ADDR_TYPE_ constants, and switches among them within one activity. Callers start it through
 * toAddrActivity with an AddrConfig and an optional source page. initPages registers the three
 * fragments, reads the config and opens the page named by directActivePage. switchFragment records
 * the current type, sets the title and save item and swaps the fragment. onBackPressed uses that
 * type to choose between a confirm dialog, a return to the list, or finishing, and finish returns
 * selectedItem to the caller with result 3333.
 */
package com.jm.android.selrelor.usercenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.user.address.view.AddrActivityView;
import com.jm.android.selrelor.view.usercenter.address.AddressView;
import com.jm.android.selrelor.usercenter.base.UserCenterBasePresenter;
import com.jm.android.selrelor.usercenter.base.business.FragmentContainerActivity;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.usercenter.fragment.address.AddNewItemFragment;
import com.jm.android.selrelor.usercenter.fragment.address.AddrDetailFragment;
import com.jm.android.selrelor.usercenter.fragment.address.AddrManagerFragment;
import com.lzh.compiler.parceler.Parceler;
import com.lzh.compiler.parceler.annotation.Arg;

import java.io.Serializable;

import me.tangke.navigationbar.f_2;

public class AddressActivity extends FragmentContainerActivity implements AddrActivityView {
    private static final String TAG = AddressActivity.class.getSimpleName();
    //地址列表（管理模块）
    public static final int ADDR_TYPE_MANAGER = 16;
    //地址详情（修改）
    public static final int ADDR_TYPE_DETAIL = 17;

    /**
     * The three type values double as the keys passed to addFragment and getFragment, so each must
     * stay distinct.
     */
    public static final int ADDR_TYPE_ADD = 18;
    /**
     * Starts at the manager page, which initPages shows when directActivePage names neither detail
     * nor add; switchFragment overwrites it.
     */
    private int addrType = ADDR_TYPE_MANAGER;//字段对应的是地址管理

    //传入参数
    public static final String ADDR_FRAGMENT = "fragment";
    public static final String PARAM_ADDR_CONFIG = "param_config";
    public static final String PARMA_FROM_PAGE = "fromPage";

    /**
     * toAddrActivity puts the source string under this key, or "" when no source is given.
     */
    @Arg(a = PARMA_FROM_PAGE)
    public String fromPage = "";
    //地址初始化arg及配置参数.
    @Arg(a = PARAM_ADDR_CONFIG)
    AddrConfig mConfig = new AddrConfig();

    /**
     * Returned to the caller by finish; it stays null until setSelectedItem is called.
     */
    private AddressResp.AddressItem selectedItem = null;//选中的地址

    //传入以及传出的参数
    public static class AddrConfig implements Serializable {
        /**
         * 传入参数
         */
        @Arg
        public boolean needCheckCode = false;//有校验领取码需求？
        @Arg
        public boolean showEditMode = true;//初始时显示编辑菜单？
        @Arg
        public boolean showAddNewBtn = true;//显示[添加新地址]按钮？
        /**
         * Read once in initPages: 17 opens the detail page and 18 the add page, while any other
         * value, including the default 16, shows addrType.
         */
        @Arg
        public int directActivePage = ADDR_TYPE_MANAGER;//默认直接调起的页面 ADDR_TYPE_DETAIL, ADDR_TYPE_ADD, ADDR_TYPE_MANAGER
        @Arg
        public String orderId;//订单id

        public boolean needSelectDefaultAddr = true;
        @Arg
        public String defaultSelectAddrId;//传入的默认需要选中的地址。

        @Arg
        public boolean defaultEditMode = false;//初始时处于编辑（删改）模式?
        @Arg
        public boolean defaultIsDefaultMode = false;//设置成默认地址的模式?
        @Arg
        public boolean isFromConcise = false;

        @Arg
        public boolean editIdCard = false;//是否编辑身份证信息

        /**
         * Consulted in onBackPressed: true returns from detail or add to the list page, false
         * finishes the activity.
         */
        @Arg
        public boolean needBackManager = true;//在地址添加/修改 点击返回时有没有返回至地址管理页面？
        @Arg
        public boolean isHaitao = false;//是否是海淘地址模式
        @Arg
        public boolean showDefaultAddr = true;    //是否显示默认地址
        @Arg
        public boolean talkingData = false;     //是否需要统计usercenter-addr

        /**
         * 传出参数
         */
        @Arg
        public AddressResp.AddressItem resourceInfo = null;//地址管理回调返回地址的地址Item

        @Arg
        public boolean needFinishAfterDelete = false;//删除后销毁页面（注意此参数只在编辑详情页有效）

        /**
         * Each setter returns this so calls can be chained, for example new
         * AddrConfig().setIsHaiTao(true).setActivePageType(ADDR_TYPE_ADD).
         */
        public AddrConfig setShowDefaultAddr(boolean showDefaultAddr) {
            this.showDefaultAddr = showDefaultAddr;
            return this;
        }

        public AddrConfig setNeedCheckCode(boolean needCheckCode) {
            this.needCheckCode = needCheckCode;
            return this;
        }

        public AddrConfig setShowEditMode(boolean showEditMode) {
            this.showEditMode = showEditMode;
            return this;
        }

        public AddrConfig setShowAddNewBtn(boolean showAddNewBtn) {
            this.showAddNewBtn = showAddNewBtn;
            return this;
        }

        public AddrConfig setActivePageType(int directActivePage) {
            this.directActivePage = directActivePage;
            return this;
        }

        public AddrConfig setEditIdCard(boolean editIdCard) {
            this.editIdCard = editIdCard;
            return this;
        }

        public AddrConfig setIsHaiTao(boolean isHaitao) {
            this.isHaitao = isHaitao;
            return this;
        }

        public AddrConfig setDefaultSelAddrId(String defaultSelectAddrId) {
            this.defaultSelectAddrId = defaultSelectAddrId;
            return this;
        }

        public AddrConfig setOriginAddrObj(AddressResp.AddressItem resourceInfo) {
            this.resourceInfo = resourceInfo;
            return this;
        }

        /**
         * The parameter is a boxed Boolean unboxed into a boolean field, so passing null throws
         * NullPointerException; setNotShowDefault and setEnableTD share this.
         */
        public AddrConfig setNeedBackManager(Boolean needBackManager) {
            this.needBackManager = needBackManager;
            return this;
        }

        /**
         * Stores the argument in defaultIsDefaultMode.
         */
        public AddrConfig setNotShowDefault(Boolean defaultIsDefaultMode) {
            this.defaultIsDefaultMode = defaultIsDefaultMode;
            return this;
        }

        public AddrConfig setEnableTD(Boolean talkingData) {
            this.talkingData = talkingData;
            return this;
        }
    }

    public static void toAddrActivity(Activity activity, AddrConfig config, int reqCode) {
        toAddrActivity(activity, config, null, reqCode);
    }

    /**
     * @param fromPage 标明页面来源
     */
    public static void toAddrActivity(Activity activity, AddrConfig config, AddressFromPage fromPage, int reqCode) {
        Intent i = new Intent(activity, AddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAM_ADDR_CONFIG, config);
        bundle.putString(PARMA_FROM_PAGE, fromPage == null ? "" : fromPage.toFromPageString());
        i.putExtras(bundle);
        // A reqCode of -1 starts the page without expecting a result; any other value, for example
        // 5, uses startActivityForResult so the result set in finish reaches the caller's
        // onActivityResult.
        if (-1 != reqCode) {
            activity.startActivityForResult(i, reqCode);
        } else {
            activity.startActivity(i);
        }
    }

    /**
     * 获取初始配置
     */
    public AddrConfig getConfig() {
        return mConfig;
    }

    @Override
    public boolean onNavigateUp() {

        return true;
    }

    @Override
    public UserCenterBasePresenter createPresenter() {
        return null;
    }

    private f_2 mNextBar;

    /**
     * Creates the save item on the first call through addSecondaryItem under NAV_NEXT and calls
     * a(false) on it that once; later calls return the same object without calling a(false) again.
     */
    public f_2 getNext() {
        if (mNextBar == null) {
            mNextBar = addSecondaryItem(NAV_NEXT, R.string.str_uc_save, 0);
            mNextBar.a(false);
        }
        return mNextBar;
    }

    public static final int NAV_NEXT = 0x10;

    public int getAddrType() {
        return addrType;
    }

    /**
     * 页面参数初始化和业务逻辑.
     */
    @Override
    public void initPages() {
        // Fragments are registered before any switchFragment call below, because every branch at
        // the end of this method switches to one of them.
        ButterKnife.bind(this);

        addFragment(ADDR_TYPE_ADD, AddNewItemFragment.newInstance());//添加地址
        addFragment(ADDR_TYPE_DETAIL, AddrDetailFragment.newInstance());//编辑地址详情
        addFragment(ADDR_TYPE_MANAGER, AddrManagerFragment.newInstance());//地址列表管理

        // True only when the caller passed AddressFromPage.UC; a null or other source, such as
        // "confirm", makes it false and overrides the field's default of true.
        isFromUCPage = TextUtils.equals(fromPage, AddressFromPage.UC.toFromPageString());
        Parceler.a(mConfig, getIntent());

        // The slide-up here pairs with the slide-down in finish.
        if (mConfig.isFromConcise) {
            this.overridePendingTransition(R.anim.slide_up, R.anim.no_anim);
        }

        if (mConfig.directActivePage == ADDR_TYPE_DETAIL) {
            // An editedAddr already set on the activity takes priority over the config's
            // resourceInfo, and gotoAddrDetailPage then writes the chosen item back into
            // mConfig.resourceInfo.
            if (editedAddr == null) {
                editedAddr = mConfig.resourceInfo;
            }
            gotoAddrDetailPage(editedAddr);
        } else if (mConfig.directActivePage == ADDR_TYPE_ADD) {
            gotoAddrAddPage();
        } else {
            switchFragment(addrType);
        }
    }

    @Override
    public void switchFragment(int addrType) {
        // Stored first so that getAddrType and onBackPressed report the page being shown.
        this.addrType = addrType;
        String title = getString(R.string.str_uc_title_address);
        // The manager type, or any other type, keeps the general address title and leaves the save
        // item untouched; add and detail get their own titles and call a(true) and b(str_uc_save)
        // on it.
        switch (addrType) {
            case ADDR_TYPE_ADD:
                title = getString(R.string.str_uc_title_address_add);
                getNext().a(true);
                getNext().b(R.string.str_uc_save);
                break;
            case AddressActivity.ADDR_TYPE_DETAIL:
                title = getString(R.string.str_uc_title_address_modify);
                getNext().a(true);
                getNext().b(R.string.str_uc_save);
                break;
        }
        getNavigationBar().a(title);
        innerSwitchFragment(addrType);
    }

    public String orderId;

    public String orderType;

    public boolean isFromUCPage = true;//是否来自个人中心

    /**
     * 地址页面的来源
     */
    public enum AddressFromPage {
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

    //地址ID
    public String addrId;

    public AddressResp.AddressItem editedAddr;

    /**
     * 从地址管理至地址详情页
     */
    public void gotoAddrDetailPage(AddressResp.AddressItem addr) {
        mConfig.resourceInfo = addr;
        switchFragment(ADDR_TYPE_DETAIL);
    }

    public void gotoAddrAddPage() {
        switchFragment(ADDR_TYPE_ADD);
    }

    public void onRequestError() {

    }

    public void setSelectedItem(AddressResp.AddressItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    @Override
    public void finish() {
        // Every finish, including back from the list page, sets result code 3333 with the
        // converted selectedItem under "addressObj"; setResult has to come before super.finish for
        // the caller to receive it.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("addressObj", AddressResp.newUserCenterAddr2payCenterAddr(selectedItem));
        intent.putExtras(bundle);
        setResult(3333, intent);
        super.finish();

        // overridePendingTransition is called after super.finish so the slide-down replaces the
        // default exit animation.
        if (mConfig.isFromConcise) {
            this.overridePendingTransition(R.anim.no_anim, R.anim.slide_down);
        }
    }

    @Override
    public void onBackPressed() {
        // Only the detail and add pages can prompt; the list page finishes directly.
        if (addrType == ADDR_TYPE_DETAIL || addrType == ADDR_TYPE_ADD) {
            // The fragment registered for the current type is cast to AddressView, and its
            // needAlert decides whether the confirm dialog is shown.
            AddressView adv = (AddressView) getFragment(addrType);
            if (null != adv && adv.needAlert()) {
                View view = View.inflate(AddressActivity.this, R.layout.uc_paycenter_notice_dialog, null);
                final Dialog dialog = new Dialog(AddressActivity.this, R.style.invoice_selrelor_dialog);
                dialog.setContentView(view);
                ((TextView) view.findViewById(R.id.message)).setText(R.string.alert_dialog_modify_confirm);

                view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatisticsTracker.onEvent(AddressActivity.this.getContext(), "new_未保存退出编辑_确认退出");
                        dialog.dismiss();
                        // Confirming leaves the edit page the same way a back press without the
                        // dialog would: to the list when needBackManager is true, otherwise
                        // finish.
                        if (mConfig.needBackManager) {
                            switchFragment(ADDR_TYPE_MANAGER);
                        } else {
                            finish();
                        }
                    }
                });
                dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only records the event and closes the dialog, keeping the user on
                        // the edit page.
                        StatisticsTracker.onEvent(AddressActivity.this.getContext(), "new_未保存退出编辑_取消退出");
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                //添加地址和编辑地址的时候 的返回操作
                if (mConfig.needBackManager) {
                    switchFragment(ADDR_TYPE_MANAGER);
                } else {
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public AddressActivity getContext() {
        return this;
    }

}
