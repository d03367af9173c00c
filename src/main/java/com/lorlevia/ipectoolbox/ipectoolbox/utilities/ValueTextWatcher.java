/*
 * Validates an EditText on every change by parsing its whole text with Double.parseDouble and
 * setting or clearing the field's error.
 */
package com.lorlevia.ipectoolbox.ipectoolbox.utilities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Flags its field while the text is not a number, an empty field included, and clears the flag
 * once it is one.
 */
public class ValueTextWatcher implements TextWatcher {

    private EditText editText;

    public ValueTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // Signs, exponents and surrounding spaces parse, as in "-1.5e3", but "", "12a" and
            // "1,5" throw, so a comma decimal is flagged.
            Double.parseDouble(s.toString());
            editText.setError(null);
        } catch (NumberFormatException e) {
            editText.setError("Enter a number");
        }
    }
}
