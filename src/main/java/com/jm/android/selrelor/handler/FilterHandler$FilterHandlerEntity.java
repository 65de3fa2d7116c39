/*
 * Serializable container for one filter response: brand, category, function and price lists, a
 * paging-rows holder and a node key. The constructor creates all the collections empty.
 */
package com.jm.android.selrelor.handler;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterHandler$FilterHandlerEntity
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  public ArrayList filterBrandList;
  public ArrayList filterCategoryList;
  public ArrayList filterFunctionList;
  public ArrayList filterPriceList;
  public FilterHandler$FilterHandlerEntity$FilterHandlerEntityRows filterHandlerEntityRows;
  private String node_key;
  final FilterHandler handler;
  
  public FilterHandler$FilterHandlerEntity(FilterHandler handler)
  {
    this.handler = handler;
    // The rows holder receives this entity as its parent, linking the two objects both ways.
    this.filterHandlerEntityRows = new FilterHandler$FilterHandlerEntity$FilterHandlerEntityRows(this);
    this.filterBrandList = new ArrayList();
    this.filterCategoryList = new ArrayList();
    this.filterFunctionList = new ArrayList();
    this.filterPriceList = new ArrayList();
  }
  
  public String getNode_key()
  {
    return this.node_key;
  }
  
  public void setNode_key(String node_key)
  {
    this.node_key = node_key;
  }
}
