/*
 * Serializable type with no fields or methods of its own.
 */
package com.jm.android.selrelor.pojo;

import java.io.Serializable;

public class DetailGuarantee implements Serializable{
}
