/*
 * Runnable asking the held presenter for the address list; only its callback class differs from
 * the load task.
 */
package com.jm.android.selrelor.detail.dialog;

class AddressListReloadTask
  implements Runnable
{
  final AddressDialogPresenter presenter;

  AddressListReloadTask(AddressDialogPresenter presenter)
  {
    this.presenter = presenter;
  }

  public void run()
  {
    this.presenter.requestAddressList(new AddressDialogPresenter$2$1(this));
  }
}
