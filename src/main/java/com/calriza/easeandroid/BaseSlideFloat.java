/*
 * Shows a view as a draggable floating window over other apps. The constructor attaches the touch
 * listener and builds the overlay layout parameters once, and show() adds the view to the window
 * manager with them. Touch events go from the listener into the down, move and up handlers, which
 * share the recorded touch positions. A move past the threshold writes new coordinates into the
 * same layout parameters, and updateViewPosition clamps the vertical position before applying
 * them.
 */
package com.calriza.easeandroid;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * @description 可拖动
 */
public class BaseSlideFloat {

    private WindowManager.LayoutParams layoutParams;
    protected WindowManager windowManager;
    private int screenWidth;
    private int screenHeight;
    private Context mContext;
    private View floatingView;
    /**
     * Vertical position, in pixels, that the window snaps to when it is dragged too close to the
     * top edge.
     */
    private int offsetToTop = 100;
    private int offsetToBottom = 0;
    private boolean dragging = false;


    public BaseSlideFloat(Context context, View floatingView) {

        this.mContext = context;
        this.floatingView = floatingView;

        floatingView.setOnTouchListener(touchListener);
        initFloatWindow();
    }


    private void initFloatWindow() {

        layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);


        // Overlay windows need TYPE_APPLICATION_OVERLAY from Android O on; older releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Screen size is read only once, here, and every later clamp uses these values.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();

        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;


        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.alpha = 1.0f;

        // The window starts at the top-left corner with a fixed size of 400 by 600 pixels.
        layoutParams.width = 400;
        layoutParams.height = 600;
    }


    private float xInView, yInView, xInScreen, yInScreen, xDownInScreen, yDownInScreen;
    private int hintLocation;

    private void floatEventDown(MotionEvent event) {
        dragging = false;
        // Keeps the touch point inside the view, so a move can place the window with that same
        // point under the finger.
        xInView = event.getX();
        yInView = event.getY();
        xDownInScreen = event.getRawX();
        yDownInScreen = event.getRawY();

        xInScreen = event.getRawX();
        yInScreen = event.getRawY();
    }

    private void floatEventMove(MotionEvent event) {
        xInScreen = event.getRawX();
        yInScreen = event.getRawY();
        // The window moves only after the finger travels more than a quarter of the view's width
        // on either axis: with a 400 px wide view, a 90 px drag does nothing and a 101 px drag
        // moves it.
        if (Math.abs(xInScreen - xDownInScreen) > floatingView.getWidth() / 4 || Math.abs(yInScreen - yDownInScreen) > floatingView.getWidth() / 4) {
            // Example: touched at (50, 30) inside the view and now at raw (300, 500), the window
            // goes to x 250, y 470.
            layoutParams.x = (int) (xInScreen - xInView);
            layoutParams.y = (int) (yInScreen - yInView);
            updateViewPosition();
        }
    }

    private void floatEventUp() {

        dragging = false;
    }


    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    floatEventDown(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    floatEventMove(event);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    floatEventUp();

                    break;
            }
            // Returning true consumes every event, so the view's own touch handling, such as click
            // listeners, never runs.
            return true;
        }

    };


    private void updateViewPosition() {

        dragging = true;
        try {

            // Snaps to offsetToTop once the top is less than half a view height below the screen
            // edge: with a 600 px tall view, y 250 gives 250 - 300 = -50, so y becomes 100; the
            // second branch keeps the whole view above screenHeight.
            if ((layoutParams.y - (floatingView.getHeight() / 2)) <= 0) {
                layoutParams.y = offsetToTop;
                dragging = true;
            } else if ((layoutParams.y + floatingView.getHeight()) >= screenHeight) {
                layoutParams.y = screenHeight - floatingView.getHeight() - offsetToBottom;
                dragging = true;
            }

            windowManager.updateViewLayout(floatingView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        try {
            // Any exception from addView is printed and swallowed, so callers get no failure
            // signal.
            if (windowManager != null && layoutParams != null && floatingView != null)
                windowManager.addView(floatingView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
