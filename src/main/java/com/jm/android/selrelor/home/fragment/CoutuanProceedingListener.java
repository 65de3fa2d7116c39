/*
 * Handles the result of an API request for a reminder. On success it reads the bean held by the
 * ProceedingHandler. If the bean has items and the fragment is still added and resumed, it records
 * today's date in the fragment settings, stamps the bean and shows a remind dialog fragment.
 * Failure and error only log a warning.
 */
package com.jm.android.selrelor.home.fragment;

import com.jm.android.selrelor.baselib.request.ApiTool;
import com.jm.android.selrelor.home.bean.CoutuanProceedingBean;
import com.jm.android.selrelor.home.handler.ProceedingHandler;
import com.jm.android.selrelor.tools.ToolsBaseHelper;
import com.jm.android.selrelor.usercenter.util.DateUtils;

class CoutuanProceedingListener implements ApiTool.ApiListener {
  final HomeFragment fragment;
  final ProceedingHandler handler;

  CoutuanProceedingListener(HomeFragment fragment, ProceedingHandler handler) {
    this.fragment = fragment;
    this.handler = handler;
  }

  @Override
  public void onSuccess() {
    CoutuanProceedingBean bean = handler.getCoutuanProceedingBean();
    // A null bean, a null item list or an empty item list ends the callback silently, with no
    // dialog and no date written.
    if (bean != null && bean.proceedingItems != null && bean.proceedingItems.size() > 0) {
      // Showing a dialog needs a FragmentManager on an added, resumed fragment. Returning here
      // also leaves COUTUAN_SHOW_DATE unwritten.
      if (!fragment.isAdded() || !fragment.isResumed() || fragment.getFragmentManager() == null) {
        return;
      }
      if (fragment.settings != null) {
        fragment.settings.put("COUTUAN_SHOW_DATE", DateUtils.getDate());
      }
      // The bean gets the current time in milliseconds just before it is handed to the dialog
      // factory.
      bean.createTime = System.currentTimeMillis();
      CoutuanRemindFragment.newInstance(bean)
          .show(fragment.getFragmentManager(), "coutuan_remind");
    }
  }

  @Override
  public void onFail() {
    ToolsBaseHelper.warn("JM_BOOT", "coutuan remind onFail");
  }

  @Override
  public void onError() {
    ToolsBaseHelper.warn("JM_BOOT", "coutuan remind onError");
  }
}
