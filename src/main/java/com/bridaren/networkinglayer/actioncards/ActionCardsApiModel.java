/*
 * Holds one action card's fields under Gson @SerializedName keys, each matching its field name, so
 * renaming a Java field leaves the JSON key unchanged. Values come in through the full constructor
 * or through the masked constructor. The masked one swaps selected arguments for defaults and then
 * delegates; the no-argument constructor takes that path with every bit set. equals, hashCode and
 * toString cover the same thirteen annotated fields and leave out expanded.
 */
package com.bridaren.networkinglayer.actioncards;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ActionCardsApiModel {

    @SerializedName("theme")
    private int theme;

    @SerializedName("productName")
    private String productName;

    @SerializedName("heading")
    private String heading;

    @SerializedName("status")
    private String status;

    @SerializedName("dateDescriptor")
    private String dateDescriptor;

    @SerializedName("mobileDescription")
    private String mobileDescription;

    @SerializedName("buttonName")
    private String buttonName;

    @SerializedName("buttonLink")
    private String buttonLink;

    @SerializedName("milestoneStatus")
    private int milestoneStatus;

    @SerializedName("serviceStatus")
    private int serviceStatus;

    @SerializedName("visible")
    private boolean visible;

    @SerializedName("milestones")
    private ArrayList<Object> milestones;

    @SerializedName("source")
    private String source;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Kept out of equals, hashCode and toString, so toggling it never changes whether two cards
     * compare equal or how they hash.
     */
    private boolean expanded;
    public String getDateDescriptor() {
        return dateDescriptor;
    }

    public String getProductName() {
        return productName;
    }

    public String getHeading() {
        return heading;
    }

    public String getStatus() {
        return status;
    }

    public String getMobileDescription() {
        return mobileDescription;
    }

    public int getTheme() {
        return theme;
    }

    /**
     * Stores each argument as given, with no null checks; milestones is kept by reference, so
     * later changes to the caller's list show up in this model's equals and hashCode.
     */
    public ActionCardsApiModel(
        int theme,
        String productName,
        String heading,
        String status,
        String dateDescriptor,
        String mobileDescription,
        String buttonName,
        String buttonLink,
        int milestoneStatus,
        int serviceStatus,
        boolean visible,
        ArrayList<Object> milestones,
        String source
    ) {

        this.theme = theme;
        this.productName = productName;
        this.heading = heading;
        this.status = status;
        this.dateDescriptor = dateDescriptor;
        this.mobileDescription = mobileDescription;
        this.buttonName = buttonName;
        this.buttonLink = buttonLink;
        this.milestoneStatus = milestoneStatus;
        this.serviceStatus = serviceStatus;
        this.visible = visible;
        this.milestones = milestones;
        this.source = source;
    }

    /**
     * Compares fields in declaration order and returns at the first mismatch. Intrinsics.areEqual
     * counts two nulls as equal and otherwise calls equals on the first value, so a null field
     * matches only null, and "" is not equal to null.
     */
    @Override
    public boolean equals(Object other) {

        if (this == other) {
            return true;
        }

        if (!(other instanceof ActionCardsApiModel)) {
            return false;
        }

        ActionCardsApiModel that = (ActionCardsApiModel) other;

        if (theme != that.theme) {
            return false;
        }

        if (!Intrinsics.areEqual(productName, that.productName)) {
            return false;
        }

        if (!Intrinsics.areEqual(heading, that.heading)) {
            return false;
        }

        if (!Intrinsics.areEqual(status, that.status)) {
            return false;
        }

        if (!Intrinsics.areEqual(dateDescriptor, that.dateDescriptor)) {
            return false;
        }

        if (!Intrinsics.areEqual(mobileDescription, that.mobileDescription)) {
            return false;
        }

        if (!Intrinsics.areEqual(buttonName, that.buttonName)) {
            return false;
        }

        if (!Intrinsics.areEqual(buttonLink, that.buttonLink)) {
            return false;
        }

        if (milestoneStatus != that.milestoneStatus) {
            return false;
        }

        if (serviceStatus != that.serviceStatus) {
            return false;
        }

        if (visible != that.visible) {
            return false;
        }

        // ArrayList equality goes element by element in order, so the same milestones in a
        // different order make two cards unequal.
        if (!Intrinsics.areEqual(milestones, that.milestones)) {
            return false;
        }

        if (!Intrinsics.areEqual(source, that.source)) {
            return false;
        }

        return true;
    }

    /**
     * Folds the same thirteen fields as equals, in the same order, multiplying by 31 at each step.
     * A field added to equals must be added here too, or equal models could hash differently.
     */
    @Override
    public int hashCode() {
        // A null string or list hashes to 0, matching equals, which treats null as a value.
        // The no-argument constructor fills each of them with an empty value.
        return (((((((((((Integer.hashCode(theme) * 31 + (productName == null ? 0 : productName.hashCode())) * 31 + (heading == null ? 0 : heading.hashCode())) * 31 + (status == null ? 0 : status.hashCode())) * 31 + (dateDescriptor == null ? 0 : dateDescriptor.hashCode())) * 31 + (mobileDescription == null ? 0 : mobileDescription.hashCode())) * 31 + (buttonName == null ? 0 : buttonName.hashCode())) * 31 + (buttonLink == null ? 0 : buttonLink.hashCode())) * 31 + Integer.hashCode(milestoneStatus)) * 31 + Integer.hashCode(serviceStatus)) * 31 + Boolean.hashCode(visible)) * 31 + (milestones == null ? 0 : milestones.hashCode())) * 31 + (source == null ? 0 : source.hashCode());
    }


    @Override
    public String toString() {
        return "ActionCardsApiModel(theme=" + theme + ", productName=" + productName + ", heading=" + heading + ", status=" + status + ", dateDescriptor=" + dateDescriptor + ", mobileDescription=" + mobileDescription + ", buttonName=" + buttonName + ", buttonLink=" + buttonLink + ", milestoneStatus=" + milestoneStatus + ", serviceStatus=" + serviceStatus + ", visible=" + visible + ", milestones=" + milestones + ", source=" + source + ")";
    }

    /**
     * Mask 8191 is thirteen one-bits, so every placeholder argument is replaced: ints become 0,
     * strings become "", visible becomes true despite the false passed, and milestones becomes a
     * new empty list.
     */
    public ActionCardsApiModel() {
        this(0, null,  null,  null,  null,  null,  null,  null,  0, 0, false,null,null, 8191, null);
    }
    /**
     * Bit value 1 selects theme, 2 selects productName, and so on up to 4096 for source. A set bit
     * discards the passed value for that parameter's default. For example, mask 2 replaces only
     * productName with "", and mask 1024 forces visible to true. The marker argument is never
     * read.
     */
    public ActionCardsApiModel(int theme, String productName, String heading, String status, String dateDescriptor, String mobileDescription, String buttonName, String buttonLink, int milestoneStatus, int serviceStatus, boolean visible, ArrayList<Object> milestones, String source, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : theme, (mask & 2) != 0 ? "" : productName, (mask & 4) != 0 ? "" : heading, (mask & 8) != 0 ? "" : status, (mask & 16) != 0 ? "" : dateDescriptor, (mask & 32) != 0 ? "" : mobileDescription, (mask & 64) != 0 ? "" : buttonName, (mask & 128) != 0 ? "" : buttonLink, (mask & 256) != 0 ? 0 : milestoneStatus, (mask & 512) != 0 ? 0 : serviceStatus, (mask & 1024) != 0 ? true : visible, (mask & 2048) != 0 ? new ArrayList() : milestones , (mask & 4096) != 0 ? "" : source);
    }


}
