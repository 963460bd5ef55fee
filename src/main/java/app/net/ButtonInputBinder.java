package app.net;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velvilor.wallet.framework.widget.SPCheckBox;

/**
 * Keeps a submit button enabled only while every bound input holds text (and the bound checkbox,
 * if any, is ticked). A note view bound with an input shows while that input has the focus.
 */
public class ButtonInputBinder extends ViewStateBinder {

    private SPCheckBox checkBox;

    public ButtonInputBinder(Button button) {
        bindButton(button);
    }

    public void addEditText(EditText editText) {
        bindInput(editText);
    }

    public void bindInputWithNote(EditText editText, final View note) {
        bindInput(editText);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                note.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void bindCheckBox(SPCheckBox checkBox) {
        this.checkBox = checkBox;
        checkBox.setListener(new SPCheckBox.CheckListener() {
            @Override
            public void onCheckedChanged(boolean checked) {
                refresh();
            }
        });
        refresh();
    }

    @Override
    protected boolean isReady() {
        return super.isReady() && (checkBox == null || checkBox.isChecked());
    }
}
