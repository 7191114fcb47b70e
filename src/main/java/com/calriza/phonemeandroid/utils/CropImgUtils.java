/*
 * Opens the Matisse picker from an activity so the user picks or photographs exactly one image in
 * portrait mode, with the result returned to the activity under the given request code.
 */
package com.calriza.phonemeandroid.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.calriza.phonemeandroid.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

public class CropImgUtils {

    public static void changeAvatar(Activity act, int mRequestCode) {
        Matisse.from(act)
                .choose(MimeType.ofImage())
                .showSingleMediaType(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "phonemeandroid"))
                .countable(true)
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.8f)
                .theme(R.style.Matisse_Dracula)
                .imageEngine(new GlideEngine())
                .forResult(mRequestCode);
    }
}
