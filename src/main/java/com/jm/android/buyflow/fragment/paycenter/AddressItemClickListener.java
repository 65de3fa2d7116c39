/*
 * Handles a tap on an address list row. When config.enabled is set and the address has an empty ID
 * card number or is unchecked, it shows an option dialog whose confirm action runs
 * AddressItemConfirmCallback. Otherwise it marks the row selected, redraws the list and passes the
 * address to the fragment's checkAddress.
 */
package com.jm.android.buyflow.fragment.paycenter;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.buyflow.bean.usercenter.AddressItem;
import com.jm.android.buyflow.dialog.OptionDialog;
import com.jm.android.res.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class AddressItemClickListener implements AdapterView.OnItemClickListener {
  final ConciseAddressListFragment fragment;

  AddressItemClickListener(ConciseAddressListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    NBSEventTraceEngine.onItemClickEnter(view, position, this);
    // A position at or past the adapter's item count, such as a trailing row, is ignored. The
    // trace exit is still called so enter and exit stay paired.
    if (position >= fragment.addressAdapter.getItems().size()) {
      NBSEventTraceEngine.onItemClickExit();
      return;
    }
    AddressItem address = (AddressItem) fragment.addressAdapter.getItem(position);
    // Example: with config.enabled true and id_card_num empty, selection waits for the dialog's
    // confirm action. With config.enabled false, the else branch always runs.
    if (fragment.config.enabled && (TextUtils.isEmpty(address.id_card_num) || !address.checked)) {
      new OptionDialog.OptionBuilder(fragment.getActivity())
          .setTitle("小美提示")
          .setMessage(fragment.getString(R.string.address_id_card_tip))
          .setCancelable(true)
          .setNegativeText(fragment.getString(R.string.address_id_card_confirm))
          .setNegativeListener(new AddressItemConfirmCallback(this, address))
          .create()
          .show();
    } else {
      // The adapter's selection is updated and redrawn before checkAddress is called.
      fragment.addressAdapter.setSelectedAddress(address.address_id);
      fragment.addressAdapter.notifyDataSetChanged();
      fragment.checkAddress(address);
    }
    NBSEventTraceEngine.onItemClickExit();
  }
}
