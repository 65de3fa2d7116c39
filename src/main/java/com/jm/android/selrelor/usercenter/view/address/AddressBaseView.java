/*
 * Marker interface that adds no members to AddressMvpView.
 */
package com.jm.android.selrelor.usercenter.view.address;

public interface AddressBaseView extends AddressMvpView{
}
