/*
 * Shows a popup listing the documents of one tax file. onCreateView inflates the layout, and only
 * when the session's API token is non-empty does it bind the view and hand it to populateViews.
 * populateViews reads a document list and a tax year/country string from the fragment arguments
 * and puts the list in a vertical RecyclerView. It then fills in a count caption and a title,
 * sizes the card and wires the two close controls. The binding field stays null until onCreateView
 * sets it, so populateViews and the click listeners depend on that order.
 */
package com.bridaren.home.Views.ESign;

import app.ui.StringIds;
import app.binding.ListPageBinding;
import app.ui3.AppResourceIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bridaren.home.Views.popups.BaseConsentPopup;
import com.bridaren.shared.MyMobility;

import java.util.ArrayList;

/**
 * Popup that lists the documents of a tax file with multiple documents.
 */
public final class MultiTaxFileFragment extends BaseConsentPopup
{
    /**
     * Assigned from the binding's list view in populateViews; null until then.
     */
    private RecyclerView recyclerFiles;
    /**
     * Set through setBinding in onCreateView, and only when a token is present; otherwise it stays
     * null.
     */
    public ListPageBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        View view;

        view = inflater.inflate(AppResourceIds.multiTaxFileLayout, container, false);
        // With an empty token the inflated view is returned unbound, so none of its content or
        // listeners is set up.
        if (MyMobility.Companion.getSession().getApiToken().length() > 0)
        {
            // The binding must be stored before populateViews, which reads every view through
            // getBinding.
            this.setBinding(ListPageBinding.bind(view));
            this.populateViews(view);
        }
        return view;
    }

    private void populateViews(View view)
    {
        Bundle bundle;
        ArrayList tax_docs;
        DocumentListAdapter adapter;
        String sTaxCountry;
        TextView tvNoDocs;
        String sMsg;

        sTaxCountry = null;

        this.recyclerFiles = this.getBinding().list;

        // The shared list layout is adapted here by hiding its container and row sections and
        // showing the action and body panels.
        this.getBinding().container.setVisibility(View.GONE);
        this.getBinding().row.setVisibility(View.GONE);

        this.getBinding().actions.setVisibility(View.VISIBLE);
        this.getBinding().bodyPanel.setVisibility(View.VISIBLE);

        tvNoDocs = this.getBinding().caption;

        // get args
        bundle = this.getArguments();
        tax_docs = null;
        if (bundle != null)
        {
            // Without arguments or without the 'docs_list' key, tax_docs stays null.
            tax_docs = bundle.getParcelableArrayList("docs_list");
        }
        bundle = this.getArguments();
        if (bundle != null)
        {
            sTaxCountry = bundle.getString("tax_year_country");
        }

        // A null list is replaced with an empty one, so the adapter gets no rows instead of a null
        // list.
        adapter = new DocumentListAdapter(this.getRefActivity(), tax_docs == null ? new ArrayList() : tax_docs);
        this.recyclerFiles.setAdapter(adapter);
        this.recyclerFiles.setLayoutManager(new LinearLayoutManager(this.getRefActivity(), RecyclerView.VERTICAL, false));

        // A missing list is shown as "null"
        sMsg = String.format(
                this.getString(StringIds.multiTaxDocCount),
                "" + (tax_docs == null ? null : tax_docs.size()));
        tvNoDocs.setText(sMsg);

        // sTaxCountry stays null when there are no arguments or no 'tax_year_country' key, and
        // String.format then writes "null" into the title.
        this.binding.title.setText(String.format(getString(StringIds.multiTaxHeader), sTaxCountry));

        // Size the main popover card
        this.applyCardHeightRatio(this.getBinding().card, 0.6f);

        // Init the click listeners
        this.bindClickListeners(view);
    }

    private void bindClickListeners(View view)
    {
        final MultiTaxFileFragment fragment;

        fragment = this;
        // Both the 'x' icon and the image button end the popup the same way, through the host
        // activity's onBackPressedFinish.
        this.getBinding().icon.setOnClickListener(view1 -> onImgCancelClick(fragment, view1));
        this.getBinding().image.setOnClickListener(view12 -> onCloseClick(fragment, view12));
    }

    /**
     * Handle select of the Cancel 'x' link.
     * @param fragment the host
     * @param view the button that was clicked
     */
    private static void onImgCancelClick(MultiTaxFileFragment fragment, View view)
    {
        fragment.getRefActivity().onBackPressedFinish();
    }

    /**
     * Handle the close button being clicked
     * @param fragment the host of this popup
     */
    private static void onCloseClick(MultiTaxFileFragment fragment, View view)
    {
        fragment.getRefActivity().onBackPressedFinish();
    }

    @Override
    public String getPopUpName()
    {
        // Fixed name this popup reports to its base class.
        return "Multi Tax File";
    }

    public final ListPageBinding getBinding()
    {
        return this.binding;
    }

    public final void setBinding(ListPageBinding binding)
    {
        this.binding = binding;
    }
}
