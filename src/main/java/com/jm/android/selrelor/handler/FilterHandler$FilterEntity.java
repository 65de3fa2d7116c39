/*
 * Id and name pair that keeps the FilterHandler passed to its constructor.
 */
package com.jm.android.selrelor.handler;

public class FilterHandler$FilterEntity
{
  public String id;
  public String name;
  final FilterHandler handler;
  
  public FilterHandler$FilterEntity(FilterHandler handler)
  {
    this.handler = handler;
  }
}
