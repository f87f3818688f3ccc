/*
 * Gives typed access to the children of an inflated dialog layout whose root is a FrameLayout. The
 * static bind method looks up each required child by id in a fixed order and casts it to its
 * expected widget class. It throws a NullPointerException naming the id as soon as one is absent.
 * Only when all are found does it call the private constructor, which stores them in public final
 * fields. The root itself is stored twice, privately as rootView and publicly as frameThird, and
 * getRootView returns that same object.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.res.ViewIds;

import com.bridaren.mycalendar.CustomViews.CustomStatusGage;

import androidx.viewbinding.ViewBindings;

/**
 * Fields appear in the order bind looks them up, and the constructor takes them in that same
 * order. Keeping the three lists aligned matters because many neighbours share a type, such as the
 * runs of RelativeLayout and TextView, so a swapped pair still compiles and binds the wrong view.
 */
public final class DialogBinding {

    /**
     * Same object as frameThird; reached from outside only through getRootView.
     */
    private final FrameLayout rootView;

    public final RelativeLayout panelMain;
    public final TextView titleText;
    /**
     * Typed only as View, so bind applies no cast and any widget class under this id is accepted.
     */
    public final View divider;
    public final TextView valueText;
    public final TextView labelText;

    public final RelativeLayout panelSecond;
    public final View separator;
    public final TextView captionText;
    public final RelativeLayout panelThird;

    public final FrameLayout frameFirst;
    public final RelativeLayout panelFourth;
    public final FrameLayout frameSecond;
    /**
     * Not looked up by id: bind assigns the root here, because findChildViewById searches only the
     * views beneath root and never matches root itself.
     */
    public final FrameLayout frameThird;

    public final RelativeLayout panelFifth;
    public final View spacer;
    public final RelativeLayout panelSixth;
    /**
     * First of two custom gauges; secondStatusGauge comes from a different id at the end of bind,
     * and both share a type, so swapping them in the constructor call would still compile.
     */
    public final CustomStatusGage statusGauge;

    public final Button buttonPrimary;
    public final RelativeLayout panelSeventh;

    public final Button buttonSecondary;
    public final SwitchCompat switchToggle;

    public final LinearLayout containerA;
    public final TextView textOne;
    public final TextView textTwo;
    public final RelativeLayout panelEighth;

    public final TextView textThree;
    public final TextView textFour;
    public final RelativeLayout panelNinth;

    public final LinearLayout containerB;
    public final LinearLayout containerC;

    public final CustomStatusGage secondStatusGauge;

    /**
     * Private, so instances come only from bind, which has already null-checked every child
     * argument; all thirty-two parameters map one to one onto fields.
     */
    private DialogBinding(
            FrameLayout rootView,
            RelativeLayout panelMain,
            TextView titleText,
            View divider,
            TextView valueText,
            TextView labelText,
            RelativeLayout panelSecond,
            View separator,
            TextView captionText,
            RelativeLayout panelThird,
            FrameLayout frameFirst,
            RelativeLayout panelFourth,
            FrameLayout frameSecond,
            FrameLayout frameThird,
            RelativeLayout panelFifth,
            View spacer,
            RelativeLayout panelSixth,
            CustomStatusGage statusGauge,
            Button buttonPrimary,
            RelativeLayout panelSeventh,
            Button buttonSecondary,
            SwitchCompat switchToggle,
            LinearLayout containerA,
            TextView textOne,
            TextView textTwo,
            RelativeLayout panelEighth,
            TextView textThree,
            TextView textFour,
            RelativeLayout panelNinth,
            LinearLayout containerB,
            LinearLayout containerC,
            CustomStatusGage secondStatusGauge
    ) {
        this.rootView = rootView;
        this.panelMain = panelMain;
        this.titleText = titleText;
        this.divider = divider;
        this.valueText = valueText;
        this.labelText = labelText;
        this.panelSecond = panelSecond;
        this.separator = separator;
        this.captionText = captionText;
        this.panelThird = panelThird;
        this.frameFirst = frameFirst;
        this.panelFourth = panelFourth;
        this.frameSecond = frameSecond;
        this.frameThird = frameThird;
        this.panelFifth = panelFifth;
        this.spacer = spacer;
        this.panelSixth = panelSixth;
        this.statusGauge = statusGauge;
        this.buttonPrimary = buttonPrimary;
        this.panelSeventh = panelSeventh;
        this.buttonSecondary = buttonSecondary;
        this.switchToggle = switchToggle;
        this.containerA = containerA;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.panelEighth = panelEighth;
        this.textThree = textThree;
        this.textFour = textFour;
        this.panelNinth = panelNinth;
        this.containerB = containerB;
        this.containerC = containerC;
        this.secondStatusGauge = secondStatusGauge;
    }

