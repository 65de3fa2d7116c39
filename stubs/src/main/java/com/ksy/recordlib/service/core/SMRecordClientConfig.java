// Stand-in for the Kingsoft record SDK (com.ksy.recordlib): the push settings (URL, video
// profile, camera).
package com.ksy.recordlib.service.core;

public class SMRecordClientConfig {
    private String url;
    private int videoProfile;
    private int mCameraType;
    private int recordOrientation;

    public String getUrl() {
        return url;
    }

    public int getmCameraType() {
        return mCameraType;
    }

    public void setmCameraType(int cameraType) {
        mCameraType = cameraType;
    }

    public void setRecordOrientation(int degrees) {
        recordOrientation = degrees;
    }

    public static class Builder {
        private final SMRecordClientConfig config = new SMRecordClientConfig();

        public Builder setUrl(String url) {
            config.url = url;
            return this;
        }

        public Builder setVideoProfile(int profile) {
            config.videoProfile = profile;
            return this;
        }

        public Builder setCameraType(int cameraType) {
            config.mCameraType = cameraType;
            return this;
        }

        public SMRecordClientConfig build() {
            return config;
        }
    }
}
