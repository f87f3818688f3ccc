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
    private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";
    private final String mask;
    private char charRepresentation = '#';
    private boolean editing;

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mask = attrs == null ? null : attrs.getAttributeValue(RES_AUTO, "mask");
        String representation = attrs == null ? null : attrs.getAttributeValue(RES_AUTO, "char_representation");
        if (representation != null && !representation.isEmpty()) {
            charRepresentation = representation.charAt(0);
        }
        addTextChangedListener(this);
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
            s.replace(0, s.length(), shaped);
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
