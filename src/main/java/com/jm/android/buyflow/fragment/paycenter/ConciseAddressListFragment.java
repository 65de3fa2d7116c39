/*
 * Address picker for the concise pay center. It loads the user's addresses, shows them with the
 * selected one first, and returns the chosen address to the caller with result code 3333 when it
 * goes back. The list loads in initData and again on each resume. Tapping an item leads to
 * checkAddress, which stores the item in selectedAddress and calls goBack when the check returns
 * code 0. Edits, adds and failed checks open the account address page with request code 9876, and
 * onActivityResult replaces selectedAddress from that page's result.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.jm.android.resources.AppResources;
import com.jm.android.buyflow.adapter.paycenter.PayCenterAddressListAdapter;
import com.jm.android.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.buyflow.bean.usercenter.AddressGetListResp;
import com.jm.android.buyflow.bean.usercenter.AddressItem;
import com.jm.android.buyflow.bean.usercenter.UCAddress;
import com.jm.android.buyflow.callback.OnConfirmListener;
import com.jm.android.buyflow.dialog.CommonAlertDialog;
import com.jm.android.buyflow.fragment.BaseCashierFragment;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.router.PageRouter;
import com.jm.android.selrelor.baselib.tools.ToastUtil;
import com.selrelor.protocol.pipe.UCPipe;
import com.selrelor.protocol.pipe.core.CommonResponse;
import com.selrelor.protocol.pipe.core.PipeCallback;
import com.selrelor.protocol.pipe.core.PipeManager;
import com.lzh.compiler.parceler.Parceler;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.List;

@NBSInstrumented
public class ConciseAddressListFragment extends BaseCashierFragment implements View.OnClickListener {

    /**
     * The address that goBack sends back. It starts empty, gets only its address_id from config,
     * and is replaced by a checked item, a synced list item or an activity result.
     */
    AddressItem selectedAddress = new AddressItem();
    private LinearLayout contentLayout;
    private LinearLayout emptyLayout;
    private TextView modifyCountText;
    private TextView addButton;
    /**
     * Read from the "address_config" argument. When that is missing, a default instance is used,
     * with a null addressId and isHaitao false.
     */
    AddressConfig config;

    /**
     * Footer row holding the modify-count notice. It is shown only while the list has addresses.
     */
    View footerView;
    private ListView listView;
    private PayCenterAddressListAdapter adapter;

    /**
     * Works from the counts of the last successful load, which are 0 before any load, so it
     * returns true then. When both counts are at the limit, the modify-count message wins. For
     * example, modifyCount 10 with addressCount 3 shows the modify message, while modifyCount 2
     * with addressCount 10 shows the list-count message and returns false.
     */
    public boolean canModifyAddress() {
        boolean isCanModify = false;

        if (modifyCount >= 10 && addressCount >= 10) {
            ToastUtil.show(getActivity().getApplicationContext(),
                    getString(AppResources.StringRes.neworderconfirm_address_manipulation_more_times_tips));
        } else if (modifyCount >= 10) {
            ToastUtil.show(
                    getActivity().getApplicationContext(),
                    getString(AppResources.StringRes.neworderconfirm_address_manipulation_more_times_tips));
        } else if (addressCount >= 10) {
            ToastUtil.show(getActivity().getApplicationContext(),
                    getString(AppResources.StringRes.neworderconfirm_address_list_count_more_than_ten));
        } else {
            isCanModify = true;
        }

        return isCanModify;
    }

    @BindView(R.id.tv_toolbar_title)
    TextView tvTitle;

    @BindView(R.color.probe_color_66)
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return AppResources.LayoutRes.fragment_address_list;
    }

    @Override
    protected void initViews(View view) {
        // The footer is added to the ListView here, before initAddressList sets the adapter.
        listView = view.findViewById(AppResources.IdRes.lv_address_list);
        footerView = LayoutInflater.from(getActivity()).inflate(AppResources.LayoutRes.fragment_address_list_footer, null);
        modifyCountText = footerView.findViewById(AppResources.IdRes.tv_notice);
        listView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        emptyLayout = view.findViewById(AppResources.IdRes.ll_empty_address);
        addButton = view.findViewById(AppResources.IdRes.tv_add_address);
        contentLayout = view.findViewById(AppResources.IdRes.ll_content);
        addButton.setOnClickListener(this);
        initAddressList();
    }

    private void initAddressList() {
        setPageTitle("地址列表");
        // Only the argument stored under "address_config" is read. Any other arguments are
        // ignored.
        config = (AddressConfig) getArguments().get("address_config");
        if (config == null) {
            config = new AddressConfig();
        }
        selectedAddress.address_id = config.addressId;
        adapter = new PayCenterAddressListAdapter(getActivity(), addressEditListener);
        adapter.setSelectedAddressId(config.addressId);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips taps on the footer row, whose position equals the data size. For example,
                // with 3 addresses, position 3 is the footer.
                if (position < adapter.getData().size()) {
                    final AddressItem itemData = (AddressItem) adapter.getItem(position);
                    // When isHaitao is set, an item that has no ID number or is not checked shows
                    // a prompt first instead of being checked at once.
                    if ( config.isHaitao && (TextUtils.isEmpty(itemData.id_card_num) || !itemData.checked)) {
                        CommonAlertDialog dialog = new CommonAlertDialog
                                .Builder(getActivity())
                                .setTitle("小美提示")
                                .setMessage(getString(AppResources.StringRes.neworderconfirm_address_list_overseas_tip))
                                .setCancelable(true)
                                .setPositiveText(getString(AppResources.StringRes.address_list_right_now_to_modify))
                                .setPositiveListener(new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        adapter.setSelectedAddressId(itemData.address_id);
                                        adapter.notifyDataSetChanged();
                                        // After the prompt, an item that has an ID number but is
                                        // unchecked only needs checkAddress. An item with no ID
                                        // number goes to the edit page instead, which gets the
                                        // item as JSON and page 17.
                                        if (!TextUtils.isEmpty(itemData.id_card_num) && !itemData.checked) {
                                            checkAddress(itemData);
                                        } else {
                                            Bundle bundle = new Bundle();
                                            bundle.putBoolean("talkingData", true);
                                            bundle.putBoolean("needCheckCode", true);
                                            bundle.putBoolean("needBackManager", false);
                                            bundle.putBoolean("isHaitao", config.isHaitao);
                                            bundle.putBoolean("editIdCard", config.isHaitao);
                                            bundle.putBoolean("isFromConcise", true);
                                            //单独设定页码
                                            bundle.putInt("directActivePage", 17);
                                            bundle.putString("resourceInfo", JSON.toJSONString(itemData));
                                            PageRouter
                                                    .build("jumeimall://page/account/setting/address_list")
                                                    .requestCode(9876)
                                                    .extras(bundle)
                                                    .open(getContext());
                                        }
                                    }
                                })
                                .create();

                        dialog.show();

                    } else {
                        // The highlight changes at once, but selectedAddress changes only if
                        // checkAddress gets code 0.
                        adapter.setSelectedAddressId(itemData.address_id);
                        adapter.notifyDataSetChanged();
                        checkAddress(itemData);
                    }
                }
            }
        });

    }

    /**
     * Edit listener handed to the adapter. The clicked view's tag must be an AddressItem, or the
     * cast fails. It opens the edit page with the same extras and request code that the item
     * prompt uses.
     */
    private android.view.View.OnClickListener addressEditListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View view) {
            AddressItem itemData = (AddressItem) view.getTag();
            Bundle bundle = new Bundle();
            bundle.putBoolean("talkingData", true);
            bundle.putBoolean("needCheckCode", true);
            bundle.putBoolean("needBackManager", false);
            bundle.putBoolean("isHaitao", config.isHaitao);
            bundle.putBoolean("editIdCard", config.isHaitao);
            bundle.putBoolean("isFromConcise", true);
            //单独设定页码
            bundle.putInt("directActivePage", 17);
            bundle.putString("resourceInfo", JSON.toJSONString(itemData));
            PageRouter
                    .build("jumeimall://page/account/setting/address_list")
                    .requestCode(9876)
                    .extras(bundle)
                    .open(getContext());
        }
    };

    /**
     * Reloading on each resume makes changes made on the opened address page appear when the user
     * returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadAddressList();
    }

    @Override
    protected void initData() {
        super.initData();
        //初始化数据
        loadAddressList();
    }

    @Override
    public void goBack() {
        // Wraps the converted selectedAddress under "addressObj" with result 3333 before going
        // back. This is the same key and code that onActivityResult expects from the address page.
        Intent intent = new Intent();
        Bundle bundle = Parceler.createFactory(new Bundle())
                .put("addressObj", UCAddress.newUserCenterAddr2payCenterAddr(selectedAddress))
                .getBundle();
        intent.putExtras(bundle);
        setResult(3333, intent);
        super.goBack();
    }

    /**
     * Appends the count and a unit to a fixed notice. For example, 3 gives the notice followed by
     * "3次".
     */
    void showModifyCount(int modifyCount) {
        StringBuffer sb = new StringBuffer("最多保存10个有效地址。每月只能新增或修改10次。您本月已新增或修改");
        sb.append(modifyCount).append("次");
        modifyCountText.setText(sb.toString());
    }

    /**
     * Both counts are set by each successful load and read by canModifyAddress and
     * openAddressList.
     */
    private int modifyCount;
    int addressCount;

    /**
     * On a response with code 0, the item is highlighted, stored in selectedAddress, and goBack
     * returns it. Any other code only hides the loading view and leaves the selection unchanged.
     * On error, the edit page opens for the item instead.
     */
    public void checkAddress(final AddressItem checkedAddressItem) {
        showLoading();
        PipeManager.get(UCPipe.class).checkAddressByCode(getContext(), checkedAddressItem.address_id, new PipeCallback<CommonResponse>() {
            @Override
            public void onResponse(CommonResponse data) {
                hideLoading();
                if (data.code == 0) {
                    adapter.setSelectedAddressId(checkedAddressItem.address_id);
                    adapter.notifyDataSetChanged();
                    selectedAddress = checkedAddressItem;
                    goBack();
                }
            }

            @Override
            public void onError(Throwable t) {
                hideLoading();
                Bundle bundle = new Bundle();
                bundle.putBoolean("talkingData", true);
                bundle.putBoolean("needCheckCode", true);
                bundle.putBoolean("needBackManager", false);
                bundle.putBoolean("isHaitao", config.isHaitao);
                bundle.putBoolean("editIdCard", config.isHaitao);
                bundle.putBoolean("isFromConcise", true);
                //单独设定页码
                bundle.putInt("directActivePage", 17);
                bundle.putString("resourceInfo", JSON.toJSONString(checkedAddressItem));
                PageRouter
                        .build("jumeimall://page/account/setting/address_list")
                        .requestCode(9876)
                        .extras(bundle)
                        .open(getContext());
            }
        });
    }

    /**
     * A null response or null data only hides the loading view and leaves the screen as it was. An
     * error shows the error view.
     */
    public void loadAddressList() {
        showLoading();
        PipeManager.get(UCPipe.class).getAddressList(getContext(), new PipeCallback<CommonResponse<AddressGetListResp>>() {
            @Override
            public void onResponse(CommonResponse<AddressGetListResp> responseData) {
                hideLoading();
                if (responseData != null && responseData.data != null) {
                    AddressGetListResp addressGetListResp = responseData.data;
                    contentLayout.setVisibility(View.VISIBLE);
                    hideErrorView();

                    showModifyCount(addressGetListResp.modifyCount);
                    modifyCount = addressGetListResp.modifyCount;
                    addressCount = addressGetListResp.addressCount;
                    // An empty or missing list shows the empty layout and hides the list; the
                    // adapter keeps whatever data it had before.
                    if (addressGetListResp.addressList == null || addressGetListResp.addressList.size() == 0) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        footerView.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                    } else {
                        footerView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                        if (addressGetListResp.addressList != null) {
                            // Sync runs before the move, so the item moved to the top is the one
                            // goBack will return.
                            syncSelectedAddress(addressGetListResp.addressList);
                            moveSelectedToTop(addressGetListResp.addressList);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable error) {
                hideLoading();
                showErrorView(true);
            }
        });
    }

    // Falls back to the first address when the selected one is no longer in the list.
    private void syncSelectedAddress(List<AddressItem> addrList) {
        if (addrList == null || addrList.size() <= 0) {
            return;
        }

        for (AddressItem item : addrList) {
            // An unset selected id never matches any item. For example, with no config the
            // selection falls back to the first address.
            if (item.address_id.equals(selectedAddress.address_id)) {
                selectedAddress = item;
                return;
            }
        }
        selectedAddress = addrList.get(0);
    }

    /**
     * Passed in the fragment arguments as a Serializable. addressId preselects an item, and
     * isHaitao controls the ID-number prompt and the extras sent to the address page.
     */
    public static class AddressConfig implements Serializable {
        public String addressId;
        public boolean isHaitao;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.IdRes.tv_add_address) {
            if (canModifyAddress()) {
                openAddressList();
            }
        }
    }

    /**
     * With addressCount 0, the extras give showDefaultAddr false and defaultIsDefaultMode true;
     * any other count gives the reverse. Page 18 is used here, where the edit paths use 17.
     */
    private void openAddressList() {
        Bundle bundle = new Bundle();
        if (addressCount == 0) {
            bundle.putBoolean("showDefaultAddr", false);
            bundle.putBoolean("defaultIsDefaultMode", true);
        } else {
            bundle.putBoolean("showDefaultAddr", true);
            bundle.putBoolean("defaultIsDefaultMode", false);
        }
        bundle.putBoolean("needCheckCode", true);
        bundle.putBoolean("talkingData", true);
        bundle.putBoolean("showDefaultAddr", addressCount != 0);
        bundle.putBoolean("needBackManager", false);
        bundle.putBoolean("defaultIsDefaultMode", addressCount == 0);
        bundle.putBoolean("isHaitao", config.isHaitao);
        bundle.putBoolean("editIdCard", config.isHaitao);
        bundle.putInt("directActivePage", 18);
        bundle.putBoolean("isFromConcise", true);
        PageRouter
                .build("jumeimall://page/account/setting/address_list")
                .requestCode(9876)
                .extras(bundle)
                .open(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from the address page opened with 9876 that comes back with code 3333 is
        // handled. Any other request or result code is ignored.
        if (requestCode == 9876 && resultCode == 3333) {
            ConfirmationShowBean.Address.AddressInfo addressInfo = Parceler.createFactory(data.getExtras()).get("addressObj", ConfirmationShowBean.Address.AddressInfo.class);
            if (addressInfo != null) {
                // Only these four fields are copied, into a new selectedAddress, so no listed item
                // is changed. id_num maps to id_card_num.
                selectedAddress = new AddressItem();
                selectedAddress.address_id = addressInfo.address_id;
                selectedAddress.receiver_name = addressInfo.receiver_name;
                selectedAddress.hp = addressInfo.hp;
                selectedAddress.id_card_num = addressInfo.id_num;
            }
        }
    }

    /**
     * Changes the passed list in place by moving the first item whose id matches to index 0, then
     * gives the list to the adapter. For example, [A, B, C] with B selected becomes [B, A, C]. The
     * break right after the move ends the loop before the iterator meets the changed list. With no
     * adapter, the list is left unchanged.
     */
    public void moveSelectedToTop(List<AddressItem> list) {
        if (adapter == null) {
            return;
        }

        adapter.setSelectedAddressId(selectedAddress.address_id);
        for (AddressItem address : list) {
            if (address.address_id.equals(selectedAddress.address_id)) {
                list.remove(address);
                list.add(0, address);
                break;
            }
        }
        adapter.setData(list);
    }
}
