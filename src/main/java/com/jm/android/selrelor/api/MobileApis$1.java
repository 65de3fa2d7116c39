/*
 * Declares an empty final subclass of ApiResponse that adds no behaviour.
 */
package com.jm.android.selrelor.api;

import com.jm.android.jumeisdk.request.ApiResponse;

final class MobileApis$1 extends ApiResponse {
}
