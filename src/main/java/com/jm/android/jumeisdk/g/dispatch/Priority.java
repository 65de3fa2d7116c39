/*
 * Three priority levels with ordinals LOW 0, MEDIUM 1, HIGH 2.
 */
package com.jm.android.jumeisdk.g.dispatch;

public enum Priority {
	LOW, MEDIUM, HIGH;
}
