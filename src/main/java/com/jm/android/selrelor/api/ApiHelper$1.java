/*
 * An empty BaseJsonData subclass that adds no fields or parsing.
 */
package com.jm.android.selrelor.api;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

final class ApiHelper$1 extends BaseJsonData {
    ApiHelper$1() {
    }
}
