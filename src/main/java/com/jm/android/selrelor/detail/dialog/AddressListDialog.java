/*
 * Bottom sheet that lists the user's delivery addresses, with the first row marked default and
 * selected, followed by a trailing "其他区域" row that calls the add listener. setAddresses fills
 * addressSource, and initData turns it into rows and a working copy, addressItems. selectAddressAt
 * and selectAddress reorder addressItems, rebuild every row, and persist the new first entry under
 * AddressPrefKeys. Row clicks notify itemClickListener, move that address to the top, and dismiss
 * the dialog. initViews must run before the other methods, because it sets addressContainer and
 * prefs.
 */
package com.jm.android.selrelor.detail.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.login.LoginAccountManager;
import com.jm.android.selrelor.usercenter.bean.AddressResp;
import com.jm.android.jumeisdk.LogManager;
import com.jm.android.jumeisdk.settings.JmSettingConfig;
import com.jm.android.jumeisdk.settings.SettingManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户地址列表选择弹窗UI
 */

@NBSInstrumented
public class AddressListDialog extends BottomSlideDialog implements View.OnClickListener {

    /**
     * Holds the address rows in display order, followed by the other-area row.
     */
    private LinearLayout addressContainer;
    /**
     * Working list that mirrors the rows: entry i matches the row whose index is i, which the
     * click handlers depend on.
     */
    private List<AddressResp.AddressItem> addressItems = new ArrayList<>();
    /**
     * Raw list from setAddresses. initData rebuilds addressItems from it and skips null entries.
     */
    private List<AddressResp.AddressItem> addressSource = new ArrayList<>();
    private SettingManager prefs;
    OnAddClickListener addClickListener;
    OnAddressItemClickListener itemClickListener;
    private ScrollView scrollView;

    public AddressListDialog(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        addressContainer = (LinearLayout) findViewById(R.id.address_list);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        findViewById(R.id.close).setOnClickListener(this);
        // Uses the SELRELOR settings database, the same one AddressListReceiver clears on logout.
        prefs = new SettingManager(getContext()).useDb(JmSettingConfig.DB_NAME.SELRELOR);
    }

    @Override
    public void initData() {
        // Clears both the rows and the working list, so repeated calls rebuild from addressSource
        // instead of appending duplicates.
        addressContainer.removeAllViews();
        addressItems.clear();
        // index counts only non-null entries, so it can differ from i. For example, source [A,
        // null, B] gives row A at index 0 and row B at index 1, which matches the positions in
        // addressItems.
        int index = 0;

        if (addressSource != null) {
            for (int i = 0; i < addressSource.size(); ++i) {
                final AddressResp.AddressItem addressItem = addressSource.get(i);
                if (addressItem != null) {
                    final AddressItemView itemView = new AddressItemView(getContext());
                    itemView.setAddressItem(addressItem);
                    itemView.setIndex(index);
                    // The display text is the structured address followed directly by the detail
                    // address, with no separator, so "A" and "B" show as "AB".
                    StringBuilder address = new StringBuilder();
                    if (!TextUtils.isEmpty(addressItem.structured_address_new)) {
                        address.append(addressItem.structured_address_new);
                    }
                    if (!TextUtils.isEmpty(addressItem.address)) {
                        address.append(addressItem.address);
                    }

                    // The first kept entry is shown selected with a "[默认]" prefix. Unlike the
                    // reorder methods, initData does not persist it.
                    if (index == 0) {
                        itemView.setSelected(true);
                        itemView.setText("[默认]" + address.toString());
                    } else {
                        itemView.setSelected(false);
                        itemView.setText(address.toString());
                    }

                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            NBSActionInstrumentation.onClickEventEnter(v, this);
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(addressItem);
                            }
                            // Uses the index stored on the row, which equals this address's
                            // position in addressItems when the rows were built.
                            selectAddressAt(itemView.getIndex());
                            dismiss();
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    ++index;
                    addressContainer.addView(itemView);
                    addressItems.add(addressItem);
                }
            }
        }

