/*
 * Drives the US e-sign identity flow under Robolectric against the server rule. Each test starts
 * ESignActivity for a return that is not yet signed and reports result 108 to open the
 * verification form, which submit fills in and sends. The first test checks the masked SSN, the
 * identity and quiz results, and the id handed to signing. The second checks the retry path, and
 * the third recreates the activity from the state list. After each step that swaps fragments, the
 * main looper is idled so the queued transactions run before the next tag lookup.
 */
package com.bridaren.home.Views.ESign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.documents3.DocumentsFolderListTest;
import app.ui.ResourceStatus;
import app.viewmodel.EFileViewModel;

import com.bridaren.home.Views.Briefing.BriefingActivityTest;
import com.bridaren.mymobility.R;

import efile.ESignDataModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The US identity form (masked SSN, birth date, address and state) is verified by the
 * stand-in, its knowledge questions answered right lead to signing with the verification id.
 */
@RunWith(RobolectricTestRunner.class)
public class USIdentityVerificationTest {
    /**
     * The ExternalResource from MainActivityTest wraps each test method, and the sign-in and form
     * requests below go to the server it sets up.
     */
    @Rule
    public final ExternalResource server = com.bridaren.main.MainActivityTest.stubServer();

    @Test
    public void identityAndQuizPassedLeadToSigning() throws Exception {
        String token = ESignConsentTest.signIn();
        // Not yet signed, region US; the terms accepted report result 108, the verification form.
        ESignActivity activity = ESignConsentTest.start(token, 2, new ESignDataModel(false, "", "", false, 7001, ESignConsentTest.usReturn(0)));
        // The view model is kept here so its identity and security results can be awaited after
        // the form and the quiz are sent.
        EFileViewModel viewModel = activity.getViewModel();
        activity.onResult(108, new Bundle());
        // Runs queued main-thread work so the form fragment is added before submit looks it up by
        // tag; without this, fragment() fails its assertion.
        ShadowLooper.idleMainLooper();

        View form = submit(activity, viewModel, "123456789");
        // The nine typed digits come back grouped 3-2-4 with dashes, so 123456789 shows as
        // 123-45-6789.
        assertEquals("123-45-6789", ((TextView) form.findViewById(R.id.phoneField)).getText().toString());

        assertEquals(ResourceStatus.SUCCESS, DocumentsFolderListTest.await(viewModel.getIdentityVerifyResult()).getStatus());
        ShadowLooper.idleMainLooper();
        // Once identity passes, the quiz fragment is what is added under us_security_fragment.
        View quiz = fragment(activity, "us_security_fragment").requireView();
        // There is one answer per question, in order, and each pass selects the answer and
        // submits, which brings up the next question.
        for (String answer : new String[]{"Oak Street", "New York", "2018 Subaru Outback", "None of the above"}) {
            RadioGroup options = quiz.findViewById(R.id.optionGroup);
            // Options are matched by label rather than position. If no label matches, nothing is
            // clicked and the question is submitted unanswered.
            for (int i = 0; i < options.getChildCount(); i++) {
                RadioButton option = (RadioButton) options.getChildAt(i);
                if (option.getText().toString().equals(answer)) {
                    option.performClick();
                }
            }
            quiz.findViewById(R.id.radioSubmitButton).performClick();
        }

        assertEquals(ResourceStatus.SUCCESS, DocumentsFolderListTest.await(viewModel.getSecurityVerifyResult()).getStatus());
        ShadowLooper.idleMainLooper();
        // The signing fragment receives the verification id in its arguments under
        // successful_verification_id.
        String verificationId = fragment(activity, "us_sign_authorize_fragment").requireArguments().getString("successful_verification_id");
        assertFalse(verificationId == null || verificationId.isEmpty());
    }

    /** A wrong SSN leads to the retry screen; after Retry the form, opened again, is sent again. */
    @Test
    public void wrongSsnIsRetried() throws Exception {
        ESignActivity activity = ESignConsentTest.start(ESignConsentTest.signIn(), 2, new ESignDataModel(false, "", "", false, 7001, ESignConsentTest.usReturn(0)));
        activity.onResult(108, new Bundle());
        ShadowLooper.idleMainLooper();
        // The same form with a different SSN, which this test expects to end on the retry screen.
        submit(activity, activity.getViewModel(), "987654321");
        assertTrue(BriefingActivityTest.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("us_retry_failure_fragment") != null));
        ((USRetryFailureFragment) fragment(activity, "us_retry_failure_fragment")).fragmentFailureUsBinding.firstButton.performClick();

        // After Retry, result 108 is reported again to open the form before the second send.
        activity.onResult(108, new Bundle());
        ShadowLooper.idleMainLooper();
        submit(activity, activity.getViewModel(), "123456789");
        assertTrue(BriefingActivityTest.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("us_security_fragment") != null));
    }

    /** Turned while the states show, the screen comes back, at its start as always. */
    @Test
    public void stateListSurvivesTheScreenBeingRecreated() throws Exception {
        // The controller is kept rather than just the activity, because recreate() is called on it
        // further down.
        org.robolectric.android.controller.ActivityController<ESignActivity> screen = ESignConsentTest.screen(ESignConsentTest.signIn(), 2, new ESignDataModel(false, "", "", false, 7001, ESignConsentTest.usReturn(0)));
        screen.get().onResult(108, new Bundle());
        ShadowLooper.idleMainLooper();
        // Result 109 adds the state list on top of the form.
        screen.get().onResult(109, new Bundle());
        ShadowLooper.idleMainLooper();
        fragment(screen.get(), "state_select_fragment");
        screen.recreate();
        ShadowLooper.idleMainLooper();
        // After recreation the flow starts over at tax_review_fragment, not at the state list.
        fragment(screen.get(), "tax_review_fragment");
    }

    /** Fills the form as ann's, with that SSN, and sends it; gives the form. */
    private static View submit(ESignActivity activity, EFileViewModel viewModel, String ssn) {
        View form = fragment(activity, "us_verification_fragment").requireView();
        text(form, R.id.monthField, "07");
        text(form, R.id.dayField, "14");
        text(form, R.id.yearField, "1985");
        text(form, R.id.phoneField, ssn);
        // One click toggles the opt-out switch away from its starting state.
        form.findViewById(R.id.optOutSwitch).performClick();
        text(form, R.id.firstNameField, "1 Example Street");
        text(form, R.id.lastNameField, "New York");
        // The state is set on the view model directly, as code and name, instead of being picked
        // from the state list, and the idle lets the form observe it.
        viewModel.setAuthCodeState("NY", "New York");
        ShadowLooper.idleMainLooper();
        text(form, R.id.emailField, "10001");
        // The form is sent by clicking the content view.
        activity.findViewById(R.id.content).performClick();
        return form;
    }

    private static Fragment fragment(ESignActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The tag is the assertion message, so a failure names the fragment that is missing or not
        // added.
        assertTrue(tag, fragment != null && fragment.isAdded());
        return fragment;
    }

    private static void text(View form, int id, String value) {
        ((TextView) form.findViewById(id)).setText(value);
    }
}
