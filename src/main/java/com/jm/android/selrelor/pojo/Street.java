/*
 * An Address subtype that adds nothing, so it differs by type only.
 */
package com.jm.android.selrelor.pojo;

public class Street extends Address {
}
