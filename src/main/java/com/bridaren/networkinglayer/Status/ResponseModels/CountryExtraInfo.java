/*
 * Lists the kinds of extra country information the API may send; Gson maps each JSON string to the
 * constant with the matching @SerializedName, and getValue gives back that same text.
 */
package com.bridaren.networkinglayer.Status.ResponseModels;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.gson.annotations.SerializedName;

public enum CountryExtraInfo {

	@SerializedName("")
	EMPTY(""),
	@SerializedName("FBA")
	FBA("FBA"),
	@SerializedName("RRSP")
	RRSP("RRSP"),
    @SerializedName("Supplement")
	SUPPLEMENT("Supplement");

	/**
	 * Built once at class load from values(), so getEntries returns the same list, in declaration
	 * order, on every call.
	 */
	private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

	/**
	 * The companion holds no state; its public constructor only calls the private one.
	 */
	public static final CountryExtraInfoCompanion Companion = new CountryExtraInfoCompanion(null);
	private final String value;

	public static final class CountryExtraInfoCompanion {
		private CountryExtraInfoCompanion() {
		}

		public CountryExtraInfoCompanion(DefaultConstructorMarker marker) {
			this();
		}
	}

	CountryExtraInfo(String value) {
		this.value = value;
	}

	public static EnumEntries getEntries() {
		return entries;
	}

	public final String getValue() {
		return this.value;
	}

}
