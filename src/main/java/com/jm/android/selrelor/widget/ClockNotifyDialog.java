/*
 * Wraps a SafeDialog that shows the clock_notify layout. Its ok and dont_next_time buttons get
 * listeners that hold this object and use its context and dismiss method. Both listeners open the
 * wake-up activity and close the dialog.
 */
package com.jm.android.selrelor.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jm.android.selrelor.R;
import com.jm.android.selrelor.views.SafeDialog;

public class ClockNotifyDialog {

	private Dialog dialog;
    Context context;
    private View contentView;
    
    public ClockNotifyDialog(Context context){
        // Passes the platform fade-in resource as the default animation argument.
        this(context, android.R.anim.fade_in);
    }
    public ClockNotifyDialog(Context context, int animId) {
    	this.context = context;
        dialog = new SafeDialog(context, R.style.selectorDialog);
        contentView = LayoutInflater.from(this.context).inflate(
                R.layout.clock_notify, null);
        dialog.setContentView(contentView);
        View ok = contentView.findViewById(R.id.ok);
        ok.setOnClickListener(new OkClickListener(this));
        
        contentView.findViewById(R.id.dont_next_time).setOnClickListener(
                new DontRemindClickListener(this));
    }
	
	private boolean dontRemindAgain = false;
    public void show() {
        dialog.show();
        dontRemindAgain = true;
    }
    public void dismiss(){
        dialog.dismiss();
    }
    /**
     * 是否可见
     */
    public boolean isShowing(){
    	// Returns false rather than throwing when no dialog exists.
    	return dialog != null && dialog.isShowing();
    }
	
}
