/*
 * Runs a details screen that collects a practice state, a country and a tax year before a scan is
 * submitted. onAttach takes the host activity as the ScanCoordinator, which supplies country maps,
 * tax years and immigration options. onCreateView reads the fragment arguments, wires the tabs,
 * toolbar and submit button, then picks the starting layout from engagementsEnabled. The spinners
 * are filled from the coordinator and preselected from the arguments or from the current year. The
 * fields taxCountry, taxYear, docType and selectedState carry that state from the setup methods to
 * the submit handler, which hands the current selections back to the coordinator.
 */
package com.bridaren.documentsdomain.PwCScanProcessAdditions;

import app.ui.DrawableRes;
import app.ui.LayoutRes;
import app.ui.StringIds;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.analytics3.TabLayoutHelper;

import com.google.android.material.tabs.TabLayout;
import com.bridaren.featurefabric.FragmentBase;
import com.bridaren.shared.MyMobility;

import databinding.TabbedBinding;

import documentmeta.PracticeType2;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ScanAddDetailFragment extends FragmentBase {

    /**
     * Set in onCreateView; each access throws an uninitialized-property exception while it is
     * still null, so any method that reads it must run after the layout is inflated.
     */
    private TabbedBinding binding;
    private Spinner countrySpinner;
    private Spinner taxYearSpinner;
    /**
     * Country taken from the "tax_country" argument; empty means no preset, and selectCountry then
     * falls back to the first option.
     */
    private String taxCountry = "";
    /**
     * Read from "tax_year" only when docType is not -1, and then it overrides the nearest-year
     * guess in selectTaxYear.
     */
    private Integer taxYear = -1;
    /**
     * -1 means no "upload_doc_type" argument was given; any other value makes both the year and
     * the country come from the arguments.
     */
    private Integer docType = -1;
    /**
     * Mode from "engagements_enabled": 1 shows tax options without tabs, 2 shows immigration
     * options without tabs, 3 shows the tabs with a label, and any other value only reports a load
     * error.
     */
    private int engagementsEnabled = 1;
    /**
     * Host activity set in onAttach; the Android lifecycle runs onAttach before onCreateView, so
     * the populate methods can rely on it being present.
     */
    private ScanCoordinator uploadCoordinator;
    /**
     * Sent with every submit; changed by applyInitialTab and by tab selection, TAX_STATE for the
     * tax side and IMM_STATE for the immigration side.
     */
    private PracticeType2 selectedState = PracticeType2.TAX_STATE;

    public ScanAddDetailFragment() {
    }

    /**
     * Puts the submit handler on the binding's content view, so it must run after onCreateView has
     * bound the layout.
     */
    private final void setUpSubmitButton() {
        TabbedBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentScanAddDetailsBinding");
            binding = null;
        }

        binding.content.setOnClickListener((view) -> {
            onSubmitClicked(ScanAddDetailFragment.this, view);
        });
    }

    /**
     * Reads both spinners at click time and forwards them together with selectedState. A missing
     * country selection stops with a load error instead of submitting, while a missing tax year is
     * sent as an empty string, so the year alone never blocks a submission.
     */
    private static final void onSubmitClicked(ScanAddDetailFragment fragment, View v) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Spinner spinner = fragment.countrySpinner;
        if (spinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("countryOptions");
            spinner = null;
        }

        Object selectedCountry = spinner.getSelectedItem();
        // getSelectedItem gives null when the spinner has no items selected, for instance when no
        // country adapter could be built.
        if (selectedCountry == null) {
            if (fragment.uploadCoordinator != null) {
                fragment.uploadCoordinator.showLoadError();
            }
            return;
        }

        String strCountry = selectedCountry.toString();
        spinner = fragment.taxYearSpinner;
        if (spinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("taxYearOptions");
            spinner = null;
        }

        Object selectedItem = spinner.getSelectedItem();
        String strTaxYear = null;
        if (selectedItem != null) {
            strTaxYear = selectedItem.toString();
        }

        ScanCoordinator coordinator = fragment.uploadCoordinator;
        if (coordinator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("documentUploadCoordinator");
            coordinator = null;
        }

        PracticeType2 state = fragment.selectedState;
        if (strTaxYear == null) {
            strTaxYear = "";
        }

        coordinator.submitScan(state, strCountry, strTaxYear);
    }

    /**
     * Chooses the spinner position for the tax year. Entries that parse as integers are compared
     * with the current calendar year; nearestDate starts at 100, so only years fewer than 100 away
     * can win, and the strict comparison keeps the earlier of two equally near years. Example:
     * with current year Y and the list [Y-1, Y+1, "n/a"], Y-1 wins at distance 1, Y+1 ties and is
     * skipped, and "n/a" is ignored.
     */
    private final void selectTaxYear(List taxYears) {
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        String selectedYear = "";
        int nearestDate = 100;
        Iterator iterator = taxYears.iterator();

        // Preselects the valid year closest to the current one
        while(iterator.hasNext()) {
            String year = (String)iterator.next();
            if (this.isYearValid(year) && nearestDate > Math.abs(currentYear - Integer.parseInt(year))) {
                nearestDate = Math.min(Math.abs(currentYear - Integer.parseInt(year)), nearestDate);
                // Re-formats the parsed value, so the string later looked up in the list is the
                // integer's canonical text.
                selectedYear = String.valueOf(Integer.parseInt(year));
            }
        }

        String selectedTaxYear = selectedYear;
        Integer docType = this.docType;
        // When a document type came in the arguments, the argument year replaces the nearest-year
        // guess, even if no valid year was found.
        if (docType == null || docType != -1) {
            selectedTaxYear = String.valueOf(this.taxYear);
        }

        Spinner spinner = this.taxYearSpinner;
        if (spinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("taxYearOptions");
            spinner = null;
        }

        int selection;
        // No chosen year leaves the first entry selected; otherwise the position comes from
        // indexOf on the same list the adapter shows.
        if (selectedTaxYear.length() == 0) {
            selection = 0;
        } else {
            selection = taxYears.indexOf(selectedTaxYear);
        }

        spinner.setSelection(selection);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without a parent, so the container passed in is not used for layout params.
        View fragmentView = inflater.inflate(LayoutRes.fragment_scan_add_details, (ViewGroup)null);
        this.binding = TabbedBinding.bind(fragmentView);
        TabbedBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentScanAddDetailsBinding");
            binding = null;
        }

        TabLayout tabLayout = binding.tabs;
        Intrinsics.checkNotNullExpressionValue(tabLayout, "practiceTypeTabLayout");
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentScanAddDetailsBinding");
            binding = null;
        }

        TextView whoToSendTo = binding.status;
        Intrinsics.checkNotNullExpressionValue(whoToSendTo, "whoToSendToTextView");
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentScanAddDetailsBinding");
            binding = null;
        }

        countrySpinner = binding.spinnerFirst;
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentScanAddDetailsBinding");
            binding = null;
        }

        taxYearSpinner = binding.spinnerSecond;
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentScanAddDetailsBinding");
            binding = null;
        }

        LinearLayout bottomBar = binding.bottomBar;
        Intrinsics.checkNotNullExpressionValue(bottomBar, "taxYearLayout");
        // Arguments must be read before applyInitialTab, because engagementsEnabled picks the mode
        // and taxCountry and taxYear drive the preselection done inside populateTaxOptions.
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.docType = arguments.getInt("upload_doc_type", -1);
            this.engagementsEnabled = arguments.getInt("engagements_enabled", 1);
            Integer docType = this.docType;
            // Year and country come from the arguments only when a document type was supplied;
            // getInt yields 0 when "tax_year" is absent.
            if (docType == null || docType != -1) {
                this.taxYear = arguments.getInt("tax_year");
                String country = arguments.getString("tax_country");
                this.taxCountry = country != null ? country : "";
            }
        }

        // setUpTabs installs the tab listener and colors first, and applyInitialTab fills the
        // spinners last, once every view it needs is held in a field.
        this.setUpTabs(bottomBar);
        this.setUpToolbar();
        this.setUpSubmitButton();
        this.applyInitialTab(tabLayout, whoToSendTo, bottomBar);
        return fragmentView;
    }

    @Override
    public void onAttach(Activity activity) {
        // Rejects a host that does not implement ScanCoordinator with a ClassCastException, so
        // later calls can assume the coordinator contract.
        Intrinsics.checkNotNullParameter(activity, "activity");
        super.onAttach(activity);
        if (!(activity instanceof ScanCoordinator)) {
            throw new ClassCastException("Activity must implement IPwcScanCoordinator");
        } else {
            this.uploadCoordinator = (ScanCoordinator)activity;
        }
    }

    /**
     * Fills the tax path: shows the tax-year bar, builds country options from the first element of
     * each Pair among getCountries() values, and loads the tax years. Map keys are unused, and
     * HashMap value order is unspecified, so the countries between the fixed labels have no set
     * order. A null map or a null year list shows a load error but does not stop the other half.
     */
    private final void populateTaxOptions(LinearLayout bottomBar) {
        bottomBar.setVisibility(View.VISIBLE);
        ScanCoordinator coordinator = this.uploadCoordinator;
        if (coordinator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("documentUploadCoordinator");
            coordinator = null;
        }

        HashMap countriesMap = coordinator.getCountries();
        Collection countryValues;
        if (countriesMap != null && (countryValues = countriesMap.values()) != null) {
            Collection countryStrings = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(countryValues, 10)));

            for(Iterator iterator = countryValues.iterator(); iterator.hasNext(); ) {
                Pair pair = (Pair)iterator.next();
                countryStrings.add((String)pair.getFirst());
            }

            // toMutableList hands buildOptionsList a list it is allowed to remove entries from.
            List options = this.buildOptionsList(CollectionsKt.toMutableList(countryStrings));
            Spinner spinner = this.countrySpinner;
            if (spinner == null) {
                Intrinsics.throwUninitializedPropertyAccessException("countryOptions");
                spinner = null;
            }

            ArrayAdapter countryArrayAdapter = new ArrayAdapter(MyMobility.Companion.getAppContext(), android.R.layout.simple_spinner_item, options);
            spinner.setAdapter(countryArrayAdapter);
            // Preselection runs after the adapter is set, so the positions refer to the new
            // options.
            this.selectCountry(options);
        } else {
            ScanCoordinator errorCoordinator = this.uploadCoordinator;
            if (errorCoordinator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("documentUploadCoordinator");
                errorCoordinator = null;
            }

            errorCoordinator.showLoadError();
        }

        coordinator = this.uploadCoordinator;
        if (coordinator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("documentUploadCoordinator");
            coordinator = null;
        }

        List taxYears = coordinator.getTaxYears();
        if (taxYears != null) {
            Spinner spinner = this.taxYearSpinner;
            if (spinner == null) {
                Intrinsics.throwUninitializedPropertyAccessException("taxYearOptions");
                spinner = null;
            }

            ArrayAdapter taxArrayAdapter = new ArrayAdapter(MyMobility.Companion.getAppContext(), android.R.layout.simple_spinner_item, taxYears);
            spinner.setAdapter(taxArrayAdapter);
        } else {
            coordinator = this.uploadCoordinator;
            if (coordinator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("documentUploadCoordinator");
                coordinator = null;
            }

            coordinator.showLoadError();
        }

        coordinator = this.uploadCoordinator;
        if (coordinator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("documentUploadCoordinator");
            coordinator = null;
        }

        List list = coordinator.getTaxYears();
        // A null list becomes an empty one, so selectTaxYear still runs after a load error.
        this.selectTaxYear(list != null ? list : CollectionsKt.emptyList());
    }

    private final void setUpToolbar() {
        TabbedBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentScanAddDetailsBinding");
            binding = null;
        }

        Toolbar additionalDetailsToolbar = binding.toolbar;
        Intrinsics.checkNotNullExpressionValue(additionalDetailsToolbar, "additionalDetailsToolbar");
        // Back navigation is delegated to the view context, which navigates back or finishes.
        additionalDetailsToolbar.setNavigationOnClickListener((view) -> {
            onToolbarBackClicked(ScanAddDetailFragment.this, view);
        });
        additionalDetailsToolbar.setTitle(StringIds.additional_details);
    }

    private static final void onToolbarBackClicked(ScanAddDetailFragment fragment, View v) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.getViewContext().navigateBackOrFinish();
    }

    /**
     * Only tab positions 0 and 1 are handled; the listener throws for any other index. The first
     * tab is then selected and given the tax colors, matching TAX_STATE as the initial
     * selectedState.
     */
    private final void setUpTabs(LinearLayout bottomBar) {
        TabbedBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragmentScanAddDetailsBinding");
            binding = null;
        }

        TabLayout tabLayout = binding.tabs;
        Intrinsics.checkNotNullExpressionValue(tabLayout, "practiceTypeTabLayout");
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Rethrows a checked exception without declaring it
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
                throw (T) throwable;
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    Intrinsics.checkNotNullParameter(tab, "tab");
                    int position = tab.getPosition();
                    switch(position) {
                        case 0:
                            ScanAddDetailFragment.this.selectTab(tabLayout, 0, bottomBar);
                            break;
                        case 1:
                            ScanAddDetailFragment.this.selectTab(tabLayout, 1, bottomBar);
                            break;
                        default:
                            // A third tab counts as an error; the checked Exception reaches the
                            // caller unchecked through sneakyThrow.
                            throw new Exception("Messages tab selection created unexpected result");
                    }
                } catch (Throwable throwable) {
                    throw this.sneakyThrow(throwable);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Intrinsics.checkNotNullParameter(tab, "tab");
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Intrinsics.checkNotNullParameter(tab, "tab");
            }
        });

        // getTabAt returns null when the layout has no tabs, and the selection is skipped then.
        TabLayout.Tab startingTab = tabLayout.getTabAt(0);
        if (startingTab != null) {
            startingTab.select();
        }

        TabLayoutHelper.INSTANCE.applyTabColors(tabLayout, DrawableRes.tax_tab_primary, DrawableRes.tax_tab_secondary);
    }

    /**
     * Any string that parses as an Int counts, negatives included; non-numeric labels are skipped
     * by selectTaxYear.
     */
    private final boolean isYearValid(String year) {
        return StringsKt.toIntOrNull(year) != null;
    }

    /**
     * Mode 3: shows the tab strip and the label text, then fills the tax options just as tab 0
     * does.
     */
    private final void showLabeledTab(TabLayout tabLayout, TextView whoToSendTo, LinearLayout bottomBar) {
        tabLayout.setVisibility(View.VISIBLE);
        whoToSendTo.setVisibility(View.VISIBLE);
        whoToSendTo.setText(MyMobility.Companion.getAppContext().getString(StringIds.who_to_send_to));
        this.populateTaxOptions(bottomBar);
    }

    /**
     * Example: with options [All, A, B, Other, None] and taxCountry "B" the selection is 2; an
     * unknown country gives indexOf -1, which max clamps to 0, the "All" entry.
     */
    private final void selectCountry(List options) {
        Spinner spinner = this.countrySpinner;
        if (spinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("countryOptions");
            spinner = null;
        }

        int selection;
        String country = this.taxCountry;
        if (country.length() == 0) {
            selection = 0;
        } else {
            selection = Math.max(options.indexOf(this.taxCountry), 0);
        }

        spinner.setSelection(selection);
    }

    /**
     * Mode 1: hides the tabs and the label and shows only the tax country and year choices.
     */
    private final void showDefaultTab(TabLayout tabLayout, TextView whoToSendTo, LinearLayout bottomBar) {
        tabLayout.setVisibility(View.GONE);
        whoToSendTo.setVisibility(View.GONE);
        this.populateTaxOptions(bottomBar);
    }

    // Puts "All" first and "Other" and "None" last, wherever they were in the given list
    private final List buildOptionsList(List countries) {
        List options = (List)(new ArrayList());
        Iterator iterator = countries.iterator();

        while(iterator.hasNext()) {
            String it = (String)iterator.next();
            // The hash code only narrows the case; equals confirms it, so another name with a
            // matching hash stays in the list.
            switch(it.hashCode()) {
                case 65921:
                    if (it.equals("All")) {
                        iterator.remove();
                    }
                    break;
                case 2433880:
                    if (it.equals("None")) {
                        iterator.remove();
                    }
                    break;
                case 76517104:
                    if (it.equals("Other")) {
                        iterator.remove();
                    }
            }
        }

        options.add("All");
        options.addAll(countries);
        options.add("Other");
        options.add("None");
        return options;
    }

    /**
     * For an unexpected mode nothing is populated, and selectedState keeps its current value,
     * TAX_STATE unless a tab change set it.
     */
    private final void applyInitialTab(TabLayout tabLayout, TextView whoToSendTo, LinearLayout bottomBar) {
        switch(this.engagementsEnabled) {
            case 1:
                this.showDefaultTab(tabLayout, whoToSendTo, bottomBar);
                this.selectedState = PracticeType2.TAX_STATE;
                break;
            case 2:
                this.showCountryTab(tabLayout, whoToSendTo, bottomBar);
                this.selectedState = PracticeType2.IMM_STATE;
                break;
            case 3:
                this.showLabeledTab(tabLayout, whoToSendTo, bottomBar);
                this.selectedState = PracticeType2.TAX_STATE;
                break;
            default:
                ScanCoordinator coordinator = this.uploadCoordinator;
                if (coordinator == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("documentUploadCoordinator");
                    coordinator = null;
                }

                coordinator.showLoadError();
        }

    }

    /**
     * Tab 0 recolors the tabs and refills the tax options; tab 1 recolors them and swaps the
     * country spinner to immigration options. selectedState follows, so onSubmitClicked sends the
     * state that matches the visible options.
     */
    private final void selectTab(TabLayout tabLayout, int position, LinearLayout bottomBar) {
        TabLayoutHelper helper;
        switch(position) {
            case 0:
                helper = TabLayoutHelper.INSTANCE;
                helper.applyTabColors(tabLayout, DrawableRes.tax_tab_primary, DrawableRes.tax_tab_secondary);
                this.populateTaxOptions(bottomBar);
                this.selectedState = PracticeType2.TAX_STATE;
                return;
            case 1:
                helper = TabLayoutHelper.INSTANCE;
                helper.applyTabColors(tabLayout, DrawableRes.immigration_tab_primary, DrawableRes.immigration_tab_secondary);
                Spinner spinner = this.countrySpinner;
                if (spinner == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("countryOptions");
                    spinner = null;
                }

                this.populateCountrySpinner(spinner, bottomBar);
                this.selectedState = PracticeType2.IMM_STATE;
        }

    }

    /**
     * Hides the tax-year bar and gives the country spinner immigration options built the same way
     * as countries, with no preselection. The tax-year spinner is only hidden, so onSubmitClicked
     * still reads whatever year it holds. A null map or values collection ends in a load error.
     */
    private final void populateCountrySpinner(Spinner countryOptions, LinearLayout bottomBar) {
        bottomBar.setVisibility(View.GONE);
        ScanCoordinator coordinator = this.uploadCoordinator;
        if (coordinator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("documentUploadCoordinator");
            coordinator = null;
        }

        HashMap immigrationOptions = coordinator.getImmigrationOptions();
        if (immigrationOptions != null) {
            Collection optionValues = immigrationOptions.values();
            if (optionValues != null) {
                Collection immigrationStrings = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(optionValues, 10)));

                for(Iterator iterator = optionValues.iterator(); iterator.hasNext(); ) {
                    Pair it = (Pair)iterator.next();
                    immigrationStrings.add((String)it.getFirst());
                }

                List options = this.buildOptionsList(CollectionsKt.toMutableList(immigrationStrings));
                ArrayAdapter immigrationArrayAdapter = new ArrayAdapter(MyMobility.Companion.getAppContext(), android.R.layout.simple_spinner_item, options);
                countryOptions.setAdapter(immigrationArrayAdapter);
                return;
            }
        }

        coordinator = this.uploadCoordinator;
        if (coordinator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("documentUploadCoordinator");
            coordinator = null;
        }

        coordinator.showLoadError();
    }

    /**
     * Mode 2: no tabs or label, and the country spinner holds immigration options from the start.
     */
    private final void showCountryTab(TabLayout tabLayout, TextView whoToSendTo, LinearLayout bottomBar) {
        tabLayout.setVisibility(View.GONE);
        whoToSendTo.setVisibility(View.GONE);
        Spinner spinner = this.countrySpinner;
        if (spinner == null) {
            Intrinsics.throwUninitializedPropertyAccessException("countryOptions");
            spinner = null;
        }

        this.populateCountrySpinner(spinner, bottomBar);
    }

    @Override
    public String getScreenName() {
        return "Scan Details";
    }
}
