/*
 * An image view that passes a file, path, Uri or drawable resource, together with its context, to
 * a chain of library calls that loads the image into the view itself. Most chains pass
 * R.color.gray twice, and the File overload chooses its chain by file extension.
 */
package com.jm.android.selrelor.social.customerservice.photogallery;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.c_2;
import com.bumptech.glide.load.resource.b.c;
import com.jm.android.selrelor.R;

import java.io.File;

public class GalleryImageView extends AppCompatImageView {

    /**
     * Context from construction, passed to c_2.b on every load.
     */
    private Context mContext;

    public GalleryImageView(Context context) {
        this(context, null);
    }

    public GalleryImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * Path form of the File overload; the same extension check applies.
     */
    public void setImageUri(String imageLocalPath) {
        File imageFile = new File(imageLocalPath);
        setImageUri(imageFile);
    }

    public void setImageUri(File imageFile){
        // Lowercasing makes the check case-insensitive, so "IMG.GIF" also takes the first chain,
        // which has the extra c() call and lacks the c.a(500) step used for other files.
        if (imageFile.getAbsolutePath().toLowerCase().endsWith(".gif")) {
            c_2.b(mContext).c().a(imageFile).b(R.color.gray).a(R.color.gray).a(this);
        } else {
            c_2.b(mContext).a(imageFile).b(R.color.gray).a(R.color.gray).a(c.a(500)).a(this);
        }
    }

    /**
     * Same chain as the non-GIF file branch; a Uri gets no extension check.
     */
    public void setImageUri(Uri imageUri) {
        c_2.b(mContext).a(imageUri).b(R.color.gray).a(R.color.gray).a(c.a(500)).a(this);
    }

    public void setImageUri(int resId) {
        c_2.b(mContext).a(Integer.valueOf(R.drawable.icon_take_photo)).b(R.color.gray).a(R.color.gray).a(this);
    }

    /**
     * Here errorResId takes the place where the other chains pass R.color.gray as the first of
     * their two colour arguments.
     */
    public void setImageUri(int resId, int errorResId) {
        c_2.b(mContext).a(Integer.valueOf(resId)).b(errorResId).a(R.color.gray).a(this);
    }

}
