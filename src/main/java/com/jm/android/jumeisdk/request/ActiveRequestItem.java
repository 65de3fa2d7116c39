package com.jm.android.jumeisdk.request;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

/** The handlers' name for a parsed response ({@link BaseJsonData}: code, message, action); subclasses read the rest. */
public class ActiveRequestItem extends BaseJsonData {
}
