/*
 * Shows the user's saved addresses so they can pick one to return to the hosting AddressActivity,
 * edit one, add one or set a default. initPages reads the activity's AddrConfig and builds an
 * empty adapter. onShown sets up the navigation bar and asks the presenter for the list. The
 * presenter answers through the on...Complete callbacks, which fill the adapter, store the counts
 * used by the add button's limit check and may open a set-default dialog. isInEditMode flips on
 * each navigation item click and decides whether a row click opens the detail page or selects the
 * address.
 */
package com.selrelor.usercenter.component.activities.setting.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.baselib.statistics.AnalyticsTracker;
import com.jm.android.selrelor.views.AutoMeasureHeightListView;
import com.selrelor.usercenter.component.R;
import com.selrelor.usercenter.component.activities.setting.AddressActivity;
import com.selrelor.usercenter.component.activities.setting.adapter.AddressListAdapter;
import com.selrelor.usercenter.component.activities.setting.presenter.AddrManagerPresenter;
import com.selrelor.usercenter.component.activities.setting.view.AddrManagerView;
import com.selrelor.usercenter.component.pojo.AddressResp;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.tangke.navigationbar.f;
import me.tangke.navigationbar.i;

/**
 * Acts as the adapter's set-default callback and as the presenter's view, so results of list,
 * check, bind and set-default requests all return here.
 */
