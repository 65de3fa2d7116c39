// Stand-in for the image library the code names com.image.loader.ImageLoader (a placeholder name; the calls are Picasso's): loads images through Picasso.
package com.image.loader;

import android.content.Context;

import com.squareup.picasso.Picasso;

public final class ImageLoader {
    private ImageLoader() {
    }

    public static Picasso with(Context context) {
        return Picasso.with(context);
    }
}
