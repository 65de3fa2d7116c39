/*
 * Applies a next-step callback to ChooseActivity's views. The first visibility goes to both the
 * next-step text and image, the text replaces the label, and the second visibility goes to the
 * upload text view.
 */
package com.selrelor.videorelease.choose;

import com.selrelor.videorelease.R;
import com.selrelor.videorelease.listener.NextStepListener;

class ChooseNextStepListener implements NextStepListener {
    final ChooseActivity activity;
    
    ChooseNextStepListener(ChooseActivity activity) {
        this.activity = activity;
    }
    
    @Override
	public void onClickNextStep(final int visibility, final String text, final int visibility2) {
        this.activity.sv_next_text.setVisibility(visibility);
        this.activity.sv_next_image.setVisibility(visibility);
        this.activity.sv_next_text.setText(text);
        this.activity.findViewById(R.id.upload_txt).setVisibility(visibility2);
    }
}
