/*
 * Runnable that, when run, shows the single address captured at construction in the presenter's
 * address view.
 */
package com.jm.android.selrelor.detail.dialog;

import com.jm.android.selrelor.usercenter.bean.AddressResp;

class ShowDefaultAddressTask
  implements Runnable
{
  final AddressDialogPresenter listener;
  final AddressResp.AddressItem address;

  ShowDefaultAddressTask(AddressDialogPresenter listener, AddressResp.AddressItem address)
  {
    this.listener = listener;
    this.address = address;
  }

  public void run()
  {
    // The addressView field is read at run time, not at construction.
    this.listener.addressView.showAddressDetail(this.address);
  }
}