    /**
     * Returns the FrameLayout passed to bind, the same instance held in frameThird.
     */
    public FrameLayout getRootView() {
        return rootView;
    }

    /**
     * Requires root to be a FrameLayout holding every listed id. Lookups stop at the first missing
     * view, so later ids are never searched in that call. For example, if dialogDivider is absent,
     * panelMain and titleText are found, the divider lookup returns null, and the
     * NullPointerException is thrown before valueText is tried.
     */
    public static DialogBinding bind(View root) {

        // Each lookup casts before checking. A null result passes the cast unchanged and reaches
        // the check, while a view of another class under this id fails right here with
        // ClassCastException instead.
        RelativeLayout panelMain = (RelativeLayout) ViewBindings.findChildViewById(root, ViewIds.dialogPanelMain);
        if (panelMain == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.dialogPanelMain));
        }
        TextView titleText = (TextView) ViewBindings.findChildViewById(root, ViewIds.dialogTitleText);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.dialogTitleText));
        }
        View divider = ViewBindings.findChildViewById(root, ViewIds.dialogDivider);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.dialogDivider));
        }
        TextView valueText = (TextView) ViewBindings.findChildViewById(root, ViewIds.dialogValueText);
        if (valueText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.dialogValueText));
        }
        TextView labelText = (TextView) ViewBindings.findChildViewById(root, ViewIds.dialogLabelText);
        if (labelText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.dialogLabelText));
        }

        RelativeLayout panelSecond = (RelativeLayout) ViewBindings.findChildViewById(root, ViewIds.dialogPanelSecond);
        if (panelSecond == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.dialogPanelSecond));
        }
        View separator = ViewBindings.findChildViewById(root, ViewIds.dialogSeparator);
        if (separator == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.dialogSeparator));
        }
        TextView captionText = (TextView) ViewBindings.findChildViewById(root, ViewIds.dialogCaptionText);
        if (captionText == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.dialogCaptionText));
        }
        RelativeLayout panelThird = (RelativeLayout) ViewBindings.findChildViewById(root, ViewIds.dialogPanelThird);
        if (panelThird == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.dialogPanelThird));
        }

        FrameLayout frameFirst = (FrameLayout) ViewBindings.findChildViewById(root, ViewIds.dialogFrameFirst);
        if (frameFirst == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.dialogFrameFirst));
        }
        RelativeLayout panelFourth = (RelativeLayout) ViewBindings.findChildViewById(root, ViewIds.dialogPanelFourth);
        if (panelFourth == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.dialogPanelFourth));
        }
        FrameLayout frameSecond = (FrameLayout) ViewBindings.findChildViewById(root, ViewIds.dialogFrameSecond);
        if (frameSecond == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.dialogFrameSecond));
        }
        // The root view itself serves as the third frame.
        FrameLayout frameThird = (FrameLayout) root;
        // The root cast just above runs before this lookup. A root that is not a FrameLayout
        // therefore throws ClassCastException only after the twelve earlier lookups succeed, and
        // panelFifth is never searched.
        RelativeLayout panelFifth = (RelativeLayout) ViewBindings.findChildViewById(root, ViewIds.dialogPanelFifth);
        if (panelFifth == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.dialogPanelFifth));
        }

        View spacer = ViewBindings.findChildViewById(root, ViewIds.dialogSpacer);
        if (spacer == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.dialogSpacer));
        }
        RelativeLayout panelSixth = (RelativeLayout) ViewBindings.findChildViewById(root, ViewIds.dialogPanelSixth);
        if (panelSixth == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.dialogPanelSixth));
        }
        CustomStatusGage statusGauge = (CustomStatusGage) ViewBindings.findChildViewById(root, ViewIds.dialogStatusGauge);
        if (statusGauge == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.dialogStatusGauge));
        }

        // The buttons and the switch are only located here; this class attaches no click or change
        // listeners to them.
        Button buttonPrimary = (Button) ViewBindings.findChildViewById(root, ViewIds.dialogButtonPrimary);
        if (buttonPrimary == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.dialogButtonPrimary));
        }
        RelativeLayout panelSeventh = (RelativeLayout) ViewBindings.findChildViewById(root, ViewIds.dialogPanelSeventh);
        if (panelSeventh == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.dialogPanelSeventh));
        }
        Button buttonSecondary = (Button) ViewBindings.findChildViewById(root, ViewIds.dialogButtonSecondary);
        if (buttonSecondary == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.dialogButtonSecondary));
        }
        // SwitchCompat comes from AppCompat, so the layout must use that class or a subclass under
        // this id for the cast to succeed.
        SwitchCompat switchToggle = (SwitchCompat) ViewBindings.findChildViewById(root, ViewIds.dialogSwitchToggle);
        if (switchToggle == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.dialogSwitchToggle));
        }

        LinearLayout containerA = (LinearLayout) ViewBindings.findChildViewById(root, ViewIds.dialogContainerA);
        if (containerA == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.dialogContainerA));
        }
        TextView textOne = (TextView) ViewBindings.findChildViewById(root, ViewIds.dialogTextOne);
        if (textOne == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.dialogTextOne));
        }
        TextView textTwo = (TextView) ViewBindings.findChildViewById(root, ViewIds.dialogTextTwo);
        if (textTwo == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.dialogTextTwo));
        }
        RelativeLayout panelEighth = (RelativeLayout) ViewBindings.findChildViewById(root, ViewIds.dialogPanelEighth);
        if (panelEighth == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.dialogPanelEighth));
        }

        TextView textThree = (TextView) ViewBindings.findChildViewById(root, ViewIds.dialogTextThree);
        if (textThree == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.dialogTextThree));
        }
        TextView textFour = (TextView) ViewBindings.findChildViewById(root, ViewIds.dialogTextFour);
        if (textFour == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.dialogTextFour));
        }
        RelativeLayout panelNinth = (RelativeLayout) ViewBindings.findChildViewById(root, ViewIds.dialogPanelNinth);
        if (panelNinth == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.dialogPanelNinth));
        }

        LinearLayout containerB = (LinearLayout) ViewBindings.findChildViewById(root, ViewIds.dialogContainerB);
        if (containerB == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.dialogContainerB));
        }
        LinearLayout containerC = (LinearLayout) ViewBindings.findChildViewById(root, ViewIds.dialogContainerC);
        if (containerC == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.dialogContainerC));
        }

        // Last lookup; only after it succeeds is any binding object created, so a failed bind
        // returns nothing partly built.
        CustomStatusGage secondStatusGauge = (CustomStatusGage) ViewBindings.findChildViewById(root, ViewIds.dialogSecondStatusGauge);
        if (secondStatusGauge == null) {
            throw new NullPointerException("Missing required view with ID: " +
                    root.getResources().getResourceName(ViewIds.dialogSecondStatusGauge));
        }

        // root is passed twice, as rootView and again as frameThird in the fourteenth slot.
        // frameFirst, frameSecond and frameThird are all FrameLayout as well, so only argument
        // order keeps each in its intended field.
        return new DialogBinding(
                frameThird,
                panelMain,
                titleText,
                divider,
                valueText,
                labelText,
                panelSecond,
                separator,
                captionText,
                panelThird,
                frameFirst,
                panelFourth,
                frameSecond,
                frameThird,
                panelFifth,
                spacer,
                panelSixth,
                statusGauge,
                buttonPrimary,
                panelSeventh,
                buttonSecondary,
                switchToggle,
                containerA,
                textOne,
                textTwo,
                panelEighth,
                textThree,
                textFour,
                panelNinth,
                containerB,
                containerC,
                secondStatusGauge
        );
    }
}
