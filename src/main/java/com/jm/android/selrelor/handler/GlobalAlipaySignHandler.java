/*
 * Subclass of AlipaySignHandler that declares no members of its own.
 */
package com.jm.android.selrelor.handler;

public class GlobalAlipaySignHandler extends AlipaySignHandler {
}
