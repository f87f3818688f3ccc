/*
 * Converts a networking-layer ContactApi into the app's ContactData. The contact's id is not taken
 * from the API. computeKey derives it as a SHA-512 hash of several API fields, and toContactData
 * calls computeKey first. The email and team-mailbox flag must be non-null, and an empty photo
 * string becomes null.
 */
package app.contacts;

import com.bridaren.networkinglayer.Contacts.ContactApi;

import app.hashing.Sha512Hasher;
import app.model.ContactData;

import kotlin.jvm.internal.Intrinsics;

public final class ContactMapper {
    /**
     * Single shared instance; the private constructor prevents others from being created.
     */
    public static final ContactMapper INSTANCE = new ContactMapper();

    private ContactMapper() { }

    public final ContactData toContactData(ContactApi contactApi) {
        Intrinsics.checkNotNullParameter(contactApi, "contactApi");

        // The key is computed before the null checks below. Java string concatenation turns a null
        // field into the text "null" rather than failing.
        String id = computeKey(contactApi);
        String email = contactApi.getEmail();
        // Throws if the API sent no email, because ContactData receives it as a required value.
        Intrinsics.checkNotNull(email);
        String name = contactApi.getName();
        String phone = contactApi.getPhone();
        String phoneExtension = contactApi.getPhoneExtension();
        String timeZone = contactApi.getTimeZone();
        String officeName = contactApi.getOfficeName();
        String officeCountry = contactApi.getOfficeCountryCode();
        Boolean teamMailbox = contactApi.getIsTeamMailbox();
        // Throws if the flag is absent; the next line unboxes it to a primitive boolean.
        Intrinsics.checkNotNull(teamMailbox);
        boolean teamMailboxBool = teamMailbox;
        // An empty photo is treated as no photo
        String photo = Intrinsics.areEqual(contactApi.getPhoto(), "") ? null : contactApi.getPhoto();

        // ContactData takes email second, straight after id, which differs from the argument order
        // of Contact's constructor.
        return new ContactData(id,
                email,
                name,
                phone,
                phoneExtension,
                timeZone,
                officeName,
                officeCountry,
                teamMailboxBool,
                photo);
    }

    // The id is a hash of name, email, mailbox flag and staff id
    public final String computeKey(ContactApi contactApi) {
        Intrinsics.checkNotNullParameter(contactApi, "contactApi");

        // The four values are joined with no separator before hashing. For example, name "Ann",
        // email "a@x", flag true and staff id 7 give the input "Anna@xtrue7".
        return Sha512Hasher.INSTANCE.hashSha512(contactApi.getName() +
                contactApi.getEmail() +
                contactApi.getIsTeamMailbox() +
                contactApi.getStaffId());
    }
}