        // The other-area row has no AddressItem or index and always comes last, after any
        // addresses.
        AddressItemView itemView = new AddressItemView(getContext());
        itemView.setSelected(false);
        itemView.setText("其他区域");
        addressContainer.addView(itemView);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (addClickListener != null) {
                    addClickListener.onAddClick();
                }

                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 选中一条用户收货地址信息，此方法用于外部手动更新地址信息时使用！！！
     *
     * @param newAddress 选中的一条地址信息（此参数并未被添加到源地址列表中）
     */
    public void selectAddress(final AddressResp.AddressItem newAddress) {
        // newAddress must be non-null, because its address is read for logging before any check.
        LogManager.getInstance().logInfo("AddressListDialog --> ", newAddress.address);

        // Status is forced to "0" before insertion, so it is also saved with "0" below.
        newAddress.status = "0";

        if (addressItems.size() > 0) {

            // The current first entry is replaced unless its status is "2", in which case it is
            // kept and pushed to second. For example, [X(status 1), Y] becomes [new, Y], while
            // [X(status 2), Y] becomes [new, X, Y].
            if (!TextUtils.equals("2", addressItems.get(0).status)) {
                addressItems.remove(0);
            }

            addressItems.add(0, newAddress);
        } else {
            addressItems.add(newAddress);
        }

        // Rows are rebuilt from addressItems rather than addressSource, so this change lasts only
        // until initData runs again.
        int index = 0;
        addressContainer.removeAllViews();

        for (int i = 0; i < addressItems.size(); ++i) {
            final AddressResp.AddressItem addressItem = addressItems.get(i);

            if (addressItem != null) {
                StringBuilder address = new StringBuilder();
                if (!TextUtils.isEmpty(addressItem.structured_address_new)) {
                    address.append(addressItem.structured_address_new);
                }
                if (!TextUtils.isEmpty(addressItem.address)) {
                    address.append(addressItem.address);
                }
                final AddressItemView itemView = new AddressItemView(getContext());
                itemView.setAddressItem(addressItem);
                itemView.setIndex(index);

                if (index == 0) {
                    itemView.setSelected(true);
                    itemView.setText("[默认]" + address.toString());
                    // Persists the new first entry as the saved selection, including newAddress's
                    // status "0".
                    saveSelectedAddress(
                            addressItem.structured_address_new,
                            addressItem.address,
                            addressItem.district_code,
                            addressItem.address_id,
                            addressItem.status
                    );
                } else {
                    itemView.setSelected(false);
                    itemView.setText(address.toString());
                }

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(addressItem);
                        }
                        selectAddressAt(itemView.getIndex());
                        dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                ++index;

                addressContainer.addView(itemView);
            }
        }

        // The other-area row is added again because removeAllViews dropped it.
        AddressItemView itemView = new AddressItemView(getContext());
        itemView.setSelected(false);
        itemView.setText("其他区域");
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (addClickListener != null) {
                    addClickListener.onAddClick();
                }

                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        addressContainer.addView(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.address_list_dialog;
    }

    /**
     * Copies the list into addressSource. addresses must be non-null, and nothing is redrawn until
     * initData runs, as it does in updateAddresses.
     */
    public void setAddresses(List<AddressResp.AddressItem> addresses) {
        addressSource.clear();
        addressSource.addAll(addresses);
    }

