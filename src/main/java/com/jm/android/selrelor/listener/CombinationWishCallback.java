/*
 * Receives one of two kinds of selection, a combination entity or wish deals, each through its own
 * method.
 */
package com.jm.android.selrelor.listener;

import com.jm.android.selrelor.pojo.CombinationEntity;
import com.jm.android.selrelor.pojo.WishDeals;

public abstract interface CombinationWishCallback
{
  public abstract void onCombinationSelected(CombinationEntity combinationEntity);
  
  public abstract void onWishDealSelected(WishDeals wishDeals);
}
