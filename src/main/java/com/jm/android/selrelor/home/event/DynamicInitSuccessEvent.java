package com.jm.android.selrelor.home.event;

/**
 * Posted sticky by the splash presenter once the dynamic start configuration has loaded.
 */
public class DynamicInitSuccessEvent {
}
