/*
 * Lets a caller ask whether a piece of work has been cancelled.
 */
package com.jm.android.selrelor.tools;

public interface Cancellable {
    
    boolean isCancelled();
}
