/*
 * Handles a tap in the map chooser. The tapped name is looked up by position in the same list the
 * dialog shows, and then either opens a store page or starts navigation.
 */
package com.jm.android.selrelor.navigation.map;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.jm.android.selrelor.SelreLorApplication;
import com.jm.android.selrelor.R;
import com.jm.android.selrelor.usercenter.util.JMToast;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
final class MapItemClickListener
  implements AdapterView.OnItemClickListener
{
  final List items;
  final MapNavigationHelper helper;
  final Activity activity;

  MapItemClickListener(List items, MapNavigationHelper helper, Activity activity)
  {
    this.items = items;
    this.helper = helper;
    this.activity = activity;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The enter and exit trace calls bracket the handler and must stay paired.
    NBSEventTraceEngine.onItemClickEnter(view, position, this);
    String str = (String)this.items.get(position);
    // With no map installed, the list holds every app, so a tap opens its store page; otherwise it
    // holds installed apps only.
    if (this.helper.hasNoInstalledMap()) {
      this.helper.navigateOrInstall(str, this.activity);
    } else if (!this.helper.navigateWithInstalledApp(str)) {
      JMToast.show(SelreLorApplication.getAppContext().getString(R.string.nav_to_install_map));
    }
    NBSEventTraceEngine.onItemClickExit();
  }
}
