/*
 * Add callbacks whose success also carries the chosen StockHandler size, plus a hook to hide
 * progress.
 */
package com.selrelor.addcart.listeners;

import com.selrelor.addcart.data.StockHandler;

public interface AddCartWithParamsListener extends AddListener {

    public void onAddSucc(int dialogStatus, StockHandler.Size size);

    public void hideProgress();

}
