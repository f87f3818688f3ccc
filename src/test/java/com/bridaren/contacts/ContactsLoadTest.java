package com.bridaren.contacts;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import app.contacts.Contact;
import app.documents3.DocumentsFolderListTest;
import app.ui.Resource;
import app.ui.ResourceStatus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * E7: the contacts view model fetches the assignee's contacts from the stand-in and maps each to
 * the practice of its engagement.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsLoadTest {
    @Rule
    public final ExternalResource server = com.bridaren.main.MainActivityTest.stubServer();

    @Test
    public void contactsAreMappedToTheirPractices() throws Exception {
        com.bridaren.main.MainActivityTest.startApp();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        ContactViewModel viewModel = ContactViewModel.Factory.create(DocumentsFolderListTest.signIn(), activity);
        viewModel.fetchContacts();

        Resource<?> result = DocumentsFolderListTest.await(viewModel.getContactsLiveData());
        assertEquals(ResourceStatus.SUCCESS, result.getStatus());
        List<String> practices = new ArrayList<>();
        for (Object contact : (List<?>) result.getData()) {
            practices.add(((Contact) contact).getName() + ":" + ((Contact) contact).getPracticeStr());
        }
        assertEquals(List.of("Grace Advisor:Tax", "London Immigration Team:Immigration"), practices);
    }
}
