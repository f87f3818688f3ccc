/*
 * Runs the missing-information screen. It inflates a tabbed layout, reads a tax status id and a
 * list of missing items from the launching Intent, and asks the view model to load them. Binding,
 * bottom sheet behaviour, view model, API token and item list are each built lazily on first
 * access and cached. LiveData observers receive the results: on success the items are split into
 * two tabs, and on failure an error dialog is shown. The activity also hosts a resolve fragment in
 * a container and an upload bottom sheet, and routes back presses between them.
 */
package com.bridaren.home.Views.MI;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import app.ui.Callback2;
import app.ui.DrawableRes;
import app.ui.Resource;
import app.ui.ResourceStatus;
import app.ui.StringIds;
import app.ui.AttrRes;

import app.briefing4.MissingInfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.TabbedPageBinding;
import adapters.TabPagerAdapter;
import app.home.cards.UploadAdapter;
import app.missinginfo2.MissingInfoViewModel;
import app.ui2.BaseSessionActivity;
import app.ui3.NavigationProvider;
import app.ui3.SheetHost;
import app.ui3.ViewIds;
import kotlin.collections.CollectionsKt;
import logging.Logger2;
import app.analytics3.TabLayoutHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.bridaren.home.Views.ProgressBarDialog;
import com.bridaren.shared.MyMobility;

import app.upload.UploadItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

/**
 * Hosts missing info management fragments and owns {@link MissingInfoViewModel}.
 */
public final class MissingInfoListActivity extends BaseSessionActivity implements SheetHost, NavigationProvider, Callback2
{
    /**
     * Each Lazy runs its factory once, on the first getValue, and caches the result; the token and
     * item list read the Intent and the bottom sheet reads the binding, so none should be read
     * before onCreate.
     */
    private final Lazy apiToken;
    private final Lazy bottomSheetBehavior;
    private final Lazy viewModel;
    private final Lazy missingInfoItems;
    private final Lazy binding;

    /**
     * Holds the latest dialog opened by showMessage; null until the first call.
     */
    private ProgressBarDialog progressDialog;
    public static final MissingInfoListActivity.Companion companion = new MissingInfoListActivity.Companion();

