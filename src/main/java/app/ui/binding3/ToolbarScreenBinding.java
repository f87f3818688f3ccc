/*
 * Gives typed access to the views of one layout. inflate builds the hierarchy from
 * LayoutIds.toolbarScreen, optionally adds it to a parent, and hands the root to bind; bind can
 * also be called directly on a hierarchy inflated elsewhere. bind looks up 76 children beneath the
 * root by the ViewIds constant of the same name, casts each to its declared class, and stops at
 * the first absent one by throwing from missingId. The root itself is cast to FrameLayout and
 * stored twice, as rootView and as frameLayout1. Nothing is copied: each field refers to the live
 * view, so changes made through a field act on that view in the hierarchy.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;
import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Only bind creates instances, since the constructor is private, and bind reaches the constructor
 * only after every lookup has returned a view; so in any instance all 77 public fields and
 * rootView are non-null and, being final, never change afterwards.
 */
public final class ToolbarScreenBinding {
    /**
     * The root passed to bind, already cast to FrameLayout; getRootView returns it and
     * frameLayout1 holds the identical reference.
     */
    private final FrameLayout rootView;

    /**
     * Each public field below is filled by the lookup of the ViewIds constant with the same name;
     * the blank lines between groups carry no meaning for the code, and the declaration order is
     * the same as the constructor's parameter order and the lookup order in bind.
     */
    public final RelativeLayout relativeLayout1;
    public final ImageView imageView1;
    public final ImageView imageView2;

    public final RelativeLayout relativeLayout2;
    public final ImageView imageView3;
    public final TextView textView1;
    public final TextView textView2;

    public final ImageView imageView4;
    public final RelativeLayout relativeLayout3;
    public final ImageView imageView5;
    public final TextView textView3;
    public final TextView textView4;

    public final RelativeLayout relativeLayout4;
    public final RelativeLayout relativeLayout5;
    public final ImageView imageView6;
    public final TextView textView5;
    public final TextView textView6;
    /**
     * Not found by id: bind stores the root view here, so binding.frameLayout1 ==
     * binding.getRootView() holds for every instance.
     */
    public final FrameLayout frameLayout1;
    public final ImageView imageView7;
    public final ImageView imageView8;
    public final LinearLayout linearLayout1;
    /**
     * This is the androidx.appcompat Toolbar, so the view carrying ViewIds.toolbar1 must be that
     * class or a subclass; a platform android.widget.Toolbar with that id would make the cast in
     * bind throw ClassCastException.
     */
    public final Toolbar toolbar1;
    public final ImageView imageView9;
    public final TextView textView7;
    public final ImageView imageView10;
    public final ImageView imageView11;
    public final RelativeLayout relativeLayout6;
    public final TextView textView8;
    public final ImageView imageView12;
    public final TextView textView9;
    public final ImageView imageView13;
    public final ImageView imageView14;
    public final RelativeLayout relativeLayout7;
    public final TextView textView10;
    public final ImageView imageView15;
    public final TextView textView11;
    public final ImageView imageView16;
    public final ImageView imageView17;
    public final RelativeLayout relativeLayout8;
    public final TextView textView12;

    public final ImageView imageView18;

    public final RelativeLayout relativeLayout9;
    public final TextView textView13;

    public final RelativeLayout relativeLayout10;
    public final TextView textView14;

    public final ImageView imageView19;
    public final RelativeLayout relativeLayout11;
    public final ImageView imageView20;

    public final TextView textView15;
    public final TextView textView16;
    public final ImageView imageView21;

    public final RelativeLayout relativeLayout12;
    public final TextView textView17;
    public final ImageView imageView22;
    public final LinearLayout linearLayout2;
    public final TextView textView18;
    public final ImageView imageView23;
    public final RelativeLayout relativeLayout13;
    public final ImageView imageView24;
    public final TextView textView19;
    public final TextView textView20;
    public final ImageView imageView25;
    public final RelativeLayout relativeLayout14;
    public final TextView textView21;
    public final ImageView imageView26;

    public final RelativeLayout relativeLayout15;
    public final ImageView imageView27;
    public final TextView textView22;
    public final TextView textView23;
    public final ImageView imageView28;
    public final LinearLayout linearLayout3;
    public final TextView textView24;
    public final RelativeLayout relativeLayout16;
    public final RelativeLayout relativeLayout17;
    public final ImageView imageView29;
    public final ImageView imageView30;
    /**
     * Adding a view to this binding takes five matching edits: a field here, a constructor
     * parameter, an assignment, a lookup block in bind and an argument in the constructor call at
     * the end of bind.
     */
    public final ImageView imageView31;

