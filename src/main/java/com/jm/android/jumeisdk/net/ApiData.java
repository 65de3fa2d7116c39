package com.jm.android.jumeisdk.net;

/** The name the net packages give {@link com.jm.android.jumeisdk.data.ApiData}. */
public class ApiData extends com.jm.android.jumeisdk.data.ApiData {
}