    /**
     * 在用户选择列表中的一条地址信息时进行更新首位地址及选中状态
     */
    void selectAddressAt(int position) {
        // Moves the chosen entry to the front. It removes the entry, drops the old first entry
        // unless that entry's status is "2", then inserts the chosen entry at 0. For example,
        // [A(status 1), B, C] with position 2 gives [C, B]; if A's status is "2", the result is
        // [C, A, B].
        if (addressItems.size() != 0) {
            if (position <= addressItems.size()) {
                AddressResp.AddressItem itemTemp = addressItems.get(position);
                addressItems.remove(position);

                AddressResp.AddressItem firstItem = null;
                if (addressItems.size() > 0) {
                    firstItem = addressItems.get(0);
                }

                // Position 0 skips the drop, because the chosen entry was the first one and has
                // already been removed.
                if (position != 0 && firstItem != null && !TextUtils.equals("2", firstItem.status)) {
                    addressItems.remove(0);
                }

                addressItems.add(0, itemTemp);
                int index = 0;
                addressContainer.removeAllViews();

                for (int i = 0; i < addressItems.size(); ++i) {
                    final AddressResp.AddressItem addressItem = addressItems.get(i);

                    if (addressItem != null) {
                        StringBuilder address = new StringBuilder();

                        if (!TextUtils.isEmpty(addressItem.structured_address_new)) {
                            address.append(addressItem.structured_address_new);
                        }
                        if (!TextUtils.isEmpty(addressItem.address)) {
                            address.append(addressItem.address);
                        }

                        final AddressItemView itemView = new AddressItemView(getContext());
                        itemView.setAddressItem(addressItem);
                        itemView.setIndex(index);

                        if (index == 0) {
                            itemView.setSelected(true);
                            itemView.setText("[默认]" + address.toString());
                            // Saves the new top entry, so after a click the stored selection
                            // follows the top row.
                            saveSelectedAddress(
                                    addressItem.structured_address_new,
                                    addressItem.address,
                                    addressItem.district_code,
                                    addressItem.address_id,
                                    addressItem.status
                            );
                        } else {
                            itemView.setSelected(false);
                            itemView.setText(address.toString());
                        }

                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                if (itemClickListener != null) {
                                    itemClickListener.onItemClick(addressItem);
                                }
                                // Handlers call back into this method, so each click rebuilds
                                // every row with fresh indices.
                                selectAddressAt(itemView.getIndex());
                                dismiss();
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        ++index;

                        addressContainer.addView(itemView);
                    }
                }

                AddressItemView itemView = new AddressItemView(getContext());
                itemView.setSelected(false);
                itemView.setText("其他区域");
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (addClickListener != null) {
                            addClickListener.onAddClick();
                        }

                        dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                addressContainer.addView(itemView);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.close) {
            // The close button only dismisses the dialog and changes no selection.
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void showAtTop() {
        // Shows the dialog first, then scrolls to the top so the default row is visible.
        show();
        if (scrollView != null) {
            scrollView.fullScroll(ScrollView.FOCUS_UP);
        }
    }

    /**
     * Replaces the source and rebuilds the rows, which discards any reordering done by
     * selectAddress or selectAddressAt.
     */
    public void updateAddresses(List<AddressResp.AddressItem> addresses) {
        setAddresses(addresses);
        initData();
    }

    public AddressListDialog setAddClickListener(OnAddClickListener addAddressClickListener) {
        this.addClickListener = addAddressClickListener;
        return this;
    }

    public AddressListDialog setItemClickListener(AddressListDialog.OnAddressItemClickListener addressItemClickListener) {
        this.itemClickListener = addressItemClickListener;
        return this;
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    public interface OnAddressItemClickListener {
        void onItemClick(AddressResp.AddressItem addressItem);
    }

    /**
     * Writes the selected address fields, plus the current user id under localUidKey, into prefs.
     * AddressListReceiver resets the same keys.
     */
    private void saveSelectedAddress(
            String simple,
            String address,
            String code,
            String addressId,
            String status) {
        String localUid = LoginAccountManager.getUserId(getContext());

        prefs.putString(AddressPrefKeys.simpleAddressKey, simple);
        prefs.putString(AddressPrefKeys.detailAddressKey, address);
        prefs.putString(AddressPrefKeys.localCodeKey, code);
        prefs.putString(AddressPrefKeys.localUidKey, localUid);
        prefs.putString(AddressPrefKeys.localIdKey, addressId);
        // status goes under isLocalKey. The receiver resets this key to "0" instead of an empty
        // string.
        prefs.putString(AddressPrefKeys.isLocalKey, status);
    }
}
