/*
 * Interface with two string-returning methods, getPrimary and refreshCommunityNumber, both taking
 * no arguments.
 */
package com.jm.android.selrelor.base2;

public interface NamedValues {
	String getPrimary();

	String refreshCommunityNumber();
}
