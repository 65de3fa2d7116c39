/*
 * Bridges the decoder's point callback to the overlay: each candidate point found while decoding
 * is handed to the view, which shows it on its next draw.
 */
package com.jm.android.selrelor.zxing.view;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class ViewfinderResultPointCallback implements ResultPointCallback
{

    private final ViewfinderView viewfinderView;

    public ViewfinderResultPointCallback(ViewfinderView viewfinderView)
    {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point)
    {
        viewfinderView.addPossibleResultPoint(point);
    }

}
