package com.tencent;
/* Stand-in for the Tencent IM SDK (TIMSDK, not served by any registry): a plain local replacement with the members the app calls; no IM server is reached. */

public enum TIMMessageStatus {
    Invalid, Sending, SendSucc, SendFail, HasDeleted
}
