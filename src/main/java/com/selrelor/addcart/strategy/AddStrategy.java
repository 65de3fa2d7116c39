/*
 * A step is given data and a listener, then run by operate().
 */
package com.selrelor.addcart.strategy;

public interface AddStrategy<T> {
    void operate();

    void data(T t);

    void strategyListener(AddStrategyListener addStrategyListener);
}
