package com.selrelor.uiwidget.easyadapter.annotations;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Fills a holder's view fields (ButterKnife @BindView) from its view or activity.
 */
public final class FieldAnnotationParser {

    private FieldAnnotationParser() {
    }

    public static void setViewFields(Object target, View view) {
        ButterKnife.bind(target, view);
    }

    public static void setViewFields(Object target, Activity activity) {
        ButterKnife.bind(target, activity.getWindow().getDecorView());
    }
}
