/*
 * A public class with no fields, methods or constructors.
 */
package com.jm.android.selrelor.api;

public class ApiHelper {
}
