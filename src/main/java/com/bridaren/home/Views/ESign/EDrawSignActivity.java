/*
 * Activity that hosts EDrawSignFragment for drawing a signature and routes the result to the next
 * screen. When the session has a non-empty API token, onCreate shows the fragment with an
 * ESignDataModel from the intent, or a default E_SIGN one, and observes the ScanViewModel bitmap
 * store. Each bitmap posted there is saved as a JPEG in the app's private imageDir, and its path
 * and taken flag are written into the model. onRegionSelected then picks the next screen by sign
 * type and taken status: ESignActivity for E_SIGN and MANUALLY_CONSENT, MultiTaxViewerActivity for
 * VIEW_TAX_RETURN.
 */
package com.bridaren.home.Views.ESign;

import app.analytics3.NetworkUtils;
import app.cache.CachePaths;
import app.ui.AttrRes;
import app.ui.StringIds;
import app.ui3.AppResourceIds;
import app.ui3.RegionCallback;
import app.ui3.ViewIds;
import app.ui3.ViewModelHolder;
import app.ui2.BaseSessionActivity;
import app.viewmodel.ScanViewModel;

import efile.ESignDataModel;

import efile.EFileModel;
import efile.SignType;

import logging.Logger2;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bridaren.shared.MyMobility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;

public final class EDrawSignActivity extends BaseSessionActivity implements ViewModelHolder, RegionCallback {
    /**
     * Set only by observeSignature. getViewModel throws if it is called before then, or after an
     * empty-token onCreate that never set it.
     */
    private ScanViewModel viewModel;

    /**
     * Starts as E_SIGN and is overwritten with the model's sign type at the start of every
     * onRegionSelected. handleResult switches on this field, not on its arguments.
     */
    private SignType captureMode;

    @Override
    public ScanViewModel getViewModel() {
        ScanViewModel viewModel = this.viewModel;
        if (viewModel != null) return viewModel;
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        return null;
    }

    public EDrawSignActivity() {
        super();
        this.captureMode = SignType.E_SIGN;
    }

    /**
     * isFinished becomes the model's taken flag, which later decides between E_SIGN_TAKEN and
     * E_SIGN_CLOSED.
     */
    public final void onSignatureCaptured(Bitmap bitmap, boolean isFinished, ESignDataModel eSignDataModel) {
        saveSignatureResult(bitmap, isFinished, eSignDataModel);
    }

    @Override
    public String getScreenName() {
        return "Signature Capture";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With an empty API token, no layout is set, no fragment is shown and nothing is observed.
        if (MyMobility.Companion.getSession().getApiToken().length() > 0) {
            setContentView(AppResourceIds.activity_edraw_sign);
            Parcelable intentParcelableExtra =  getIntent().getParcelableExtra("e_sign_intact_data_model");
            // Fallback model: not taken, empty strings, document position 0, and an EFileModel of
            // sign type E_SIGN with empty lists and -1.
            ESignDataModel intactDataModel = (intentParcelableExtra != null) ? (ESignDataModel) intentParcelableExtra : new ESignDataModel(false, "", "", false, 0, new EFileModel("", "", new ArrayList<>(), new ArrayList<>(), -1, Boolean.FALSE, SignType.E_SIGN));
            EDrawSignFragment fragmentES = new EDrawSignFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("e_sign_intact_data_model", intactDataModel);
            // The same model instance goes into the fragment bundle and into the observer; the
            // observer's reference is the one whose image path and taken flag get set.
            this.showFragment(fragmentES, "draw_sign_fragment", bundle);
            this.observeSignature(intactDataModel);
        }
    }

    private void observeSignature(ESignDataModel intactDataModel){
        viewModel = ScanViewModel.factory.obtain(this);
        // Each bitmap from the store goes through onSignatureReady with isFinished true, so a
        // bitmap posted there always counts as a taken signature.
        viewModel.getBitmapStore().observe(this, new FunctionObserver(bitmap -> onSignatureReady(this, intactDataModel, (Bitmap) bitmap)));
    }

