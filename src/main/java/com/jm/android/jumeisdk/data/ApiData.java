package com.jm.android.jumeisdk.data;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

/** A parsed response with only the common fields (code, message, action); subclasses add theirs. */
public class ApiData extends BaseJsonData {
}
