/*
 * Describes one contact a second-factor code can go to: display text and an identifier, plus a
 * mutable selected flag. Equality, hashing and the string form use only the two strings, so the
 * selection state never affects identity.
 */
package app.auth;

import kotlin.jvm.internal.Intrinsics;

public final class TwoFactorAuthContact {
    /**
     * Starts false and is the only field that can change after construction.
     */
    private boolean selected;
    private final String contactString;
    private final String contactIdentifier;

    public TwoFactorAuthContact(String contactString, String contactIdentifier) {
        Intrinsics.checkNotNullParameter(contactString, "contactString");
        Intrinsics.checkNotNullParameter(contactIdentifier, "contactIdentifier");
        this.contactString = contactString;
        this.contactIdentifier = contactIdentifier;
    }

    public final String getContactIdentifier() {
        return this.contactIdentifier;
    }

    public final String getContactString() {
        return this.contactString;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * The selected flag is left out on purpose, so two contacts with the same text and identifier
     * are equal even when only one of them is selected.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TwoFactorAuthContact)) {
            return false;
        }
        TwoFactorAuthContact twoFactorAuthContact = (TwoFactorAuthContact) obj;
        return Intrinsics.areEqual(this.contactString, twoFactorAuthContact.contactString) && Intrinsics.areEqual(this.contactIdentifier, twoFactorAuthContact.contactIdentifier);
    }

    public int hashCode() {
        // Uses the usual 31-multiplier combination. For example, with text hash 10 and identifier
        // hash 3, the result is 10*31 + 3 = 313. Both strings are non-null after construction, so
        // this cannot throw.
        return (this.contactString.hashCode() * 31) + this.contactIdentifier.hashCode();
    }

    public String toString() {
        return "TwoFactorAuthContact(contactString=" + this.contactString + ", contactIdentifier=" + this.contactIdentifier + ")";
    }
}
