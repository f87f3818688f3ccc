package com.bridaren.settings.Settings;

import app.ui.StringIds;

import android.os.Bundle;

import com.bridaren.databaselayer.DatabaseProvider;

import databinding.ActivityAboutBinding;

import app.analytics3.PostHogManager;
import com.bridaren.shared.remote.AppRemoteConfig;
import app.analytics3.AppSessionHelper;
import app.analytics3.WebLauncher;

import app.ui2.BaseActivity;

public final class AboutActivity extends BaseActivity {

    private ActivityAboutBinding binding;
    private final int clickThreshold = 5;
    /**
     * Held only in this activity instance and not saved to the Bundle, so a recreated screen
     * starts again at 0.
     */
    private int clickCount = 0;


    @Override
    public String getScreenName() {
        return "About";
    }
    @Override
    protected void onCreate( Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // Use ViewBinding for inflating and setting content view
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // versionFormat must take a string and then a long, in that order, or String.format
        // throws.
        binding.versionText.setText(String.format(
                getString(StringIds.versionFormat),
                "2.22",

                82L
        ));

        binding.databaseVersionText.setText(String.format(
                getString(StringIds.databaseVersionFormat),
                DatabaseProvider.INSTANCE.getVersion()
        ));


        binding.sessionIdText.setText(String.format(
                getString(StringIds.sessionIdFormat),
                 PostHogManager.INSTANCE.getSessionId()
        ));

        int currentYear = org.joda.time.DateTime.now().getYear();

        binding.copyrightText.setText(String.format(
                getString(StringIds.copyrightFormat),
                currentYear
        ));

        binding.toolbar.setTitle(getString(StringIds.aboutTitle));



        // Setup UI interactions
        setupToolbarNavigation();
        // Each call targets a different view, so their order does not matter, but all must run
        // after binding is assigned.
        setupFourthLinkClick();
        setupSecondLinkClick();
        setupThirdLinkClick();
        setupFirstLinkClick();
        setupVersionClick();
    }

    // Setup Toolbar back navigation
    private void setupToolbarNavigation() {
        binding.toolbar.setNavigationOnClickListener(v -> onBackPressedFinish());
    }



    // Handle "Forgot Password" link click
    private void setupFirstLinkClick() {
        binding.forgotPasswordLink.setOnClickListener(v -> {
            WebLauncher.INSTANCE.openUrl(AppSessionHelper.INSTANCE.getForgotPasswordUrl(), AboutActivity.this);
        });
    }

    // Handle "Privacy Policy" link click
    private void setupSecondLinkClick() {
        binding.privacyPolicyLink.setOnClickListener(v -> {
            WebLauncher.INSTANCE.openUrl(AppRemoteConfig.INSTANCE.getPrivacyLink(), AboutActivity.this);
        });
    }

    // Handle "Security" link click
    private void setupThirdLinkClick() {
        binding.securityLink.setOnClickListener(v -> {
            WebLauncher.INSTANCE.openUrl(AppSessionHelper.INSTANCE.getSecurityPageUrl(), AboutActivity.this);
        });
    }

    // Handle "SSO base URL" link click
    private void setupFourthLinkClick() {
        binding.baseUrlLink.setOnClickListener(v -> {
            // When getSSOConfig returns null, null is passed on to openUrl.
            WebLauncher.INSTANCE.openUrl(AppRemoteConfig.INSTANCE.getSSOConfig() != null ? AppRemoteConfig.INSTANCE.getSSOConfig().getUrl_base() : null, AboutActivity.this);
        });
    }

    // Handle version TextView click (opens ChangeEnFragment after more than clickThreshold taps)
    private void setupVersionClick() {
        binding.versionText.setOnClickListener(v -> {
            // Every tap posts its own reset. The first tap's reset clears the count three seconds
            // later whatever follows, so a run of taps must fit inside that window.
            clickCount++;
            // The comparison is strict, so six taps are needed: taps at 0, 0.5, 1, 1.5, 2 and 2.5
            // seconds bring the count to 6, which exceeds 5.
            if (clickCount > clickThreshold) {
                new ChangeEnFragment().show(getSupportFragmentManager(), "ChangeEnFragment");
            }
            // Reset click count after 3 seconds
            binding.versionText.postDelayed(() -> clickCount = 0, 3000);
        });
    }


}
