package com.jm.android.jumeisdk.data;

/** The response handlers' name for {@link com.jm.android.jumeisdk.request.JsonParser}: a result that fills itself from JSON. */
public interface AdvertisementItem extends com.jm.android.jumeisdk.request.JsonParser {
}