    public MissingInfoListActivity()
    {
        // The constructor only stores these lambdas; the Intent and layout they use are read
        // later, on first access.
        apiToken = LazyKt.lazy(()->
        {
            final MissingInfoListActivity activity = MissingInfoListActivity.this;
            return loadApiToken(activity);
        });

        this.bottomSheetBehavior = LazyKt.lazy(()->
        {
            final MissingInfoListActivity activity = MissingInfoListActivity.this;
            return createBottomSheetBehavior(activity);
        });

        this.viewModel = LazyKt.lazy(()->
        {
            MissingInfoListActivity activity = MissingInfoListActivity.this;
                return createViewModel(activity);
        });

        this.missingInfoItems = LazyKt.lazy(()->
        {
            MissingInfoListActivity activity = MissingInfoListActivity.this;
            return loadMissingInfo(activity);
        });

        this.binding = LazyKt.lazy(()->
        {
            MissingInfoListActivity activity = MissingInfoListActivity.this;
            return createBinding(activity);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        List missingInfoList;

        super.onCreate(savedInstanceState);
        // Without a session token the layout is never attached and nothing is loaded or observed.
        if(MyMobility.Companion.getSession().getApiToken().length() > 0)
        {
            CoordinatorLayout root = this.getBinding().getRoot();
            this.setContentView(root);
            Intent intent = this.getIntent();

            // Defaults to 1 when the Intent has no 'tax_status_id' extra.
            int taxStatusId = intent.getIntExtra("tax_status_id", 1);
            // Listeners come first, which forces the binding and bottom sheet into being.
            // observeViewModel itself calls fetchMissingInfo with the same id and list, so the
            // view model gets a fetch request followed by a load request.
            this.setupListeners();
            this.observeViewModel(taxStatusId);
            MissingInfoViewModel model = this.getViewModel();
            missingInfoList = this.getMissingInfoList();
            model.loadMissingInfo(taxStatusId, missingInfoList);
        }
    }

    private void observeViewModel(int taxStatusId)
    {
        final MissingInfoListActivity activity;
        LiveData result;

        activity = this;

        // The store LiveData is read as String tokens; onApiTokenChanged reacts only to the
        // expired-token string.
        this.getViewModel().getStore().observe(this, new FunctionObserver(token -> onApiTokenChanged(activity, (String) token)));
        this.getViewModel().fetchMissingInfo(taxStatusId, this.getMissingInfoList());
        result = this.getViewModel().getMissingInfoResult();
        result.observe(this, new FunctionObserver(counts -> onCountsChanged(activity, (Resource) counts)));
    }

    /**
     * Returns Unit so the lambda fits Function1's Kotlin return type.
     */
    private static Unit onCountsChanged(MissingInfoListActivity activity, Resource resource)
    {
        activity.handleCountsState(resource);
        return Unit.INSTANCE;
    }

    private void handleCountsState(Resource resource)
    {
        ResourceStatus status = resource.getStatus();
        // ERROR logs and shows a dialog, LOADING only logs, and SUCCESS builds the tabs. Any other
        // status throws NoWhenBranchMatchedException.
        switch(status)
        {
            case ERROR:
            {
                String message = "In Actions Fragment: Error loading Status counts, error : " + resource.getMessage();

                Logger2.logger.error(message);
                Logger2.logger.error(resource.getError());
                this.showErrorDialog(StringIds.errorTitle, StringIds.errorMessage);
                break;
            }
            case LOADING:
            {
                Logger2.logger.debug("In Actions Fragment: Loading status in background.");
                break;
            }
            case SUCCESS:
            {
                List items = (List)resource.getData();
                String message = "In MissingInfoList Fragment: Successfully observed " + items.size() + " counts.";
                Logger2.logger.debug(message);
                // An empty result returns early, so no pager adapter is attached and the tab
                // titles keep their layout defaults.
                if(items.size() == 0)
                    return;

                this.buildTabs(items);
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }

    }

    private void buildTabs(List counts)
    {
        List pendingItems;
        List resolvedItems;
        TabLayout tabLayout;
        String pendingTitle;
        String resolvedTitle;
        FragmentManager fragmentManager;
        int tabCount;

        // Items whose getPending() is 0 are counted in the first title and those equal to 1 in the
        // second; any other value is counted in neither. Example: pending values [0, 1, 0, 2] give
        // "Pending (2)" and "Resolved (1)".
        pendingItems = new ArrayList();
        for (Object element : counts)
        {
            MissingInfo item = (MissingInfo)element;
            if(item.getPending() == 0)
            {
                pendingItems.add(element);
            }
        }

        pendingTitle = "Pending (" + pendingItems.size() + ")";

        resolvedItems = new ArrayList();
        for(Object element : counts)
        {
            MissingInfo item = (MissingInfo)element;
            if(item.getPending() == 1)
            {
                resolvedItems.add(element);
            }
        }
        resolvedTitle = "Resolved (" + resolvedItems.size() + ")";
        tabLayout = this.getBinding().tabs;
        fragmentManager = this.getSupportFragmentManager();
        // The pager adapter is sized from the number of tabs already in the layout, not from the
        // item counts.
        tabCount = tabLayout.getTabCount();
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(fragmentManager, tabCount);
        this.getBinding().pager.setAdapter(pagerAdapter);
        // Swiping pages moves the tab selection; the tab listener added in configureTabLayout
        // moves the pager the other way.
        this.getBinding().pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        this.configureTabLayout(tabLayout, pendingTitle, resolvedTitle);
    }

    private void configureTabLayout(final TabLayout tabLayout, String pendingTitle, String resolvedTitle)
    {
        final MissingInfoListActivity activity;
        TabLayout.Tab firstTab;
        activity = this;

        // Tab 0 is styled before it is selected because the selection listener is only added
        // further down, so it will not run for this first select.
        this.applyTabStyle(tabLayout, 0);
        firstTab = tabLayout.getTabAt(0);
        if(firstTab != null)
        {
            firstTab.select();
        }

        this.setTabTitles(tabLayout, pendingTitle, resolvedTitle);
        tabLayout.setVisibility(View.VISIBLE);
        this.getBinding().pager.setVisibility(View.VISIBLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                try
                {
                    // Positions other than 0 and 1 raise an Exception, which the catch passes on
                    // unchanged through rethrow.
                    MissingInfoListActivity.getBindingOf(activity).pager.setCurrentItem(tab.getPosition());
                    int position = tab.getPosition();
                    switch(position)
                    {
                        case 0:
                        {
                            MissingInfoListActivity.applyTabStyleOf(activity, tabLayout, 0);
                            break;
                        }
                        case 1:
                        {
                            MissingInfoListActivity.applyTabStyleOf(activity, tabLayout, 1);
                            break;
                        }
                        default:
                            throw new Exception("Messages tab selection created unexpected result");
                    }

                } catch(Throwable thrown)
                {
                    throw rethrow(thrown);
                }
            }

            // Rethrows any throwable, checked or not, without wrapping it
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
            {
                throw (T) thrown;
            }
        });

    }

    private void setTabTitles(TabLayout tabLayout, String pendingTitle, String resolvedTitle)
    {
        // A missing tab is skipped, so a layout with fewer than two tabs keeps its default labels.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if(tab != null)
        {
            tab.setText(pendingTitle);
        }

        tab = tabLayout.getTabAt(1);
        if(tab != null)
        {
            tab.setText(resolvedTitle);
        }

    }

    /**
     * Any token other than the expired-token string is ignored; returns Unit to satisfy Function1.
     */
    private static Unit onApiTokenChanged(MissingInfoListActivity activity, String apiToken)
    {
        if(apiToken.equals(activity.getString(StringIds.tokenExpired)))
        {
            activity.showSessionExpiredDialog();
        }

        return Unit.INSTANCE;
    }

    private String getApiToken()
    {
        return (String)this.apiToken.getValue();
    }

    private MissingInfoViewModel getViewModel()
    {
        return (MissingInfoViewModel)this.viewModel.getValue();
    }

    /**
     * Returns the lazily created view model as this activity's navigator.
     */
    @Override
    public MissingInfoViewModel getNavigator()
    {
        return this.getViewModel();
    }

    /**
     * Hides the toolbar and actions and shows the fragment container before a resolve fragment is
     * placed in it; showListContent undoes this.
     */
    private void showResolveProgress()
    {
        this.getBinding().toolbar.setVisibility(View.GONE);
        this.getBinding().actions.setVisibility(View.GONE);
        this.getBinding().container.setVisibility(View.VISIBLE);
    }

    private void setupListeners()
    {
        final MissingInfoListActivity activity;
        activity = this;

        // The footer finishes the activity directly, while the header goes through
        // onBackPressedFinish, which may instead pop a resolve fragment.
        this.getBinding().footer.setOnClickListener(this::onBackClick);
        this.getBinding().header.setOnClickListener(this::onCancelClick);

        this.getBottomSheet().addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback()
        {
            @Override
            public void onStateChanged(View bottomSheet, int newState)
            {
                // Any drag at once resets the sheet to expanded, so it cannot be dragged closed;
                // it collapses only through onCollapseClick or dismiss.
                if(newState == BottomSheetBehavior.STATE_DRAGGING)
                {
                    MissingInfoListActivity.getBottomSheetOf(activity).setState(BottomSheetBehavior.STATE_EXPANDED);
                }

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset)
            {
            }
        });

        this.setupListItems();
    }

