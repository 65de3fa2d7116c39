/*
 * Carries no data; a posted instance signals only through its type.
 */
package com.jm.android.selrelor.home.event;

public class HomeDestroyEvent {
}
