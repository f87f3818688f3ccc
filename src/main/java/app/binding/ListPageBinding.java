/*
 * Binds an already inflated list screen with sixteen typed views: two icons, several
 * RelativeLayout panels, a card with a FrameLayout, a RecyclerView and four text views. bind looks
 * up each id in a fixed order with one nested null check per view, and returns the binding only
 * when every lookup succeeds. The first miss falls through to a NullPointerException naming that
 * id. The root is not looked up: it is cast and exposed as sidePanel, and also stored privately as
 * rootView. No inflate or getRoot exists, so callers inflate the layout and keep their own root
 * reference.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.ui3.ViewIds;

public final class ListPageBinding {
    private final RelativeLayout rootView;
    public final ImageView icon;
    public final ImageView image;
    public final RelativeLayout headerPanel;
    public final RelativeLayout bodyPanel;
    public final RelativeLayout footer;
    public final CardView card;
    public final FrameLayout container;
    public final RelativeLayout row;
    public final RelativeLayout sidePanel;
    public final RecyclerView list;
    public final TextView title;
    public final RelativeLayout section;
    public final RelativeLayout actions;
    public final TextView label;
    public final TextView subtitle;
    public final TextView caption;

    private ListPageBinding(RelativeLayout rootView, ImageView icon, ImageView image, RelativeLayout headerPanel, RelativeLayout bodyPanel, RelativeLayout footer, CardView card, FrameLayout container,
                            RelativeLayout row, RelativeLayout sidePanel, RecyclerView list, TextView title, RelativeLayout section, RelativeLayout actions, TextView label, TextView subtitle, TextView caption) {
        this.rootView = rootView;
        this.icon = icon;
        this.image = image;
        this.headerPanel = headerPanel;
        this.bodyPanel = bodyPanel;
        this.footer = footer;
        this.card = card;
        this.container = container;
        this.row = row;
        this.sidePanel = sidePanel;
        this.list = list;
        this.title = title;
        this.section = section;
        this.actions = actions;
        this.label = label;
        this.subtitle = subtitle;
        this.caption = caption;
    }

    /**
     * Lookups run in this order: leftIcon, rightIcon, headerPanel, bodyPanel, panel, listCard,
     * listContainer, row, recycler, listTitle, section, toolbar, label, description, summary. Only
     * the earliest missing id is reported. For example, if both row and summary are absent, the
     * message names row, because summary is never reached.
     */
    public static ListPageBinding bind(View view) {
        int id = ViewIds.leftIcon;
        ImageView icon = (ImageView) ViewBindings.findChildViewById(view, id);
        if (icon != null) {

            id = ViewIds.rightIcon;
            ImageView image = (ImageView) ViewBindings.findChildViewById(view, id);
            if (image != null) {

                id = ViewIds.headerPanel;
                RelativeLayout headerPanel = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                if (headerPanel != null) {

                    id = ViewIds.bodyPanel;
                    RelativeLayout bodyPanel = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                    if (bodyPanel != null) {

                        // The panel id fills the field named footer. Below, toolbar fills actions,
                        // and description and summary fill subtitle and caption. Go by the ids,
                        // not the field names, when matching views to the layout.
                        id = ViewIds.panel;
                        RelativeLayout footer = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                        if (footer != null) {

                            id = ViewIds.listCard;
                            CardView card = (CardView) ViewBindings.findChildViewById(view, id);
                            if (card != null) {

                                id = ViewIds.listContainer;
                                FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                if (container != null) {

                                    id = ViewIds.row;
                                    RelativeLayout row = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                    if (row != null) {

                                        // The root cast happens midway, after row is found. A root
                                        // that is not a RelativeLayout throws ClassCastException
                                        // here, even if later children are also missing.
                                        RelativeLayout sidePanel = (RelativeLayout) view;

                                        id = ViewIds.recycler;
                                        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                        if (list != null) {

                                            id = ViewIds.listTitle;
                                            TextView title = (TextView) ViewBindings.findChildViewById(view, id);
                                            if (title != null) {

                                                id = ViewIds.section;
                                                RelativeLayout section = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                if (section != null) {

                                                    id = ViewIds.toolbar;
                                                    RelativeLayout actions = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                    if (actions != null) {

                                                        id = ViewIds.label;
                                                        TextView label = (TextView) ViewBindings.findChildViewById(view, id);
                                                        if (label != null) {

                                                            id = ViewIds.description;
                                                            TextView subtitle = (TextView) ViewBindings.findChildViewById(view, id);
                                                            if (subtitle != null) {

                                                                id = ViewIds.summary;
                                                                TextView caption = (TextView) ViewBindings.findChildViewById(view, id);
                                                                if (caption != null) {

                                                                    // The argument order must match the constructor
                                                                    // exactly. The parameters include eight
                                                                    // RelativeLayouts, four TextViews and two
                                                                    // ImageViews, so swapping two of the same type still
                                                                    // compiles but binds the wrong views. view is passed
                                                                    // both as the root and, through sidePanel, as a
                                                                    // public field.
                                                                    return new ListPageBinding((RelativeLayout) view, icon, image, headerPanel, bodyPanel, footer, card, container, row, sidePanel, list, title, section, actions, label, subtitle, caption);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the failing lookup's id. getResourceName turns it into the resource's
        // full name, so a missing recycler view is reported under the recycler id's name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
