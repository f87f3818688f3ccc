/*
 * Turns a DocumentSections into the flat list of cabinet entries. buildItems fills one ArrayList
 * in a fixed order: first EmployerItemBuilder appends the employer headers and entries, then one
 * entry each is appended for the provider, tax, immigration, social security and consents
 * sections. Each section helper reads its list from DocumentSections and loads the shared cabinet
 * icon and its title string from the application context. It then hands these to addSection, which
 * condenses the list into a single CabinetEntry. The singleton holds no state, so the order of
 * entries comes only from the order of calls in buildItems.
 */
package app.documents2;

import android.graphics.drawable.Drawable;

import app.documents.DocumentCategory;
import app.ui.DrawableRes;
import app.ui.StringIds;

import com.bridaren.shared.MyMobility;

import filemodel.BaseFileItem;
import filemodel.CabinetEntry;
import filemodel.PracticeFileItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DocumentItemBuilder {

    public static final DocumentItemBuilder INSTANCE = new DocumentItemBuilder();

    private DocumentItemBuilder() {}

    /**
     * Appends exactly one entry even when items is empty; in that case the sort order passed is
     * null and the locked count is 0. Every element must be a PracticeFileItem, or the casts throw
     * ClassCastException.
     */
    private final void addSection(List items, List fc, Drawable icon, String title, DocumentCategory category) {
        BaseFileItem addedItem = null;
        Integer sortOrder;

        // Item with the highest sort order; a missing sort order counts as -1.
        Iterator it = items.iterator();
        if (it.hasNext()) {
            Object element = it.next();
            // A single item is taken as it is, without reading its sort order. The strict
            // less-than keeps the earliest item on ties. For example, sort orders [3, null, 7, 7]
            // compare as 3, -1, 7, 7, so the first 7 wins.
            if (it.hasNext()) {
                sortOrder = ((PracticeFileItem) element).getSortOrder();
                int s1 = sortOrder != null ? sortOrder : -1;
                do {
                    Object element2 = it.next();
                    sortOrder = ((PracticeFileItem) element2).getSortOrder();
                    int s2 = sortOrder != null ? sortOrder : -1;
                    if (s1 < s2) {
                        element = element2;
                        s1 = s2;
                    }
                } while (it.hasNext());
            }
            addedItem = (PracticeFileItem) element;
        }

        Integer lastFileTimestamp;

        // Reads the raw sort order again, so a chosen item with a null sort order yields null
        // here, not the -1 used only for comparing.
        lastFileTimestamp = addedItem != null ? addedItem.getSortOrder() : null;

        // This is a second pass over the same list; the count handed to the entry is the number of
        // items whose isLocked is true.
        it = items.iterator();
        int unreadCount = 0;
        while (it.hasNext()) {
            boolean locked = ((PracticeFileItem) it.next()).isLocked();
            if (locked) ++unreadCount;
        }

        fc.add(new CabinetEntry(icon, title, lastFileTimestamp, unreadCount, false, items, category, 16, null));
    }

    private void addConsents(DocumentSections v, List fc) {
        List consentDocs = v.getConsentDocs();
        Drawable drawable = MyMobility.Companion.getAppContext().getDrawable(DrawableRes.ic_file_cabinet);
        String stringL = MyMobility.Companion.getAppContext().getString(StringIds.consents_title);
        Intrinsics.checkNotNullExpressionValue(stringL, "getString(...)");
        addSection(consentDocs, fc, drawable, stringL, DocumentCategory.CONSENTS);
    }


    private void addFromProvider(DocumentSections v, List fc) {
        List providerDocs = v.getFromProviderDocs();
        Drawable drawableL = MyMobility.Companion.getAppContext().getDrawable(DrawableRes.ic_file_cabinet);
        String stringL2 = MyMobility.Companion.getAppContext().getString(StringIds.from_provider_title);
        Intrinsics.checkNotNullExpressionValue(stringL2, "getString(...)");
        addSection(providerDocs, fc, drawableL, stringL2, DocumentCategory.FROM_PWC);
    }


    private void addImmigration(DocumentSections v, List fc) {
        List immDocs = v.getMyImmDocs();
        Drawable drawable1 = MyMobility.Companion.getAppContext().getDrawable(DrawableRes.ic_file_cabinet);
        String immStringL = MyMobility.Companion.getAppContext().getString(StringIds.immigration_title);
        Intrinsics.checkNotNullExpressionValue(immStringL, "getString(...)");
        addSection(immDocs, fc, drawable1, immStringL, DocumentCategory.IMM);
    }


    private void addSocial(DocumentSections v, List fc) {
        List socDocs = v.getMySocDocs();
        Drawable socDrawable = MyMobility.Companion.getAppContext().getDrawable(DrawableRes.ic_file_cabinet);
        String stringL4 = MyMobility.Companion.getAppContext().getString(StringIds.social_security_title);
        Intrinsics.checkNotNullExpressionValue(stringL4, "getString(...)");
        addSection(socDocs, fc, socDrawable, stringL4, DocumentCategory.SOC);
    }


    private void addTax(DocumentSections v, List fc) {
        List taxDocs = v.getMyTaxDocs();
        Drawable taxDrawable = MyMobility.Companion.getAppContext().getDrawable(DrawableRes.ic_file_cabinet);
        String taxStringL = MyMobility.Companion.getAppContext().getString(
                StringIds.tax_title);
        Intrinsics.checkNotNullExpressionValue(taxStringL, "getString(...)");
        addSection(taxDocs, fc, taxDrawable, taxStringL, DocumentCategory.TAX);
    }


    /**
     * namedRefs is used only for the employer entries and may be null there; a null
     * documentsManager throws at once. The five sections follow in fixed order, each present even
     * when its list is empty.
     */
    public final List buildItems(DocumentSections documentsManager, List namedRefs) {
        Intrinsics.checkNotNullParameter(documentsManager, "documentsManager");
        ArrayList arrayList = new ArrayList();

        EmployerItemBuilder.INSTANCE.addEmployerEntries(documentsManager, arrayList, namedRefs);
        addFromProvider(documentsManager, arrayList);
        addTax(documentsManager, arrayList);
        addImmigration(documentsManager, arrayList);
        addSocial(documentsManager, arrayList);
        addConsents(documentsManager, arrayList);

        return arrayList;
    }
}
