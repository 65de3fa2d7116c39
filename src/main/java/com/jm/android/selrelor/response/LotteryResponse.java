/*
 * Response holder pairing an address entry from the address list handler with a lottery config
 * bean; both start null and are set only through the setters.
 */
package com.jm.android.selrelor.response;

import com.jm.android.selrelor.handler.AddressListHandler;

import unnamed.ConfigBean;

public class LotteryResponse extends ResponseData {
	
	private AddressListHandler.Adds addressInfo;
	
	private ConfigBean lottery;

	

	
	public LotteryResponse(){}
	
	
	public AddressListHandler.Adds getAddressInfo() {
		return addressInfo;
	}
	public void setAddressInfo(AddressListHandler.Adds addressInfo) {
		this.addressInfo = addressInfo;
	}
	public ConfigBean getLottery() {
		return lottery;
	}
	public void setLottery(ConfigBean lottery) {
		this.lottery = lottery;
	}
	
}
