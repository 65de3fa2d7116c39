/*
 * Holds five public string fields for a front cover entry, which callers read and set directly.
 */
package com.jm.android.selrelor.handler;

public class SpecialSellingHandler$FrontCoverHolder
{
  /**
   * Every field starts as an empty string, so reading it before assignment gives "" rather than
   * null.
   */
  public String downloadTime = "";
  public String endTime = "";
  public String img = "";
  public String priority = "";
  public String startTime = "";

  public SpecialSellingHandler$FrontCoverHolder(SpecialSellingHandler handler)
  {
  }
}
