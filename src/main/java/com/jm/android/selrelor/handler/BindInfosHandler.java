/*
 * Declares an empty class with no fields or methods.
 */
package com.jm.android.selrelor.handler;

public class BindInfosHandler {
}
