/*
 * Holds the list adapter of contact options for two-factor login, on top of the PIN request it
 * inherits. The factory fetches the activity's instance, builds the adapter from the masked phone
 * and email plus optional extra ones, and stores it on the view model before returning it. Reading
 * the adapter before it has been set throws.
 */
package app.quarenia;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.api.TwoFactorContactAdapter;
import app.auth.TwoFactorAuthContact;
import app.ui.StringIds;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;

public final class TwoFactorViewModel extends NetworkViewModel {
    public static final TwoFactorViewModelFactory FACTORY = new TwoFactorViewModelFactory(null);
    /**
     * Set by the factory on each provideViewModel call; the getter below throws if it is still
     * null.
     */
    public TwoFactorContactAdapter contactAdapter;

    public static final class TwoFactorViewModelFactory {
        private TwoFactorViewModelFactory() {
        }

        /**
         * Always adds phone then email, each followed by its optional extra when that is not null.
         * Both extras null gives 2 entries, phone and email; both present gives 4, in the order
         * phone, additional phone, email, additional email. Labels come from the activity's string
         * resources.
         */
        private final TwoFactorContactAdapter buildContactAdapter(Activity activity, String phoneNumberStarred, String emailStarred, String optionalPhone, String optionalEmail) {
            ArrayList contacts = new ArrayList();
            String string = activity.getString(StringIds.phone_label);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            contacts.add(new TwoFactorAuthContact(phoneNumberStarred, string));
            if (optionalPhone != null) {
                string = activity.getString(StringIds.additional_phone_label);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                contacts.add(new TwoFactorAuthContact(optionalPhone, string));
            }
            string = activity.getString(StringIds.email_label);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            contacts.add(new TwoFactorAuthContact(emailStarred, string));
            if (optionalEmail != null) {
                string = activity.getString(StringIds.additional_email_label);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                contacts.add(new TwoFactorAuthContact(optionalEmail, string));
            }
            TwoFactorContactAdapter contactAdapter = new TwoFactorContactAdapter(activity, contacts);
            return contactAdapter;
        }

        public TwoFactorViewModelFactory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final TwoFactorViewModel provideViewModel(FragmentActivity mainActivity, String phoneNumberStarred, String emailStarred, String optionalPhone, String optionalEmail) {
            Intrinsics.checkNotNullParameter(mainActivity, "mainActivity");
            Intrinsics.checkNotNullParameter(phoneNumberStarred, "phoneNumberStarred");
            Intrinsics.checkNotNullParameter(emailStarred, "emailStarred");
            // ViewModelProvider returns the same instance for this activity, so each call replaces
            // the adapter on that shared instance with a freshly built one.
            TwoFactorViewModel viewModel = (TwoFactorViewModel) new ViewModelProvider(mainActivity).get(TwoFactorViewModel.class);
            viewModel.setContactAdapter(buildContactAdapter(mainActivity, phoneNumberStarred, emailStarred, optionalPhone, optionalEmail));
            return viewModel;
        }
    }

    public final TwoFactorContactAdapter getContactAdapter() {
        TwoFactorContactAdapter twoFactorContactAdapter = this.contactAdapter;
        if (twoFactorContactAdapter != null) {
            return twoFactorContactAdapter;
        }
        // This throws, so the return below is never reached; the field must be set, normally by
        // the factory, before it is read.
        Intrinsics.throwUninitializedPropertyAccessException("twoFactorContactAdapter");
        return null;
    }

    public final void setContactAdapter(TwoFactorContactAdapter twoFactorContactAdapter) {
        Intrinsics.checkNotNullParameter(twoFactorContactAdapter, "<set-?>");
        this.contactAdapter = twoFactorContactAdapter;
    }
}