    /**
     * Parameters are positional and many neighbours share a type, for example imageView1 and
     * imageView2, so swapping two same-typed arguments still compiles and silently puts the wrong
     * view into a field; keep this list, the assignments and the call in bind in one order.
     */
    private ToolbarScreenBinding(
            @NonNull FrameLayout rootView,
            @NonNull RelativeLayout relativeLayout1,
            @NonNull ImageView imageView1,
            @NonNull ImageView imageView2,
            @NonNull RelativeLayout relativeLayout2,
            @NonNull ImageView imageView3,
            @NonNull TextView textView1,
            @NonNull TextView textView2,
            @NonNull ImageView imageView4,
            @NonNull RelativeLayout relativeLayout3,
            @NonNull ImageView imageView5,
            @NonNull TextView textView3,
            @NonNull TextView textView4,
            @NonNull RelativeLayout relativeLayout4,
            @NonNull RelativeLayout relativeLayout5,
            @NonNull ImageView imageView6,
            @NonNull TextView textView5,
            @NonNull TextView textView6,
            @NonNull FrameLayout frameLayout1,
            @NonNull ImageView imageView7,
            @NonNull ImageView imageView8,
            @NonNull LinearLayout linearLayout1,
            @NonNull Toolbar toolbar1,
            @NonNull ImageView imageView9,
            @NonNull TextView textView7,
            @NonNull ImageView imageView10,
            @NonNull ImageView imageView11,
            @NonNull RelativeLayout relativeLayout6,
            @NonNull TextView textView8,
            @NonNull ImageView imageView12,
            @NonNull TextView textView9,
            @NonNull ImageView imageView13,
            @NonNull ImageView imageView14,
            @NonNull RelativeLayout relativeLayout7,
            @NonNull TextView textView10,
            @NonNull ImageView imageView15,
            @NonNull TextView textView11,
            @NonNull ImageView imageView16,
            @NonNull ImageView imageView17,
            @NonNull RelativeLayout relativeLayout8,
            @NonNull TextView textView12,
            @NonNull ImageView imageView18,
            @NonNull RelativeLayout relativeLayout9,
            @NonNull TextView textView13,
            @NonNull RelativeLayout relativeLayout10,
            @NonNull TextView textView14,
            @NonNull ImageView imageView19,
            @NonNull RelativeLayout relativeLayout11,
            @NonNull ImageView imageView20,
            @NonNull TextView textView15,
            @NonNull TextView textView16,
            @NonNull ImageView imageView21,
            @NonNull RelativeLayout relativeLayout12,
            @NonNull TextView textView17,
            @NonNull ImageView imageView22,
            @NonNull LinearLayout linearLayout2,
            @NonNull TextView textView18,
            @NonNull ImageView imageView23,
            @NonNull RelativeLayout relativeLayout13,
            @NonNull ImageView imageView24,
            @NonNull TextView textView19,
            @NonNull TextView textView20,
            @NonNull ImageView imageView25,
            @NonNull RelativeLayout relativeLayout14,
            @NonNull TextView textView21,
            @NonNull ImageView imageView26,
            @NonNull RelativeLayout relativeLayout15,
            @NonNull ImageView imageView27,
            @NonNull TextView textView22,
            @NonNull TextView textView23,
            @NonNull ImageView imageView28,
            @NonNull LinearLayout linearLayout3,
            @NonNull TextView textView24,
            @NonNull RelativeLayout relativeLayout16,
            @NonNull RelativeLayout relativeLayout17,
            @NonNull ImageView imageView29,
            @NonNull ImageView imageView30,
            @NonNull ImageView imageView31) {
        // The assignments perform no checks: @NonNull is only an annotation for tools and does
        // nothing at run time, and the non-null guarantee comes from bind throwing on any failed
        // lookup before it reaches this constructor.
        this.rootView = rootView;

        this.relativeLayout1 = relativeLayout1;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.relativeLayout2 = relativeLayout2;
        this.imageView3 = imageView3;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.imageView4 = imageView4;
        this.relativeLayout3 = relativeLayout3;
        this.imageView5 = imageView5;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.relativeLayout4 = relativeLayout4;
        this.relativeLayout5 = relativeLayout5;
        this.imageView6 = imageView6;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.frameLayout1 = frameLayout1;
        this.imageView7 = imageView7;
        this.imageView8 = imageView8;
        this.linearLayout1 = linearLayout1;
        this.toolbar1 = toolbar1;
        this.imageView9 = imageView9;
        this.textView7 = textView7;
        this.imageView10 = imageView10;
        this.imageView11 = imageView11;
        this.relativeLayout6 = relativeLayout6;
        this.textView8 = textView8;
        this.imageView12 = imageView12;
        this.textView9 = textView9;
        this.imageView13 = imageView13;
        this.imageView14 = imageView14;
        this.relativeLayout7 = relativeLayout7;
        this.textView10 = textView10;
        this.imageView15 = imageView15;
        this.textView11 = textView11;
        this.imageView16 = imageView16;
        this.imageView17 = imageView17;
        this.relativeLayout8 = relativeLayout8;
        this.textView12 = textView12;

        this.imageView18 = imageView18;
        this.relativeLayout9 = relativeLayout9;
        this.textView13 = textView13;
        this.relativeLayout10 = relativeLayout10;
        this.textView14 = textView14;
        this.imageView19 = imageView19;
        this.relativeLayout11 = relativeLayout11;
        this.imageView20 = imageView20;

        this.textView15 = textView15;

        this.textView16 = textView16;

        this.imageView21 = imageView21;

        this.relativeLayout12 = relativeLayout12;
        this.textView17 = textView17;
        this.imageView22 = imageView22;
        this.linearLayout2 = linearLayout2;
        this.textView18 = textView18;
        this.imageView23 = imageView23;
        this.relativeLayout13 = relativeLayout13;
        this.imageView24 = imageView24;
        this.textView19 = textView19;
        this.textView20 = textView20;
        this.imageView25 = imageView25;
        this.relativeLayout14 = relativeLayout14;
        this.textView21 = textView21;
        this.imageView26 = imageView26;
        this.relativeLayout15 = relativeLayout15;
        this.imageView27 = imageView27;
        this.textView22 = textView22;
        this.textView23 = textView23;
        this.imageView28 = imageView28;
        this.linearLayout3 = linearLayout3;
        this.textView24 = textView24;
        this.relativeLayout16 = relativeLayout16;
        this.relativeLayout17 = relativeLayout17;
        this.imageView29 = imageView29;
        this.imageView30 = imageView30;
        // The constructor only stores references and does not touch the views, so building a
        // binding changes nothing in the hierarchy.
        this.imageView31 = imageView31;
    }

