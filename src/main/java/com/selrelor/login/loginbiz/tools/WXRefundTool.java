/*
 * Declares a final class with no fields or methods.
 */
package com.selrelor.login.loginbiz.tools;

public final class WXRefundTool {
}
