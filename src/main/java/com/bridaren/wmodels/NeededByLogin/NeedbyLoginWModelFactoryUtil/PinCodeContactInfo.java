/*
 * Holds a primary and a secondary contact, each an email and a phone number, as read-only strings.
 * No constructor or setter assigns the fields, so every getter returns null unless the fields are
 * set from outside the class, such as by reflection.
 */
package com.bridaren.wmodels.NeededByLogin.NeedbyLoginWModelFactoryUtil;

public final class PinCodeContactInfo {
    private String primaryEmail;
    private String primaryPhoneNumber;

    private String secondaryEmail;
    private String secondaryPhoneNumber;

    public final String getPrimaryEmail() {
        return primaryEmail;
    }

    public final String getPrimaryPhoneNumber() {
        return primaryPhoneNumber;
    }

    public final String getSecondaryEmail() {
        return secondaryEmail;
    }

    public final String getSecondaryPhoneNumber() {
        return secondaryPhoneNumber;
    }
}
