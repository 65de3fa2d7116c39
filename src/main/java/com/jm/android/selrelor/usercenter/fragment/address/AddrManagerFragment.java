/*
 * Runs the address list screen inside AddressActivity. initPages reads the activity's config and
 * builds the adapter, onShown sets up edit-mode toggling and asks the presenter for the list, and
 * onGetListComplete fills the list, restores the selection and records the limit counters. Tapping
 * an item either opens its detail page (edit mode) or selects it, and selecting may pass through a
 * server check or an order binding before the activity finishes. Each presenter request answers
 * through one of the on...Complete callbacks, and the adapter calls back into setDefaultAddr. Many
 * activity calls sit behind getContext() null checks, which skip them once the fragment is
 * detached.
 */
package com.jm.android.selrelor.usercenter.fragment.address;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.presenter.usercenter.address.AddrManagerPresenter;
import com.jm.android.selrelor.statistics.StatisticsTracker;
import com.jm.android.selrelor.ui.view.address.AddrManagerView;
import com.jm.android.selrelor.usercenter.AddressActivity;
import com.jm.android.selrelor.usercenter.adapter.AddressListAdapter;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.views.AutoMeasureHeightListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import me.tangke.navigationbar.f_2;
import me.tangke.navigationbar.i;

public class AddrManagerFragment extends BaseAddressFragment implements AddrManagerView, AddressListAdapter.SetDefaultAddr {
    private static final String TAG = AddrManagerFragment.class.getSimpleName();
    @BindView(R.id.list)
    AutoMeasureHeightListView list;
    /**
     * Created in initPages with an empty list; onShown and updateEditUi dereference it, so
     * initPages has to run before them.
     */
    AddressListAdapter addressListAdapter;
    @BindView(R.id.bottom_btn)
    TextView bottomBtn;
    /**
     * Taken from the activity in initPages; the click handlers read its flags and the navigation
     * helpers write showDefaultAddr and defaultIsDefaultMode on it before switching pages.
     */
    AddressActivity.AddrConfig addrConfig;
    @BindView(R.id.bottom_layout)
    View bottomLayout;
    /**
     * Starts from addrConfig.defaultEditMode and is flipped by the navigation item registered in
     * onShown; while true, a tap opens the detail page instead of selecting the address.
     */
    boolean isInEditMode;
    @BindView(R.id.count_tip)
    TextView countTip;
    @BindView(R.id.tip_layout)
    View tipLayout;
    /**
     * Used only by toastCountLimit to clear isInToastCountLimit after REQUEST_DELAY.
     */
    private Handler handler = new Handler();
    private AddrManagerPresenter presenter;
    /**
     * Address to highlight; starts from the config and can be replaced in updateSelectedAddr by
     * the activity's addrId or by the first list item.
     */
    private String selectAddrId;
    //地址总数
    private int mAddressCount;
    //本月新增或修改次数
    private int mModifyCount;
    /**
     * The arguments bundle is left empty; all settings come from the host activity's config in
     * initPages.
     */
    public static AddrManagerFragment newInstance() {
        AddrManagerFragment fragment = new AddrManagerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Delegates to createPresenter, so every call returns the same lazily created instance.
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
     * Picks one of three outcomes in order: a server check when needCheckCode is set (answer in
     * onCheckAddressComplete), an order binding when orderId is non-empty (answer in
     * onBindAddrComplete), otherwise handing the address to the activity and closing it. Example:
     * needCheckCode false and orderId "" gives the third outcome.
     */
    final void processUnEditModeEvent(AddressResp.AddressItem addr) {
        if (addrConfig.needCheckCode) {
            getPresenter().checkAddrByCode(addr);
        } else {
            if (!TextUtils.isEmpty(addrConfig.orderId)) {
                getPresenter().bindOrderAndAddr(addrConfig.orderId, addr.address_id);
            } else {
                if (getContext() != null) {
                    getContext().setSelectedItem(addr);
                    getContext().finish();
                }
            }
        }
    }

    /**
     * The base class returns the activity cached in onAttach, so this is null whenever the
     * fragment is detached.
     */
    @Override
    public AddressActivity getContext() {
        AddressActivity addrActivity = super.getContext();
        return addrActivity != null && addrActivity instanceof AddressActivity ? addrActivity : null;
    }

    /**
     * Triggered by the navigation item click set up in onShown.
     */
    final void onEditModeStateChanged() {
        isInEditMode = !isInEditMode;
        updateEditUi();
    }

    /**
     * Records the statistics event only when entering edit mode with talkingData on, then pushes
     * the flag into the adapter and redraws the rows.
     */
    private void updateEditUi() {
        if (getContext() != null) {
            if (isInEditMode) {
                if (addrConfig.talkingData) {
                    StatisticsTracker.trackEvent(getContext(),
                            "new_地址管理_编辑模式");
                }
                getContext().getNext().b(R.string.uc_common_action_finish);
            } else {
                getContext().getNext().b(R.string.uc_common_action_edit);
            }
            addressListAdapter.setEditMode(isInEditMode);
            addressListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing when detached, leaving addrConfig and the adapter null.
     */
    @Override
    protected void initPages() {
        if (getContext() != null) {
            addrConfig = getContext().getConfig();
            selectAddrId = addrConfig.defaultSelectAddrId;
            isInEditMode = addrConfig.defaultEditMode;
            addressListAdapter = new AddressListAdapter(getContext(), new ArrayList<AddressResp.AddressItem>(), this, addrConfig);
            list.setAdapter(addressListAdapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    NBSEventTraceEngine.onItemClickEnter(view, position, this);
                    // The adapter's item at the tapped row; position maps straight to the adapter
                    // because the listener is on this list.
                    final AddressResp.AddressItem item = (AddressResp.AddressItem) addressListAdapter.getItem(position);
                    if (isInEditMode) {
                        if (addrConfig.talkingData) {
                            StatisticsTracker.trackEvent(getContext(), "new_地址管理_编辑_进入修改地址");
                        }
                        gotoAddrDetailPage(item);
                    } else {
                        if (addrConfig.talkingData) {
                            StatisticsTracker.trackEvent(getContext(), "new_地址管理_选择地址");
                        }
                        // When isHaitao is set and the address has no ID card number or is not
                        // checked, selection waits behind a confirmation dialog; a checked address
                        // with a number skips straight to the normal path.
                        if (addrConfig.isHaitao && (TextUtils.isEmpty(item.id_card_num) || !item.checked)) {
                            showJMDialog(getString(R.string.errorTitle), getString(R.string.str_uc_address_identity_toast), getString(R.string.str_uc_address_identity_confirm), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    addressListAdapter.setSelectedAddressId(item.address_id);
                                    addressListAdapter.notifyDataSetChanged();
                                    // A number that is present but unchecked goes through the
                                    // normal selection flow; a missing number sends the user to
                                    // the detail page to enter it.
                                    if (!TextUtils.isEmpty(item.id_card_num) && !item.checked) {
                                        processUnEditModeEvent(item);
                                    } else {
                                        gotoAddrDetailPage(item);
                                    }
                                }
                            }, null, null);
                        } else {
                            // Highlights the row before selecting, so the list shows the choice
                            // even if the selection then waits on a server check.
                            addressListAdapter.setSelectedAddressId(item.address_id);
                            addressListAdapter.notifyDataSetChanged();
                            processUnEditModeEvent(item);
                        }

                    }
                    NBSEventTraceEngine.onItemClickExit();
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_addressmanage_layout;
    }

    @Override
    protected void onShown() {
        if (getContext() != null) {
            // Without showEditMode the navigation item is hidden and the initial edit flag is only
            // applied to the adapter; otherwise the item is enabled and its click toggles edit
            // mode.
            if (addrConfig != null && !addrConfig.showEditMode) {
                getContext().getNext().a(false);
                addressListAdapter.setEditMode(isInEditMode);
                addressListAdapter.notifyDataSetChanged();
            } else {
                getContext().getNext().a(true);
                getContext().getNext().b(true);
                getContext().getNext().a(new i() {
                    @Override
                    public void onNavigationItemClick(f_2 navigationItem) {
                        onEditModeStateChanged();
                    }
                });
                updateEditUi();
            }
            // Reloads the list on every show; the answer arrives in onGetListComplete.
            presenter.getList();
        }

    }

    @OnClick(R.id.bottom_btn)
    void addAddressClick() {
        if (getContext() != null) {
            if (addrConfig.talkingData) {
                StatisticsTracker.trackEvent(getContext(), "new_地址管理_新增地址");
            }
            // Counters come from the last successful list load, and both are 0 before one.
            // Example: modifyCount 10 with addressCount 3 shows the overflow message; 4 and 10
            // shows the overflow_10 message; 9 and 9 opens the add page.
            if (mModifyCount>=10&&mAddressCount>=10) {//添加或者修改次数达到10次，并且地址数达到10个时进行的提示
                toastCountLimit(getString(R.string.str_uc_address_overflow));
            }else if (mModifyCount>=10){//添加或者修改次数达到10次时进行的提示
                toastCountLimit(getString(R.string.str_uc_address_overflow));
            }else if (mAddressCount>=10){//地址数达到10个时进行的提示
                toastCountLimit(getString(R.string.str_uc_address_overflow_10));
            }else {
                gotoAddrAddPage();
            }
        }
    }

    /**
     * Opens the system app-details settings screen for this package.
     */
    private void openAppLocationSetting() {
        Intent localIntent = new Intent();
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivity(localIntent);
    }

    /**
     * app的定位权限是否打开
     */
    private boolean isOPenAppLocation() {
        boolean result = true;
        int targetSdkVersion = 19;
        try {
            final PackageInfo info = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= 23) {
            if (targetSdkVersion >= 23) {
                result = (getContext().checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0);
            } else {
                result = (ContextCompat.checkSelfPermission(getContext(), "android.permission.ACCESS_FINE_LOCATION") == 0);
            }
        }
        return result;
    }


    /**
     * 判断系统的定位（GPS或网络定位）是否打开
     *
     * @param context 上下文
     * @return true 表示开启
     */
    private boolean isOPenSysGps(Context context) {
        LocationManager reference = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        //GPS定位
        boolean isGpsProvider = reference.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //网络定位
        boolean isNetWorkProvider = reference.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return isGpsProvider || isNetWorkProvider;
    }

    /**
     * Uses request code 0; BaseAddressFragment.onActivityResult ignores the result.
     */
    private void openSysGps() {

        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 0);
    }

    /**
     * Sets showDefaultAddr to true exactly when the address is not already the default, before the
     * activity switches pages.
     */
    public void gotoAddrDetailPage(AddressResp.AddressItem addressItem) {
        addrConfig.showDefaultAddr = !addressItem.is_default;
        if (getContext() != null) {
            getContext().gotoAddrDetailPage(addressItem);
        }
    }

    /**
     * For the first address (count 0), showDefaultAddr is false and defaultIsDefaultMode true;
     * with any existing address, the reverse.
     */
    private void gotoAddrAddPage() {
        if (mAddressCount==0) {
            addrConfig.showDefaultAddr=false;
            addrConfig.defaultIsDefaultMode=true;
        }else{
            addrConfig.showDefaultAddr=true;
            addrConfig.defaultIsDefaultMode=false;
        }
        if (getContext() != null) {
            getContext().gotoAddrAddPage();
        }
    }

    /**
     * Stays true for REQUEST_DELAY after a limit toast, blocking repeats.
     */
    boolean isInToastCountLimit;

    /**
     * Throttles repeated taps. Example: taps at 0 s and 1 s show one toast; a tap at 3 s shows
     * another, because the flag was cleared at 2.5 s.
     */
    private void toastCountLimit(String tip) {
        if (!isInToastCountLimit) {
            isInToastCountLimit = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isInToastCountLimit = false;
                }
            }, REQUEST_DELAY);
            if (getContext() != null) {
                getContext().toastMessage(tip);
            }
        }
    }

    @Override
    public void onGetListComplete(boolean succ, AddressResp.AddressGetListResp result) {
        // A failed load changes nothing, so the list and both counters keep their previous values.
        if (succ) {
            //非默认编辑模式或显示编辑模块时，更新选中的地址
            if(!addrConfig.defaultEditMode ||addrConfig.showEditMode ){
                updateSelectedAddr(result.addressList);
            }

            // The selected id is set before the new data so the single redraw shows both.
            addressListAdapter.setSelectedAddressId(selectAddrId);
            addressListAdapter.setData(result.addressList);
            addressListAdapter.notifyDataSetChanged();

            if (addrConfig.showAddNewBtn) {
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
            // These counters drive the limit checks in addAddressClick.
            mAddressCount = result.addressCount;
            mModifyCount = result.modifyCount;
            tipLayout.setVisibility(View.VISIBLE);
            countTip.setText("最多保存10个有效地址。每月只能新增或修改10次。您本月已新增或修改" + result.modifyCount + "次");
            //需要设置默认地址时，弹窗展示该默认地址
            if (result.needSetDefault) {
                for (AddressResp.AddressItem addressItem : result.addressList) {
                    if (addressItem.address_id.equals(result.default_address_id)) {
                        popSetDefaultDialog(addressItem);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The activity's addrId, when set, overrides selectAddrId. A matching item becomes the
     * activity's selection; with no match the first item is chosen only if needSelectDefaultAddr,
     * otherwise the activity's selection is left as it was. A null or empty list clears the
     * selection to null.
     */
    private void updateSelectedAddr(List<AddressResp.AddressItem> items) {
        if (getContext() == null) {
            return;
        }
        if (getContext().addrId != null) {
            selectAddrId = getContext().addrId;
        }
        if (items != null && items.size() > 0) {
            for (AddressResp.AddressItem item : items) {
                if (item.address_id.equals(selectAddrId)) {
                    getContext().setSelectedItem(item);
                    return;
                }
            }
            if (addrConfig.needSelectDefaultAddr) {//没有匹配的地址时，选中第一个地址
                selectAddrId = items.get(0).address_id;
                getContext().setSelectedItem(items.get(0));
            }
        } else {
            getContext().setSelectedItem(null);
        }
    }

    /**
     * Shows name, phone and structured_address joined to address by a space; the OK button only
     * dismisses.
     */
    private void popSetDefaultDialog(AddressResp.AddressItem addr) {
        if (getContext() == null) {
            return;
        }
        final Dialog dialog = new Dialog(getContext(), R.style.giftcard_selrelor_dialog);
        dialog.setContentView(R.layout.set_default_addr_dialog);
        TextView defaultAddrOwner = (TextView) dialog.findViewById(R.id.tv_default_dialog_name);
        defaultAddrOwner.setText(addr.receiver_name);
        TextView defaultAddrTel = (TextView) dialog.findViewById(R.id.tv_default_dialog_mobile);
        defaultAddrTel.setText(addr.hp);
        TextView defaultAddress = (TextView) dialog.findViewById(R.id.tv_default_dialog_receive_addr);
        String defaultAddrStr = addr.structured_address + " " + addr.address;
        defaultAddress.setText(defaultAddrStr);
        dialog.findViewById(R.id.btn_default_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        dialog.show();
    }

    /**
     * On success marks and returns the checked address and closes; on failure opens the detail
     * page for the returned item.
     */
    @Override
    public void onCheckAddressComplete(boolean succ, AddressResp.AddressItem result) {
        if (succ) {
            addressListAdapter.setSelectedAddressId(result.address_id);
            addressListAdapter.notifyDataSetChanged();
            if (getContext() != null) {
                getContext().setSelectedItem(result);
                getContext().finish();
            }
        } else {
            gotoAddrDetailPage(result);
        }
    }

    /**
     * Only success closes the activity; on failure the list stays open.
     */
    @Override
    public void onBindAddrComplete(boolean succ, String msg) {
        if (succ) {
            if (getContext() != null) {
                getContext().finish();
            }
        }
    }

    @Override
    public void onSetDefaultAddrComplete(boolean succ, String id) {

        // Marks the new default in the adapter only after the server confirms it.
        if (succ) {
            addressListAdapter.setDefaultItemId(id);
            addressListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called by the adapter, which received this fragment at construction; the result comes back
     * through onSetDefaultAddrComplete.
     */
    @Override
    public void setDefaultAddr(String id) {

        getPresenter().setDefaultAddr(id);
    }
}
