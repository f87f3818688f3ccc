/*
 * Describes an assignee's profile as returned by the API, mapped by Gson from the JSON key on each
 * field; unlike the other models alongside it, it is not Parcelable and has no equals or hashCode
 * of its own. The constructor requires non-null values for the id, both names, both emails, the
 * time zone, the home country code and both string lists. linkedInImage may be null, and the
 * numeric and boolean fields are primitives. Getters expose only the two ids, the names, the
 * primary email and the services.
 */
package com.bridaren.networkinglayer.Profile;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class AssigneeProfile {
	/**
	 * A primitive long, so it cannot be null; when Gson finds no assigneeId key, the field keeps
	 * the default 0.
	 */
	@SerializedName("assigneeId")
	private final long assigneeId;
	@SerializedName("cropEmail")
	private final String cropEmail;
	@SerializedName("services")
	private final ArrayList<String> services;
	@SerializedName("firstName")
	private final String firstName;
	@SerializedName("id")
	private final String id;
	@SerializedName("isHelpCenterEnabled")
	private final boolean isHelpCenterEnabled;
	@SerializedName("isSSOEnabled")
	private final boolean isSSOEnabled;
	@SerializedName("lastName")
	private final String lastName;
	/**
	 * Declared as Object, so Gson fills it with whatever JSON shape arrives, such as a string,
	 * number, map or list, or with null.
	 */
	@SerializedName("linkedInImage")
	private final Object linkedInImage;
	@SerializedName("homeCountryCode")
	private final String homeCountryCode;
	@SerializedName("primaryEmail")
	private final String primaryEmail;
	@SerializedName("subscriptions")
	private final ArrayList<String> subscriptions;

	@SerializedName("timeZone")
	private final String timezone;

	@SerializedName("verified")
	private final boolean verified;

	/**
	 * Kotlin null checks throw for any of the nine checked parameters; both lists are stored as
	 * given.
	 */
	public AssigneeProfile(String id, long assigneeId, String firstName, String lastName, String primaryEmail, String timezone, String homeCountryCode, ArrayList<String> subscriptions, ArrayList<String> services, boolean verified, Object linkedInImage, boolean isHelpCenterEnabled, boolean isSSOEnabled, String cropEmail) {
		Intrinsics.checkNotNullParameter(id, "id");
		Intrinsics.checkNotNullParameter(firstName, "firstName");
		Intrinsics.checkNotNullParameter(lastName, "lastName");
		Intrinsics.checkNotNullParameter(primaryEmail, "primaryEmail");
		Intrinsics.checkNotNullParameter(timezone, "timezone");
		Intrinsics.checkNotNullParameter(homeCountryCode, "homeCountryCode");
		Intrinsics.checkNotNullParameter(subscriptions, "subscriptions");
		Intrinsics.checkNotNullParameter(services, "services");
		Intrinsics.checkNotNullParameter(cropEmail, "cropEmail");

		this.id = id;
		this.assigneeId = assigneeId;
		this.firstName = firstName;
		this.lastName = lastName;
		this.primaryEmail = primaryEmail;
		this.timezone = timezone;
		this.homeCountryCode = homeCountryCode;
		this.subscriptions = subscriptions;
		this.services = services;
		this.verified = verified;
		this.linkedInImage = linkedInImage;
		this.isHelpCenterEnabled = isHelpCenterEnabled;
		this.isSSOEnabled = isSSOEnabled;
		this.cropEmail = cropEmail;
	}

	public final long getAssigneeId() {
		return this.assigneeId;
	}

	public final String getFirstName() {
		return this.firstName;
	}

	public final String getId() {
		return this.id;
	}

	public final String getLastName() {
		return this.lastName;
	}

	public final String getPrimaryEmail() {
		return this.primaryEmail;
	}

	/**
	 * Returns the stored services list itself, typed as a raw ArrayList.
	 */
	public final ArrayList getServices() {
		return this.services;
	}

}
