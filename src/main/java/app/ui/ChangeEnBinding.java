/*
 * Holds the three environment radio buttons of the change_en layout, whose root must be a
 * RadioGroup. Both inflate overloads end in bind, which does the cast and the lookups.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.bridaren.mymobility.R;

/**
 * Binds res/layout/change_en.xml.
 */
public final class ChangeEnBinding {
    private final RadioGroup rootView;
    public final RadioButton envProd;
    public final RadioButton envStage;
    public final RadioButton envQa;

    private ChangeEnBinding(RadioGroup rootView) {
        this.rootView = rootView;
        this.envProd = rootView.findViewById(R.id.envProd);
        this.envStage = rootView.findViewById(R.id.envStage);
        this.envQa = rootView.findViewById(R.id.envQa);
    }

    public RadioGroup getRoot() {
        return rootView;
    }

    public static ChangeEnBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChangeEnBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the layout's own root comes back; a given parent still
        // supplies the layout params, and addView attaches the view only when asked.
        View view = inflater.inflate(R.layout.change_en, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static ChangeEnBinding bind(View view) {
        // A root of any other class fails here with ClassCastException.
        return new ChangeEnBinding((RadioGroup) view);
    }
}
