package com.jm.android.jumeisdk.request;

/** The handlers' name for {@link JsonParser}: a result that fills itself from JSON. */
public interface AbsJMRequestCallback extends JsonParser {
}
