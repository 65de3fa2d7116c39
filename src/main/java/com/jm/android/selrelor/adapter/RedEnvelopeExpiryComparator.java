/*
 * Orders red envelopes by expire time for one chosen status, for use with a sort.
 */
package com.jm.android.selrelor.adapter;

import com.jm.android.selrelor.pojo.RedEnvelope;

import java.util.Comparator;

class RedEnvelopeExpiryComparator
  implements Comparator
{
  final RedEnvelopeAdapter adapter;
  final String status;

  RedEnvelopeExpiryComparator(RedEnvelopeAdapter paramRedEnvelopeAdapter, String paramString)
  {
    this.adapter = paramRedEnvelopeAdapter;
    this.status = paramString;
  }

  public int compare(Object paramObject1, Object paramObject2)
  {
    return compareExpiry((RedEnvelope)paramObject1, (RedEnvelope)paramObject2);
  }

  // Envelopes with the given status are ordered by expire time, latest first; all others keep their order.
  public int compareExpiry(RedEnvelope paramRedEnvelope1, RedEnvelope paramRedEnvelope2)
  {
    int i = 0;
    // Only a pair where both envelopes have the status is compared. Any other pair returns 0.
    if ((paramRedEnvelope1.getStatus().equals(this.status)) && (paramRedEnvelope2.getStatus().equals(this.status)))
    {
      // Expire times that are not valid longs leave i at 0, so such a pair counts as equal.
      try
      {
        long l1 = Long.parseLong(paramRedEnvelope1.getExpireTime());
        long l2 = Long.parseLong(paramRedEnvelope2.getExpireTime());
        // The inverted sign sorts later expiry first. Expire times 300 and 100 give -1, putting
        // the 300 envelope ahead.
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
