package app.net;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.velvilor.wallet.framework.widget.SPClearEditText;

/**
 * Enables the bound button only while the bound input holds text; without an input the button
 * stays enabled.
 */
public class InputValidator {

    private TextView button;
    private SPClearEditText input;

    public void bindButton(TextView button) {
        this.button = button;
        refresh();
    }

    public void bindInput(SPClearEditText input) {
        this.input = input;
        input.addTextChangedListener(new TextWatcher() {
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

    private void refresh() {
        if (button != null) {
            button.setEnabled(input == null || !TextUtils.isEmpty(input.getText()));
        }
    }
}
