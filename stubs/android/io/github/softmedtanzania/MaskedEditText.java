// Stand-in for io.github.softmedtanzania's MaskedEditText (not served): an EditText that keeps
// its text in the shape of the mask given by the layout's app:mask attribute, each
// app:char_representation character (default '#') taking one typed letter or digit.
package io.github.softmedtanzania;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaskedEditText extends AppCompatEditText implements TextWatcher {
    private final String mask;
    private char charRepresentation = '#';
    private boolean editing;

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mask = attribute(attrs, "mask");
        String representation = attribute(attrs, "char_representation");
        if (representation != null && !representation.isEmpty()) {
            charRepresentation = representation.charAt(0);
        }
        addTextChangedListener(this);
    }

    /** The app attribute of that name: aapt files it under the app's own namespace, not res-auto. */
    private static String attribute(AttributeSet attrs, String name) {
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    /** The typed letters and digits, without the mask's own characters. */
    public String getRawText() {
        StringBuilder raw = new StringBuilder();
        CharSequence text = getText();
        for (int i = 0; text != null && i < text.length(); i++) {
            if (Character.isLetterOrDigit(text.charAt(i))) {
                raw.append(text.charAt(i));
            }
        }
        return raw.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (editing || mask == null) {
            return;
        }
        String raw = getRawText();
        StringBuilder shaped = new StringBuilder();
        int next = 0;
        for (int i = 0; i < mask.length() && next < raw.length(); i++) {
            shaped.append(mask.charAt(i) == charRepresentation ? raw.charAt(next++) : mask.charAt(i));
        }
        if (!shaped.toString().equals(s.toString())) {
            editing = true;
            // The mask's own characters pass the key listener's filter (a "number" input takes
            // digits only).
            android.text.InputFilter[] filters = s.getFilters();
            s.setFilters(new android.text.InputFilter[0]);
            s.replace(0, s.length(), shaped);
            s.setFilters(filters);
            editing = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
