/*
 * Base type for recognized cards; it fixes Parcelable's describeContents at 0 and leaves
 * writeToParcel to subclasses.
 */
package com.sensetime.card;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * 卡片对象
 * @see com.sensetime.bankcard.BankCard
 */
public abstract class Card implements Parcelable {

	public Card() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public abstract void writeToParcel(Parcel dest, int flags);

}
