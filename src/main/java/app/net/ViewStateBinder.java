package app.net;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the bound buttons enabled only while every bound input holds text.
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

    private void refresh() {
        boolean filled = true;
        for (EditText input : inputs) {
            if (TextUtils.isEmpty(input.getText())) {
                filled = false;
            }
        }
        for (TextView button : buttons) {
            button.setEnabled(filled);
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
