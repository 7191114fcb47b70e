/*
 * Abstract Dialog base that only forwards its context to Dialog.
 */
package com.calriza.phonemeandroid.base;

import android.app.Dialog;
import android.content.Context;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }
}
