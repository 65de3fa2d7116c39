/*
 * Id and name pair for one hot brand, category or function label.
 */
package com.jm.android.selrelor.handler;

public class ConfigListHotLabel
{
  public String labelId;
  public String labelName;
  
  public ConfigListHotLabel() {}
}
