package app.net;

import android.widget.EditText;

/**
 * Enables the bound button only while every watched input has text.
 */
public class InputStateWatcher extends ViewStateBinder {

    public void addInput(EditText input) {
        bindInput(input);
    }
}
