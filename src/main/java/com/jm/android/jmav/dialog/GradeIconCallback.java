package com.jm.android.jmav.dialog;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

class GradeIconCallback implements com.k.a.aq {

    final MemberInfoDialog dialog;

    GradeIconCallback(MemberInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void a(Drawable d) {
    }

    /**
     * Only this overload acts, setting the grade background. The two Drawable overloads do
     * nothing, so the background stays unchanged.
     */
    @Override
    public void a(Bitmap bitmap, com.k.a.ac.d_2 loadedFrom) {
        this.dialog.gradeView.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    @Override
    public void b(Drawable d) {
    }
}