    /**
     * Inflates with no parent and without attaching, so the inflater has no container to build
     * layout params from and the root's layout_ attributes in the XML are not applied; the caller
     * must add the returned root to a container itself.
     */
    @NonNull
    public static ToolbarScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Any exception from the three-argument overload, including a failed bind, reaches the
        // caller unchanged.
        return inflate(inflater, null, false);
    }

    /**
     * Views are created with the inflater's own context, so its theme and resources apply; parent
     * may be null only when attachToParent is false.
     */
    @NonNull
    public static ToolbarScreenBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The attach flag given to the inflater is always false, even when the caller asked to
        // attach: with true, LayoutInflater.inflate returns the parent instead of the new root,
        // and bind would then search and cast the parent. A non-null parent still serves here to
        // build the root's layout params.
        View root = inflater.inflate(LayoutIds.toolbarScreen, parent, false);
        // With attachToParent true and parent null, addView throws NullPointerException. The root
        // is attached before bind runs, so if bind then throws, the inflated hierarchy stays
        // inside parent with no binding returned for it.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Accepts any hierarchy built from this layout, whether from inflate or from elsewhere. The
     * argument must be the layout's root: the lookups search beneath it and it is cast to
     * FrameLayout, so passing an inner view or a parent fails with a missing id or a
     * ClassCastException.
     */
    @NonNull
    public static ToolbarScreenBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup so the failure branch that follows can hand the exact id
        // to missingId.
        int id;

        // Lookups run strictly in this order and the first miss ends bind. Example: if textView3
        // and imageView20 were both absent, the first ten lookups succeed, the eleventh, for
        // textView3, throws, and imageView20 is never looked up, so the message names textView3
        // only.
        id = ViewIds.relativeLayout1;
        // findChildViewById searches the subtrees under the root's children, not the root itself,
        // which is why the root is taken by a cast further down instead of by id. A view found
        // under this id but of another class makes this cast throw ClassCastException rather than
        // a missing-id error.
        RelativeLayout relativeLayout1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (relativeLayout1 == null) {
            return missingId(rootView, id);
        }

        // A Java cast also accepts subclasses, so an ImageButton, which extends ImageView, would
        // satisfy this lookup as well.
        id = ViewIds.imageView1;
        ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView1 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.imageView2;
        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView2 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.relativeLayout2;
        RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (relativeLayout2 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.imageView3;
        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView3 == null) {
            return missingId(rootView, id);
        }

        // Likewise any TextView subclass, such as Button or EditText, passes this cast.
        id = ViewIds.textView1;
        TextView textView1 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView1 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.textView2;
        TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView2 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.imageView4;
        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView4 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.relativeLayout3;
        RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (relativeLayout3 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.imageView5;
        ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView5 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.textView3;
        TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView3 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.textView4;
        TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView4 == null) {
            return missingId(rootView, id);
        }

        // If two views in the tree share one id, the lookup returns the first match it reaches and
        // the other is never bound; nothing here detects the duplicate.
        id = ViewIds.relativeLayout4;
        RelativeLayout relativeLayout4 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (relativeLayout4 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.relativeLayout5;
        RelativeLayout relativeLayout5 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (relativeLayout5 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.imageView6;
        ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView6 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.textView5;
        TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView5 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.textView6;
        TextView textView6 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView6 == null) {
            return missingId(rootView, id);
        }

        // The root view itself is also exposed as a field.
        FrameLayout frameLayout1 = (FrameLayout) rootView;

        // The cast just above throws ClassCastException for a root that is not a FrameLayout, but
        // only after the 17 lookups before it have succeeded; a missing id among those is reported
        // first.
        id = ViewIds.imageView7;
        ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView7 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.imageView8;
        ImageView imageView8 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView8 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.linearLayout1;
        LinearLayout linearLayout1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (linearLayout1 == null) {
            return missingId(rootView, id);
        }

        // Required like every other lookup: a layout variant lacking this view makes the whole
        // bind fail instead of leaving toolbar1 null.
        id = ViewIds.toolbar1;
        Toolbar toolbar1 = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar1 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.imageView9;
        ImageView imageView9 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView9 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.textView7;
        TextView textView7 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView7 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.imageView10;
        ImageView imageView10 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView10 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.imageView11;
        ImageView imageView11 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView11 == null) {
            return missingId(rootView, id);
        }

        // Each block repeats three steps: set id, look up and cast, null check. The local name,
        // the ViewIds constant and the cast type must agree, since nothing checks that a constant
        // belongs to the field it fills.
        id = ViewIds.relativeLayout6;
        RelativeLayout relativeLayout6 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (relativeLayout6 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.textView8;
        TextView textView8 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView8 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.imageView12;
        ImageView imageView12 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView12 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.textView9;
        TextView textView9 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView9 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.imageView13;
        ImageView imageView13 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView13 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.imageView14;
        ImageView imageView14 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView14 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.relativeLayout7;
        RelativeLayout relativeLayout7 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (relativeLayout7 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.textView10;
        TextView textView10 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView10 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.imageView15;
        ImageView imageView15 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView15 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.textView11;
        TextView textView11 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView11 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.imageView16;
        ImageView imageView16 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView16 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.imageView17;
        ImageView imageView17 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView17 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.relativeLayout8;
        RelativeLayout relativeLayout8 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (relativeLayout8 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.textView12;
        TextView textView12 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView12 == null) {
            return missingId(rootView, id);
        }

        // Each lookup walks the tree below the root afresh, so one bind call runs 76 searches;
        // calling bind once per inflated hierarchy and keeping the result avoids repeating that
        // work.
        id = ViewIds.imageView18;
        ImageView imageView18 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView18 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.relativeLayout9;
        RelativeLayout relativeLayout9 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (relativeLayout9 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.textView13;
        TextView textView13 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView13 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.relativeLayout10;
        RelativeLayout relativeLayout10 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (relativeLayout10 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.textView14;
        TextView textView14 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView14 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.imageView19;
        ImageView imageView19 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView19 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.relativeLayout11;
        RelativeLayout relativeLayout11 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (relativeLayout11 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.imageView20;
        ImageView imageView20 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView20 == null) {
            return missingId(rootView, id);
        }

        // Visibility plays no part: a hidden or gone view still satisfies the lookup, and only
        // absence from the tree fails it.
        id = ViewIds.textView15;
        TextView textView15 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView15 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.textView16;
        TextView textView16 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView16 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.imageView21;
        ImageView imageView21 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView21 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.relativeLayout12;
        RelativeLayout relativeLayout12 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (relativeLayout12 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.textView17;
        TextView textView17 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView17 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.imageView22;
        ImageView imageView22 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView22 == null) {
            return missingId(rootView, id);
        }

        // Containers like this one are bound independently of the views nested in them; every
        // lookup starts from the root, so finding a nested view does not require its container to
        // have been found first.
        id = ViewIds.linearLayout2;
        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (linearLayout2 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.textView18;
        TextView textView18 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView18 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.imageView23;
        ImageView imageView23 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView23 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.relativeLayout13;
        RelativeLayout relativeLayout13 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (relativeLayout13 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.imageView24;
        ImageView imageView24 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView24 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.textView19;
        TextView textView19 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView19 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.textView20;
        TextView textView20 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView20 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.imageView25;
        ImageView imageView25 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView25 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.relativeLayout14;
        RelativeLayout relativeLayout14 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (relativeLayout14 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.textView21;
        TextView textView21 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView21 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.imageView26;
        ImageView imageView26 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView26 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.relativeLayout15;
        RelativeLayout relativeLayout15 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (relativeLayout15 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.imageView27;
        ImageView imageView27 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView27 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.textView22;
        TextView textView22 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView22 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.textView23;
        TextView textView23 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView23 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.imageView28;
        ImageView imageView28 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView28 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.linearLayout3;
        LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (linearLayout3 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.textView24;
        TextView textView24 = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textView24 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.relativeLayout16;
        RelativeLayout relativeLayout16 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (relativeLayout16 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.relativeLayout17;
        RelativeLayout relativeLayout17 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
        if (relativeLayout17 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.imageView29;
        ImageView imageView29 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView29 == null) {
            return missingId(rootView, id);
        }

        id = ViewIds.imageView30;
        ImageView imageView30 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView30 == null) {
            return missingId(rootView, id);
        }

        // Last of the 76 lookups; getting past it means every id was present with the expected
        // class.
        id = ViewIds.imageView31;
        ImageView imageView31 = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView31 == null) {
            return missingId(rootView, id);
        }

        // The first argument is the root, and frameLayout1 is passed again as the nineteenth
        // argument, the slot of the frameLayout1 parameter, which is why both fields hold one
        // object.
        return new ToolbarScreenBinding(
                frameLayout1,
                relativeLayout1,
                imageView1,
                imageView2,
                relativeLayout2,
                imageView3,
                textView1,
                textView2,
                imageView4,
                relativeLayout3,
                imageView5,
                textView3,
                textView4,
                relativeLayout4,
                relativeLayout5,
                imageView6,
                textView5,
                textView6,
                frameLayout1,
                imageView7,
                imageView8,
                linearLayout1,
                toolbar1,
                imageView9,
                textView7,
                imageView10,
                imageView11,
                relativeLayout6,
                textView8,
                imageView12,
                textView9,
                imageView13,
                imageView14,
                relativeLayout7,
                textView10,
                imageView15,
                textView11,
                imageView16,
                imageView17,
                relativeLayout8,
                textView12,
                imageView18,
                relativeLayout9,
                textView13,
                relativeLayout10,
                textView14,
                imageView19,
                relativeLayout11,
                imageView20,
                textView15,
                textView16,
                imageView21,
                relativeLayout12,
                textView17,
                imageView22,
                linearLayout2,
                textView18,
                imageView23,
                relativeLayout13,
                imageView24,
                textView19,
                textView20,
                imageView25,
                relativeLayout14,
                textView21,
                imageView26,
                relativeLayout15,
                imageView27,
                textView22,
                textView23,
                imageView28,
                linearLayout3,
                textView24,
                relativeLayout16,
                relativeLayout17,
                imageView29,
                imageView30,
                imageView31);
    }

    // Always throws; the return type only lets callers write "return missingId(...)".
    @NonNull
    private static ToolbarScreenBinding missingId(@NonNull View view, int id) {
        // getResourceName converts the numeric id into its package:type/entry name for the
        // message; for an id these Resources do not know, it throws Resources.NotFoundException
        // instead of reaching the throw below.
        String name = view.getResources().getResourceName(id);

        // The message reports only this first failing id. NullPointerException is unchecked, so
        // bind and inflate declare no exception and callers receive it as a runtime error.
        throw new NullPointerException("Missing required view with ID: " + name);
    }

    /**
     * Returns the root stored at construction, the same object as frameLayout1.
     */
    @NonNull
    public FrameLayout getRootView() {
        return rootView;
    }
}
