/*
 * Runnable that asks the held presenter to request the address list, handing it a callback built
 * around this task.
 */
package com.jm.android.selrelor.detail.dialog;

class AddressListLoadTask
  implements Runnable
{
  final AddressDialogPresenter presenter;

  AddressListLoadTask(AddressDialogPresenter presenter)
  {
    this.presenter = presenter;
  }

  public void run()
  {
    this.presenter.requestAddressList(new AddressDialogPresenter$1$1(this));
  }
}
