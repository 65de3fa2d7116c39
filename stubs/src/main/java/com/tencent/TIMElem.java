package com.tencent;
/* Stand-in for the Tencent IM SDK (TIMSDK, not served by any registry): part of the in-memory replacement described in TIMManager, with the members the app calls. */

public class TIMElem {
    protected TIMElemType type = TIMElemType.Invalid;

    public TIMElemType getType() {
        return type;
    }
}
