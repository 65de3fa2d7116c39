/*
 * Holds one recognized bank card's number, issuer strings and digit layout arrays, and moves them
 * across Android Parcels. The private Parcel constructor reads the eight fields in exactly the
 * order writeToParcel writes them, and CREATOR routes unparcelling through that constructor. The
 * recognizer fills a fresh instance through the setters after each successful recognition.
 */
package com.sensetime.bankcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.sensetime.card.Card;

import java.util.UUID;

/**
 * 银行卡实体对象，记录了一张银行卡的基本信息 
 * 
 * @see com.sensetime.card.Card
 *
 */
public class BankCard extends Card {

	private static final String TAG = BankCard.class.getSimpleName();

	/**
	 * Parcelable needs this to rebuild a BankCard from a Parcel; newArray only allocates, so every
	 * slot starts null.
	 */
	public static final Parcelable.Creator<BankCard> CREATOR = new Parcelable.Creator<BankCard>() {
		@Override
		public BankCard createFromParcel(Parcel source) {
			return new BankCard(source);
		}

		@Override
		public BankCard[] newArray(int size) {
			return new BankCard[size];
		}
	};

	private String number; // 号码
	private String bankNameString; // 发卡银行
	private String bankIDString; // 发卡标识代码
	private String cardNameString; // 卡名
	private String cardTypeString; // 卡类型
	private int[] digitsPos; // 数字position
	private int[] numRectPos; // 数字rect
	private int[] gapIndex; // 数字间隔index
	
	int [] xoff;
	int yoff;
	String scanId;
	boolean flipped;

	/**
	 * A card built here starts unflipped, with a 16-slot xoff array and a random UUID string as
	 * scanId, so two such cards get distinct scan IDs.
	 */
	public BankCard() {
		flipped = false;
		xoff = new int[16];
		scanId = UUID.randomUUID().toString();
	}

	/**
	 * Reads strings and int arrays in the same sequence writeToParcel uses; reordering either side
	 * shifts every later field. xoff, yoff, scanId and flipped are not in the parcel, so a copy
	 * made here keeps their Java defaults (null, 0, null, false).
	 */
	private BankCard(Parcel src) {
		number = src.readString();
		bankNameString = src.readString();
		bankIDString = src.readString();
		cardNameString = src.readString();
		cardTypeString = src.readString();
		digitsPos = src.createIntArray();
		numRectPos = src.createIntArray();
		gapIndex = src.createIntArray();
	}

	/**
	 * Writes the five strings first, then the three int arrays. A null array goes in with a marker
	 * that createIntArray reads back as null.
	 */
	@Override
	public final void writeToParcel(Parcel dest, int flags) {
		dest.writeString(number);
		dest.writeString(bankNameString);
		dest.writeString(bankIDString);
		dest.writeString(cardNameString);
		dest.writeString(cardTypeString);
		dest.writeIntArray(digitsPos);
		dest.writeIntArray(numRectPos);
		dest.writeIntArray(gapIndex);
	}

	/**
	 * 获取银行卡卡号
	 */
	public String getNumber() {
		return number;
	}

	/**
	 * 设置银行卡卡号
	 * 
	 * @param number
	 *            银行卡卡号
	 */
	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * 获取银行卡发卡银行
	 */
	public String getBankName() {
		return bankNameString;
	}

	/**
	 * 设置银行卡发卡银行
	 * 
	 * @param bankNameString
	 *            银行卡发卡银行
	 */
	public void setBankName(String bankNameString) {
		this.bankNameString = bankNameString;
	}

	/**
	 * 获取银行卡发卡标识代码
	 */
	public String getBankIdentificationNumber() {
		return bankIDString;
	}

	/**
	 * 设置银行卡发卡标识代码
	 * 
	 * @param bankIDString
	 *            银行卡发卡标识代码
	 */
	public void setBankID(String bankIDString) {
		this.bankIDString = bankIDString;
	}
	

	/**
	 * 获取银行卡的卡名
	 */
	public String getCardName() {
		return cardNameString;
	}

	/**
	 * 设置银行卡的卡名
	 * 
	 * @param cardNameString
	 *            银行卡卡名
	 */
	public void setCardName(String cardNameString) {
		this.cardNameString = cardNameString;
	}
	

	/**
	 * 获取银行卡的卡种
	 */
	public String getCardType() {
		return cardTypeString;
	}

	/**
	 * 设置银行卡的卡种
	 * 
	 * @param cardTypeString
	 *            银行卡卡种
	 */
	public void setCardType(String cardTypeString) {
		this.cardTypeString = cardTypeString;
	}

	/**
	 * 获取每个数字在数字串中的位置信息。
	 * 
	 * @return 数字位置信息
	 */
	public int[] getDigitsPos() {
		// Returns the stored array itself, so a caller's changes to it show up in this card.
		return digitsPos;
	}

	/**
	 * 设置数字position
	 * 
	 * @param digitsPos
	 *            数字position
	 */
	public void setDigitsPos(int[] digitsPos) {
		this.digitsPos = digitsPos;
	}

	/**
	 * 获取银行卡上每一个数字的矩形框。
	 * 
	 * @return 每一个数字的矩形框位置。
	 */
	public int[] getNumRectPos() {
		return numRectPos;
	}

	/**
	 * 设置数字rect
	 * 
	 * @param numRectPos
	 *            数字rect
	 */
	public void setNumRectPos(int[] numRectPos) {
		this.numRectPos = numRectPos;
	}

	/**
	 * 获取数字串中，各数字间的间隔点序号。
	 * 
	 * @return 间隔点序号信息。
	 */
	private int[] getGapIndex() {
		return gapIndex;
	}

	/**
	 * 设置数字间隔index
	 * 
	 * @param gapIndex
	 *            数字间隔index
	 */
	public void setGapIndex(int[] gapIndex) {
		this.gapIndex = gapIndex;
	}

}
