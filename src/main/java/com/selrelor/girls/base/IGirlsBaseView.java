/*
 * Contract exposing a Context plus calls to show and close progress.
 */
package com.selrelor.girls.base;

import android.content.Context;

public interface IGirlsBaseView {

    Context getContext();

    void showProgress();

    void closeProgress();
}
