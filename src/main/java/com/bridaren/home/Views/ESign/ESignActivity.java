/*
 * Runs an e-sign screen that, once the session holds a non-empty API token, inflates its layout,
 * reads its input from a parcelable intent extra, starts template and document loads on a view
 * model, and picks its first fragments from the intent's taken status and the data model's region
 * index. Integer step codes passed to onStep, onResult and showStep set the header title, image,
 * label and footer, and replace the fragment in the content container. LiveData observers feed
 * results back: templates are rendered into consent HTML, the loaded document list is matched
 * against the selected files, and a chosen document is downloaded, synced and opened in a viewer
 * activity. The back path checks the current authorize or retry fragment before it falls back to
 * the base class navigation.
 */
package com.bridaren.home.Views.ESign;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NotImplementedError;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.ui.AttrRes;
import app.ui.MessageLiveData;
import app.ui.Resource;
import app.ui.ResourceStatus;
import app.ui.StringIds;
import app.ui.StringRes;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;

import app.analytics3.NetworkUtils;
import app.binding.ImagePageBinding;
import app.esign.EsignTemplateRenderer;
import app.location.LocationRegionCacheEntry;
import app.model.EFileCountryConsentModel;
import app.ui2.BaseSessionActivity;
import app.ui3.DocumentFlow;
import app.ui3.HeaderState;
import app.ui3.ProgramHost;
import app.ui3.RegionCallback;
import app.ui3.ScreenState;
import app.ui3.ViewIds;
import app.viewmodel.EFileViewModel;

import contracts.DocumentsViewModel;

import com.bridaren.documents.Views.DocumentViewerActivity;
import com.bridaren.networkinglayer.EFile.CountrySpecificConsent;
import com.bridaren.networkinglayer.EFile.ESignTemplate;
import com.bridaren.shared.MyMobility;

import logging.Logger2;

import efile.ESignDataModel;

import filemodel.BaseFileItem;
import filemodel.PracticeFileItem;

import app.esign.DocumentItem;
import efile.EFileModel;
import efile.SignType;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

/**
 * Hosts the E-Sign flow and switches between its review, verification and signing fragments.
 */
