/*
 * An empty class that declares no fields or methods.
 */
package com.selrelor.addcart.skudialog.memento;

public class SkuCaretaker {
}
