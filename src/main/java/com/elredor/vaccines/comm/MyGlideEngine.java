/*
 * Loads pictures for the Matisse picker with Glide. The thumbnail methods request a square of
 * resize by resize pixels behind a placeholder. The full-image methods request resizeX by resizeY
 * at high priority with no placeholder. The GIF variants run the same chains as their still
 * counterparts.
 */
package com.elredor.vaccines.comm;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.zhihu.matisse.engine.ImageEngine;

public class MyGlideEngine implements ImageEngine {

    /**
     * Thumbnails are sized resize by resize, then centre-cropped to fill the cell.
     */
    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        Glide.with(context)
            .load(uri)
            .placeholder(placeholder)
            .override(resize, resize)
            .centerCrop()
            .into(imageView);
    }

    /**
     * Uses the same chain as loadThumbnail; nothing here forces GIF decoding.
     */
    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        Glide.with(context)
            .load(uri)
            .placeholder(placeholder)
            .override(resize, resize)
            .centerCrop()
            .into(imageView);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {

        // HIGH priority moves this load ahead of thumbnail loads, which use Glide's default
        // priority.
        Glide.with(context)
            .load(uri)
            .override(resizeX, resizeY)//尺寸缩放
            .priority(Priority.HIGH) //优先
            .into(imageView);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {

        Glide.with(context)
            .load(uri)
            .override(resizeX, resizeY)//尺寸缩放
            .priority(Priority.HIGH) //优先
            .into(imageView);

    }

    @Override
    public boolean supportAnimatedGif() {
        return true;
    }
}
