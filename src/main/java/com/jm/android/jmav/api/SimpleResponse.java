package com.jm.android.jmav.api;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

/**
 * Declares no members, so it behaves exactly like BaseJsonData.
 */
final class SimpleResponse extends BaseJsonData {
}
