/*
 * Specializes the shared card-scanning activity for bank cards. initCardScanner returns a
 * BankCardScanner built from the given activity, mode and detect flag, and the flag, mode and
 * face-detection hooks do nothing here. Each lifecycle override reports its event to the NBS
 * tracing classes, keyed by the runtime class name, before handing control to the superclass.
 */
package com.sensetime.bankcard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensetime.card.CardActivity;
import com.sensetime.card.CardScanner;

/**
 * Bank card recognition Android Activity.
 * 银行卡识别Activity 
 * 
 * 具体的识别方法参见BankCardRecognizer类。
 */
@NBSInstrumented
public class BankCardActivity extends com.sensetime.card.CardActivity implements TraceFieldInterface {  

    /**
     * Left empty, so no recognizer flag is read from the intent in this activity.
     */
    @Override
    protected void setRecognizerFlag(Intent data) { }
    
    @Override
    protected void setRecognizeMode(Intent data) { }
    
    @Override
    protected CardScanner initCardScanner(CardActivity cardActivity, int recognizeMode, boolean detectCardMode) {
    	// recognizeMode and detectCardMode pass through unchanged, and the caller gets the scanner
    	// typed as the generic CardScanner.
    	return new BankCardScanner(cardActivity, recognizeMode, detectCardMode);
    }
    
    @Override
	protected void onFaceDetected(Intent resultData, Bitmap boundingBoxFitFace) {
	}

    public void onPostCreate(Bundle savedInstanceState) {
        // The event is recorded before super runs, and getClass().getName() makes a subclass
        // report its own name rather than BankCardActivity.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName()); 
        super.onPostCreate(savedInstanceState);
    }

    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName()); 
        super.onPostResume();
    }

    public void onStart() {
        // The start and stop events go to the shared NBSApplicationStateMonitor instance before
        // the superclass handles them.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
