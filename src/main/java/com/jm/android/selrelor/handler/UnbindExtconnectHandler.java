/*
 * Declares nothing of its own; all parsing behaviour comes from BaseJsonData.
 */
package com.jm.android.selrelor.handler;

import com.jm.android.jumeisdk.newrequest.BaseJsonData;

public class UnbindExtconnectHandler extends BaseJsonData {
}
