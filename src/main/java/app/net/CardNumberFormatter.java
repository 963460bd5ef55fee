/*
 * TextWatcher that regroups an EditText's text into space-separated blocks of four after edits
 * that change its length to more than three characters. The three callbacks share fields and rely
 * on their call order: beforeTextChanged records the old length and space count, onTextChanged
 * copies the new text and decides whether to format, and afterTextChanged respaces the text,
 * rewrites the field and moves the cursor.
 */
package app.net;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class CardNumberFormatter implements TextWatcher {
	private static final int DEFAULT_MAX_LENGTH = 23;

	private EditText editText;
	private int maxLength = 23;
	private int lastLength = 0;
	private boolean formatting = false;
	private int spaceCount = 0;
	private StringBuffer digits = new StringBuffer();

	public CardNumberFormatter(EditText editText, int maxNumberLength) {
		this.editText = editText;
		this.maxLength = maxNumberLength;
		editText.addTextChangedListener(this);
	}

	public static void attach(EditText editText) {
		new CardNumberFormatter(editText, DEFAULT_MAX_LENGTH);
	}

	public static void attachWithMaxLength(EditText editText, int maxNumberLength) {
		new CardNumberFormatter(editText, maxNumberLength);
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!formatting) {
			return;
		}

		int position = editText.getSelectionEnd();

		// The index only advances when nothing was deleted, because deleteCharAt shifts the next
		// character into slot i.
		for (int i = 0; i < digits.length(); ) {
			if (digits.charAt(i) == ' ') {
				digits.deleteCharAt(i);
			} else {
				i++;
			}
		}

		int newSpaceCount = 0;

		for (int i = 0; i < digits.length(); i++) {
			// The checks run on the growing string, so "123456789" becomes "1234 5678 9"; the loop
			// stops at the current length, so no trailing space is added.
			if ((i == 4) || (i == 9) || (i == 14) || (i == 19) || (i == 24)) {
				digits.insert(i, ' ');
				++newSpaceCount;
			}
		}
		// Typing "12345" adds one space and moves the cursor from 5 to 6; deleting back to "1234 "
		// adds none, so the cursor stays at 5 and is clamped below to 4.
		if (newSpaceCount > spaceCount) {
			position += (newSpaceCount - spaceCount);
		}

		char[] tmpBuffer;
		tmpBuffer = new char[digits.length()];
		digits.getChars(0, digits.length(), tmpBuffer, 0);
		String str = digits.toString();

		if (position > str.length()) {
			position = str.length();
		} else if (position < 0) {
			position = 0;
		}

		// setText runs this watcher again; formatting is still true then, so the nested
		// onTextChanged clears it and the nested afterTextChanged returns early.
		this.editText.setText(str);
		Editable newText = editText.getText();

		Selection.setSelection(newText, position >= maxLength ? maxLength : position);

		formatting = false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		lastLength = s.length();
		if (digits.length() > 0) {
			digits.delete(0, digits.length());
		}
		spaceCount = 0;
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) == ' ') {
				++spaceCount;
			}
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int nowLength = s.length();
		digits.append(s.toString());

		if (nowLength == lastLength) {
			this.formatting = false;
			return;
		}

		if (nowLength > 3 && !formatting) {
			this.formatting = true;
		} else {
			this.formatting = false;
		}
	}
}
