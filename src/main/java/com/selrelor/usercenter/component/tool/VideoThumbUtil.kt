/*
 * Loads the first frame of a video URL off the main thread, scales it down to at most 512 pixels
 * on its longer side, and sets it on an ImageView on the main thread. Any failure is swallowed by
 * an empty error consumer, so the image is simply left unchanged.
 */
package com.selrelor.usercenter.component.tool

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.widget.ImageView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.IOException

fun setVideoThumb(image: ImageView, url: String) {
    // just(1) only triggers the chain and its value is ignored; decoding runs on the io scheduler,
    // and the bitmap is set in doOnNext on the main thread.
    Observable.just(1).subscribeOn(Schedulers.io()).map(Function<Int, Bitmap> { getVideoThumb(url) })
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(Consumer<Bitmap> { image.setImageBitmap(it) }).subscribe(Consumer<Bitmap> { }, Consumer<Throwable> { })
}

@Throws(IOException::class)
fun getVideoThumb(url: String): Bitmap {
    val bitmap = generateBitmap(url)
    return compressBitmap(bitmap)
}

/**
 * Example: a 1920x1080 frame gives ratio 512/1920 ≈ 0.267 and scales to 512x288; frames whose
 * longer side is 512 or less are returned unscaled.
 */
private fun compressBitmap(source: Bitmap): Bitmap {
    var source = source
    var width = source.width
    var height = source.height
    val size = Math.max(width, height)
    if (size > 512) {
        val ratio = 512f / size
        width = Math.round(width * ratio)
        height = Math.round(height * ratio)
        val dst = Bitmap.createScaledBitmap(source, width, height, true)
        source = dst
    }
    return source
}

@Throws(IOException::class)
private fun generateBitmap(url: String): Bitmap {

    // The retriever is released in finally, even when setDataSource or frame extraction throws;
    // the empty map sends no extra request headers.
    val mediaMetadataRetriever = MediaMetadataRetriever()
    val bitmap: Bitmap
    try {
        mediaMetadataRetriever.setDataSource(url, LinkedHashMap<String, String>())
        bitmap = mediaMetadataRetriever.getFrameAtTime(0)
    } finally {
        mediaMetadataRetriever.release()
    }
    return bitmap
}
