package com.jm.android.selrelor.zxing.view;

import com.google.zxing.g;
import com.google.zxing.h;

public final class ViewfinderResultPointCallback implements h
{

    private final ViewfinderView viewfinderView;

    public ViewfinderResultPointCallback(ViewfinderView viewfinderView)
    {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void a(g point)
    {
        viewfinderView.addPossibleResultPoint(point);
    }

}
