/*
 * Runnable with the same behaviour as the default-address task: on run, it passes the captured
 * address to the presenter's address view.
 */
package com.jm.android.selrelor.detail.dialog;

import com.jm.android.selrelor.usercenter.bean.AddressResp;

class ShowLocatedAddressTask
  implements Runnable
{
  final AddressDialogPresenter listener;
  final AddressResp.AddressItem address;

  ShowLocatedAddressTask(AddressDialogPresenter listener, AddressResp.AddressItem address)
  {
    this.listener = listener;
    this.address = address;
  }

  public void run()
  {
    // The view is looked up when this runs, not when the task is built.
    this.listener.addressView.showAddressDetail(this.address);
  }
}