public final class ESignActivity extends BaseSessionActivity implements
        ProgramHost, DocumentFlow, DocumentListAdapter.DocumentSelectListener,
        SearchStateFragment.CountrySelectListener,
        InviteSpouseBottomFragment.SpouseAuthoriseListener {

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Built on first use from apiToken, so the view model gets whatever token is set at that
     * moment; on the onCreate path, setupViews assigns apiToken before its first getViewModel
     * call.
     */
    private final Lazy viewModel;
    /**
     * Holds the "api_token" extra, or an empty string; getScreenTitle also returns it.
     */
    private String apiToken = "";
    /**
     * Sent with wrId to loadTemplatesFromApi; nothing in this class changes it.
     */
    private String locale = "en-US";

    /**
     * Parcelable input read from the intent, or a default model when the extra is absent, so later
     * getters never see null.
     */
    private final Lazy intactData;
    /**
     * Region index, selected files, jurisdictions, tax year and country-year are read from this
     * model throughout the class.
     */
    private final Lazy dataModel;
    private final Lazy binding;
    /**
     * Stays null until the documents LiveData reports SUCCESS; every reader swaps in an empty list
     * while it is null.
     */
    private List documents;
    /**
     * Read from the intact data in setupViews; used for the template load, the tax year and the
     * "wr_id" argument in fragment bundles.
     */
    private int wrId;
    /**
     * Replaced by a one-element list on each document selection and reused by observeConsent when
     * syncing.
     */
    private List fileIds;
    /**
     * Set on the first selection so the assignee observer is added only once; without it each
     * selection would add another observer and the handler would run once per observer.
     */
    private boolean assigneeObserved;
    /**
     * Guards the files-ready observer the same way, so openFirstDocument runs once per emission
     * and not once per selection.
     */
    private boolean filesReadyObserved;

    /**
     * Every property is wrapped in a lazy so the intent, the layout inflater and the view model
     * factory are only reached after the activity is running, not during construction.
     */
    public ESignActivity() {
        final ESignActivity host = this;
        this.viewModel = LazyKt.lazy(() -> createViewModel(host));
        this.intactData = LazyKt.lazy(() -> createIntactData(host));
        this.dataModel = LazyKt.lazy(() -> createDataModel(host));
        this.binding = LazyKt.lazy(() -> createBinding(host));
        this.fileIds = new ArrayList();
    }

    @Override
    public HeaderState getPresenter() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public ScreenState getScreenState() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public RegionCallback.Region2 getCurrentStep() {
        // The region index is used as an ordinal into Region2, so a value outside the enum's
        // range, negative or too large, throws ArrayIndexOutOfBoundsException here and in every
        // other place that indexes values() the same way.
        return RegionCallback.Region2.values()[getDataModel().getRegionIndex()];
    }

    @Override
    public void close() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public void showInvite() {
        super.showLoadingOverlay();
    }

    @Override
    public void showTerms() {
        finish();
    }

    @Override
    public void onDocumentSelected(String fileId) {
        Intrinsics.checkNotNullParameter(fileId, "fileId");
        ArrayList list = new ArrayList();
        list.add(fileId);
        this.fileIds = list;
        showLoadingOverlay();
        EFileViewModel vm = getViewModel();
        DocumentsViewModel docsVm = vm.getDocumentsViewModel();
        List files = this.fileIds;
        List filesList = this.documents;
        docsVm.downloadFiles(files, filesList != null ? filesList : CollectionsKt.emptyList());
        if (!this.assigneeObserved) {
            this.assigneeObserved = true;
            MessageLiveData signLive = getViewModel().getDocumentsViewModel().getAssigneeFlag();
            Function1 handler = value -> handleConsentResult(this, (Boolean) value);
            signLive.observe(this, new FunctionObserver(handler));
        }
    }

    /**
     * Bridges the assignee LiveData to observeConsent; the Unit return is what the Function1
     * wrapper expects.
     */
    private static final Unit handleConsentResult(ESignActivity activity, boolean consentReady) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.observeConsent(consentReady);
        return Unit.INSTANCE;
    }

    @Override
    public void onAuthorise(String emailID) {
        // The email is only stored on the view model; sending the invite is left to whatever reads
        // it there.
        Intrinsics.checkNotNullParameter(emailID, "emailID");
        getViewModel().setSpouseEmail(emailID);
    }

    @Override
    public void setTitle2(String successID) {
        Intrinsics.checkNotNullParameter(successID, "successID");
        Intent intent = new Intent(this, EDrawSignActivity.class);
        int tax = 0;
        Integer taxYear = (Integer) getViewModel().getTaxYear().getValue();
        if (taxYear != null) {
            tax = taxYear;
        }
        intent.putExtra("e_sign_intact_data_model", new ESignDataModel(false, successID, "", false, tax, getDataModel()));
        startActivity(intent);
        finish();
    }

    @Override
    public void setLoading(boolean loading) {
        // Only the caption colour changes; the caption text is set by updateButtons.
        int colorRes = loading ? StringRes.colorHighlight : StringRes.colorDefault;
        getBinding().caption.setTextColor(getColor(colorRes));
    }

    @Override
    public void onStep(int step, Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        if (step != 100) {
            if (step != 103) {
                if (step == 105) {
                    getBinding().title.setText(getString(StringIds.signAction));
                    getBinding().header.setVisibility(View.GONE);
                }
            } else {
                getBinding().title.setText(getString(StringIds.signAction));
                getBinding().header.setVisibility(View.VISIBLE);
                showFragment(new SignAuthorizeFragment(), "sign_authorize_fragment", bundle);
            }
        } else {
            getBinding().title.setText(getString(StringIds.reviewStatus));
            getBinding().header.setVisibility(View.VISIBLE);
            showFragment(new TaxReviewFragment(), "tax_review_fragment", bundle);
        }
    }

    @Override
    public void onResult(int step, Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        updateButtons(step);
        if (step != 103) {
            switch (step) {
                case 107:
                    showFragment(new ESignUSIntroFragment(), "us_intro_fragment", bundle);
                    break;
                case 108:
                    showFragment(new USVerificationFragment(), "us_verification_fragment", bundle);
                    break;
                case 109:
                    showFragment(new SearchStateFragment(this), "state_select_fragment", bundle);
                    break;
                case 110:
                    showFragment(new USSecurityFragment(), "us_security_fragment", bundle);
                    break;
                case 111:
                    showFragment(new USRetryFailureFragment(), "us_retry_failure_fragment", bundle);
                    break;
            }
        } else {
            showFragment(new USSignAuthorizeFragment(), "us_sign_authorize_fragment", bundle);
        }
    }

    @Override
    public void navigate(DocumentFlow.DocumentType popupType, String title, String description, Bundle bundle) {
        Intrinsics.checkNotNullParameter(popupType, "popupType");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(description, "description");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Only the type, title and description reach showPopup.
        showPopup(popupType, title, description);
    }

    @Override
    public void showStep(int step) {
        // Changes header state only; no fragment is replaced.
        updateButtons(step);
    }

    @Override
    public void setButtonsEnabled(boolean enabled, boolean secondary) {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public void next() {
        throw new NotImplementedError("An operation is not implemented: Not yet implemented");
    }

    @Override
    public void onBackPressedFinish() {
        int regionCode = getDataModel().getRegionIndex();
        if (regionCode == RegionCallback.Region2.NON_US.ordinal()) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("sign_authorize_fragment");
            if (fragment != null && fragment.isAdded()) {
                getBinding().title.setText(getString(StringIds.signAction));
                getBinding().header.setVisibility(View.VISIBLE);
                SignAuthorizeFragment signAuth = (SignAuthorizeFragment) fragment;
                int step = signAuth.getCurrentStep();
                if (step != 104) {
                    if (step == 105) {
                        getBinding().header.setVisibility(View.GONE);
                        return;
                    }
                } else if (signAuth.isRestricted()) {
                    return;
                }
            }
        } else if (regionCode == RegionCallback.Region2.US.ordinal()) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("us_sign_authorize_fragment");
            if (fragment != null && fragment.isAdded()) {
                getBinding().title.setText(getString(StringIds.signAction));
                getBinding().header.setVisibility(View.VISIBLE);
                USSignAuthorizeFragment us = (USSignAuthorizeFragment) fragment;
                int step = us.getCurrentStep();
                if (step != 104) {
                    if (step == 105) {
                        getBinding().header.setVisibility(View.GONE);
                        return;
                    }
                } else if (us.isSignStepLocked()) {
                    return;
                }
            }
            // This check runs even when the US authorize fragment is absent, so an added retry
            // screen with no retry requested blocks back navigation on its own.
            Fragment fragmentRetry = getSupportFragmentManager().findFragmentByTag("us_retry_failure_fragment");
            if (fragmentRetry != null) {
                USRetryFailureFragment retryFragment = (USRetryFailureFragment) fragmentRetry;
                boolean retryRequested = retryFragment.getRetryRequested();
                if (retryFragment.isAdded() && !retryRequested) {
                    return;
                }
            }
        }
        super.navigateBackOrFinish();
    }

    @Override
    public boolean isActive() {
        // Used as a gate by onUsSubmitClick: with no network, the user sees the alert and the
        // submit is skipped.
        NetworkUtils networkUtils = NetworkUtils.INSTANCE;
        if (!networkUtils.isNetworkAvailable(this)) {
            showAlertWithOkButton(StringIds.authRequiredTitle, StringIds.authRequiredMessage, StringIds.authRequiredAction);
            return false;
        }
        return true;
    }

    @Override
    public void finish3() {
        super.removeProgressOverlay();
    }

    @Override
    public EFileModel getSignatureState() {
        return getDataModel();
    }

    @Override
    public EFileViewModel getViewModel() {
        return getViewModel2();
    }

    @Override
    public String getScreenName() {
        return "E-Sign";
    }

    @Override
    public String getScreenTitle() {
        return this.apiToken;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Everything after super.onCreate depends on a non-empty session token; with an empty
        // token no content view is set and no loads or observers start. setupViews must run before
        // setupInitialScreen because it sets wrId, which the initial bundle carries.
        super.onCreate(savedInstanceState);
        if (MyMobility.Companion.getSession().getApiToken().length() > 0) {
            CoordinatorLayout root = getBinding().getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
            setContentView(root);
            setupViews();
            setupInitialScreen();
        }
    }

    private final void setupViews() {
        // A missing extra becomes an empty string, so the view model built from apiToken gets no
        // null.
        String extra = getIntent().getStringExtra("api_token");
        if (extra == null) {
            extra = "";
        }
        this.apiToken = extra;
        this.wrId = getIntactData().getWrId();
        // Store messages are compared against a localized label, so a session-expired message is
        // only recognised when it matches the current locale's string.
        MessageLiveData tokenLive = getViewModel().getStore();
        Function1 tokenHandler = value -> handleAction(this, (String) value);
        tokenLive.observe(this, new FunctionObserver(tokenHandler));
        // The template load starts here, but its result is observed only at the end of
        // setupInitialScreen; LiveData hands the latest value to an observer when it attaches, so
        // an early result is still delivered.
        getViewModel().loadTemplatesFromApi(this.wrId, this.locale);
        getViewModel().setTaxYear(this.wrId);
        EFileViewModel vm = getViewModel();
        // The code type is derived from the same region index as getCurrentStep, as "US" or
        // "NON-US".
        String codeType = RegionCallback.Region2.values()[getDataModel().getRegionIndex()] == RegionCallback.Region2.US ? "US" : "NON-US";
        vm.setCodeType(codeType);
        Intent intent = getIntent();
        String absoluteFilePath = intent != null ? intent.getStringExtra("absoluteFilePath") : null;
        ESignActivity activity = this;
        // The header runs the back logic, the label finishes the activity and the footer submits
        // US verification.
        getBinding().header.setOnClickListener(view -> onNextClick(activity, view));
        getBinding().label.setOnClickListener(view -> onCloseClick(activity, view));
        getBinding().footer.setOnClickListener(view -> onUsSubmitClick(activity, view));
        NetworkUtils networkUtils = NetworkUtils.INSTANCE;
        // Without a network no overlay is shown and no refresh starts, so documents stays null and
        // later selections download against an empty list.
        if (networkUtils.isNetworkAvailable(this)) {
            showLoadingOverlay();
            getViewModel().getDocumentsViewModel().refreshDocuments();
            MessageLiveData filesLive = getViewModel().getDocumentsViewModel().getDocuments();
            String fileName = absoluteFilePath;
            // The file path is captured once here, so later document emissions all use the path
            // from the launching intent.
            Function1 fileHandler = value -> handleDocumentState(this, fileName, (Resource) value);
            filesLive.observe(this, new FunctionObserver(fileHandler));
        }
    }

    private static final Unit handleAction(ESignActivity activity, String selection) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(selection, "it");
        // Any other emitted string is ignored.
        if (Intrinsics.areEqual(selection, activity.getString(StringIds.sessionExpiredButton))) {
            activity.showSessionExpiredDialog();
        }
        return Unit.INSTANCE;
    }

    private static final void onNextClick(ESignActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.onBackPressedFinish();
    }

    private static final void onCloseClick(ESignActivity activity, View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }

    private static final void onUsSubmitClick(ESignActivity activity, View view) {
        // Acts only in the US region, and only while the verification fragment is added and
        // isActive finds a network; otherwise the click does nothing beyond the network alert.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        RegionCallback.Region2 region = RegionCallback.Region2.values()[activity.getDataModel().getRegionIndex()];
        if (region != RegionCallback.Region2.US) {
            return;
        }
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("us_verification_fragment");
        if (fragment != null && fragment.isAdded() && activity.isActive()) {
            ((USVerificationFragment) fragment).submitIfValid();
        }
    }

    private final void setupInitialScreen() {
        // The taken-status extra defaults to 0 and is used as an ordinal into TakenStatus, so an
        // out-of-range value throws. Only the last screen in each branch receives the bundle with
        // file path, verification id and wr_id; earlier ones get empty bundles. For example,
        // E_SIGN_CLOSED with region US calls onStep(100), onResult(107) and onResult(103), which
        // put the review, intro and US authorize fragments on the back stack in that order, so
        // back unwinds through all three, and the header ends in the sign state set by
        // updateButtons(103).
        Intent intent = getIntent();
        int takenStatus = intent != null ? intent.getIntExtra("is_e_sign_taken", 0) : 0;
        Bundle bundle = new Bundle();
        bundle.putString("e_sign_file_path", getIntactData().getFilePath());
        bundle.putString("successful_verification_id", getIntactData().getVerificationId());
        bundle.putInt("wr_id", this.wrId);
        getViewModel().setCachedFilePath(getIntactData().getFilePath());
        RegionCallback.TakenStatus status = RegionCallback.TakenStatus.values()[takenStatus];
        switch (status) {
            case E_SIGN_TAKEN: {
                RegionCallback.Region2 region = RegionCallback.Region2.values()[getDataModel().getRegionIndex()];
                switch (region) {
                    case US:
                        onResult(103, bundle);
                        break;
                    case NON_US:
                        onStep(100, new Bundle());
                        onStep(103, bundle);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                break;
            }
            case E_SIGN_CLOSED: {
                RegionCallback.Region2 region = RegionCallback.Region2.values()[getDataModel().getRegionIndex()];
                switch (region) {
                    case US:
                        onStep(100, new Bundle());
                        onResult(107, new Bundle());
                        onResult(103, bundle);
                        break;
                    case NON_US:
                        onStep(100, new Bundle());
                        onStep(103, bundle);
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                break;
            }
            // Any status other than taken or closed opens only the review fragment, whatever the
            // region.
            default: {
                RegionCallback.Region2 region = RegionCallback.Region2.values()[getDataModel().getRegionIndex()];
                switch (region) {
                    case US:
                        onStep(100, new Bundle());
                        break;
                    case NON_US:
                        onStep(100, new Bundle());
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                break;
            }
        }
        // Each template emission renders the consent HTML again through sendTemplate.
        LiveData templateResult = getViewModel().getTemplateResult();
        Function1 function = value -> handleTemplate(this, (ESignTemplate) value);
        templateResult.observe(this, new FunctionObserver(function));
    }

    private static final Unit handleTemplate(ESignActivity activity, ESignTemplate template) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A null emission throws here rather than reaching sendTemplate.
        Intrinsics.checkNotNull(template);
        activity.sendTemplate(template);
        return Unit.INSTANCE;
    }

    private static final Unit handleDocumentState(ESignActivity activity, String fileName, Resource resource) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(resource, "it");
        activity.handleDocumentResult(resource, fileName);
        return Unit.INSTANCE;
    }

    private final void handleDocumentResult(Resource resource, String fileName) {
        // Walks every ResourceStatus value; an unhandled value throws
        // NoWhenBranchMatchedException.
        ResourceStatus status = resource.getStatus();
        switch (status) {
            case ERROR:
                Logger2.INSTANCE.error("Error loading document resource : " + resource.getMessage());
                removeProgressOverlay();
                showErrorDialog(StringIds.errorTitle, StringIds.errorMessage);
                break;
            case LOADING:
                Logger2.INSTANCE.info("Loading document in background.");
                break;
            case SUCCESS: {
                // The overlay is removed on success and on error. Loading just logs, and error
                // also shows a dialog.
                removeProgressOverlay();
                // On success the fetched list replaces documents, and the data model's selected
                // files are matched against it and turned into document items for the view model.
                this.documents = (List) resource.getData();
                DocumentsViewModel docVm = getViewModel().getDocumentsViewModel();
                ArrayList selected = getDataModel().getSelectedFiles();
                List docs = this.documents;
                ArrayList items = toDocumentItems(docVm.matchDocuments(selected, docs != null ? docs : CollectionsKt.emptyList()));
                Boolean nonEmpty;
                if (fileName != null) {
                    nonEmpty = !fileName.isEmpty();
                } else {
                    nonEmpty = false;
                }
                // fileName comes from the "absoluteFilePath" extra. A missing or empty path only
                // skips the view-model updates below.
                Intrinsics.checkNotNull(nonEmpty);
                // The view model is updated only when both the path and the data model's selection
                // are non-empty; an empty selection skips all three setters.
                if (nonEmpty && !getDataModel().getSelectedFiles().isEmpty()) {
                    getViewModel().setPdfFilePath(fileName);
                    getViewModel().setSelectedFiles(getDataModel().getSelectedFiles(), items);
                    getViewModel().setCountryYearInput(getDataModel().getCountryYear());
                }
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    private final void updateButtons(int step) {
        // Maps a step to header state: the title, the image, the label that closes the activity
        // and, for some steps, the footer and caption. Steps 100, 103, 105, 107, 108, 110, 111 and
        // 113 are handled and any other step returns unchanged. Only 107, 108, 110 and 111 touch
        // the footer, so for example after 108 shows it, a later 103 leaves it visible. 108 also
        // resets the caption colour, undoing setLoading(true).
        if (step != 113) {
            if (step == 107) {
                getBinding().title.setText(getString(StringIds.signedStatus));
                getBinding().image.setVisibility(View.VISIBLE);
                getBinding().label.setVisibility(View.GONE);
                getBinding().footer.setVisibility(View.GONE);
                return;
            }
            if (step == 108) {
                getBinding().title.setText(getString(StringIds.retryStatus));
                getBinding().image.setVisibility(View.VISIBLE);
                getBinding().label.setVisibility(View.GONE);
                getBinding().footer.setVisibility(View.VISIBLE);
                getBinding().caption.setTextColor(getColor(StringRes.colorDefault));
                getBinding().caption.setText(getString(StringIds.nextButton));
                return;
            }
            if (step == 110) {
                getBinding().title.setText(getString(StringIds.waitingStatus));
                getBinding().image.setVisibility(View.VISIBLE);
                getBinding().label.setVisibility(View.GONE);
                getBinding().footer.setVisibility(View.GONE);
                getBinding().caption.setText(getString(StringIds.nextButton));
                return;
            }
            if (step == 111) {
                // Step 111 blanks the title and hides the image, label and footer, leaving the
                // header with no visible controls.
                getBinding().title.setText("");
                getBinding().image.setVisibility(View.GONE);
                getBinding().label.setVisibility(View.GONE);
                getBinding().footer.setVisibility(View.GONE);
                return;
            }
            if (step != 103 && step != 105) {
                if (step == 100) {
                    getBinding().title.setText(getString(StringIds.reviewStatus));
                    getBinding().image.setVisibility(View.VISIBLE);
                    getBinding().label.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            getBinding().title.setText(getString(StringIds.signAction));
            getBinding().image.setVisibility(View.GONE);
            getBinding().label.setVisibility(View.VISIBLE);
            return;
        }
        getBinding().title.setText(getString(StringIds.processingStatus));
        getBinding().image.setVisibility(View.VISIBLE);
        getBinding().label.setVisibility(View.GONE);
    }

    private final void sendTemplate(ESignTemplate template) {
        // Each of the six consent strings falls back to an empty string when the template has no
        // country consent or the field is null, so none of them reaches the renderer as null.
        // Jurisdictions and tax year are passed from the data model unchecked.
        List jurisdictions = getDataModel().getJurisdictions();
        String emptyStr = "";
        CountrySpecificConsent consent = template.getCountrySpecificConsent();
        String title;
        if (consent == null || (title = consent.getTitle()) == null) {
            title = "";
        }
        CountrySpecificConsent consent1 = template.getCountrySpecificConsent();
        String content;
        if (consent1 == null || (content = consent1.getContent()) == null) {
            content = "";
        }
        CountrySpecificConsent consent2 = template.getCountrySpecificConsent();
        String linkName;
        if (consent2 == null || (linkName = consent2.getLinkName()) == null) {
            linkName = "";
        }
        CountrySpecificConsent consent3 = template.getCountrySpecificConsent();
        String linkContent;
        if (consent3 == null || (linkContent = consent3.getLinkContent()) == null) {
            linkContent = "";
        }
        CountrySpecificConsent consent4 = template.getCountrySpecificConsent();
        String efileId;
        if (consent4 == null || (efileId = consent4.getEfileId()) == null) {
            efileId = "";
        }
        String taxYear = getDataModel().getTaxYear();
        CountrySpecificConsent consent5 = template.getCountrySpecificConsent();
        String additional;
        if (consent5 == null || (additional = consent5.getAdditionalText()) == null) {
            additional = "";
        }
        // The country code is "US" only for the US region and empty otherwise; the rendered HTML
        // becomes the view model's signature data.
        String countryCode = RegionCallback.Region2.values()[getDataModel().getRegionIndex()] == RegionCallback.Region2.US ? "US" : emptyStr;
        EFileCountryConsentModel model = new EFileCountryConsentModel(this, emptyStr, jurisdictions, title, content, linkName, linkContent, efileId, taxYear, additional, countryCode);
        String html = EsignTemplateRenderer.instance.renderHtml(model);
        getViewModel().setSignatureData(html);
    }

    private final void observeConsent(boolean consentReady) {
        // True syncs the chosen files against the loaded list and attaches the files-ready
        // observer once; false removes the overlay, which ends the loading that onDocumentSelected
        // started.
        if (consentReady) {
            DocumentsViewModel docVm = getViewModel().getDocumentsViewModel();
            List files = this.fileIds;
            List docs = this.documents;
            docVm.syncDocuments(files, docs != null ? docs : CollectionsKt.emptyList());
            if (!this.filesReadyObserved) {
                this.filesReadyObserved = true;
                MessageLiveData consentLive = getViewModel().getDocumentsViewModel().getFilesReady();
                Function1 handler = value -> handleReady(this, (Boolean) value);
                consentLive.observe(this, new FunctionObserver(handler));
            }
        } else {
            removeProgressOverlay();
        }
    }

    /**
     * Bridges the files-ready LiveData to openFirstDocument.
     */
    private static final Unit handleReady(ESignActivity activity, boolean ready) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.openFirstDocument();
        return Unit.INSTANCE;
    }

    private final void openFirstDocument() {
        // The overlay is removed before any check, so it clears even when nothing opens. A null or
        // empty selected-documents value opens no viewer; otherwise the first converted item is
        // opened.
        removeProgressOverlay();
        List files = (List) getViewModel().getDocumentsViewModel().getSelectedDocuments().getValue();
        if (files == null) {
            files = new ArrayList();
        }
        ArrayList items = toDocumentItems(files);
        List fileValue = (List) getViewModel().getDocumentsViewModel().getSelectedDocuments().getValue();
        int size = fileValue != null ? fileValue.size() : 0;
        if (size > 0) {
            openDocumentViewer(((DocumentItem) CollectionsKt.first(items)).getFileId(),
                    ((DocumentItem) CollectionsKt.first(items)).getTitle());
        }
    }

    @Override
    public void onStateSelected(LocationRegionCacheEntry selectedCountry) {
        Intrinsics.checkNotNullParameter(selectedCountry, "selectedCountry");
        // Region code and location name go to the view model as the auth-code state; nothing else
        // is updated here.
        getViewModel().setAuthCodeState(selectedCountry.getRegionCode(), selectedCountry.getLocationName());
    }

    private final void showPopup(DocumentFlow.DocumentType documentType, String title, String description) {
        // The terms and consent popups get a localized heading on top of the given title and
        // description. The invite popup gets this activity as its listener, so the entered email
        // returns through onAuthorise. The consent-disagreement popup also receives wr_id as an
        // argument and uses its class's toString as the tag.
        switch (documentType) {
            case TERMS: {
                String titleText = getString(StringIds.termsTitle);
                Intrinsics.checkNotNullExpressionValue(titleText, "getString(...)");
                new TermsModalBottomFragment(this, title, description, titleText)
                        .show(getSupportFragmentManager(), "TermsModalBottomFragment");
                break;
            }
            case INVITE_SPOUSE:
                new InviteSpouseBottomFragment(this).show(getSupportFragmentManager(), "InviteSpouseBottomFragment");
                break;
            case CONSENT_DISAGREEMENT: {
                String consentTitle = getString(StringIds.consentDisagreementTitle);
                Intrinsics.checkNotNullExpressionValue(consentTitle, "getString(...)");
                ConsentDisagreementFragment consent = new ConsentDisagreementFragment(this, title, description, consentTitle);
                Bundle consentBundle = new Bundle();
                consentBundle.putInt("wr_id", this.wrId);
                consent.setArguments(consentBundle);
                consent.show(getSupportFragmentManager(), ConsentDisagreementFragment.class.toString());
                break;
            }
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    private final void showFragment(Fragment fragment, String tag, Bundle bundle) {
        // Arguments are set before the transaction so the fragment can read the bundle when it is
        // created.
        fragment.setArguments(bundle);
        switch (tag) {
            case "tax_fragment":
                // Uses commit, which throws if called after the activity's state is saved; the
                // other branches use commitAllowingStateLoss.
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(AttrRes.enterAnim, AttrRes.exitAnim, AttrRes.popEnterAnim, AttrRes.popExitAnim)
                        .replace(ViewIds.contentContainer, fragment, tag)
                        .addToBackStack(null)
                        .commit();
                break;
            case "tax_review_fragment":
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(AttrRes.slideEnter, AttrRes.slideExit, AttrRes.slideEnter, AttrRes.slideExit)
                        .replace(ViewIds.contentContainer, fragment, tag)
                        .addToBackStack(null)
                        .commit();
                break;
            case "us_retry_failure_fragment":
                FragmentTransaction tx = getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(AttrRes.slideEnter, AttrRes.slideExit, AttrRes.slideEnter, AttrRes.slideExit)
                        .replace(ViewIds.contentContainer, fragment, tag);
                Intrinsics.checkNotNullExpressionValue(tx, "replace(...)");
                // An opt-out retry screen is not kept on the back stack
                if (!bundle.containsKey("opt_out_reason")) {
                    tx.addToBackStack(null);
                }
                tx.commitAllowingStateLoss();
                break;
            // The verification screen is not put on the back stack, so popping from it returns to
            // the entry before it.
            case "us_verification_fragment":
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(AttrRes.slideEnter, AttrRes.slideExit, AttrRes.slideEnter, AttrRes.slideExit)
                        .replace(ViewIds.contentContainer, fragment, tag)
                        .commitAllowingStateLoss();
                break;
            default:
                // The back-stack entry is named after the fragment's Kotlin simple class name.
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(AttrRes.slideEnter, AttrRes.slideExit, AttrRes.slideEnter, AttrRes.slideExit)
                        .replace(ViewIds.contentContainer, fragment, tag)
                        .addToBackStack(Reflection.getOrCreateKotlinClass(fragment.getClass()).getSimpleName())
                        .commitAllowingStateLoss();
                break;
        }
    }

    private final ArrayList toDocumentItems(List files) {
        // Each element is cast to BaseFileItem, so any other type throws ClassCastException. A
        // null sort order becomes 0 and the country code is filled only for PracticeFileItem; for
        // example, an item with id 42 and no sort order yields "42.pdf" with order 0 and, unless
        // it is a practice item, an empty country code.
        ArrayList items = new ArrayList();
        for (Object item : files) {
            BaseFileItem file = (BaseFileItem) item;
            String fileName = file.getFileId() + ".pdf";
            String title = file.getFileName();
            Integer sortOrder = file.getSortOrder();
            int order = sortOrder != null ? sortOrder : 0;
            String countryCode = file instanceof PracticeFileItem ? ((PracticeFileItem) file).getCountryCode() : "";
            items.add(new DocumentItem(fileName, title, order, countryCode));
        }
        return items;
    }

    private final void openDocumentViewer(String fileName, String title) {
        // The same joined path, built from the view model's PDF path, a slash and the file name,
        // is both stored on the view model and passed as the viewer's "absoluteFilePath" extra;
        // for example "/data/x" and "42.pdf" give "/data/x/42.pdf".
        String pdfPath = (String) getViewModel().getPdfFilePath().getValue();
        getViewModel().setDocFilePath(pdfPath + "/" + fileName);
        Intent intent = new Intent(this, DocumentViewerActivity.class);
        intent.putExtra("absoluteFilePath", pdfPath + "/" + fileName);
        intent.putExtra("fileTitle", title);
        startActivity(intent);
    }

    private final EFileViewModel getViewModel2() {
        return (EFileViewModel) this.viewModel.getValue();
    }

    private final EFileModel getDataModel() {
        return (EFileModel) this.dataModel.getValue();
    }

    private final ESignDataModel getIntactData() {
        return (ESignDataModel) this.intactData.getValue();
    }

    private final ImagePageBinding getBinding() {
        Object value = this.binding.getValue();
        // Throws if the lazy ever yields null, so callers can use the binding without checks.
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (ImagePageBinding) value;
    }

    private static final EFileViewModel createViewModel(ESignActivity activity) {
        // Runs on first getViewModel call and reads apiToken at that moment, so a later change to
        // apiToken does not reach the view model.
        return EFileViewModel.Companion.create(activity.apiToken, activity);
    }

    private static final ESignDataModel createIntactData(ESignActivity activity) {
        String extra = "e_sign_intact_data_model";
        // A missing extra yields a default model with empty strings, empty lists and the E_SIGN
        // sign type, so the activity can still start without its input.
        Object value = activity.getIntent().getParcelableExtra(extra);
        ESignDataModel model = (ESignDataModel) value;
        if (model == null) {
            EFileModel fileModel = new EFileModel("", "", new ArrayList(), new ArrayList(), -1, Boolean.FALSE, SignType.E_SIGN);
            model = new ESignDataModel(false, "", "", false, 0, fileModel);
        }
        return model;
    }

    private static final EFileModel createDataModel(ESignActivity activity) {
        // Reads the EFileModel held by the intact data, which makes that extra or its default the
        // source for all data model reads.
        return activity.getIntactData().getEFileModel();
    }

    private static final ImagePageBinding createBinding(ESignActivity activity) {
        // Inflated from the activity's layout inflater without a parent; onCreate then sets its
        // root as the content view.
        return ImagePageBinding.inflate(activity.getLayoutInflater());
    }
}
