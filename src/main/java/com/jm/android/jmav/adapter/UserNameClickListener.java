/*
 * Click handler that toasts the user name from the adapter's userInfo field, read at click time,
 * so it shows the row the adapter bound last.
 */
package com.jm.android.jmav.adapter;

import android.view.View;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

class UserNameClickListener implements View.OnClickListener{
    final LiveVideoAdapter adapter;

    UserNameClickListener(LiveVideoAdapter adapter){
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {
        NBSEventTrace.onClickEvent(v);
        Toast.makeText(v.getContext(), adapter.userInfo.getUserName(), Toast.LENGTH_SHORT).show();

    }
}
