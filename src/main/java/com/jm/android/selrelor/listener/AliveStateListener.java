/*
 * Declares two callbacks, one for becoming alive and one for becoming dead.
 */
package com.jm.android.selrelor.listener;

public interface AliveStateListener {
    void onAlive();

    void onDead();
}
