/*
 * Keeps a list of ObserverMessageRed instances and lets subclasses notify all of them of a count
 * change, a big-circle change or a small-circle change.
 */
package com.jm.android.selrelor.usercenter;

import com.jm.android.selrelor.usercenter.bean.ObserverMessageRed;

import java.util.Vector;

public abstract class   SubjectMessageRed {
	private Vector<ObserverMessageRed> obs = new Vector<ObserverMessageRed>();

	public void addObserver(ObserverMessageRed obsMessageRed) {
		// Duplicates are kept, so an observer added twice is notified twice; delObserver removes
		// one occurrence.
		this.obs.add(obsMessageRed);
	}

	public void delObserver(ObserverMessageRed obsMessageRed) {
		this.obs.remove(obsMessageRed);
	}

	public abstract void doSomethingCount();

	public abstract void doSomethingBigCircle();

	public abstract void doSomethingSmallCircle();

	protected void notifyObserverCount() {
		// Null entries are skipped. Adding or removing observers during this loop makes the
		// Vector's iterator throw.
		for (ObserverMessageRed observer : this.obs) {
			if (observer != null) {
				observer.updateCount();
			}
		}
	}

	protected void notifyObserverBigCircle() {
		for (ObserverMessageRed observer : this.obs) {
			if (observer != null) {
				observer.updateBigCircle();
			}
		}
	}

	protected void notifyObserverSmallCircle() {
		for (ObserverMessageRed observer : this.obs) {
			if (observer != null) {
				observer.updateSmallCircle();
			}
		}
	}
}
