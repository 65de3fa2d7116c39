package com.jm.android.selrelor.handler;

import java.io.Serializable;

/**
 * One product row. Every field is the row's text value, or "" when its key is missing.
 */
public class FilterHandler$FilterRowsEntity
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  public String discount;
  public String img;
  public String is_sellable;
  public String market_price;
  public String product_id;
  public String product_name;
  public String rating;
  public String sale_price;
  public String tag;
  final FilterHandler handler;
  
  public FilterHandler$FilterRowsEntity(FilterHandler handler)
  {
    this.handler = handler;
  }
}
