package app.net;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velvilor.wallet.framework.widget.SPCheckBox;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a submit button enabled only while every bound input holds text (and the bound checkbox,
 * if any, is ticked). A note view bound with an input shows while that input has the focus.
 */
public class ButtonInputBinder {

    private final Button button;
    private final List<EditText> inputs = new ArrayList<>();
    private SPCheckBox checkBox;

    public ButtonInputBinder(Button button) {
        this.button = button;
        refresh();
    }

    public void addEditText(EditText editText) {
        bindInput(editText);
    }

    public void bindInput(EditText editText) {
        inputs.add(editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refresh();
            }
        });
        refresh();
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

    private void refresh() {
        boolean enabled = checkBox == null || checkBox.isChecked();
        for (EditText input : inputs) {
            if (TextUtils.isEmpty(input.getText())) {
                enabled = false;
            }
        }
        button.setEnabled(enabled);
    }
}
