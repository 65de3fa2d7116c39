/*
 * Single-method contract that returns a count through getRealCount.
 */
package com.selrelor.list.shoppe.interfaces;

public interface ILoopPagerAdapter {

   int getRealCount();

}
