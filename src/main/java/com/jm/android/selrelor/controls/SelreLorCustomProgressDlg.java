/*
 * A View used as a progress indicator and kept as one static instance. createDialog inflates
 * jumeicustomprogressdlg the first time and returns that same view on later calls. show() makes it
 * visible and, if it has no parent yet, adds it to the Activity's content. cancel and dismiss only
 * hide it. recycle drops the static reference and the context, so the next createDialog inflates a
 * new view.
 */
package com.jm.android.selrelor.controls;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jm.android.selrelor.R;

/**
 * 自定义进度条
 * **/
public class SelreLorCustomProgressDlg extends View {

	private Context context             = null;
    /**
     * Shared by every caller, so a show or dismiss from one screen acts on the single instance.
     */
    private static SelreLorCustomProgressDlg progressDialog = null;

    
    private SelreLorCustomProgressDlg(Context context) {
        super(context);
        this.context = context;
    }

    private SelreLorCustomProgressDlg(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    public static SelreLorCustomProgressDlg createDialog(Context context){

    	// A null context returns null and leaves the shared instance untouched.
    	if (null == context)
    	{
    		return null;
    	}
    	//生成实例只生成一次。
    	if (null == progressDialog)
    	{
    		// The cast needs the layout's root to be this class; the inflater builds it through
    		// the two-argument constructor, which stores the context used in show().
    		progressDialog = (SelreLorCustomProgressDlg)
    				LayoutInflater.from(context).inflate(R.layout.jumeicustomprogressdlg, null);
    	}
    	
    	return progressDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){

        if(progressDialog == null){
            return;
        }
    }

    public SelreLorCustomProgressDlg setTitile(String strTitle){

    	return progressDialog;
    }

    public SelreLorCustomProgressDlg setMessage(String strMessage){

    	return progressDialog;
    }
    
    public void cancel(){
    	
    	if(progressDialog != null){
        	progressDialog.setVisibility(View.GONE);
        }
    }
    
    public void dismiss(){
    	
    	if(progressDialog != null){
        	progressDialog.setVisibility(View.GONE);
        }
    }
    
    public void show(){
    	
    	if(progressDialog != null){
    		progressDialog.setVisibility(View.VISIBLE);
    		// Adding only a parentless view keeps repeated show() calls from attaching it twice;
    		// the stored context must be an Activity for this cast.
    		if (progressDialog.getParent() == null) {
    			((Activity) context).addContentView(progressDialog,
    					  new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    		}
    	}
    }
    

    
    /**
     * Clears only the references; a view already added to an Activity stays in that Activity's
     * content.
     */
    public void recycle(){
    	
    	context = null;
    	progressDialog = null;
    }
}
