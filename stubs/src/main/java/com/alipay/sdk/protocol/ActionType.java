package com.alipay.sdk.protocol;

/**
 * Stand-in for the Alipay SDK's action types; the only action ElementAction acts on is "tid"
 * (an update), every other name is None.
 */
public enum ActionType {
    None,
    Update;

    public static ActionType getActionType(String name) {
        if (name != null && name.trim().startsWith("tid")) {
            return Update;
        }
        return None;
    }
}
