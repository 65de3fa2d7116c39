/*
 * Thin public front for RecognitionImpl, built on the application context. recognize() uses
 * whatever native handle initLicense() last set. After release() the impl is null, so any later
 * call throws NullPointerException. recognize() and release() synchronize on this object;
 * initLicense() does not.
 */
package com.megvii.bankcard;

import android.content.Context;
import android.graphics.Rect;

import com.megvii.bankcard.impl.RecognitionImpl;
import com.megvii.bankcard.result.BankCardResult;

import java.security.InvalidParameterException;

public class BankCardRecognizer {
    private RecognitionImpl impl;

    public BankCardRecognizer(Context context) {
        if (context == null) {
            throw new InvalidParameterException("context could not be null");
        } else {
            this.impl = new RecognitionImpl(context.getApplicationContext());
        }
    }

    public void initLicense(byte[] license) {
        this.impl.setLicense(license);
    }

    public synchronized void release() {
        this.impl.release();
        this.impl = null;
    }

    public synchronized BankCardResult recognize(byte[] data, int imageWidth, int imageHeight, Rect roi) {
        return this.impl.recognize(data, imageWidth, imageHeight, roi);
    }
}
