/*
 * Opens the full-size image viewer for one picture when its view is clicked, passing the picture
 * string as a URL along with a flag asking the viewer to close on click.
 */
package com.jm.android.selrelor.social.activity;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class SocialDetailActivity$45
  implements View.OnClickListener
{
  final SocialDetailActivity activity;
  /**
   * Picture sent as the "img_path" extra and marked by is_url=true as a URL.
   */
  final String pic;

  SocialDetailActivity$45(SocialDetailActivity activity, String pic)
  {
    this.activity = activity;
    this.pic = pic;
  }
  
  @Override
  public void onClick(View view)
  {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    Intent intent = new Intent(this.activity, SocialImgLookBigActivity.class);
    intent.putExtra("img_path", this.pic);
    intent.putExtra("is_url", true);
    intent.putExtra("SHOULD_FINISH_WHEN_CLICK", true);
    this.activity.startActivity(intent);
    NBSEventTraceEngine.onClickEventExit();
  }
}
