/*
 * Keeps a list of observers and sends one of three update calls to each non-null observer in the
 * list. Each broadcast loops over an array copy of the list, so an observer that adds or removes
 * observers during its update doesn't disturb the loop.
 */
package com.selrelor.uiwidget.messageredview;

import java.util.Vector;

/**
 * Tells the registered red dot views of a change, one kind of change at a time.
 */
public class SubjectMessageRed {

    /**
     * Vector allows duplicates and nulls, so an observer added twice is notified twice, and
     * delObserver removes only one of its entries.
     */
    private final Vector<ObserverMessageRed> obs = new Vector<ObserverMessageRed>();

    public void addObserver(ObserverMessageRed observer) {
        obs.add(observer);
    }

    public void delObserver(ObserverMessageRed observer) {
        obs.remove(observer);
    }

    public void doSomethingCount() {
        for (ObserverMessageRed observer : obs.toArray(new ObserverMessageRed[0])) {
            // Skips null entries, which addObserver accepts.
            if (observer != null) {
                observer.updateCount();
            }
        }
    }

    public void doSomethingBigCircle() {
        for (ObserverMessageRed observer : obs.toArray(new ObserverMessageRed[0])) {
            if (observer != null) {
                observer.updateBigCircle();
            }
        }
    }

    public void doSomethingSmallCircle() {
        for (ObserverMessageRed observer : obs.toArray(new ObserverMessageRed[0])) {
            if (observer != null) {
                observer.updateSmallCircle();
            }
        }
    }
}
