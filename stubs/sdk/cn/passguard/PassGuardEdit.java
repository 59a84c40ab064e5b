// Stand-in for the PassGuard secure-keyboard password field: a plain password EditText, no own keyboard, no encryption.
package cn.passguard;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class PassGuardEdit extends EditText {

    public PassGuardEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void setEncrypt(boolean encrypt) {
    }

    public void setButtonPress(boolean buttonPress) {
    }

    public void setWatchOutside(boolean watchOutside) {
    }

    public void setCipherKey(String cipherKey) {
    }

    public void initPassGuardKeyBoard() {
    }

    public void StopPassGuardKeyBoard() {
        clearFocus();
    }

    public void clear() {
        setText("");
    }

    /** The typed password; the stand-in hands it on as it is. */
    public String getOutput1() {
        return getText().toString();
    }

    /** The number of typed characters (0 when nothing was typed). */
    public int getOutput3() {
        return getText().length();
    }
}
