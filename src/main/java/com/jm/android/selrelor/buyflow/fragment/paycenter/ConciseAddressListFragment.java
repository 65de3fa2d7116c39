/*
 * Lists the user's saved addresses for the pay center, and lets the user pick one, edit one or add
 * a new one; the picked address is returned to the caller. Each resume reloads the list from the
 * server, stores the monthly modify count and the address count, and shows either the list with a
 * tip footer or an empty view. checkedAddressItem holds the shared selection: it is seeded from
 * the "address_config" argument, kept valid against each loaded list, moved to the top of the
 * adapter, replaced after a server check or an editor result, and sent back in goBack. The editor
 * is always opened with request code 9876. The editor result read here and the result sent back
 * both use code 3333 and key "addressObj".
 */
package com.jm.android.selrelor.buyflow.fragment.paycenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.baselib.request.ApiRequest;
import com.jm.android.selrelor.baselib.tools.ToastUtils;
import com.jm.android.selrelor.buyflow.adapter.paycenter.PayCenterAddressListAdapter;
import com.jm.android.selrelor.buyflow.bean.paycenter.ConfirmationShowBean;
import com.jm.android.selrelor.buyflow.fragment.BuyFlowBaseFragment;
import com.jm.android.selrelor.usercenter.AddressActivity;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.selrelor.usercenter.handler.CommonRspHandler;
import com.jm.android.jumeisdk.newrequest.BaseJsonData;
import com.selrelor.usercenter.component.api.UCApis;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.List;

@NBSInstrumented
public class ConciseAddressListFragment extends BuyFlowBaseFragment implements View.OnClickListener {

    ListView listView;

    PayCenterAddressListAdapter adapter;

    /**
     * Never null after setupAddressList; its isOverseas flag decides whether the editor treats the
     * address as overseas and lets the user edit the ID card.
     */
    ConciseAddressListFragment.AddressConfig addressConfig;

    private TextView addressTipView;

    View footerView;

    LinearLayout addNewLayout;


    LinearLayout emptyView;

    private TextView addNewButton;

    /**
     * Starts as an empty item so setupAddressList can write the configured id into it before any
     * list arrives.
     */
    AddressResp.AddressItem checkedAddressItem = new AddressResp.AddressItem();

    @BindView(R.id.toolbar_title)
    TextView tvTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The monthly add-or-edit count and the saved-address count from the last successful load.
     * Both start at 0, so adding is allowed until a load says otherwise.
     */
    int modifyCount;

