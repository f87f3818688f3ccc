/*
 * Gathers twenty views for a screen built around a RadioGroup and exposes them as public final
 * fields. These are a submit button, the group itself, seven icons, a panel, three rows and seven
 * text views. bind looks each one up by ID beneath the given root and throws a
 * NullPointerException naming the first ID that is absent. It casts the root to RelativeLayout
 * only when building the result. The seven icons, the panel and one text view use IDs that
 * ImageGridBinding also reads, so those ViewIds entries serve both layouts.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui3.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Unlike FormBinding and ImageGridBinding, no public field here holds the root; each one comes
 * from its own lookup.
 */
public final class RadioOptionsBinding {
    private final RelativeLayout rootView;
    public final Button submitButton;
    /**
     * Only located; this binding sets no listener or checked item on the group.
     */
    public final RadioGroup optionGroup;
    public final ImageView icon1;
    public final ImageView icon2;
    public final ImageView icon3;
    public final ImageView icon4;
    public final ImageView icon5;
    public final ImageView icon6;
    public final ImageView icon7;
    /**
     * Found by mainPanel, the same ID that ImageGridBinding stores as panel2.
     */
    public final RelativeLayout panel;
    public final LinearLayout row1;
    public final LinearLayout row2;
    public final LinearLayout row3;
    public final TextView textView1;
    /**
     * Read from summaryText rather than from a radioText ID, matching ImageGridBinding's
     * textView1.
     */
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;

    /**
     * Private and check-free. Its argument order must match the call at the end of bind, since
     * most neighbouring parameters share a type and a swap would still compile.
     */
    private RadioOptionsBinding(RelativeLayout rootView, Button submitButton, RadioGroup optionGroup,
                                ImageView icon1, ImageView icon2, ImageView icon3, ImageView icon4,
                                ImageView icon5, ImageView icon6, ImageView icon7, RelativeLayout panel,
                                LinearLayout row1, LinearLayout row2, LinearLayout row3,
                                TextView textView1, TextView textView2, TextView textView3,
                                TextView textView4, TextView textView5, TextView textView6,
                                TextView textView7) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.optionGroup = optionGroup;
        this.icon1 = icon1;
        this.icon2 = icon2;
        this.icon3 = icon3;
        this.icon4 = icon4;
        this.icon5 = icon5;
        this.icon6 = icon6;
        this.icon7 = icon7;
        this.panel = panel;
        this.row1 = row1;
        this.row2 = row2;
        this.row3 = row3;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
    }

    /**
     * Each lookup uses ViewBindings.findChildViewById, which searches beneath rootView and yields
     * null when no view has the ID. The first null ends binding. The message is built from
     * getResourceName, which throws Resources.NotFoundException instead for an ID missing from the
     * resources.
     */
    public static RadioOptionsBinding bind(View rootView) {
        // No root cast has happened yet, so any View can be passed in, and the lookups run before
        // its type is checked.
        Button submitButton = (Button) ViewBindings.findChildViewById(rootView, ViewIds.radioSubmitButton);
        if (submitButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.radioSubmitButton));
        }
        RadioGroup optionGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, ViewIds.optionGroup);
        if (optionGroup == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.optionGroup));
        }
        // The icons reuse image1 to image7. If this layout lacks image1, binding stops at icon1
        // and never checks the rest.
        ImageView icon1 = (ImageView) ViewBindings.findChildViewById(rootView, ViewIds.image1);
        if (icon1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.image1));
        }
        ImageView icon2 = (ImageView) ViewBindings.findChildViewById(rootView, ViewIds.image2);
        if (icon2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.image2));
        }
        ImageView icon3 = (ImageView) ViewBindings.findChildViewById(rootView, ViewIds.image3);
        if (icon3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.image3));
        }
        ImageView icon4 = (ImageView) ViewBindings.findChildViewById(rootView, ViewIds.image4);
        if (icon4 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.image4));
        }
        ImageView icon5 = (ImageView) ViewBindings.findChildViewById(rootView, ViewIds.image5);
        if (icon5 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.image5));
        }
        ImageView icon6 = (ImageView) ViewBindings.findChildViewById(rootView, ViewIds.image6);
        if (icon6 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.image6));
        }
        ImageView icon7 = (ImageView) ViewBindings.findChildViewById(rootView, ViewIds.image7);
        if (icon7 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.image7));
        }
        RelativeLayout panel = (RelativeLayout) ViewBindings.findChildViewById(rootView, ViewIds.mainPanel);
        if (panel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.mainPanel));
        }
        LinearLayout row1 = (LinearLayout) ViewBindings.findChildViewById(rootView, ViewIds.radioRow1);
        if (row1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.radioRow1));
        }
        LinearLayout row2 = (LinearLayout) ViewBindings.findChildViewById(rootView, ViewIds.radioRow2);
        if (row2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.radioRow2));
        }
        LinearLayout row3 = (LinearLayout) ViewBindings.findChildViewById(rootView, ViewIds.radioRow3);
        if (row3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.radioRow3));
        }
        // Text lookups run in this order: radioText1, then summaryText, then radioText3 to
        // radioText7. With both summaryText and radioText5 missing, the message names summaryText.
        TextView textView1 = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.radioText1);
        if (textView1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.radioText1));
        }
        TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.summaryText);
        if (textView2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.summaryText));
        }
        TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.radioText3);
        if (textView3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.radioText3));
        }
        TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.radioText4);
        if (textView4 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.radioText4));
        }
        TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.radioText5);
        if (textView5 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.radioText5));
        }
        TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.radioText6);
        if (textView6 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.radioText6));
        }
        TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.radioText7);
        if (textView7 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.radioText7));
        }
        // The root cast comes last, so a root that is not a RelativeLayout passes all twenty
        // checks before failing with ClassCastException. On such a root, a missing child is
        // reported first.
        return new RadioOptionsBinding((RelativeLayout) rootView, submitButton, optionGroup, icon1, icon2,
            icon3, icon4, icon5, icon6, icon7, panel, row1, row2, row3, textView1, textView2, textView3,
            textView4, textView5, textView6, textView7);
    }
}
