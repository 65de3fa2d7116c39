// Stand-in for the beauty-camera UI kit (com.draviria.ui): holds the beauty settings (0-100) shared by the beauty panels.
package com.draviria.ui;

public final class BeautyManager {

    private static final BeautyManager INSTANCE = new BeautyManager();

    private int skinPerfection;
    private int skinRemoveBlemishes;
    private int skinSaturation;
    private int skinTenderness;
    private int eyeMagnify;
    private int faceSculpt;
    private boolean faceBeautyEnabled;
    private boolean eyeAndThinEnabled;

    private BeautyManager() {
    }

    public static BeautyManager getInstance() {
        return INSTANCE;
    }

    public int getSkinPerfection() {
        return skinPerfection;
    }

    public void setSkinPerfection(int value) {
        skinPerfection = value;
    }

    public int getSkinRemoveBlemishes() {
        return skinRemoveBlemishes;
    }

    public void setSkinRemoveBlemishes(int value) {
        skinRemoveBlemishes = value;
    }

    public int getSkinSaturation() {
        return skinSaturation;
    }

    public void setSkinSaturation(int value) {
        skinSaturation = value;
    }

    public int getSkinTenderness() {
        return skinTenderness;
    }

    public void setSkinTenderness(int value) {
        skinTenderness = value;
    }

    public int getEyeMagnify() {
        return eyeMagnify;
    }

    public void setEyeMagnify(int value) {
        eyeMagnify = value;
    }

    public int getFaceSculpt() {
        return faceSculpt;
    }

    public void setFaceSculpt(int value) {
        faceSculpt = value;
    }

    public boolean isFaceBeautyEnabled() {
        return faceBeautyEnabled;
    }

    public void setFaceBeautyEnabled(boolean enabled) {
        faceBeautyEnabled = enabled;
    }

    public void setEyeAndThinEnabled(boolean enabled) {
        eyeAndThinEnabled = enabled;
    }
}
