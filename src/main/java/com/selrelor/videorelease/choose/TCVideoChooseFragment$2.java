/*
 * Makes sure a copy of the TXUgcSDK.licence asset exists in the app's external files directory,
 * and copies it from assets only when the file is missing.
 */
package com.selrelor.videorelease.choose;

import com.selrelor.videorelease.utils.FileUtils;

import java.io.File;
import java.io.IOException;

class TCVideoChooseFragment$2 implements Runnable {
    final TCVideoChooseFragment this$0;
    
    TCVideoChooseFragment$2(TCVideoChooseFragment fragment) {
        this.this$0 = fragment;
    }
    
    @Override
	public void run() {
        final String dirPath = this.this$0.getActivity().getExternalFilesDir(null).getAbsolutePath();
        final File file = new File(dirPath + File.separator + "TXUgcSDK.licence");
        // The existence check avoids copying again on later runs. A failed copy is only logged, so
        // the file stays missing until the next attempt.
        if (!file.exists()) {
            try {
                FileUtils.copyFromAssetToSdcard(this.this$0.getActivity(), "TXUgcSDK.licence", dirPath);
            }
            catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }
}
