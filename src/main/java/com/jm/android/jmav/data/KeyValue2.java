/*
 * Holds one mutable public key string and its value string.
 */
package com.jm.android.jmav.data;

public class KeyValue2 {
	public KeyValue2(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String key;
	public String value;
}
