/*
 * Item that supplies a title string and a subtitle string.
 */
package com.jm.android.selrelor.listener;

public abstract interface TitledItem
{
  public abstract String getSubtitle();
  
  public abstract String getTitle();
}
