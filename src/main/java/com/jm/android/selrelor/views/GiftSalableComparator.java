/*
 * Orders gift entries so that the one with the largest salable count comes first, parsing each
 * count with TextCheckUtil.toInt. compare hands straight off to compareBySalable, and the
 * constructor ignores its dialog argument.
 */
package com.jm.android.selrelor.views;

import com.jm.android.selrelor.pojo.PromoteSaleText;
import com.jm.android.selrelor.tools.TextCheckUtil;

import java.util.Comparator;

class GiftSalableComparator
  implements Comparator<PromoteSaleText.GiftInfo>
{
  GiftSalableComparator(PromoSalesDialog dialog) {}
  
  @Override
  public int compare(PromoteSaleText.GiftInfo first, PromoteSaleText.GiftInfo second)
  {
    return compareBySalable(first, second);
  }
  
  // sorts gifts by descending salable count
  public int compareBySalable(PromoteSaleText.GiftInfo first, PromoteSaleText.GiftInfo second)
  {
    // Subtracting first from second gives descending order: salable values 3 and 7 give 7 - 3 = 4
    // for (first=3, second=7), so 7 sorts ahead.
    return TextCheckUtil.toInt(second.salable) - TextCheckUtil.toInt(first.salable);
  }
}
