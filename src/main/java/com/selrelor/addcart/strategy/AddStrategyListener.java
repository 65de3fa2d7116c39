/*
 * Callbacks through which a step reports its progress to the flow.
 */
package com.selrelor.addcart.strategy;

public interface AddStrategyListener {
    void startThis();
    void finishThis();

    void goNext();

    void waiting();
}
