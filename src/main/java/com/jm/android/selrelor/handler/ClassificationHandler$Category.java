/*
 * Holds one category's count, function id and sub-category list; the list starts empty rather than
 * null.
 */
package com.jm.android.selrelor.handler;

import java.util.ArrayList;
import java.util.List;

import unnamed.CurrencyType;

public class ClassificationHandler$Category
  extends CurrencyType
{
  public String category_count;
  public String function_id;
  public List sub_categories = new ArrayList();
  
  public ClassificationHandler$Category() {}
}
