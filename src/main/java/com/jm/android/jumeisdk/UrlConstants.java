package com.jm.android.jumeisdk;

/** The server addresses under their other name: {@link ServerUrls}. */
public class UrlConstants extends ServerUrls {
}
