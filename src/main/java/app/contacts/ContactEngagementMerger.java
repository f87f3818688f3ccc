/*
 * Pairs each contact with the practice type of the first engagement row that has the same id,
 * giving one Contact per input contact in input order.
 */
package app.contacts;

import kotlin.jvm.internal.Intrinsics;

import com.bridaren.wmodels.NeededByStatus.PracticeType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.model.ContactData;
import app.model.ContactEngagementData;

public final class ContactEngagementMerger {

    public static final ContactEngagementMerger INSTANCE = new ContactEngagementMerger();

    private ContactEngagementMerger() {
    }

    /**
     * Scans the whole engagement list for each contact, so the cost grows with the product of both
     * list sizes. Intrinsics.areEqual compares ids with equals and treats two nulls as equal.
     */
    public final List<Contact> combineContacts(List<ContactData> contactData, List<ContactEngagementData> contactEngData) {
        Intrinsics.checkNotNullParameter(contactData, "contactData");
        Intrinsics.checkNotNullParameter(contactEngData, "contactEngData");
        ArrayList arrayList = new ArrayList();
        for (ContactData contact : contactData) {
            Iterator<ContactEngagementData> it = contactEngData.iterator();
            // A contact with no engagement row (one sent without engagements) keeps a null
            // practice, so it shows under no practice heading.
            ContactEngagementData match = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ContactEngagementData next = it.next();
                if (Intrinsics.areEqual(next.getId(), contact.getId())) {
                    match = next;
                    break;
                }
            }
            // Only the engagement's practice ordinal is carried over, turned into the practice
            // type's value string.
            String value = match == null ? null : PracticeType.Companion.fromOrdinal(match.getPracticeType()).getValue();
            arrayList.add(new Contact(contact, value));
        }
        return arrayList;
    }
}
