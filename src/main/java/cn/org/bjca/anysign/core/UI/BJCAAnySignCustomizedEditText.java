/*
 * An EditText that holds a string built from fixed-length segments and lets the soft keyboard
 * delete but never type. Segments come in through appendSpan or insert, which edit the
 * editableWithoutLineBreak buffer and then replace the whole displayed text with a copy of it.
 * delete removes the segmentLength characters before the cursor in the same way.
 * SoftKeyInputConnection turns keyboard backspace into delete and drops committed or composing
 * text, and context-menu actions are swallowed. A delete away from the end switches editState to
 * STATE_DELETE and counts pendingEdits, which later insert calls count down until the cursor
 * returns to the end.
 */
package cn.org.bjca.anysign.core.UI;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.org.bjca.anysign.core.UI.Interface.MyTextChangeListener;

@SuppressLint("AppCompatCustomView")
public class BJCAAnySignCustomizedEditText extends EditText {
    public InputMethodManager inputMethodManager;
    /**
     * Segments per line used by getHang; the constructors set 9 and setWordsInSingleLine accepts
     * only positive values, so the division there never divides by zero.
     */
    public int wordsPerLine;
    /**
     * Segment counter: appendSpan adds one, insert adds the span length divided by segmentLength,
     * and each successful delete subtracts one.
     */
    public int currentWords;
    /**
     * STATE_DELETE while deleting inside the text; insert sets it back to STATE_EDIT once
     * pendingEdits reaches zero, and appendSpan always sets it back.
     */
    public EditState editState;
    public MyTextChangeListener textChangeListener;
    //单个密码框有几个明文字符（长度）
    public int segmentLength;
    // 纯字母的输入框（去掉了换行符）
    public Editable editableWithoutLineBreak;
    public int savedCursor;
    /**
     * Number of mid-text deletes not yet matched by an insert; delete raises it and insert lowers
     * it.
     */
    public int pendingEdits;

    /**
     * Unlike the attribute constructor, this one also turns off long-click and text selection and
     * installs a CustomSelectionCallback.
     */
    public BJCAAnySignCustomizedEditText(Context context) {
        super(context);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        editState = EditState.STATE_EDIT;
        wordsPerLine = 9;
        currentWords = 0;
        segmentLength = 4;
        editableWithoutLineBreak = Editable.Factory.getInstance().newEditable("");
        pendingEdits = 0;
        setGravity(Gravity.TOP);
        setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
        setLongClickable(false);
        setTextIsSelectable(false);
        setFocusable(true);
        setCustomSelectionActionModeCallback(new CustomSelectionCallback(this));

    }



    public BJCAAnySignCustomizedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        editState = EditState.STATE_EDIT;
        wordsPerLine = 9;
        currentWords = 0;
        segmentLength = 4;
        editableWithoutLineBreak = Editable.Factory.getInstance().newEditable("");
        pendingEdits = 0;
        // 默认从上往下显示
        setGravity(Gravity.TOP);
        // 输入法不全屏显示
        setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);

    }

    // Context menu actions (copy, cut, paste, ...) are swallowed.
    @Override
    public boolean onTextContextMenuItem(int id) {
        return true;
    }

    // Clipboard, undo and selection actions are always disabled.
    public static boolean canCopy() {
        return false;
    }

    public static boolean canCut() {
        return false;
    }

    public static boolean canUndo() {
        return false;
    }

    public static boolean canRedo() {
        return false;
    }

    public static boolean canSelectAll() {
        return false;
    }

    public static boolean canPaste() {
        return false;
    }

    /**
     * Builds a fresh Editable from the buffer, so the displayed text and the buffer are separate
     * objects and editing one leaves the other unchanged.
     */
    private Editable newEditableCopy() {
        return Editable.Factory.getInstance().newEditable(editableWithoutLineBreak);
    }



    /**
     * Adds exactly one to currentWords whatever the span length, and does not move the cursor
     * explicitly.
     */
    public Editable appendSpan(CharSequence span) {
        currentWords++;

        editState = EditState.STATE_EDIT;

        // 纯字母（去掉了换行符）加上粘贴上去的字母
        editableWithoutLineBreak.append(span);

        // The displayed text is cleared and rebuilt from the buffer rather than patched, so after
        // this call it matches the buffer exactly.
        getEditableText().delete(0, getEditableText().length());
        getEditableText().append(newEditableCopy());

        onMyTextChange();

        return getEditableText();
    }

    /**
     * Removes the segment that ends at the snapped cursor. With segmentLength 4, cursor 6 snaps to
     * 8, characters 4 to 8 are removed and the cursor lands on 4. Cursor 0 snaps to 0, and because
     * 0 - 4 < 0 the method returns false without changing anything.
     */
    public boolean delete() {
        int selectionStartRemoveLineBreak = getSelectionStartWithoutLineBreak();
        if (selectionStartRemoveLineBreak - segmentLength < 0) {
            return false;
        }
        currentWords--;
        // Only a delete away from the end of the text enters delete mode and hides the keyboard;
        // deleting at the end just shortens the text.
        if (selectionStartRemoveLineBreak != length()) {
            if (editState == EditState.STATE_EDIT) {
                editState = EditState.STATE_DELETE;

                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 2);
            }
            pendingEdits++;
        }
        //现在获取的也是纯字母（去掉了换行符）了

        editableWithoutLineBreak.delete(selectionStartRemoveLineBreak - segmentLength, selectionStartRemoveLineBreak);

        Editable tmpEditable = newEditableCopy();

        getEditableText().delete(0, getEditableText().length());
        getEditableText().append(tmpEditable);

        setSelection(selectionStartRemoveLineBreak - segmentLength);
        onMyTextChange();

        return true;
    }

    /**
     * Does the same work as delete but never calls onMyTextChange, so the listener is not told
     * about this removal.
     */
    public boolean deleteNoChangeCallBack() {
        int selectionStartRemoveLineBreak = getSelectionStartWithoutLineBreak();
        if (selectionStartRemoveLineBreak - segmentLength < 0) {
            return false;
        }
        currentWords--;
        if (selectionStartRemoveLineBreak != length()) {
            if (editState == EditState.STATE_EDIT) {
                editState = EditState.STATE_DELETE;

                inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 2);
            }
            pendingEdits++;
        }
        //现在获取的也是纯字母（去掉了换行符）了

        editableWithoutLineBreak.delete(selectionStartRemoveLineBreak - segmentLength, selectionStartRemoveLineBreak);

        Editable tmpEditable = newEditableCopy();

        getEditableText().delete(0, getEditableText().length());
        getEditableText().append(tmpEditable);

        setSelection(selectionStartRemoveLineBreak - segmentLength);

        return true;
    }


    public int getCurrentWordsNum() {
        return this.currentWords;
    }

    public EditState getEditState() {
        return this.editState;
    }

    public Editable getEditableWithoutLineBreak() {
        return this.editableWithoutLineBreak;
    }

    public int allNum = 0;

    /**
     * With allNum 20 and 9 per line, 20 / 9 = 2 and the remainder of 2 raises this to 3. When
     * allNum is below wordsPerLine, lineNum is 0 and stays 0, because rounding up requires lineNum
     * != 0.
     */
    public int getHang() {
        int lineNum = allNum / wordsPerLine;

        if ((allNum % wordsPerLine) != 0 && lineNum != 0) {
            lineNum += 1;
        }
        return lineNum;
    }

    public MyTextChangeListener getMyTextChangeListener() {
        return this.textChangeListener;
    }

    /**
     * Snaps the cursor up to the next segment boundary when it is off a multiple of
     * segmentLength: with segmentLength 4, cursors 5, 6 and 7 become 8 and cursor 8 stays 8.
     */
    public int getSelectionStartWithoutLineBreak() {
        int selectionStart = getSelectionStart();
        if (selectionStart % segmentLength != 0) {
            selectionStart += segmentLength - selectionStart % segmentLength;
        }
        return selectionStart;
    }


    /**
     * id is an offset into the buffer. A span of 8 characters with segmentLength 4 adds 2 to
     * currentWords.
     */
    public Editable insert(int id, CharSequence span) {
        currentWords += span.length() / segmentLength;

        editableWithoutLineBreak.insert(id, span);

        getEditableText().delete(0, getEditableText().length());

        Editable tmpEditable = newEditableCopy();
        getEditableText().append(tmpEditable);

        int cursorNewPosition;
        // After a single mid-text delete, pendingEdits is 1; the next insert drops it to 0,
        // restores STATE_EDIT and puts the cursor at the end. Otherwise the cursor goes just past
        // the inserted span.
        if (--pendingEdits == 0) {
            editState = EditState.STATE_EDIT;
            cursorNewPosition = length();
        } else {
            cursorNewPosition = id + span.length();
        }
        setSelection(cursorNewPosition);

        onMyTextChange();
        return getEditableText();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {

        InputConnection inputConnection = super.onCreateInputConnection(outAttrs);
        // Every keyboard input connection goes through the wrapper below, which passes false as
        // the mutable flag whatever argument it is given.
        return new SoftKeyInputConnection(inputConnection, false);
    }

    public void onMyTextChange() {
        MyTextChangeListener listener = this.textChangeListener;
        // Without a registered listener, changes are simply not reported.
        if (listener != null)
            listener.onMyTextChange();

    }

    public void setAllNum(int allNum) {
       this.allNum=allNum;
    }
    public void setEditState(EditState editState) {
        this.editState = editState;
    }

    public void setMyTextChangeListener(MyTextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public void setWordsInSingleLine(int wordsInSingleLine) {
        // Zero or negative values are ignored and the previous value is kept.
        if (wordsInSingleLine > 0)
            this.wordsPerLine = wordsInSingleLine;
    }

    public enum EditState {
        STATE_EDIT, STATE_DELETE;
    }


    public final class SoftKeyInputConnection extends InputConnectionWrapper {

        public BJCAAnySignCustomizedEditText owner;

        public SoftKeyInputConnection(InputConnection target, boolean mutable) {
            super(target, false);
            owner = BJCAAnySignCustomizedEditText.this;
        }

        // Committed text from the soft keyboard is ignored.
        @Override
        public final boolean commitText(CharSequence text, int newCursorPosition) {
            return true;
        }

        // Composing text from the soft keyboard is ignored as well.
        @Override
        public final boolean setComposingText(CharSequence text, int newCursorPosition) {
            return true;
        }

        // Surrounding-text deletion before the cursor removes one segment.
        @Override
        public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Any positive beforeLength removes just one segment, and afterLength is never used.
            if (beforeLength > 0) {
                owner.delete();
            }
            return true;
        }

        @Override
        public final boolean sendKeyEvent(KeyEvent event) {
            // Space is swallowed; delete removes one segment on key up
            if (event.getKeyCode() == KeyEvent.KEYCODE_SPACE) {
                return true;
            } else if ((event.getKeyCode() == KeyEvent.KEYCODE_DEL)) {
                // Only ACTION_UP deletes, so one press and release removes one segment; the
                // matching ACTION_DOWN is consumed without any effect.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    owner.delete();
                }
                return true;
            }
            // Every other key is also consumed here and never forwarded to the wrapped connection.
            return true;
        }
    }
}
