package com.jm.android.jmav.avroom;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Target;

class BackgroundImageTarget implements Target {
    final RoomTopPanel host;

    BackgroundImageTarget(RoomTopPanel panel) {
        host = panel;
    }

    @Override
    public void a(Bitmap bitmap, com.k.a.ac.d_2 source) {
        host.gradeText.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    @Override
    public void a(Drawable drawable) {
    }

    @Override
    public void b(Drawable drawable) {
    }
}
