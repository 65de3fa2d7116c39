/*
 * Binds MessageTypeListFragment.frameEmptyStub to the view with id uc_fav_fl_empty_stub under the
 * source view when constructed, and clears that field in unbind.
 */
package com.selrelor.usercenter.component.activities.messagebox.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrelor.usercenter.component.R;

public class MessageTypeListFragment_ViewBinding implements Unbinder {
   private MessageTypeListFragment target;

   public MessageTypeListFragment_ViewBinding(MessageTypeListFragment target, View source) {
      this.target = target;
      target.frameEmptyStub = Utils.findRequiredViewAsType(source, R.id.uc_fav_fl_empty_stub, "field 'frameEmptyStub'", FrameLayout.class);
   }

   public void unbind() {
      MessageTypeListFragment target = this.target;
      // target is nulled by the first unbind, so a second call throws IllegalStateException
      // instead of clearing again.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.frameEmptyStub = null;
      }
   }
}
