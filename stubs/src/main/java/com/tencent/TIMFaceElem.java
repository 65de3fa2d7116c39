package com.tencent;
/* Stand-in for the Tencent IM SDK (TIMSDK, not served by any registry): part of the in-memory replacement described in TIMManager, with the members the app calls. */

public class TIMFaceElem extends TIMElem {
    private int index;
    private byte[] data;

    public TIMFaceElem() {
        type = TIMElemType.Face;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
