// Stand-in for the image library the code names com.image.fetcher.ImageFetcher (a placeholder name; the calls are Picasso's): loads images through Picasso.
package com.image.fetcher;

import android.content.Context;

import com.squareup.picasso.Picasso;

public final class ImageFetcher {
    private ImageFetcher() {
    }

    public static Picasso with(Context context) {
        return Picasso.with(context);
    }
}
