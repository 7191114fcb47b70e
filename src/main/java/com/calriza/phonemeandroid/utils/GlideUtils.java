package com.calriza.phonemeandroid.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide. source is anything Glide loads: a path or URL string, a Uri, a
 * drawable id. placeholder 0 means none.
 */
public class GlideUtils {

    public static void glideLoader(ImageView view, Object source, int placeholder) {
        Glide.with(view).load(source)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(view);
    }

    public static void glideCircleLoader(ImageView view, Object source, int placeholder) {
        Glide.with(view).load(source)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(view);
    }

    /** radius in dp. */
    public static void glideRoundLoader(ImageView view, int drawableRes, int radius, int placeholder) {
        int px = Math.round(radius * view.getResources().getDisplayMetrics().density);
        Glide.with(view).load(drawableRes)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(Math.max(px, 1)))
                        .placeholder(placeholder).error(placeholder))
                .into(view);
    }
}
