package app.net;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Enables the bound button only while every watched input has text.
 */
public class InputStateWatcher implements TextWatcher {
    private final List<EditText> inputs = new ArrayList<>();
    private Button button;

    public void addInput(EditText input) {
        inputs.add(input);
        input.addTextChangedListener(this);
        update();
    }

    public void bindButton(Button button) {
        this.button = button;
        update();
    }

    private void update() {
        if (button == null) {
            return;
        }
        boolean filled = true;
        for (EditText input : inputs) {
            if (input.getText() == null || input.getText().toString().trim().length() == 0) {
                filled = false;
                break;
            }
        }
        button.setEnabled(filled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        update();
    }
}
