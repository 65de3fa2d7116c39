/*
 * Each of the three doSomething methods notifies every registered observer through the matching
 * base-class method.
 */
package com.jm.android.selrelor.usercenter;

public class ConcreteSubject extends SubjectMessageRed {
	@Override
	public void doSomethingCount() {
		this.notifyObserverCount();

	}

	@Override
	public void doSomethingBigCircle() {
		this.notifyObserverBigCircle();
	}

	@Override
	public void doSomethingSmallCircle() {
		this.notifyObserverSmallCircle();
	}
}
