/*
 * An empty class that declares no fields, methods or constructors.
 */
package com.jm.android.selrelor.handler;

public class ProductDetailLoader {


}