    /**
     * A null activity, model or bitmap throws at these Kotlin-style checks before anything is
     * saved.
     */
    private static final Unit onSignatureReady(EDrawSignActivity activity, ESignDataModel intactDataModel, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(intactDataModel, "$intactDataModel");
        Intrinsics.checkNotNullParameter(bitmap, "it");
        activity.onSignatureCaptured(bitmap, true, intactDataModel);
        return Unit.INSTANCE;
    }

    @Override
    public void onRegionSelected(ESignDataModel dataModel, TakenStatus eSignDrawEnum) {
        Intrinsics.checkNotNullParameter(dataModel, "dataModel");
        Intrinsics.checkNotNullParameter(eSignDrawEnum, "eSignDrawEnum");
        this.captureMode = dataModel.getEFileModel().getSignType();
        switch (dataModel.getEFileModel().getSignType()) {
            case E_SIGN:
            case MANUALLY_CONSENT:
                // Example: an E_SIGN model with NOT_TAKEN and network available shows the overlay;
                // handleResult then removes it and launches ESignActivity, and this activity
                // finishes. Any other status goes straight to launchESignActivity and then
                // finishes.
                switch (eSignDrawEnum) {
                    case NOT_TAKEN:
                        if (!NetworkUtils.INSTANCE.isNetworkAvailable(this)) {
                            super.showAlertWithOkButton(StringIds.network_error_title, StringIds.network_error_message, StringIds.network_error_button);
                        } else {
                            this.showLoadingOverlay();
                            this.handleResult(dataModel, eSignDrawEnum);
                            this.finish();
                        }
                        // Returns instead of reaching the finish at the end, so on a network error
                        // the activity stays open behind the alert.
                        return;
                    default:
                        this.launchESignActivity(eSignDrawEnum, dataModel);
                        this.finish();
                        return;
                }
            // The taken status is ignored here. The activity finishes after startDrawSignFlow even
            // when that call only showed the network alert.
            case VIEW_TAX_RETURN:
                this.startDrawSignFlow(dataModel.getSelectedDocPosition(), dataModel.getEFileModel());
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        this.finish();
    }

    /**
     * Removes the loading overlay first, then picks the target from captureMode. eSignDrawEnum
     * matters only on the ESignActivity path.
     */
    private void handleResult(ESignDataModel eSignDataModel, TakenStatus eSignDrawEnum) {
        this.removeProgressOverlay();
        switch (captureMode) {
            case E_SIGN: case MANUALLY_CONSENT:
                this.launchESignActivity(eSignDrawEnum, eSignDataModel);
                return;
            case VIEW_TAX_RETURN:
                this.launchMultiTaxViewer(eSignDataModel.getEFileModel());
                return;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    private void showFragment(Fragment fragment, String tag, Bundle bundle) {
        fragment.setArguments(bundle);
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // The same enter and exit animations are used for push and pop. replace removes any
        // fragment already in fragment_container, and the transaction is not added to the back
        // stack.
        transaction.setCustomAnimations(AttrRes.enter_anim, AttrRes.exit_anim, AttrRes.enter_anim, AttrRes.exit_anim).replace(ViewIds.fragment_container, fragment, tag).commit();
    }

    private void launchESignActivity(TakenStatus eSignDrawEnum, ESignDataModel eSignDataModel) {
        if (!NetworkUtils.INSTANCE.isNetworkAvailable(this)) {
            super.showAlertWithOkButton(StringIds.network_error_title, StringIds.network_error_message, StringIds.network_error_button);
        } else {
            Intent intent = new Intent(this, ESignActivity.class);
            intent.putExtra("api_token", MyMobility.Companion.getSession().getApiToken());
            // The taken status travels as its ordinal, so the receiver depends on the declaration
            // order of TakenStatus constants.
            intent.putExtra("is_e_sign_taken", eSignDrawEnum.ordinal());
            intent.putExtra("absoluteFilePath", CachePaths.INSTANCE.getFileCabinetPath());
            intent.putExtra("e_sign_intact_data_model", eSignDataModel);
            this.startActivity(intent);
        }

    }

    private void launchMultiTaxViewer(EFileModel eFileModel) {
        Bundle multiTaxBundle = new Bundle();
        multiTaxBundle.putString("api_token", MyMobility.Companion.getSession().getApiToken());
        // eFileModel goes as a Serializable inside a nested bundle under bundle_multi, not as a
        // direct intent extra.
        multiTaxBundle.putSerializable("eFileModel", eFileModel);
        multiTaxBundle.putString("absoluteFilePath", CachePaths.INSTANCE.getFileCabinetPath());
        Intent multiTaxIntent = new Intent(this, MultiTaxViewerActivity.class);
        multiTaxIntent.putExtra("bundle_multi", multiTaxBundle);
        this.startActivity(multiTaxIntent);
    }

    private void saveSignatureResult(Bitmap selectedImage, boolean isESignTaken, ESignDataModel eSignIntactDataModel) {
        // Second-resolution timestamp formatted in the US locale. Two saves in the same second
        // produce the same name, and the later write overwrites the earlier file.
        String timeStamp = (new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US)).format(new Date());
        String imageFileName = "IMG_" + timeStamp + ".jpg";
        // A null bitmap yields an empty image path and writes no file.
        String saveLocalImagePath = selectedImage != null ? this.saveBitmap(selectedImage, imageFileName) : "";
        if (eSignIntactDataModel != null) eSignIntactDataModel.setImagePath(saveLocalImagePath);
        if (eSignIntactDataModel != null) eSignIntactDataModel.setESignTaken(isESignTaken);
        // isTaken is null only when the model is null, and the not-null check then throws.
        // Otherwise it is the flag just set above.
        Boolean isTaken = eSignIntactDataModel != null ? eSignIntactDataModel.isESignTaken() : null;
        Intrinsics.checkNotNull(isTaken);
        // true maps to E_SIGN_TAKEN and false to E_SIGN_CLOSED; from the bitmap observer this is
        // always E_SIGN_TAKEN.
        this.onRegionSelected(eSignIntactDataModel, isTaken ? TakenStatus.E_SIGN_TAKEN : TakenStatus.E_SIGN_CLOSED);
    }

    private String saveBitmap(Bitmap bitmapImage, String imageFileName) {
        ContextWrapper cw = new ContextWrapper(this.getApplicationContext());
        // getDir creates imageDir in the app's private data area if it does not exist yet.
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File myPath = new File(directory, imageFileName);
        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(myPath);
            // JPEG quality is 75 on a 0–100 scale. A failed write returns an empty path.
            if (!bitmapImage.compress(Bitmap.CompressFormat.JPEG, 75, fos)) return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException closeError) {
                Logger2.Companion.error("Error: " + closeError.getMessage());
            }

        }

        // The path is returned only when opening and compressing succeeded.
        return directory.getAbsolutePath() + "/" + imageFileName;
    }

    /**
     * Builds a fresh not-taken model for the chosen document position. handleResult, with
     * captureMode already set to VIEW_TAX_RETURN, then opens the multi-tax viewer.
     */
    private void startDrawSignFlow(int selectedDocPosition, EFileModel eFileModel) {
        if (!NetworkUtils.INSTANCE.isNetworkAvailable(this)) {
            super.showAlertWithOkButton(StringIds.network_error_title, StringIds.network_error_message, StringIds.network_error_button);
        } else {
            this.showLoadingOverlay();
            ESignDataModel intactDataModel = new ESignDataModel(false, "", "", false, selectedDocPosition, eFileModel);
            this.handleResult(intactDataModel, TakenStatus.NOT_TAKEN);
        }

    }
}