    int addressCount;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_concise_address_list_fragment;
    }

    @Override
    protected void initViews(View parentView) {
        listView = (ListView) parentView.findViewById(R.id.fragment_address_list_view);
        // Inflated without a parent, then added as a list footer; it stays hidden until a
        // non-empty list loads.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.concise_address_list_footer, null);
        addressTipView = (TextView) footerView.findViewById(R.id.address_list_tip);
        listView.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        emptyView = (LinearLayout) parentView.findViewById(R.id.empty_view);
        addNewButton = (TextView) parentView.findViewById(R.id.add_new_button);
        addNewLayout = (LinearLayout) parentView.findViewById(R.id.add_new_layout);
        addNewButton.setOnClickListener(this);
        setupAddressList();
    }

    private void setupAddressList() {
        setTitleText("地址列表");
        // The fragment must have arguments. If the "address_config" entry is missing, a default
        // config with isOverseas false and no address id is used.
        addressConfig = (ConciseAddressListFragment.AddressConfig) getArguments().get("address_config");
        if (addressConfig == null) {
            addressConfig = new ConciseAddressListFragment.AddressConfig();
        }
        // The configured id is the first selection, so the first load checks that address and
        // lifts it to the top if it is listed.
        checkedAddressItem.address_id = addressConfig.addressId;
        adapter = new PayCenterAddressListAdapter(getActivity(), itemClickListener);
        adapter.setAddressId(addressConfig.addressId);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this));
    }

    /**
     * Field initialisers run when the fragment is constructed, before initViews, so this listener
     * already exists when setupAddressList hands it to the adapter.
     */
    private View.OnClickListener itemClickListener = new AddressClickListener(this);

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume also refreshes the list after returning from the address
        // editor.
        loadAddressList();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        loadAddressList();
    }

    @Override
    public void goBack() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The checked user-center address is converted to the pay-center form and sent back with
        // result code 3333 before the normal back handling.
        bundle.putSerializable("addressObj", AddressResp.newUserCenterAddr2payCenterAddr(checkedAddressItem));
        intent.putExtras(bundle);
        setActivityResult(3333, intent);
        super.goBack();
    }

    private void showModifyCount(int modifyCount) {
        // With modifyCount 3 the tip ends in "已新增或修改3次", after the fixed limits of 10 addresses
        // and 10 changes a month.
        StringBuffer strBuffer = new StringBuffer("最多保存10个有效地址。每月只能新增或修改10次。您本月已新增或修改");
        strBuffer.append(modifyCount).append("次");
        addressTipView.setText(strBuffer.toString());
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.add_new_button) {
            // The add button opens the editor only when canAddAddress allows it; otherwise that
            // method has already shown a toast.
            if (canAddAddress()) {
                openAddAddress();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public boolean canAddAddress(){
        // The limits are inclusive. At 10 changes the change-limit toast wins even when 10
        // addresses are saved, and 9 changes with 10 addresses gives the full-list toast. For
        // example, modifyCount 4 with addressCount 9 returns true.
        if (modifyCount >= 10 && addressCount >= 10) {
            ToastUtils.show(getActivity().getApplicationContext(), getString(R.string.str_uc_address_overflow));
            return false;
        } else if (modifyCount >= 10) {
            ToastUtils.show(getActivity().getApplicationContext(), getString(R.string.str_uc_address_overflow));
            return false;
        } else if (addressCount >= 10) {
            //已保存满地址不允许新增
            ToastUtils.show(getActivity().getApplicationContext(), getString(R.string.str_uc_address_overflow_10));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Checks the chosen address on the server first. On success it selects the address and goes
     * back; on failure it opens the address in the editor with its code check on; on a network
     * error it only stops the loading view.
     */
    public void updateAddress(final AddressResp.AddressItem item) {
        showLoading();
        UCApis.checkAddressByCode(getContext(), item.address_id, new CommonRspHandler<Object>() {
            @Override
            public void onFail(BaseJsonData failure) {
                hideLoading();
                // open the address editor for the checked address
                AddressActivity.AddrConfig addressConfig = new AddressActivity.AddrConfig();
                addressConfig.setOriginAddrObj(item).setEnableTD(true).setNeedCheckCode(true).
                        setNeedBackManager(false).setIsHaiTao(ConciseAddressListFragment.this.addressConfig.isOverseas).
                        setEditIdCard(ConciseAddressListFragment.this.addressConfig.isOverseas).setActivePageType(17);
                addressConfig.isFromConcise = true;
                addressConfig.needBackManager = false;
                AddressActivity.toAddrActivity(ConciseAddressListFragment.this.getActivity(), addressConfig, 9876);
            }

            @Override
            public void onError(ApiRequest.JMError error) {
                ConciseAddressListFragment.this.hideLoading();
            }

            @Override
            public void onResponse(Object response) {
                ConciseAddressListFragment.this.hideLoading();
                // The adapter and the checked item are updated before goBack, because goBack sends
                // checkedAddressItem as the result.
                adapter.setAddressId(item.address_id);
                adapter.notifyDataSetChanged();
                checkedAddressItem = item;
                goBack();
            }
        });
    }

    /**
     * Only a non-null response changes the screen. A failure just hides the loading view, while an
     * error also shows the error view; onRetry calls this method again.
     */
    public void loadAddressList() {
        showLoading();
        UCApis.newGetList(getContext(), new CommonRspHandler<AddressResp.AddressGetListResp>() {
            @Override
            public void onFail(BaseJsonData failure) {
                hideLoading();
            }

            @Override
            public void onError(ApiRequest.JMError error) {
                hideLoading();
                showErrorView(true);
            }

            @Override
            public void onResponse(AddressResp.AddressGetListResp resp) {
                hideLoading();
                if (resp != null) {
                    addNewLayout.setVisibility(View.VISIBLE);
                    hideErrorView();
                    showModifyCount(resp.modifyCount);
                    // The stored counts drive canAddAddress and decide whether openAddAddress
                    // starts in default-address mode.
                    modifyCount = resp.modifyCount;
                    addressCount = resp.addressCount;
                    // With an empty list only the empty view shows; the list and its footer are hidden.
                    if (resp.addressList == null || resp.addressList.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        footerView.setVisibility(View.GONE);
                        listView.setVisibility(View.GONE);
                    } else {
                        footerView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        if (resp.addressList != null) {
                            // Checking first makes sure the id handed to the adapter belongs to a
                            // listed address before the list is reordered.
                            ensureCheckedAddress(resp.addressList);
                            refreshAddressList(resp.addressList);
                        }
                    }
                }
            }
        });
    }

    // falls back to the first address when the checked one is not in the list
    final void ensureCheckedAddress(List<AddressResp.AddressItem> addresses) {
        // With a null or empty list the selection is left as it was.
        if (!(addresses == null || addresses.size() <= 0)) {
            for (AddressResp.AddressItem item : addresses) {
                // Matches by address_id, and the listed object replaces the held one so later
                // reads see the server's full data. For example, checked id "b" in [a, b, c] picks
                // b, while id "x" falls back to a.
                if (item.address_id.equals(checkedAddressItem.address_id)) {
                    checkedAddressItem = item;
                    return;
                }
            }
            checkedAddressItem = addresses.get(0);
        }
    }

    private void openAddAddress() {
        AddressActivity.AddrConfig addressConfig = new AddressActivity.AddrConfig();
        // With no saved address the editor starts in default mode with the default option hidden;
        // otherwise the option is shown.
        if (this.addressCount == 0){
            addressConfig.showDefaultAddr = false;
            addressConfig.defaultIsDefaultMode = true;
        } else {
            addressConfig.showDefaultAddr = true;
            addressConfig.defaultIsDefaultMode = false;
        }
        addressConfig.setNeedCheckCode(true).setEnableTD(true).
                setNeedBackManager(false)
                .setIsHaiTao(this.addressConfig.isOverseas).setEditIdCard(this.addressConfig.isOverseas)
                .setActivePageType(18);
        addressConfig.isFromConcise = true;
        addressConfig.needBackManager = false;
        AddressActivity.toAddrActivity(getActivity(), addressConfig, 9876);
    }

    /**
     * Moves the checked address to position 0 before handing the list to the adapter, so [a, b, c]
     * with b checked becomes [b, a, c]. Nothing happens while the adapter is null.
     */
    public void refreshAddressList(List<AddressResp.AddressItem> addressList) {
        if (adapter != null) {
            adapter.setAddressId(checkedAddressItem.address_id);
            for (AddressResp.AddressItem item : addressList) {
                if (item.address_id.equals(checkedAddressItem.address_id)) {
                    addressList.remove(item);
                    addressList.add(0, item);
                    // Breaking right after the remove and insert ends the for-each before it
                    // advances over the changed list, which standard JDK lists would reject with
                    // ConcurrentModificationException.
                    break;
                }
            }
            adapter.setItems(addressList);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9876 is the request code of every editor launch here, and 3333 is the result code that
        // carries an address under "addressObj".
        if (requestCode == 9876) {
            if (resultCode == 3333) {
                Bundle bundle = data.getExtras();
                ConfirmationShowBean.Address.AddressInfo addrInfo = (ConfirmationShowBean.Address.AddressInfo) bundle.getSerializable("addressObj");
                if (addrInfo != null) {
                    // These fields are written into a new checked object, so no item in the
                    // adapter's list is changed. The next reload keeps this id checked and
                    // first.
                    checkedAddressItem = new AddressResp.AddressItem();
                    checkedAddressItem.address_id = addrInfo.address_id;
                    checkedAddressItem.receiver_name = addrInfo.receiver_name;
                    checkedAddressItem.hp = addrInfo.hp;
                    // Only these four fields are copied; the full item is picked up by id from the
                    // next loaded list.
                    checkedAddressItem.id_card_num = addrInfo.id_num;
                }
            }
        }
    }

    /** Opens the address editor for the address whose edit button was clicked. */
    void editAddress(AddressResp.AddressItem item) {
        AddressActivity.AddrConfig config = new AddressActivity.AddrConfig();
        config.setOriginAddrObj(item).setEnableTD(true).setNeedCheckCode(true).
                setNeedBackManager(false).setIsHaiTao(addressConfig.isOverseas).
                setEditIdCard(addressConfig.isOverseas).setActivePageType(17);
        config.isFromConcise = true;
        config.needBackManager = false;
        AddressActivity.toAddrActivity(getActivity(), config, 9876);
    }

    /** A tap on a listed address checks it and, if it is valid, takes it back to the pay center. */
    static class ItemClickListener implements AdapterView.OnItemClickListener {
        private final ConciseAddressListFragment fragment;

        ItemClickListener(ConciseAddressListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The footer sits past the adapter's items.
            if (position < fragment.adapter.getCount()) {
                // Each position before the footer maps straight to the adapter's item at that
                // index, since no header view is added to the list.
                fragment.updateAddress((AddressResp.AddressItem) fragment.adapter.getItem(position));
            }
        }
    }

    /** The edit button of a row: its tag is the row's address. */
    static class AddressClickListener implements View.OnClickListener {
        private final ConciseAddressListFragment fragment;

        AddressClickListener(ConciseAddressListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // The cast assumes the adapter set an AddressItem as the button's tag.
            fragment.editAddress((AddressResp.AddressItem) v.getTag());
        }
    }

    /**
     * Serializable so the caller can pass it in the fragment's arguments under "address_config".
     */
    public static class AddressConfig implements Serializable {
        public boolean isOverseas;
        public String addressId;
    }
}
