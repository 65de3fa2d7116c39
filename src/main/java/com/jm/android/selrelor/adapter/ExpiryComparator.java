/*
 * Orders promo cards by expire time for one chosen status, for use with a sort.
 */
package com.jm.android.selrelor.adapter;

import com.jm.android.selrelor.handler.promoBean.PromoCardListHandler;

import java.util.Comparator;

class ExpiryComparator
  implements Comparator
{
  final PromoCardAdapter adapter;
  final String status;

  ExpiryComparator(PromoCardAdapter paramPromoCardAdapter, String paramString)
  {
    this.adapter = paramPromoCardAdapter;
    this.status = paramString;
  }

  public int compare(Object paramObject1, Object paramObject2)
  {
    return compareExpiry((PromoCardListHandler.PromoCard)paramObject1, (PromoCardListHandler.PromoCard)paramObject2);
  }

  // Cards with the given status are ordered by expire time, latest first; all others keep their order.
  public int compareExpiry(PromoCardListHandler.PromoCard paramPromoCard1, PromoCardListHandler.PromoCard paramPromoCard2)
  {
    int i = 0;
    // A pair where either card has another status returns 0, so mixed pairs also count as equal.
    if ((paramPromoCard1.status.equals(this.status)) && (paramPromoCard2.status.equals(this.status)))
    {
      // If either expire time fails to parse as a long, i stays 0 and the pair counts as equal.
      try
      {
        long l1 = Long.parseLong(paramPromoCard1.expire_time);
        long l2 = Long.parseLong(paramPromoCard2.expire_time);
        // The sign is inverted to get descending order. Expire times 100 and 200 give 1 here, so
        // the card expiring at 200 sorts first.
        if (l1 < l2)
          i = 1;
        else if (l1 > l2)
          i = -1;
      }
      catch (NumberFormatException localNumberFormatException)
      {
      }
    }
    return i;
  }
}
