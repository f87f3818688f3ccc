/*
 * Converts contact records from the API into local contact data and engagement links.
 * mapApiContacts runs each record through validate, which first rewrites the office country code
 * and photo in place and then rejects records that lack an email or a name. Records that pass are
 * saved to ContactRepository, and the returned list keeps one entry per id. mapEngagementContacts
 * turns engagement contacts into ContactEngagementData rows, taking a practice ordinal from each
 * row's type list with a fixed precedence.
 */
package app.contacts;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import com.bridaren.networkinglayer.Contacts.ContactApi;
import com.bridaren.networkinglayer.Contacts.EngagementContactW;
import com.bridaren.networkinglayer.Contacts.Type;
import com.bridaren.wmodels.NeededByStatus.PracticeType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import formatting.AddressFormatter;

import logging.Logger;

import repository.ContactRepository;

import app.model.ContactData;
import app.model.ContactEngagementData;

public final class ContactImporter {

    public static final ContactImporter INSTANCE = new ContactImporter();

    private ContactImporter() {
    }

    /**
     * Overwrites the office country code on the record passed in with AddressFormatter's result.
     */
    private final void formatOfficeCountryCode(ContactApi contactApi) {
        String officeCountryCode = contactApi.getOfficeCountryCode();
        AddressFormatter addressFormatter = AddressFormatter.INSTANCE;
        contactApi.setOfficeCountryCode(addressFormatter.format(officeCountryCode));
    }

    /**
     * Leaves the photo null when it was null or empty. Otherwise it removes every case-sensitive
     * occurrence of the JPEG data-URL prefix, so "data:image/jpeg;base64,ABC" becomes "ABC". On
     * any exception the raw photo is logged and the field is reset to null.
     */
    private final void stripPhotoPrefix(ContactApi contactApi) {
        String photo = contactApi.getPhoto();
        contactApi.setPhoto(null);
        if (!Intrinsics.areEqual(photo, "") && photo != null) {
            try {
                contactApi.setPhoto(StringsKt.replace(photo, "data:image/jpeg;base64,", "", false));
            } catch (Exception e) {
                logging.LogWriter logger = Logger.logger;
                logger.log(photo);
                logger.log("There was an exception thrown when parsing contact photo.");
                logger.logException(e);
                contactApi.setPhoto(null);
            }
        }
    }

    /**
     * Checks the type groups in a fixed order and returns the first group with a match: tax, then
     * immigration, then social security, then managed service, otherwise -1. For example,
     * [MANAGED_GEN, IMMIGRATION_ENGAGEMENT] gives the IMMIGRATION ordinal. An empty list gives -1,
     * and a null list throws from checkNotNull.
     */
    private final int getPracticeTypeOrdinal(ArrayList typeArrayList) {
        Intrinsics.checkNotNull(typeArrayList);
        ArrayList arrayList = new ArrayList();
        for (Object obj : typeArrayList) {
            Type type = (Type) obj;
            if (type == Type.TAX_GENERAL || type == Type.TAX_QUESTIONNAIRE || type == Type.TAX_ENGAGEMENT) {
                arrayList.add(obj);
            }
        }
        if (arrayList.size() > 0) {
            return PracticeType.TAX.ordinal();
        }
        ArrayList arrayList2 = new ArrayList();
        for (Object obj2 : typeArrayList) {
            Type type2 = (Type) obj2;
            if (type2 == Type.IMMIGRATION_GENERAL || type2 == Type.IMMIGRATION_QUESTIONNAIRE || type2 == Type.IMMIGRATION_ENGAGEMENT) {
                arrayList2.add(obj2);
            }
        }
        if (arrayList2.size() > 0) {
            return PracticeType.IMMIGRATION.ordinal();
        }
        ArrayList arrayList3 = new ArrayList();
        for (Object obj3 : typeArrayList) {
            Type type3 = (Type) obj3;
            if (type3 == Type.SOCIAL_SEC_ENG || type3 == Type.SOCIAL_SEC_GEN) {
                arrayList3.add(obj3);
            }
        }
        if (arrayList3.size() > 0) {
            return PracticeType.SOCIAL_SECURITY.ordinal();
        }
        ArrayList arrayList4 = new ArrayList();
        for (Object obj4 : typeArrayList) {
            Type type4 = (Type) obj4;
            if (type4 == Type.MANAGED_ENG || type4 == Type.MANAGED_GEN) {
                arrayList4.add(obj4);
            }
        }
        return arrayList4.size() > 0 ? PracticeType.MANAGED_SERVICE.ordinal() : -1;
    }

    /**
     * Mutates the record before deciding, so formatting and photo stripping also happen to records
     * that are then rejected. A null team mailbox does not reject the record; it is set to false
     * and the record passes.
     */
    private final boolean validate(ContactApi contactApi) {
        formatOfficeCountryCode(contactApi);
        stripPhotoPrefix(contactApi);
        if (contactApi.getEmail() == null) {
            Logger.logger.log("Contact from api not validated and there will not be persisted because email was null.");
            return false;
        } else if (contactApi.getName() == null) {
            Logger.logger.log("Contact from api not validated and there will not be persisted because name was null.");
            return false;
        } else if (contactApi.getIsTeamMailbox() == null) {
            Logger.logger.log("Team mailbox was sent over as null, therefore it being defaulted to false.");
            contactApi.setIsTeamMailbox(Boolean.FALSE);
            return true;
        } else {
            return true;
        }
    }

    public final List<ContactData> mapApiContacts(List<ContactApi> contactsFromApi) {
        Intrinsics.checkNotNullParameter(contactsFromApi, "contactsFromApi");
        ArrayList arrayList = new ArrayList();
        for (ContactApi contactApi : contactsFromApi) {
            if (validate(contactApi)) {
                // Saving happens before the duplicate check. Every valid record, including a later
                // one with an id already seen, reaches the repository, but only the first one is
                // returned.
                ContactRepository.INSTANCE.save(contactApi);
                ContactData contactData = ContactMapper.INSTANCE.toContactData(contactApi);
                // Only the first contact with a given id is kept
                ContactData existing = null;
                Iterator<ContactData> it = arrayList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    ContactData next = it.next();
                    if (Intrinsics.areEqual(next.getId(), contactData.getId())) {
                        existing = next;
                        break;
                    }
                }
                if (existing == null) {
                    arrayList.add(contactData);
                }
            }
        }
        return arrayList;
    }

    public final List<ContactEngagementData> mapEngagementContacts(List<? extends EngagementContactW> contactsFromEngs, String id) {
        Intrinsics.checkNotNullParameter(contactsFromEngs, "contactsFromEngs");
        Intrinsics.checkNotNullParameter(id, "id");
        ArrayList arrayList = new ArrayList();
        for (EngagementContactW engagementContactW : contactsFromEngs) {
            // A null entry is logged and skipped instead of failing the whole list.
            if (engagementContactW != null) {
                ContactImporter contactImporter = INSTANCE;
                int practiceTypeOrdinal = contactImporter.getPracticeTypeOrdinal(engagementContactW.getTypes());
                // Every row gets the same id argument. The engagement and client ids are narrowed
                // from long to int, so values outside int range wrap, and a null boxed id throws
                // on unboxing.
                arrayList.add(new ContactEngagementData(id, (int) engagementContactW.getEngagementId().longValue(), (int) engagementContactW.getClientId().longValue(), practiceTypeOrdinal));
            } else {
                Logger.logger.log("There was a type of unexpected type sent from Contact api.");
            }
        }
        return arrayList;
    }
}
