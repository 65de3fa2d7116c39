/*
 * Declares an empty public class with no fields or methods.
 */
package com.jm.android.selrelor.api;

public class ApiStub {
}
