package com.selrelor.videorelease.choose;

import com.selrelor.videorelease.R;
import com.selrelor.videorelease.listener.NextStepListener;

class ChooseNextStepListener implements NextStepListener {
    final ChooseActivity this$0;
    
    ChooseNextStepListener(ChooseActivity activity) {
        this.this$0 = activity;
    }
    
    @Override
	public void onClickNextStep(final int visibility, final String text, final int visibility2) {
        this.this$0.sv_next_text.setVisibility(visibility);
        this.this$0.sv_next_image.setVisibility(visibility);
        this.this$0.sv_next_text.setText(text);
        this.this$0.findViewById(R.id.upload_txt).setVisibility(visibility2);
    }
}
