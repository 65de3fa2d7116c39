// Stand-in for the SenseTime ID card SDK: the fields read from one side of an ID card.
package com.sensetime.idcard;

import android.os.Parcel;
import android.os.Parcelable;

import com.sensetime.card.Card;

public class IDCard extends Card {
    public enum Side {
        FRONT, BACK, UNKNOWN
    }

    Side side = Side.UNKNOWN;
    String strName;
    String strSex;
    String strNation;
    String strYear;
    String strMonth;
    String strDay;
    String strAddress;
    String strID;
    String strAuthority;
    String strValidity;
    int validity;
    int[] keyowrdRects;
    int[] valueRects;

    public static final Parcelable.Creator<IDCard> CREATOR = new Parcelable.Creator<IDCard>() {
        @Override
        public IDCard createFromParcel(Parcel in) {
            IDCard card = new IDCard();
            card.side = Side.values()[in.readInt()];
            card.strName = in.readString();
            card.strSex = in.readString();
            card.strNation = in.readString();
            card.strYear = in.readString();
            card.strMonth = in.readString();
            card.strDay = in.readString();
            card.strAddress = in.readString();
            card.strID = in.readString();
            card.strAuthority = in.readString();
            card.strValidity = in.readString();
            card.validity = in.readInt();
            card.keyowrdRects = in.createIntArray();
            card.valueRects = in.createIntArray();
            return card;
        }

        @Override
        public IDCard[] newArray(int size) {
            return new IDCard[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(side.ordinal());
        dest.writeString(strName);
        dest.writeString(strSex);
        dest.writeString(strNation);
        dest.writeString(strYear);
        dest.writeString(strMonth);
        dest.writeString(strDay);
        dest.writeString(strAddress);
        dest.writeString(strID);
        dest.writeString(strAuthority);
        dest.writeString(strValidity);
        dest.writeInt(validity);
        dest.writeIntArray(keyowrdRects);
        dest.writeIntArray(valueRects);
    }

    public Side getSide() {
        return side;
    }

    public String getStrName() {
        return strName;
    }

    public String getStrSex() {
        return strSex;
    }

    public String getStrNation() {
        return strNation;
    }

    public String getStrYear() {
        return strYear;
    }

    public String getStrMonth() {
        return strMonth;
    }

    public String getStrDay() {
        return strDay;
    }

    /** Birth date as year-month-day. */
    public String getStrDate() {
        return strYear + "-" + strMonth + "-" + strDay;
    }

    public String getStrAddress() {
        return strAddress;
    }

    public String getStrID() {
        return strID;
    }

    public String getStrAuthority() {
        return strAuthority;
    }

    public String getStrValidity() {
        return strValidity;
    }
}
