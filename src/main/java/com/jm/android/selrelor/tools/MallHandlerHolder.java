/*
 * Holds one SelreLorMallHandler in a public static field, created when the class loads.
 */
package com.jm.android.selrelor.tools;

import com.jm.android.selrelor.baselib.util.Constants;
import com.jm.android.selrelor.handler.SelreLorMallHandler;

public class MallHandlerHolder extends Constants{
	public static SelreLorMallHandler mallHandler = new SelreLorMallHandler();
}
