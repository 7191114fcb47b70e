package com.calriza.easeandroid.utils;

import android.view.View;
import android.view.ViewGroup;

public class FindViewUtils {

    /**
     * The first view in the tree under root (root included, depth first) that is an instance of
     * type, or null.
     */
    public static View getTargetView(View root, Class<?> type) {
        if (root == null || type.isInstance(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = getTargetView(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
