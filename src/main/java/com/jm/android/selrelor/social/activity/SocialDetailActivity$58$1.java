/*
 * Copies praise counts from a response into the recommended post list, then refreshes that list's
 * adapter once, after all matches are applied.
 */
package com.jm.android.selrelor.social.activity;

import com.alibaba.fastjson.JSONObject;
import com.jm.android.selrelor.social.bean.SocialDetailPraiseCountRsp;
import com.jm.android.selrelor.social.bean.SocialDetailRecommendRsp;

import java.util.List;

class SocialDetailActivity$58$1
  implements Runnable
{
  final SocialDetailActivity$58 callback;
  final SocialDetailPraiseCountRsp praiseCountRsp;

  SocialDetailActivity$58$1(SocialDetailActivity$58 callback, SocialDetailPraiseCountRsp praiseCountRsp)
  {
    this.callback = callback;
    this.praiseCountRsp = praiseCountRsp;
  }
  
  @Override
  public void run()
  {
    // A null list leaves every recommendation and the adapter untouched.
    List<JSONObject> praiseList = this.praiseCountRsp.praise_list;
    if (praiseList != null)
    {
      // each entry maps a recommended post id to its praise count
      for (SocialDetailRecommendRsp.Recommend recommend : this.callback.activity.mDetail.recommend_bean.recommend_post)
      {
        // The first praise object that holds this post id wins, and both praise_count and
        // sel_praise come from that object. Example: {"p1":"5","sel_praise":"1"} with id "p1" sets
        // "5" and "1". Posts with no match keep their old values.
        for (JSONObject praise : praiseList)
        {
          if (praise.containsKey(recommend.id))
          {
            recommend.praise_count = (String) praise.get(recommend.id);
            recommend.sel_praise = (String) praise.get("sel_praise");
            break;
          }
        }
      }
      this.callback.activity.mSocialDetailRecommendationAdapter.notifyDataSetChanged();
    }
  }
}
