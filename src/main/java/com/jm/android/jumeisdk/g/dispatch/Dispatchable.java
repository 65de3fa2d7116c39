/*
 * Contract for work started by calling execute, as Dispatcher does.
 */
package com.jm.android.jumeisdk.g.dispatch;

public interface Dispatchable {
	public abstract void execute();
}
