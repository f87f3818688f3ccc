/*
 * Collects eighteen child views of a RelativeLayout-rooted grid screen into public final fields: a
 * button, a caption, seven images, three panels, a RecyclerView and five text views. bind casts
 * the root first, then resolves each ID in a fixed order. It aborts with a NullPointerException
 * naming the first absent ID, so only a complete set reaches the private constructor. The root
 * fills both the private rootView and contentPanel. Several IDs read here (image1 to image7,
 * mainPanel, summaryText) are also read by RadioOptionsBinding, so changing one of them in ViewIds
 * affects both bindings.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui3.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ImageGridBinding {
    private final RelativeLayout rootView;
    /**
     * Never looked up by ID; bind stores the root here, so this is the same object as rootView.
     */
    public final RelativeLayout contentPanel;
    public final Button actionButton;
    public final TextView captionView;
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final ImageView imageView4;
    public final ImageView imageView5;
    public final ImageView imageView6;
    public final ImageView imageView7;
    public final RelativeLayout panel1;
    public final RelativeLayout panel2;
    public final RelativeLayout panel3;
    /**
     * The RecyclerView is only located here; this binding sets no adapter or layout manager on it.
     */
    public final RecyclerView gridView;
    /**
     * Bound to summaryText, the same ID that RadioOptionsBinding reads into its textView2.
     */
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;

    /**
     * Private and check-free. It takes rootView and contentPanel as separate parameters even
     * though bind passes the same view for both.
     */
    private ImageGridBinding(RelativeLayout rootView, RelativeLayout contentPanel,
                             Button actionButton, TextView captionView, ImageView imageView1,
                             ImageView imageView2, ImageView imageView3, ImageView imageView4,
                             ImageView imageView5, ImageView imageView6, ImageView imageView7,
                             RelativeLayout panel1, RelativeLayout panel2, RelativeLayout panel3,
                             RecyclerView gridView, TextView textView1, TextView textView2,
                             TextView textView3, TextView textView4, TextView textView5) {
        this.rootView = rootView;
        this.contentPanel = contentPanel;
        this.actionButton = actionButton;
        this.captionView = captionView;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.panel1 = panel1;
        this.panel2 = panel2;
        this.panel3 = panel3;
        this.gridView = gridView;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
    }

    /**
     * Lookups use ViewBindings.findChildViewById, which searches below rootView and returns null
     * when no view carries the ID. The first null stops binding with a message built from
     * getResourceName, which throws Resources.NotFoundException instead for an ID the resources do
     * not know.
     */
    public static ImageGridBinding bind(View rootView) {
        // The cast runs before any lookup, so a root of another type fails with ClassCastException
        // even when every child is present. FormBinding differs here: it performs six lookups
        // before casting its root.
        RelativeLayout root = (RelativeLayout) rootView;
        Button actionButton = (Button) ViewBindings.findChildViewById(rootView, ViewIds.gridActionButton);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.gridActionButton));
        }
        TextView captionView = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.gridCaptionText);
        if (captionView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.gridCaptionText));
        }
        // image1 through image7 are checked one by one in numeric order. If image3 and image6 are
        // both absent, only image3 is named in the exception.
        ImageView imageView1 = (ImageView) ViewBindings.findChildViewById(rootView, ViewIds.image1);
        if (imageView1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.image1));
        }
        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, ViewIds.image2);
        if (imageView2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.image2));
        }
        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, ViewIds.image3);
        if (imageView3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.image3));
        }
        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(rootView, ViewIds.image4);
        if (imageView4 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.image4));
        }
        ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(rootView, ViewIds.image5);
        if (imageView5 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.image5));
        }
        ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(rootView, ViewIds.image6);
        if (imageView6 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.image6));
        }
        ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(rootView, ViewIds.image7);
        if (imageView7 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.image7));
        }
        RelativeLayout panel1 = (RelativeLayout) ViewBindings.findChildViewById(rootView, ViewIds.gridPanel1);
        if (panel1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.gridPanel1));
        }
        // The local is called panel2, but the ID is the shared mainPanel, so a failure here names
        // mainPanel in its message.
        RelativeLayout panel2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, ViewIds.mainPanel);
        if (panel2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.mainPanel));
        }
        RelativeLayout panel3 = (RelativeLayout) ViewBindings.findChildViewById(rootView, ViewIds.gridPanel3);
        if (panel3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.gridPanel3));
        }
        RecyclerView gridView = (RecyclerView) ViewBindings.findChildViewById(rootView, ViewIds.gridRecycler);
        if (gridView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.gridRecycler));
        }
        // The first text lookup uses summaryText; the remaining four use gridText2 to gridText5.
        TextView textView1 = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.summaryText);
        if (textView1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.summaryText));
        }
        TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.gridText2);
        if (textView2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.gridText2));
        }
        TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.gridText3);
        if (textView3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.gridText3));
        }
        TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.gridText4);
        if (textView4 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.gridText4));
        }
        TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, ViewIds.gridText5);
        if (textView5 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ViewIds.gridText5));
        }
        // root is passed twice, as rootView and as contentPanel. The other arguments follow the
        // field order, so adding a view means inserting it at the matching position in both the
        // constructor and this call.
        return new ImageGridBinding(root, root, actionButton, captionView, imageView1, imageView2,
            imageView3, imageView4, imageView5, imageView6, imageView7, panel1, panel2, panel3,
            gridView, textView1, textView2, textView3, textView4, textView5);
    }
}
