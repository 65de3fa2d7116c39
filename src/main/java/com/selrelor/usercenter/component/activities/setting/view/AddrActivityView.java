/*
 * Marker view for the address activity that adds nothing to the address-view contract.
 */
package com.selrelor.usercenter.component.activities.setting.view;

public interface AddrActivityView extends AddressView{
}