    private void onBackClick(View view)
    {
        finish();
    }

    private void onCancelClick(View view)
    {
        this.onBackPressedFinish();
    }

    private void setupListItems()
    {
        // Builds the two fixed upload choices shown in the bottom sheet, in this order; the
        // sheet's icon collapses it.
        List items = (List)(new ArrayList());
        String title = this.getString(StringIds.uploadFirstTitle);
        String subtitle = this.getString(StringIds.uploadFirstSubtitle);
        items.add(new UploadItem(title, subtitle, DrawableRes.uploadFirstIcon));

        title = this.getString(StringIds.uploadSecondTitle);
        subtitle = this.getString(StringIds.uploadSecondSubtitle);
        items.add(new UploadItem(title, subtitle, DrawableRes.uploadSecondIcon));
        UploadAdapter adapter = new UploadAdapter(this, items);
        this.getBinding().list.setAdapter(adapter);
        this.getBinding().list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        this.getBinding().icon.setOnClickListener(this::onCollapseClick);
    }

    private BottomSheetBehavior getBottomSheet()
    {
        return (BottomSheetBehavior)this.bottomSheetBehavior.getValue();
    }

    private List getMissingInfoList()
    {
        return (List)this.missingInfoItems.getValue();
    }

    /**
     * Falls back to an empty list when there is no Intent or no 'missing_info' extra, so this
     * never returns null.
     */
    private static List loadMissingInfo(MissingInfoListActivity activity)
    {
        Intent intent = activity.getIntent();
        if(intent != null)
        {
            List items = intent.getParcelableArrayListExtra("missing_info");
            if(items != null)
            {
                return items;
            }
        }
        return CollectionsKt.emptyList();
    }

