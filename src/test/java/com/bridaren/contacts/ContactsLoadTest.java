/*
 * Three tests check the contacts feature at three depths: a view model fetch read from its
 * LiveData, the main screen's contacts tab and practice pop-up driven by clicks, and a direct
 * merge with no engagements. The first two start the app and sign in against the server rule
 * before acting. The third builds its data by hand and makes no call. Sign-in, idling and layout
 * helpers come from the other test classes, and contactsTab comes from ContactTicketFragmentTest.
 */
package com.bridaren.contacts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.contacts.Contact;
import app.documents3.DocumentsFolderListTest;
import app.ui.Resource;
import app.ui.ResourceStatus;
import com.bridaren.home.Views.Briefing.BriefingActivityTest;
import com.bridaren.main.MainActivity;
import com.bridaren.mymobility.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The contacts view model fetches the assignee's contacts from the stand-in and maps each to
 * the practice of its engagement.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsLoadTest {
    /**
     * Each test runs inside this rule's before and after steps, so the sign-in and contacts calls
     * get the stub server's responses.
     */
    @Rule
    public final ExternalResource server = com.bridaren.main.MainActivityTest.stubServer();

    @Test
    public void contactsAreMappedToTheirPractices() throws Exception {
        com.bridaren.main.MainActivityTest.startApp();
        // A bare FragmentActivity is enough to give the factory its owner, with no app screen
        // launched.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        // The view model is built with the token that signIn returns, and the fetch must be
        // started before the LiveData is awaited.
        ContactViewModel viewModel = ContactViewModel.Factory.create(DocumentsFolderListTest.signIn(), activity);
        viewModel.fetchContacts();

        Resource<?> result = DocumentsFolderListTest.await(viewModel.getContactsLiveData());
        assertEquals(ResourceStatus.SUCCESS, result.getStatus());
        List<String> practices = new ArrayList<>();
        // Resource is wildcard-typed, so each item is cast before being joined as "name:practice",
        // such as "Grace Advisor:Tax".
        for (Object contact : (List<?>) result.getData()) {
            practices.add(((Contact) contact).getName() + ":" + ((Contact) contact).getPracticeStr());
        }
        // List equality also fixes the order in which the contacts come back.
        assertEquals(List.of("Grace Advisor:Tax", "London Immigration Team:Immigration"), practices);
    }

    /**
     * The contacts tab, loaded, takes its loading overlay away; the Immigration heading opens the
     * pop-up of that practice's contacts; a tapped one gets an e-mail.
     */
    @Test
    public void practicePopUpListsItsContactsToEmail() throws Exception {
        com.bridaren.main.MainActivityTest.startApp();
        MainActivity main = com.bridaren.main.MainActivityTest.signInAndOpenMain();
        ((ViewPager2) main.findViewById(R.id.homeViewPager)).setCurrentItem(3, false);
        // Page 3 of the pager is the contacts tab, and idling lets its load finish before the
        // overlay is checked.
        com.bridaren.main.MainActivityTest.idle(20);
        assertEquals(View.GONE, main.findViewById(R.id.loadingOverlay).getVisibility());

        ContactTicketFragmentTest.contactsTab(main).findViewById(R.id.secondarySection).performClick();
        com.bridaren.main.MainActivityTest.idle(20);
        View popUp = main.getSupportFragmentManager().findFragmentByTag("ContactEmailFragment").getView();
        // The decor view is laid out so the pop-up's RecyclerView has a child at index 0 to read.
        BriefingActivityTest.layOut(main.getWindow().getDecorView());
        assertEquals(main.getString(app.ui.StringIds.headerB), ((TextView) popUp.findViewById(R.id.tvHeaderEmail)).getText().toString());
        RecyclerView list = popUp.findViewById(R.id.recycleView);
        // Only one of the two contacts belongs to this practice.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("London Immigration Team", ((TextView) list.getChildAt(0).findViewById(R.id.contactName)).getText().toString());

        list.getChildAt(0).performClick();
        // The started activity carries the e-mail intent in EXTRA_INTENT, as a chooser does.
        Intent email = Shadows.shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // The mailto address must be the same text the row shows as the contact's e-mail.
        assertEquals("mailto:" + ((TextView) list.getChildAt(0).findViewById(R.id.contactEmail)).getText(), email.getDataString());
    }

    /** A contact sent without engagements is kept, under no practice. */
    @Test
    public void aContactWithoutEngagementsHasNoPractice() {
        // Only the id, address and name are set, and every other field is null or false.
        app.model.ContactData alone = new app.model.ContactData("9", "office@example.com", "Office", null, null, null, null, null, false, null);
        // With an empty engagement list the contact has nothing to match.
        List<Contact> contacts = app.contacts.ContactEngagementMerger.INSTANCE.combineContacts(List.of(alone), List.of());
        assertEquals(1, contacts.size());
        // The practice is null, not an empty string.
        assertEquals(null, contacts.get(0).getPracticeStr());
    }
}
