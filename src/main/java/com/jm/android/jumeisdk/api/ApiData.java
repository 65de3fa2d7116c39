package com.jm.android.jumeisdk.api;

/** The name the api packages give {@link com.jm.android.jumeisdk.data.ApiData}. */
public class ApiData extends com.jm.android.jumeisdk.data.ApiData {
}
