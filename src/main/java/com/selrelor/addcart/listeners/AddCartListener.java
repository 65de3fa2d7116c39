/*
 * Add callbacks whose success carries a dialog status value.
 */
package com.selrelor.addcart.listeners;

public interface AddCartListener extends AddListener {

    public void onAddSucc(int dialogStatus);

}
