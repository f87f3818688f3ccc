/*
 * Immutable value object holding the eight strings and one Uri of a contact ticket request, with
 * value-based equality, hashing and a readable toString.
 */
package app.contacts;

import kotlin.jvm.internal.Intrinsics;

import android.net.Uri;

/**
 * No copy or builder method is defined, so changing any field means building a new instance.
 */
public final class ContactTicketRequest {
    private final String engagementId;
    private final String message;
    private final Uri uri;
    private final String practiceType;
    private final String subject;
    private final String content;
    private final String country;
    private final String year;
    private final String assignmentId;

    /**
     * Every argument goes through checkNotNullParameter, so a null throws at construction and all
     * fields are non-null afterwards. Later methods rely on this; hashCode, for example, calls
     * hashCode on each field without a null check.
     */
    public ContactTicketRequest(String engagementId, String message, Uri uri, String practiceType, String subject, String content, String country, String year, String assignmentId) {
        Intrinsics.checkNotNullParameter(engagementId, "engagementId");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(uri, "uri");
        Intrinsics.checkNotNullParameter(practiceType, "practiceType");
        Intrinsics.checkNotNullParameter(subject, "subject");
        Intrinsics.checkNotNullParameter(content, "content");
        Intrinsics.checkNotNullParameter(country, "country");
        Intrinsics.checkNotNullParameter(year, "year");
        Intrinsics.checkNotNullParameter(assignmentId, "assignmentId");
        this.engagementId = engagementId;
        this.message = message;
        this.uri = uri;
        this.practiceType = practiceType;
        this.subject = subject;
        this.content = content;
        this.country = country;
        this.year = year;
        this.assignmentId = assignmentId;
    }

    public final String getEngagementId() {
        return this.engagementId;
    }

    public final String getMessage() {
        return this.message;
    }

    public final Uri getUri() {
        return this.uri;
    }

    public final String getPracticeType() {
        return this.practiceType;
    }

    public final String getSubject() {
        return this.subject;
    }

    public final String getContent() {
        return this.content;
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getYear() {
        return this.year;
    }

    public final String getAssignmentId() {
        return this.assignmentId;
    }

    /**
     * Two requests are equal only when all nine fields are equal. They are compared in declaration
     * order, stopping at the first difference, and the Uri uses its own equals.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ContactTicketRequest)) {
            return false;
        }
        ContactTicketRequest contactTicketRequest = (ContactTicketRequest) other;
        if (!Intrinsics.areEqual(this.engagementId, contactTicketRequest.engagementId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, contactTicketRequest.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.uri, contactTicketRequest.uri)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.practiceType, contactTicketRequest.practiceType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subject, contactTicketRequest.subject)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, contactTicketRequest.content)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.country, contactTicketRequest.country)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.year, contactTicketRequest.year)) {
            return false;
        }
        return Intrinsics.areEqual(this.assignmentId, contactTicketRequest.assignmentId);
    }

    @Override
    public int hashCode() {
        // Folds the fields with the usual 31 multiplier in declaration order, so equal requests
        // hash alike, and int overflow simply wraps. Adding or removing a field means updating
        // equals, hashCode and toString together.
        return (((((((((((((((this.engagementId.hashCode() * 31) + this.message.hashCode()) * 31) + this.uri.hashCode()) * 31) + this.practiceType.hashCode()) * 31) + this.subject.hashCode()) * 31) + this.content.hashCode()) * 31) + this.country.hashCode()) * 31) + this.year.hashCode()) * 31) + this.assignmentId.hashCode();
    }

    @Override
    public String toString() {
        String engagementId = this.engagementId;
        String message = this.message;
        Uri uri = this.uri;
        String practiceType = this.practiceType;
        String subject = this.subject;
        String content = this.content;
        String country = this.country;
        String year = this.year;
        String assignmentId = this.assignmentId;
        // Prints every field in declaration order, including the full message and content, so any
        // log that prints the object contains them.
        return "ContactTicketRequest(engagementId=" + engagementId + ", message=" + message + ", uri=" + uri + ", practiceType=" + practiceType + ", subject=" + subject + ", content=" + content + ", country=" + country + ", year=" + year + ", assignmentId=" + assignmentId + ")";
    }
}
