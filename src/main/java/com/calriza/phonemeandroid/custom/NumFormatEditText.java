/*
 * A phone-number EditText that reformats each typed edit through PhoneNumUtils.extractNumFabric
 * when the text starts with "+" or "00", writes the display string back, restores the cursor and
 * passes the resulting NumberFabric to an optional listener. Typing flows onTextChanged,
 * afterTextChanged, handlerAfterTextChanged, then setContentText. The shared flags isDelete and
 * isInitiativeUpdate make deletions skip reformatting and stop the widget's own setText from
 * starting another pass. setPhone runs the same handler directly with the cursor at the end, while
 * enter and delete edit at the cursor for an on-screen keypad.
 */
package com.calriza.phonemeandroid.custom;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.calriza.phonemeandroid.bean.NumberFabric;
import com.calriza.phonemeandroid.utils.LogUtils;
import com.calriza.phonemeandroid.utils.PhoneNumUtils;

public class NumFormatEditText extends EditText implements TextWatcher {


    private static final String TAG = NumFormatEditText.class.getSimpleName();
    public static final String empty = "";
    public static final String prefix_plus = "+";
    public static final String prefix_00 = "00";

    /**
     * Enforced by the LengthFilter installed in init.
     */
    private final static int maxSize = 24;
    private OnContentChange onContentChange;

    public void setOnContentChange(OnContentChange onContentChange) {
        this.onContentChange = onContentChange;
    }

    /**
     * 是否主动改变了输入框
     */
    private boolean isInitiativeUpdate = false;
    /**
     * Set in onTextChanged when an edit removes more characters than it adds, and by delete;
     * consumed by the next afterTextChanged.
     */
    private boolean isDelete = false;

    /**
     * 当前号码实体
     */
    private NumberFabric currentNumberFabric = new NumberFabric();

    public NumberFabric getCurrentNumberFabric() {
        return currentNumberFabric;
    }

    public NumFormatEditText(Context context) {
        super(context);

        init();
    }

    public NumFormatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public NumFormatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * 初始化相关数据
     */
    private void init() {
        setInputType(InputType.TYPE_CLASS_PHONE);

        InputFilter[] filters = {new InputFilter.LengthFilter(maxSize)};
        setFilters(filters);

        addTextChangedListener(this);

        setSelection(getText().length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        LogUtils.d(TAG, "CHANGE s = " + s + "  start = " + start + "  before = " + before + "  count = " + count);

        // A backspace reports before = 1 and count = 0, so it counts as a deletion; typing a digit
        // reports before = 0 and count = 1, so it does not.
        isDelete = before > count;
    }

    @Override
    public void afterTextChanged(Editable s) {
        LogUtils.d(TAG, "afterTextChanged ====" + isInitiativeUpdate);

        // Deleted text is left as the user edited it, and both flags are reset so the next
        // insertion is formatted.
        if (isDelete) {
            isDelete = false;
            isInitiativeUpdate = false;
            return;
        }
        // This change came from setContentText's own setText, so the flag is consumed once and no
        // second formatting pass runs.
        if (isInitiativeUpdate) {
            isInitiativeUpdate = false;
        } else {

            handlerAfterTextChanged(s.toString(), false);
        }
    }


    /**
     * isSetPhone true means the text is being set whole, so the cursor goes to the end instead of
     * being carried over from the raw edit.
     */
    private void handlerAfterTextChanged(String content, boolean isSetPhone) {
        LogUtils.d(TAG, " handlerAfterTextChanged content : " + content);


        if (!TextUtils.isEmpty(content)) {

            if (content.startsWith(prefix_plus) || content.startsWith(prefix_00)) {
                int selectionStart = getSelectionStart();
                currentNumberFabric = PhoneNumUtils.extractNumFabric(content);
                String code = currentNumberFabric.getCode();
                String prefix = currentNumberFabric.getPrefix();
                String number = currentNumberFabric.getNumber();
                if (content.startsWith(prefix_plus)) {
                    if (TextUtils.isEmpty(code)) {
                        currentNumberFabric.setDisNumber(prefix + number);
                    } else {
                        currentNumberFabric.setDisNumber(prefix + code + number);
                    }
                    if (isSetPhone) {
                        setContentText(currentNumberFabric, currentNumberFabric.getDisNumber().length());
                        return;
                    }
                    if (TextUtils.isEmpty(code)) {
                        setContentText(currentNumberFabric, selectionStart);
                    } else {
                        // With a code, the cursor moves one place right when it lies past the code
                        // and the raw character just after the code is not a space. For "+86138"
                        // with code "86" and cursor 6: 6 > 3, substring(3,4) is "1", so the cursor
                        // becomes 7, and setContentText then clamps it.
                        if (selectionStart > code.length() + 1) {
                            String s = content.substring(code.length() + 1, code.length() + 2);
                            if (s.equals(" ")) {
                                setContentText(currentNumberFabric, selectionStart);
                            } else {
                                setContentText(currentNumberFabric, selectionStart + 1);
                            }
                        } else {
                            setContentText(currentNumberFabric, selectionStart);
                        }
                    }
                } else if (content.startsWith(prefix_00)) {
                    if (TextUtils.isEmpty(code)) {
                        currentNumberFabric.setDisNumber(prefix + number);
                    } else {
                        currentNumberFabric.setDisNumber(prefix + code + number);
                    }
                    if (isSetPhone) {
                        setContentText(currentNumberFabric, currentNumberFabric.getDisNumber().length());
                        return;
                    }
                    if (TextUtils.isEmpty(code)) {
                        setContentText(currentNumberFabric, selectionStart);
                    } else {
                        // For "00" the cursor can shift twice: once if index 2 is not a space, and
                        // once more if the original cursor is past index code.length()+3 and that
                        // character is not a space. For "0086138" with code "86" and cursor 7:
                        // index 2 is "8", giving 8; 7 > 5 and index 5 is "3", giving 9 before
                        // clamping.
                        if (selectionStart > 2) {
                            if (!content.substring(2, 3).equals(" ")) {
                                selectionStart = selectionStart + 1;
                            }
                            if (getSelectionStart() > code.length() + 3) {
                                String s = content.substring(code.length() + 3, code.length() + 3 + 1);
                                if (s.equals(" ")) {
                                    setContentText(currentNumberFabric, selectionStart);
                                } else {
                                    setContentText(currentNumberFabric, selectionStart + 1);
                                }
                            } else {
                                setContentText(currentNumberFabric, selectionStart);
                            }
                        } else {
                            setContentText(currentNumberFabric, selectionStart);
                        }
                    }
                }
            } else {

                // Without an international prefix, the raw text is both the display and the
                // number, code and prefix are empty, and the cursor goes to the end.
                setCurrentNumberFabric(content, content, empty, empty);
                setContentText(currentNumberFabric, content.length());
            }
        } else {
            LogUtils.d(TAG, "handlerAfterTextChanged content is null");
            // Empty text only resets the fabric; no setText or listener call happens.
            setCurrentNumberFabric(empty, empty, empty, empty);

        }
    }


    private boolean codeChange(String content) {
        String code = currentNumberFabric.getCode();
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(code)) return false;
        if (content.length() < 6 && code.length() < 6) {
            return content.equals(code);
        }
        if (content.length() > 6 && code.length() > 6) {
            return content.substring(0, 6).equals(code.substring(0, 6));
        }
        return true;
    }

