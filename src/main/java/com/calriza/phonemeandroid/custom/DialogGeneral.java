/*
 * Builds a configurable confirm/cancel dialog from a Builder. It has an optional title and
 * message, a confirm label, an optional text input with a hint, and an optional "don't remind
 * again" checkbox. The constructor binds the views and the input watcher, copies the Builder's
 * values, then setDataToView shows or hides each part according to which values and listeners were
 * supplied. For the title, message, confirm label and hint, a non-empty string overrides a
 * resource id when both are given. Either button notifies the click listeners with true for
 * confirm or false for cancel, then dismisses.
 */
package com.calriza.phonemeandroid.custom;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.calriza.phonemeandroid.R;
import com.calriza.phonemeandroid.regulation.MyTextWatcher;

/**
 * @description 通用Dialog
 */
public class DialogGeneral extends Dialog implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvMessage;
    private EditText etContent;
    private TextView tvCancel;
    private TextView tvConfirm;
    private CheckBox checkBox;

    private Context context;
    private String title;
    /**
     * The resource id fields use 0 to mean "not set". Each setter below checks for nonzero before
     * applying an id.
     */
    private int titleId;
    private String message;
    private int messageId;
    private OnDialogEnterListener enterListener;
    private OnDialogClickListener clickListener;
    private OnCheckClickListener checkClickListener;
    private OnDialogEnterClickListener enterClickListener;
    /**
     * When true, the cancel button is hidden and only confirm remains.
     */
    private boolean single;
    private String confirm;
    private int confirmId;
    private String hint;
    private int hintId;

    public DialogGeneral(Builder builder) {
        super(builder.context, R.style.DialogGeneralStyle);
        setContentView(R.layout.layout_dialog_general);

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = -1;
        layoutParams.height = -2;
        window.setAttributes(layoutParams);

        tvTitle = findViewById(R.id.tv_dialog_title);
        tvMessage = findViewById(R.id.tv_dialog_message);
        etContent = findViewById(R.id.et_dialog_content);
        tvCancel = findViewById(R.id.tv_dialog_cancel);
        tvConfirm = findViewById(R.id.tv_dialog_confirm);
        checkBox = findViewById(R.id.cb_not_remind_again);

        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        // The watcher reads enterListener on each change rather than when it is added. That is why
        // copying the Builder's listener after this registration still takes effect.
        etContent.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onMyTextChanged(Editable s) {
                if (null != enterListener) {
                    enterListener.onEnter(etContent.getText().toString());
                }
            }
        });

        this.context = builder.context;
        this.title = builder.title;
        this.titleId = builder.titleId;
        this.message = builder.message;
        this.messageId = builder.messageId;
        this.enterListener = builder.enterListener;
        this.clickListener = builder.clickListener;
        this.single = builder.single;
        this.confirm = builder.confirm;
        this.confirmId = builder.confirmId;
        this.hint = builder.hint;
        this.hintId = builder.hintId;
        this.checkClickListener = builder.checkClickListener;
        this.enterClickListener = builder.enterClickListener;

        // This must follow the field copies above, because every visibility decision reads those
        // fields.
        setDataToView();
    }

    /**
     * Order matters for the input field: setEnterClickListener runs after setEnterListener and
     * overwrites the visibility it set.
     */
    private void setDataToView() {
        //标题
        setTitle();
        //提示内容
        setMessage();
        //设置取消键是否出现
        setSingle();
        //内容输入监听
        setEnterListener();
        // This rule is the one that stands: the input is hidden only when both listeners are null.
        // For example, a dialog built with only an enterClickListener still shows the field.
        setEnterClickListener();
        //Confirm内容
        setConfirm();
        //Hint
        setHint();
        //checkBox点击
        setCheck();
    }

    /**
     * The title is hidden only when the string is empty and the id is 0. When both are given, the
     * id is applied first and the string then replaces it, so setTitle("A") plus a resource id
     * shows "A".
     */
    private void setTitle() {
        if (TextUtils.isEmpty(title) && titleId == 0) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            if (titleId != 0) {
                tvTitle.setText(titleId);
            }
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
        }
    }

    /**
     * Follows the same rule as setTitle: the message is gone with neither text nor id, and a
     * non-empty string wins over the id.
     */
    private void setMessage() {
        if (TextUtils.isEmpty(message) && messageId == 0) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            if (messageId != 0) {
                tvMessage.setText(messageId);
            }
            if (!TextUtils.isEmpty(message)) {
                tvMessage.setText(message);
            }
        }
    }

    private void setSingle() {
        if (single) {
            tvCancel.setVisibility(View.GONE);
        } else {
            tvCancel.setVisibility(View.VISIBLE);
        }
    }

    private void setEnterListener() {
        if (null == enterListener) {
            etContent.setVisibility(View.GONE);
        } else {
            etContent.setVisibility(View.VISIBLE);
        }
    }

    private void setEnterClickListener() {
        if (null == enterClickListener && null == enterListener) {
            etContent.setVisibility(View.GONE);
        } else {
            etContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Confirm is always visible. With neither value set, the layout's own text stays.
     */
    private void setConfirm() {
        if (confirmId != 0) {
            tvConfirm.setText(confirmId);
        }
        if (!TextUtils.isEmpty(confirm)) {
            tvConfirm.setText(confirm);
        }
    }

    /**
     * The hint only shows as a placeholder, so it does not fire the text watcher and is never
     * returned as content.
     */
    private void setHint() {
        // An id of 0 is skipped, and a non-empty string set as well replaces whatever hint the id
        // gave.
        if (hintId != 0) {
            etContent.setHint(hintId);
        }
        if (!TextUtils.isEmpty(hint)) {
            etContent.setHint(hint);
        }
    }

    /**
     * The change listener is attached only in the branch where checkClickListener exists, so the
     * callback never sees it null. Without that listener, the checkbox stays hidden.
     */
    private void setCheck() {
        if (null == checkClickListener) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    checkClickListener.onCheck(isChecked);
                }
            });
        }
    }

    /**
     * If both click listeners are set, both fire: the plain one first, then the one receiving the
     * input text read at that moment. The dialog is dismissed afterwards in every case.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_cancel: {
                if (null != clickListener) {
                    clickListener.onClickL(false);
                }
                if (null != enterClickListener) {
                    enterClickListener.onClick(false, etContent.getText().toString());
                }
                dismiss();
                break;
            }
            case R.id.tv_dialog_confirm: {
                if (null != clickListener) {
                    clickListener.onClickL(true);
                }
                if (null != enterClickListener) {
                    enterClickListener.onClick(true, etContent.getText().toString());
                }
                dismiss();
                break;
            }
        }
    }

    /**
     * Dialog输入回调
     */
    public interface OnDialogEnterListener {
        /**
         * Receives the whole current text of the input after each change, not just the changed
         * part.
         */
        void onEnter(String content);
    }

    /**
     * 选择的回调
     */
    public interface OnDialogClickListener {
        /**
         * isConfirm is true for the confirm button and false for cancel.
         */
        void onClickL(boolean isConfirm);
    }

    /**
     * check选择的回调
     */
    public interface OnCheckClickListener {
        /**
         * Called on every change of the checkbox with its new state.
         */
        void onCheck(boolean isCheck);
    }

    /**
     * 带Content的对话框回调点击
     */
    public interface OnDialogEnterClickListener {
        /**
         * Receives the button choice together with the input text as it stood at the tap.
         */
        void onClick(boolean isConfirm, String content);
    }

    /**
     * builder
     */
    public static class Builder {

        /**
         * Must be set before build, since DialogGeneral hands it straight to the Dialog
         * constructor.
         */
        private Context context;
        private String title;
        private int titleId = 0;
        private String message;
        private int messageId = 0;
        private boolean single = false;
        private OnDialogEnterListener enterListener;
        private OnDialogClickListener clickListener;
        private OnCheckClickListener checkClickListener;
        private OnDialogEnterClickListener enterClickListener;
        private String confirm;
        private int confirmId;
        private String hint;
        private int hintId = 0;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * An int argument is taken as a string resource id. If setTitle(String) is also called
         * with non-empty text, that text wins regardless of call order; the same holds for the
         * other paired setters.
         */
        public Builder setTitle(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        public Builder setConfirm(String confirm) {
            this.confirm = confirm;
            return this;
        }

        public Builder setConfirm(int confirmId) {
            this.confirmId = confirmId;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setHint(int hintId) {
            this.hintId = hintId;
            return this;
        }

        public Builder setEnterListener(OnDialogEnterListener enterListener) {
            this.enterListener = enterListener;
            return this;
        }

        public Builder setClickListener(OnDialogClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public Builder setCheckClickListener(OnCheckClickListener clickListener) {
            this.checkClickListener = clickListener;
            return this;
        }

        public Builder setEnterClickListener(OnDialogEnterClickListener clickListener) {
            this.enterClickListener = clickListener;
            return this;
        }

        /**
         * Each call creates a new dialog from a copy of the current values. Later setter calls on
         * this Builder do not change dialogs already built.
         */
        public DialogGeneral build() {
            return new DialogGeneral(this);
        }
    }
}