public class AddrManagerFragment
        extends BaseAddressFragment
        implements AddressListAdapter.SetDefaultAddr, AddrManagerView {
    private static final String TAG = AddrManagerFragment.class.getSimpleName();
    /**
     * Seeded from the config, then possibly replaced in updateSelectedAddr by the activity's
     * addrId or the first list entry, and pushed into the adapter on every list load.
     */
    private String selectAddrId;
    private boolean isInEditMode;
    /**
     * Stays true for REQUEST_DELAY (2500 ms) after a limit toast, so repeated taps within that
     * time show only one toast.
     */
    private boolean isInToastCountLimit;
    private AddressActivity.AddrConfig addrConfig;
    private AddrManagerPresenter presenter;
    private AddressListAdapter addressListAdapter;
    private Handler handler = new Handler();

    @BindView(R.id.list)
    AutoMeasureHeightListView list;
    @BindView(R.id.bottom_btn)
    TextView bottomBtn;
    @BindView(R.id.bottom_layout)
    View bottomLayout;
    @BindView(R.id.count_tip)
    TextView countTip;
    @BindView(R.id.tip_layout)
    View tipLayout;


    public static AddrManagerFragment newInstance() {
        AddrManagerFragment fragment = new AddrManagerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Goes through createPresenter, so the presenter is built lazily once and the same instance is
     * reused.
     */
    @Override
    public AddrManagerPresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public AddrManagerPresenter createPresenter() {
        if (presenter == null) {
            presenter = new AddrManagerPresenter();
        }
        return presenter;
    }

    /**
     * Narrows the base result to AddressActivity; it is null while detached or when the host is
     * another type, which is why most methods check it first.
     */
    @Override
    public AddressActivity getContext() {
        Context context = super.getContext();
        if (context instanceof AddressActivity) {
            return (AddressActivity) context;
        }
        return null;
    }

    /**
     * 编辑模式的状态改变
     */
    private void onEditModeStateChanged() {
        isInEditMode = !isInEditMode;
        updateEditUi();
    }

    /**
     * 更新为编辑模式的UI
     */
    private void updateEditUi() {
        if (getContext() == null) {
            return;
        }
        // Entering edit mode is tracked only when the config enables tracking; both branches then
        // set the navigation label to "finish" or "edit".
        if (isInEditMode) {
            if (addrConfig.talkingData) {
                AnalyticsTracker.trackEvent(getContext(), "new_地址管理_编辑模式");
            }
            getContext().getNext().b(R.string.uc_common_action_finish);
        } else {
            getContext().getNext().b(R.string.uc_common_action_edit);
        }
        // Relies on initPages having created the adapter; the mode is set first and then the rows
        // are redrawn.
        addressListAdapter.setEditMode(isInEditMode);
        addressListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initPages() {
        if (getContext() == null) {
            return;
        }
        // Most other methods use addrConfig without a null check and rely on this assignment
        // having run.
        addrConfig = getContext().getConfig();
        selectAddrId = addrConfig.defaultSelectAddrId;
        isInEditMode = addrConfig.defaultEditMode;
        // Starts with an empty list; real rows arrive in onGetListComplete.
        addressListAdapter = new AddressListAdapter(getContext(), new ArrayList<AddressResp.AddressItem>(), this, addrConfig);
        list.setAdapter(addressListAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                final AddressResp.AddressItem item = (AddressResp.AddressItem) addressListAdapter.getItem(position);
                if (isInEditMode) {
                    if (addrConfig.talkingData) {
                        AnalyticsTracker.trackEvent(getContext(), "new_地址管理_编辑_进入修改地址");
                    }
                    gotoAddrDetailPage(item);
                } else {
                    if (addrConfig.talkingData) {
                        AnalyticsTracker.trackEvent(getContext(), "new_地址管理_选择地址");
                    }
                    // With isHaitao set, an item lacking an id card number or not checked gets a
                    // dialog first. On confirm, an empty number goes to the detail page, while a
                    // present but unchecked number continues as a normal selection, since the
                    // second condition can then only hold for the empty case.
                    if (addrConfig.isHaitao && (TextUtils.isEmpty(item.id_card_num) || !item.checked)) {
                        showJMDialog(getString(R.string.uc_errorTitle), getString(R.string.uc_address_identity_toast),
                                getString(R.string.uc_address_identity_confirm), new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The row is highlighted before either path so the choice
                                        // shows even if the page stays open.
                                        addressListAdapter.setSelectedAddressId(item.address_id);
                                        addressListAdapter.notifyDataSetChanged();
                                        if (TextUtils.isEmpty(item.id_card_num) || item.checked) {
                                            gotoAddrDetailPage(item);
                                        } else {
                                            processUnEditModeEvent(item);
                                        }
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                }, null, null);
                    } else {
                        addressListAdapter.setSelectedAddressId(item.address_id);
                        addressListAdapter.notifyDataSetChanged();
                        processUnEditModeEvent(item);
                    }
                }
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Three exclusive outcomes in priority order: a code check whose result comes to
     * onCheckAddressComplete, binding to a non-empty orderId with the result in
     * onBindAddrComplete, or handing the item straight to the activity.
     */
    private void processUnEditModeEvent(final AddressResp.AddressItem item) {
        if (addrConfig.needCheckCode) {
            getPresenter().checkAddrByCode(item);
        } else {
            // 根据OrderId，将地址与OrderId绑定
            if (!TextUtils.isEmpty(addrConfig.orderId)) {
                getPresenter().bindOrderAndAddr(addrConfig.orderId, item.address_id);
            } else {
                if (getContext() == null) {
                    return;
                }
                // Both setters run before finish so the activity already holds the chosen address
                // when it closes.
                getContext().setSelectedItem(item);
                getContext().setBirthdayAddress(item);
                getContext().finish();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.uc_fragment_addressmanage_layout;
    }

    @Override
    protected void onShown() {
        if (getContext() == null) {
            return;
        }
        // When showEditMode is off, the edit action is hidden and the adapter keeps the configured
        // mode; otherwise the navigation item toggles edit mode through onEditModeStateChanged.
        if (addrConfig != null && !addrConfig.showEditMode) {
            getContext().getNext().a(false);
            addressListAdapter.setEditMode(isInEditMode);
            addressListAdapter.notifyDataSetChanged();
        } else {
            getContext().getNext().a(true);
            getContext().getNext().b(true);
            getContext().getNext().a(new i() {
                @Override
                public void onNavigationItemClick(f item) {
                    onEditModeStateChanged();
                }
            });
            updateEditUi();
        }
        // Reloads on every show, so changes made on the add or detail pages appear when this page
        // returns.
        presenter.getList();
    }

    @OnClick(R.id.bottom_btn)
    void addAddressClick() {
        if (getContext() == null) {
            return;
        }
        if (addrConfig.talkingData) {
            AnalyticsTracker.trackEvent(getContext(), "new_地址管理_新增地址");
        }
        // The monthly modify limit wins over the address count: modify 10 and count 3 shows
        // uc_address_overflow, modify 4 and count 10 shows uc_address_overflow_10, and both below
        // 10 opens the add page.
        if (mModifyCount >= 10 && mAddressCount >= 10) {
            toastCountLimit(getString(R.string.uc_address_overflow));
        } else if (mModifyCount >= 10) {
            toastCountLimit(getString(R.string.uc_address_overflow));
        } else if (mAddressCount >= 10) {
            toastCountLimit(getString(R.string.uc_address_overflow_10));
        } else {
            gotoAddrAddPage();
        }
    }

    public void gotoAddrDetailPage(AddressResp.AddressItem info) {
        // The "set as default" option is offered only for an address that is not already the
        // default.
        addrConfig.showDefaultAddr = !info.is_default;
        if (getContext() != null) {
            getContext().gotoAddrDetailPage(info);
        }
    }

    private void gotoAddrAddPage() {
        // Uses the size of the returned list, not the server's addressCount, to decide whether
        // this will be the first address.
        if (mRealAddressCount == 0) {
            // 第一个地址，隐藏"设置为默认地址"，并且设为默认地址
            addrConfig.showDefaultAddr = false;
            addrConfig.defaultIsDefaultMode = true;
        } else {
            addrConfig.showDefaultAddr = true;
            addrConfig.defaultIsDefaultMode = false;
        }
        if (getContext() != null) {
            getContext().gotoAddrAddPage();
        }
    }

    /**
     * Filled in onGetListComplete; all start at 0, so before the first load the add button never
     * hits a limit.
     */
    private int mAddressCount;
    private int mRealAddressCount;
    private int mModifyCount;

    /**
     * Drops the call while a previous limit toast is still inside its REQUEST_DELAY window.
     */
    private void toastCountLimit(String msg) {
        if (isInToastCountLimit) {
            return;
        }
        isInToastCountLimit = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isInToastCountLimit = false;
            }
        }, REQUEST_DELAY);
        if (getContext() != null) {
            getContext().toastMessage(msg);
        }
    }

    @Override
    public void onGetListComplete(boolean success, AddressResp.AddressGetListResp resp) {
        if (success) {
            // Skipped only when the config starts in edit mode and does not show the edit toggle.
            if (!addrConfig.defaultEditMode || addrConfig.showEditMode) {
                updateSelectedAddr(resp.addressList);
            }
            addressListAdapter.setSelectedAddressId(selectAddrId);
            addressListAdapter.setData(resp.addressList);
            addressListAdapter.notifyDataSetChanged();
            if (addrConfig.showAddNewBtn) {
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
            mAddressCount = resp.addressCount;
            // A null list counts as zero addresses here.
            mRealAddressCount = resp.addressList == null ? 0 : resp.addressList.size();
            mModifyCount = resp.modifyCount;

            tipLayout.setVisibility(View.VISIBLE);
            countTip.setText("最多保存10个有效地址。每月只能新增或修改10次。您本月已新增或修改" + resp.modifyCount + "次");

            // The dialog opens at most once per load, for the first item whose id equals
            // default_address_id, and the return ends the method.
            if (resp.needSetDefault) {
                for (final AddressResp.AddressItem item : resp.addressList) {
                    if (item.address_id.equals(resp.default_address_id)) {
                        // 只对与默认地址id匹配的第一条地址弹窗
                        popSetDefaultDialog(item);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Picks the selection in this order: the activity's addrId overrides selectAddrId, then a
     * matching list item is used; failing that and with needSelectDefaultAddr, the first item is
     * chosen. For example, ids [A, B] and selectAddrId "X" select A. An empty or null list clears
     * the activity's selection.
     */
    private void updateSelectedAddr(List<AddressResp.AddressItem> addrList) {
        if (getContext() == null) {
            return;
        }
        if (getContext().addrId != null) {
            selectAddrId = getContext().addrId;
        }
        if (addrList != null && addrList.size() > 0) {
            for (AddressResp.AddressItem item : addrList) {
                if (item.address_id.equals(selectAddrId)) {
                    getContext().setSelectedItem(item);
                    return;
                }
            }
            if (addrConfig.needSelectDefaultAddr) {
                // 未匹配到已选地址时，默认选中列表中的第一条地址
                selectAddrId = addrList.get(0).address_id;
                getContext().setSelectedItem(addrList.get(0));
            }
        } else {
            getContext().setSelectedItem(null);
        }
    }

    private void popSetDefaultDialog(final AddressResp.AddressItem addrItem) {
        if (getContext() == null) {
            return;
        }
        // Only displays the address; the OK button just dismisses and makes no presenter request.
        final Dialog dialog = new Dialog(getContext(), R.style.uc_giftcard_selrelor_dialog);
        dialog.setContentView(R.layout.uc_set_default_addr_dialog);
        ((TextView) dialog.findViewById(R.id.tv_default_dialog_name)).setText(addrItem.receiver_name);
        ((TextView) dialog.findViewById(R.id.tv_default_dialog_mobile)).setText(addrItem.hp);
        // Joins structured_address and address with one space.
        String fullAddr = addrItem.structured_address + " " + addrItem.address;
        ((TextView) dialog.findViewById(R.id.tv_default_dialog_receive_addr)).setText(fullAddr);
        dialog.findViewById(R.id.btn_default_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.show();
    }

    @Override
    public void onCheckAddressComplete(boolean success, AddressResp.AddressItem checkedAddressItem) {
        // A passing check selects the item and closes the page; a failing one opens its detail
        // page so it can be corrected.
        if (success) {
            addressListAdapter.setSelectedAddressId(checkedAddressItem.address_id);
            addressListAdapter.notifyDataSetChanged();
            if (getContext() != null) {
                getContext().setSelectedItem(checkedAddressItem);
                getContext().finish();
            }
        } else {
            gotoAddrDetailPage(checkedAddressItem);
        }
    }

    @Override
    public void onBindAddrComplete(boolean success, String addrId) {
        // On failure the page stays open.
        if (!success) {
            return;
        }
        if (getContext() != null) {
            getContext().finish();
        }
    }

    @Override
    public void onSetDefaultAddrComplete(boolean success, String addrId) {
        if (!success) {
            return;
        }
        // Updates the default marker locally without reloading the list.
        addressListAdapter.setDefaultItemId(addrId);
        addressListAdapter.notifyDataSetChanged();
    }

    /**
     * Called by the adapter; the result returns through onSetDefaultAddrComplete.
     */
    @Override
    public void setDefaultAddr(String addressId) {
        getPresenter().setDefaultAddr(addressId);
    }
}