    /**
     * Updates the current instance in place, whereas the prefixed branches replace it with the
     * object returned by extractNumFabric.
     */
    private void setCurrentNumberFabric(String disNumber, String number, String code, String prefix) {
        currentNumberFabric.setDisNumber(disNumber);
        currentNumberFabric.setNumber(number);
        currentNumberFabric.setCode(code);
        currentNumberFabric.setPrefix(prefix);
    }

    /**
     * 键盘输入
     */
    public void enter(String number) {
        // The insertion goes through the TextWatcher, so keypad digits are formatted like keyboard
        // input.
        int cursorPosition = getSelectionStart();
        getText().insert(cursorPosition, number);
    }

    /**
     * 直接显示号码
     */
    public void setPhone(String number) {
        LogUtils.d(TAG, "setPhone num = " + number);
        // Calls the handler directly instead of via the watcher, so the text is formatted even
        // when it equals what is shown.
        handlerAfterTextChanged(number, true);
    }


    private void setContentText(NumberFabric numberFabric, int cursorPosition) {
        LogUtils.d(TAG, "setContentText() numberFabric = " + numberFabric + "  cursorIndex = " + cursorPosition);
        // Must be set before setText so that the afterTextChanged it triggers is skipped.
        isInitiativeUpdate = true;
        setText(numberFabric.getDisNumber());
        // The cursor comes from the raw text plus shifts and can exceed the formatted length, so
        // it is capped at the end.
        cursorPosition = cursorPosition > getText().length() ? getText().length() : cursorPosition;
        setSelection(cursorPosition);
        // The listener runs only after the text and cursor are in place.
        if (onContentChange != null) {
            onContentChange.onChange(numberFabric);
        }
    }


    /**
     * 键盘删除
     */
    public void delete() {
        int cursorPosition = getSelectionStart();
        LogUtils.d(TAG, "delete() cursorPosition = " + cursorPosition);

        // At position 0 there is nothing before the cursor to remove.
        if (cursorPosition > 0) {
            isDelete = true;
            getText().delete(cursorPosition - 1, cursorPosition);
        }
    }

    public void clear() {
        // Clearing non-empty text reports before > count, so afterTextChanged treats it as a
        // deletion and does not run the handler.
        getText().clear();
    }

    public interface OnContentChange {
        void onChange(NumberFabric numberFabric);
    }
}
