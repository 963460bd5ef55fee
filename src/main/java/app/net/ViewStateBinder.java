package app.net;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the bound buttons enabled only while every bound input holds text. The base of the
 * wallet's other button binders.
 */
public class ViewStateBinder implements TextWatcher {

    private final List<EditText> inputs = new ArrayList<>();
    private final List<TextView> buttons = new ArrayList<>();

    public void bindInput(EditText input) {
        inputs.add(input);
        input.addTextChangedListener(this);
        refresh();
    }

    public void bindButton(TextView button) {
        buttons.add(button);
        refresh();
    }

    /** Whether the buttons may be enabled: every bound input holds text. */
    protected boolean isReady() {
        for (EditText input : inputs) {
            if (TextUtils.isEmpty(input.getText())) {
                return false;
            }
        }
        return true;
    }

    protected void refresh() {
        boolean ready = isReady();
        for (TextView button : buttons) {
            button.setEnabled(ready);
        }
    }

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
}
