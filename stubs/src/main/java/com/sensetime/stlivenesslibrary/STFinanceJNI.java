// Stand-in for the SenseTime (LinkFace) liveness SDK's JNI wrapper. The engine (a native library with
// its models and license) is not part of this build: getInstance gives no instance, so
// LivenessDetector.createHandle reports failure and no frame is ever detected.
package com.sensetime.stlivenesslibrary;

public class STFinanceJNI {

    /** What the engine found in one frame. */
    public static class CVFinance {
        public int left;
        public int top;
        public int right;
        public int bottom;
        public int message;
        public boolean passed;
    }

    /** A face rectangle. */
    public class CVRect {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    /** One kept frame of a session. */
    public static class CVFinanceFrame {
        public byte[] image;
    }

    private STFinanceJNI() {
    }

    /** Null: the engine is not available. */
    public static STFinanceJNI getInstance(String license, String detectorModelPath, String trackModelPath,
                                           String livenessModelPath) {
        return null;
    }

    public void destroyInstance() {
    }

    public int cv_finance_wrapper_begin(int motion) {
        return -1;
    }

    public CVFinance[] cv_finance_wrapper_input(byte[] data, int format, int width, int height, int stride,
                                                int orientation, int motion, int mouth, int faceSize, int last,
                                                double time) {
        return null;
    }

    public void cv_finance_wrapper_end() {
    }

    public byte[] cv_finance_wrapper_get_result() {
        return null;
    }

    public CVFinanceFrame[] cv_finance_wrapper_get_images(int minIntervalIn10s, int count) {
        return null;
    }

    public byte[] cv_finance_wrapper_get_video() {
        return null;
    }

    public int cv_finance_wrapper_set_static_info(int key, String json) {
        return -1;
    }

    public int cv_finance_wrapper_add_sequential_info(int key, String value) {
        return -1;
    }
}
