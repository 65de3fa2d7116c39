/*
 * Address subtype for a county; it adds no fields or behaviour.
 */
package com.jm.android.selrelor.pojo;

public class County extends Address {
}
