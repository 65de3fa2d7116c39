/*
 * A Context can implement this to supply the buy type that JustPayStrategy reads.
 */
package com.selrelor.addcart.strategy;

public interface IVideoTaskAddCart {
    void setBuyType(String buyType);

    String getBuyType();
}
