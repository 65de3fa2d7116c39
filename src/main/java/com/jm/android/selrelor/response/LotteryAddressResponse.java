/*
 * Response pairing lottery info with an AddressListHandler.Adds address record; each has a getter
 * and setter and stays null until set.
 */
package com.jm.android.selrelor.response;

import com.jm.android.selrelor.handler.AddressListHandler;
import com.jm.android.selrelor.pojo.LotteryInfo;

public class LotteryAddressResponse extends BaseResponse
{
	private LotteryInfo lotteryInfo;
	private AddressListHandler.Adds addressInfo;

	public LotteryInfo getLotteryInfo() {
		return lotteryInfo;
	}

	public void setLotteryInfo(LotteryInfo lottery) {
		this.lotteryInfo = lottery;
	}

	public AddressListHandler.Adds getAddressInfo() {
		return addressInfo;
	}

	public void setAddressInfo(AddressListHandler.Adds addressInfo) {
		this.addressInfo = addressInfo;
	}
}
