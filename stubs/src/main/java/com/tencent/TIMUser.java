package com.tencent;
/* Stand-in for the Tencent IM SDK (TIMSDK, not served by any registry): part of the in-memory replacement described in TIMManager, with the members the app calls. */

public class TIMUser {
    private String accountType = "";
    private String appIdAt3rd = "";
    private String identifier = "";

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAppIdAt3rd(String appIdAt3rd) {
        this.appIdAt3rd = appIdAt3rd;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}
