/*
 * Formats a card-number field into groups of four digits as it changes. After each change it sets
 * the bound button and icon from whether the field is empty. The bind methods can come in any
 * order, because refresh skips views not yet bound and treats a missing field as empty.
 */
package app.net;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Card-number field helper: shows the number in groups of four, enables the button only while a
 * number is typed and shows the icon (scan) only while the field is empty.
 */
public class InputHelper implements TextWatcher {

    private EditText editText;
    private Button button;
    private ImageView clearIcon;
    /**
     * Set while afterTextChanged rewrites the text, so the watcher call that the rewrite triggers
     * skips formatting instead of recursing.
     */
    private boolean formatting;

    public void bindEditText(EditText editText) {
        this.editText = editText;
        editText.addTextChangedListener(this);
        refresh();
    }

    public void bindButton(Button button) {
        this.button = button;
        refresh();
    }

    public void bindClearIcon(ImageView icon) {
        this.clearIcon = icon;
        refresh();
    }

    private void refresh() {
        boolean empty = editText == null || TextUtils.isEmpty(editText.getText());
        if (button != null) {
            button.setEnabled(!empty);
        }
        if (clearIcon != null) {
            clearIcon.setVisibility(empty ? View.VISIBLE : View.GONE);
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
        if (!formatting) {
            formatting = true;
            // Old spaces are dropped and all digits regrouped, so "12345" becomes "1234 5". When
            // the result already equals the text, no replace is made, which avoids a needless
            // edit.
            String digits = s.toString().replace(" ", "");
            StringBuilder grouped = new StringBuilder();
            for (int i = 0; i < digits.length(); i++) {
                if (i > 0 && i % 4 == 0) {
                    grouped.append(' ');
                }
                grouped.append(digits.charAt(i));
            }
            if (!grouped.toString().equals(s.toString())) {
                s.replace(0, s.length(), grouped);
            }
            formatting = false;
        }
        refresh();
    }
}
