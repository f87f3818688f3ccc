/*
 * Builds a critical missing-information action item for one tax return briefing and counts how
 * many filing tasks are still open for it. buildFilingSummary checks its arguments and passes them
 * to buildSummaryItem, which takes the title, service type and practice type from the
 * WrBriefingBase and then chooses a description; only the non-spouse path calls
 * countPendingFilings. That count walks the filing-detail list four times. Each pass splits a
 * detail's filing method on "|", reading the first part as the filing type and the last as the
 * payment method, then adds up outstanding e-file, paper and payment tasks. The class holds no
 * mutable state and exposes a single shared instance.
 */
package app.briefing3;

import app.actionitem.CountryActionItem;
import app.briefing4.TaxEFile;
import app.briefing4.TaxReturnInfo2;
import app.briefing4.TaxReturnInfoFilingDetails;
import app.briefing4.TaxReturnInfoHighlights;
import app.briefing4.TaxReturnInfoTeq;
import app.briefing4.WrBriefingBase;
import app.ui.StringIds;

import briefing.CardType;
import briefing.Priority;
import briefing.Task;

import com.bridaren.shared.MyMobility;
import com.bridaren.wmodels.NeededByStatus.PracticeType;

import service.ServiceType;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public final class TaxFilingSummaryBuilder {
    /**
     * Sole instance, since the constructor is private.
     */
    public static final TaxFilingSummaryBuilder INSTANCE = new TaxFilingSummaryBuilder();

    private TaxFilingSummaryBuilder() {
    }

    /**
     * Returns the CountryActionItem built by buildSummaryItem. taxReturnInfo is null-checked but
     * never read after that, and taxEFile is allowed to be null.
     */
    public final Task buildFilingSummary(int baseId, WrBriefingBase wr, TaxReturnInfo2 taxReturnInfo, List<TaxReturnInfoFilingDetails> taxFilingDetails, TaxReturnInfoTeq taxEqualization, TaxReturnInfoHighlights taxHighlights, TaxEFile taxEFile) {
        Intrinsics.checkNotNullParameter(wr, "wr");
        Intrinsics.checkNotNullParameter(taxReturnInfo, "taxReturnInfo");
        Intrinsics.checkNotNullParameter(taxFilingDetails, "taxFilingDetails");
        Intrinsics.checkNotNullParameter(taxEqualization, "taxEqualization");
        Intrinsics.checkNotNullParameter(taxHighlights, "taxHighlights");
        return buildSummaryItem(baseId, wr, taxFilingDetails, taxEqualization, taxHighlights, taxEFile);
    }

    private final CountryActionItem buildSummaryItem(int baseId, WrBriefingBase wr, List<TaxReturnInfoFilingDetails> taxFilingDetails, TaxReturnInfoTeq taxEqualization, TaxReturnInfoHighlights taxHighlights, TaxEFile taxEFile) {
        MyMobility.Companion companion = MyMobility.Companion;
        Context context = companion.getAppContext();
        // The label is formatted from the year, the country code and the spouse flag, so a spouse
        // return gets its own title variant.
        String title = StatusTextFormatter.instance.formatItemLabel(wr.getYear(), wr.getCountryCode(), wr.isCanadianSpouseReturn());
        PracticeType practiceType = PracticeType.Companion.fromOrdinal(wr.getPracticeType());
        String description = "";
        int pendingCount = 0;
        // Spouse returns get a fixed string, and pendingCount stays 0, so on this path the filing
        // details and e-file are never inspected.
        if (wr.isCanadianSpouseReturn()) {
            String spouseText = context.getString(StringIds.rtrbActionItem);
            description = spouseText;
        } else {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            String template = context.getString(StringIds.actionItemTaxFiling);
            Intrinsics.checkNotNullExpressionValue(template, "getString(...)");
            // Fills the template's single format argument with the return year as an Integer.
            String format = String.format(template, Arrays.copyOf(new Object[]{Integer.valueOf(wr.getYear())}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(...)");
            String text = format;
            pendingCount = countPendingFilings(taxEFile, taxFilingDetails);
            description = text;
        }
        // Card type MISSING_INFO and priority CRITICAL are used on both branches; the literal
        // false and pendingCount are positional arguments of the CountryActionItem constructor.
        return new CountryActionItem(wr.getId(), CardType.MISSING_INFO, ServiceType.Companion.fromValue(wr.getTypeOfService()), practiceType, Priority.CRITICAL, title, description, false, pendingCount, wr.getName(), wr.getCountryCode(), baseId);
    }

    /**
     * An empty list gives 0. A null taxEFile only skips the signature check, and every other
     * bucket is still counted.
     */
    public final int countPendingFilings(TaxEFile taxEFile, List<TaxReturnInfoFilingDetails> taxFilingDetails) {
        Intrinsics.checkNotNullParameter(taxFilingDetails, "taxFilingDetails");
        Iterable iterable = taxFilingDetails;
        Collection electronicConsents = new ArrayList();
        for (Object obj : iterable) {
            String filingType = null;
            String filingMethod = ((TaxReturnInfoFilingDetails) obj).getFilingMethod();
            List parts;
            // Split with limit 0 always yields at least one element, so first() cannot fail, and a
            // method without "|" is its own type: "EFile|PaymentToBeMadeByCompany" gives type
            // "EFile". A null method leaves filingType null, which matches no type.
            if (filingMethod != null && (parts = StringsKt.split(filingMethod, new String[]{"|"}, false, 0)) != null) {
                filingType = (String) CollectionsKt.first(parts);
            }
            // This bucket is only tested for emptiness below; its size never enters the count.
            if (Intrinsics.areEqual(filingType, "EFile") && Intrinsics.areEqual(((TaxReturnInfoFilingDetails) obj).getConsentMethod(), "ElectronicConsent")) {
                electronicConsents.add(obj);
            }
        }
        Collection manualNotTransmitted = new ArrayList();
        for (Object obj : iterable) {
            String filingType = null;
            String filingMethod = ((TaxReturnInfoFilingDetails) obj).getFilingMethod();
            List parts;
            if (filingMethod != null && (parts = StringsKt.split(filingMethod, new String[]{"|"}, false, 0)) != null) {
                filingType = (String) CollectionsKt.first(parts);
            }
            // Each manually consented e-file whose status is still "NotTransmitted" counts as one
            // pending item.
            if (Intrinsics.areEqual(filingType, "EFile") && Intrinsics.areEqual(((TaxReturnInfoFilingDetails) obj).getConsentMethod(), "ManuallyConsent") && Intrinsics.areEqual(((TaxReturnInfoFilingDetails) obj).getStatusOfFiling(), "NotTransmitted")) {
                manualNotTransmitted.add(obj);
            }
        }
        List list = (List) manualNotTransmitted;
        int pending = list.size() + 0;
        // One more pending item when electronic consents exist but the e-file is not signed
        if (!electronicConsents.isEmpty() && taxEFile != null && (taxEFile.getHasSigned() == 0 || taxEFile.getHasJointEFile() == 1 && taxEFile.getHasJointSigned() == 0)) {
            // At most one item is added however many electronic consents exist. Because && binds
            // tighter than ||, this fires when the primary filer has not signed, or when a joint
            // e-file is flagged 1 and the joint signature is still 0.
            pending++;
        }
        Collection unfiledPaper = new ArrayList();
        for (Object obj : iterable) {
            String filingType = null;
            String filingMethod = ((TaxReturnInfoFilingDetails) obj).getFilingMethod();
            List parts;
            if (filingMethod != null && (parts = StringsKt.split(filingMethod, new String[]{"|"}, false, 0)) != null) {
                filingType = (String) CollectionsKt.first(parts);
            }
            // A paper filing counts only when markAsFiled is exactly 0; a null or any other value
            // is treated as filed.
            if (Intrinsics.areEqual(filingType, "PaperFile")) {
                Integer markAsFiled = ((TaxReturnInfoFilingDetails) obj).getMarkAsFiled();
                if (markAsFiled != null && markAsFiled.intValue() == 0) {
                    unfiledPaper.add(obj);
                }
            }
        }
        // Running total of e-file items plus unfiled paper returns.
        int total = pending + ((List) unfiledPaper).size();
        Collection unpaid = new ArrayList();
        for (Object obj : iterable) {
            String paymentMethod = null;
            TaxReturnInfoFilingDetails details = (TaxReturnInfoFilingDetails) obj;
            String filingMethod = details.getFilingMethod();
            List parts;
            if (filingMethod != null && (parts = StringsKt.split(filingMethod, new String[]{"|"}, false, 0)) != null) {
                // The last part is read as the payment method; a value without "|" is the whole
                // string, so "EFile" is both the type and the payment method.
                paymentMethod = (String) CollectionsKt.last(parts);
            }
            Integer markAsPaid = details.getMarkAsPaid();
            // Only details whose markAsPaid is exactly 0 are considered; null is skipped.
            if (markAsPaid != null && markAsPaid.intValue() == 0) {
                Float refundOrPayment = details.getRefundOrPayment();
                // A null refundOrPayment reads as 0 and is skipped, so only negative amounts
                // count, minus non-payment returns and the two company or direct-debit methods.
                // For example, -120.5 with method "EFile" and markAsPaid 0 adds 1.
                if ((refundOrPayment != null ? refundOrPayment.floatValue() : 0.0f) < 0.0f && !Intrinsics.areEqual(details.getTaxAuthorityType(), "NonPaymentReturn") && !Intrinsics.areEqual(paymentMethod, "PaymentToBeMadeByCompany") && !Intrinsics.areEqual(paymentMethod, "PaymentToBeDirectDebitedFromAssignee")) {
                    unpaid.add(obj);
                }
            }
        }
        // Buckets overlap, so one detail can count more than once. For example, one untransmitted
        // manual e-file, an unsigned electronic consent, one unfiled paper return and one unpaid
        // amount give 1+1+1+1 = 4.
        return total + ((List) unpaid).size();
    }
}
