package com.jm.android.selrelor.datastruact;

import java.io.Serializable;

/**
 * The common base of the product info beans (ProductInfo, ProductInfo2).
 */
public class ProductInfoEntity implements Serializable {
}
