/*
 * Detects the soft keyboard by measuring the decor view's visible frame on every global layout
 * pass and comparing it with the first height seen. The constructor registers the layout listener
 * at once. Changes seen before setListener is called update the recorded height but are not
 * reported. A drop of more than 100 pixels below the first height is reported as a shown keyboard
 * of that height; anything else is reported as hidden.
 */
package com.calriza.phonemeandroid.custom;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardHelper {

    private Activity activity;
    //DecorView
    private View rootView;
    /**
     * First visible height measured, kept as the baseline with no keyboard; setActivityHeight sets
     * it only once.
     */
    private int activityHeight;
    //记录屏幕高度
    private int recordingHeight = 0;
    private SoftKeyBoardListener listener;

    public SoftKeyBoardHelper(Activity activity) {
        this.activity = activity;
        handlerViewChange();
    }

    public void setListener(SoftKeyBoardListener listener) {
        this.listener = listener;
    }

    private void handlerViewChange() {
        this.rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int currentHeight = r.height();
                setActivityHeight(currentHeight);
                // The first pass only seeds recordingHeight, so nothing is reported until the
                // height changes.
                if (recordingHeight == 0) {
                    recordingHeight = currentHeight;
                } else {
                    if (recordingHeight == currentHeight) {
                        //两次获取屏幕高度相同时，直接返回
                        return;
                    }
                    recordingHeight = currentHeight;
                    if (listener == null) {
                        return;
                    }
                    // Example: with a baseline of 2000 and a current height of 1200, this calls
                    // onDisplay(true, 800); a current height of 1950 is only 50 less and counts as
                    // hidden.
                    if ((activityHeight - currentHeight) > 100) {
                        listener.onDisplay(true, activityHeight - currentHeight);
                    } else {
                        listener.onDisplay(false, 0);
                    }

                }
            }
        });
    }

    private void setActivityHeight(int height) {
        if (activityHeight == 0) {
            activityHeight = height;
        }
    }

    public interface SoftKeyBoardListener {
        void onDisplay(boolean isDisplay, int keyBoardHeight);
    }
}
