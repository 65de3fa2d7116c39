/*
 * Image adapter reports next-step visibility, label and a second visibility.
 */
package com.selrelor.videorelease.listener;

public interface NextStepListener {

    void onClickNextStep(int nextVisiblity, String nextStepTxt, int fwVisiblity);
}