    private static MissingInfoViewModel createViewModel(MissingInfoListActivity activity)
    {
        MissingInfoViewModel.Companion factory = MissingInfoViewModel.Companion;
        // Reading the token here triggers its own lazy load from the Intent.
        return factory.create(activity.getApiToken(), activity);
    }

    private static BottomSheetBehavior createBottomSheetBehavior(MissingInfoListActivity activity)
    {
       // Reading the binding here inflates the layout if that has not happened yet; the behaviour
       // is attached to the linearTop view.
       return BottomSheetBehavior.from(activity.getBinding().linearTop);

    }
    private static String loadApiToken(MissingInfoListActivity activity)
    {
        String mobileToken = activity.getIntent().getStringExtra("api_token");
         // A missing 'api_token' extra becomes an empty string.
         return mobileToken ==null ? "" : mobileToken;
    }

    private static TabbedPageBinding createBinding(MissingInfoListActivity activity)
    {
        TabbedPageBinding result = TabbedPageBinding.inflate(activity.getLayoutInflater());
        return result;

    }

    private void onCollapseClick(View view)
    {
        this.getBottomSheet().setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    private void applyTabStyle(TabLayout tabLayout, int selectedTabIndex)
    {
        // Index 0 highlights the pending tab and dims the resolved one, 1 does the reverse, and
        // any other index changes nothing.
        switch(selectedTabIndex)
        {
            case 0:
            {
                TabLayoutHelper.INSTANCE.applyTabColors(tabLayout, DrawableRes.pendingTabSelected, DrawableRes.resolvedTabUnselected);
                break;
            }
            case 1:
            {
                TabLayoutHelper.INSTANCE.applyTabColors(tabLayout, DrawableRes.pendingTabUnselected, DrawableRes.resolvedTabSelected);
                break;
            }

        }

    }

    private TabbedPageBinding getBinding()
    {
        return (TabbedPageBinding)this.binding.getValue();
    }

    @Override
    public String getScreenName()
    {
        return "Missing List Info";
    }

    @Override
    public void dismiss()
    {
        // Only an expanded sheet is collapsed; in any other state dismiss does nothing.
        this.collapseBottomSheetIfExpanded();
    }

    private void collapseBottomSheetIfExpanded()
    {
        if(this.getBottomSheet().getState() == BottomSheetBehavior.STATE_EXPANDED)
        {
            this.getBottomSheet().setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void refresh()
    {
        // Refresh only closes the progress dialog opened by showMessage.
        this.dismissProgressDialog();
    }

    @Override
    public void onBackPressedFinish()
    {
        Fragment fragment;
        Resource missingInfoResult;
        List missingInfoList;
        // With a resolve fragment in the container and a loaded result: one item finishes the
        // activity, and more than one pops back to the list, restoring toolbar, actions and title.
        // A zero-item list takes neither branch. With no result or no resolve fragment, the title
        // is reset and the base class handles the press.
        fragment = this.getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer);
        if(fragment != null && fragment instanceof ResolveMissingInfoFragment)
        {
            missingInfoResult = (Resource)this.getViewModel().getMissingInfoResult().getValue();
            if(missingInfoResult != null)
            {
                missingInfoList = (List)missingInfoResult.getData();
                if(missingInfoList.size() == 1)
                {
                    this.finish();
                }
                else if(missingInfoList.size() > 1)
                {
                    this.getSupportFragmentManager().popBackStack();
                    this.showListContent();
                    this.showEmptyState();
                }
            }
            else
            {
                this.resetAndDismiss();
            }
        }
        else
        {
            this.resetAndDismiss();
        }

    }

    private void resetAndDismiss()
    {
        this.showEmptyState();
        super.onBackPressedFinish();
    }

    private void showListContent()
    {
        this.getBinding().container.setVisibility(View.GONE);
        this.getBinding().actions.setVisibility(View.VISIBLE);
        this.getBinding().toolbar.setVisibility(View.VISIBLE);
    }

    private void showEmptyState()
    {
        // Shows the footer control in place of the header and restores the list title.
        this.getBinding().header.setVisibility(View.GONE);
        this.getBinding().footer.setVisibility(View.VISIBLE);
        this.getBinding().title.setText(this.getString(StringIds.missingInfoTitle));
    }

    @Override
    public void showMessage(String msg)
    {
        this.showProgressDialog(msg);
    }

    private void showProgressDialog(String msg)
    {
        // Each call creates a new dialog and replaces the reference, so dismissProgressDialog
        // closes only the most recent one.
        progressDialog = new ProgressBarDialog(this, msg);
        this.getSupportFragmentManager();
        if(progressDialog != null)
        {
            progressDialog.show(this.getSupportFragmentManager(), "tag");
        }

    }

    private void dismissProgressDialog()
    {
        if(progressDialog != null)
        {
            progressDialog.dismiss();
        }

    }

    @Override
    public void showFragment(Fragment fragment, String tag, Bundle bundle)
    {
        this.showFragment2(fragment, tag, bundle);
    }

    @Override
    public void launchBottomUploadSheet(View view)
    {
        this.expandBottomSheet();
    }

    private void expandBottomSheet()
    {
        // Only a collapsed sheet is expanded; other states are left as they are.
        if(this.getBottomSheet().getState() == BottomSheetBehavior.STATE_COLLAPSED)
        {
            this.getBottomSheet().setState(BottomSheetBehavior.STATE_EXPANDED);
        }

    }

    @Override
    public void setVisibility(int position)
    {
        // The sheet expands in every case, but the page is passed to the view model only while a
        // resolve fragment is registered under 'resolve_missing_info'.
        this.expandBottomSheet();
        if(this.getSupportFragmentManager().findFragmentByTag("resolve_missing_info") instanceof ResolveMissingInfoFragment)
        {
            this.getViewModel().setCurrentPage(position);
        }

    }

    @Override
    public void onSelected(int position)
    {
        // An upload selection reaches the resolve fragment when one is registered under its tag;
        // otherwise it is ignored.
        Fragment fragment = this.getSupportFragmentManager().findFragmentByTag("resolve_missing_info");
        if(fragment instanceof ResolveMissingInfoFragment)
        {
            ((ResolveMissingInfoFragment)fragment).openUploadOption();
        }

    }

    private void showFragment2(Fragment fragment, String tag, Bundle bundle)
    {
        // The given fragment always receives the bundle, but for 'missing_info_details' a new
        // MIDetailsFragment is shown as a dialog and the given fragment is not shown. Any other
        // tag only sets the arguments.
        fragment.setArguments(bundle);
        if("missing_info_details".equals(tag))
        {
            MIDetailsFragment detailsFragment = new MIDetailsFragment(this);
            detailsFragment.setArguments(bundle);
            detailsFragment.show(this.getSupportFragmentManager(), MIDetailsFragment.class.toString());
        }
        else if("resolve_missing_info".equals(tag))
        {
            this.showResolveProgress();
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            int enterAnim = AttrRes.enterAnim;
            int exitAnim = AttrRes.exitAnim;
            transaction = transaction.setCustomAnimations(enterAnim, exitAnim, enterAnim, exitAnim);
            transaction.replace(ViewIds.fragmentContainer, fragment, tag);
            // Adding to the back stack lets onBackPressedFinish pop this fragment and return to
            // the list.
            transaction.addToBackStack((String) null);
            transaction.commit();
        }

    }

    /**
     * These static accessors give the anonymous listener classes access to private members through
     * an explicit activity reference.
     */
    public static final void applyTabStyleOf(MissingInfoListActivity activity, TabLayout tabLayout, int selectedTabIndex)
    {
        activity.applyTabStyle(tabLayout, selectedTabIndex);
    }

    public static final TabbedPageBinding getBindingOf(MissingInfoListActivity activity)
    {
        return activity.getBinding();
    }

    public static final BottomSheetBehavior getBottomSheetOf(MissingInfoListActivity activity)
    {
        return activity.getBottomSheet();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
