/*
 * Callback the image adapter calls after a single-mode tap.
 */
package com.selrelor.videorelease.interfaces;

public interface ChooseVideoCall {
    void onClick();
}
