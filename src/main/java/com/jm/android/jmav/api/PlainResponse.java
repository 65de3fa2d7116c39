package com.jm.android.jmav.api;

import com.jm.android.jumeisdk.http.BaseResponse2;

/**
 * Declares no members, so it behaves exactly like BaseResponse2.
 */
final class PlainResponse extends BaseResponse2 {
}
