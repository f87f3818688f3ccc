/*
 * Appends the employer part of the cabinet list from the nested groups DocumentSections built. For
 * each client group, addEmployerBlocks searches the references for one whose id equals the group's
 * client id. When that reference has a non-null name, it appends a header titled with the name and
 * then one entry per remote-name group via addEmployerItems; otherwise the whole group is left
 * out. The singleton holds no state and writes only to the list passed in.
 */
package app.documents2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.documents.DocumentCategory;
import app.ui.DrawableRes;
import app.ui.StringIds;

import com.bridaren.shared.MyMobility;

import filemodel.CabinetEntry;
import filemodel.ClientFileItem;
import filemodel.NamedFileRef;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class EmployerItemBuilder {

    public static final EmployerItemBuilder INSTANCE = new EmployerItemBuilder();

    private EmployerItemBuilder() {}

    /**
     * The title comes from String.format in the default locale, applied to the employer documents
     * format string with the company name. The header carries no sort order, a zero count and no
     * items, and passes true where section entries pass false.
     */
    private final void addEmployerHeader(List fc, String companyName) {
        Drawable drawable = MyMobility.Companion.getAppContext().getDrawable(DrawableRes.ic_file_cabinet);
        String employerDoc = MyMobility.Companion.getAppContext().getString(StringIds.employer_documents_format);
        Intrinsics.checkNotNullExpressionValue(employerDoc, "getString(...)");
        Object[] formatArgs = Arrays.copyOf(new Object[]{companyName}, 1);
        String fileCabinetTitle = String.format(employerDoc, formatArgs);
        Intrinsics.checkNotNullExpressionValue(fileCabinetTitle, "format(...)");

        fc.add(new CabinetEntry(drawable, fileCabinetTitle, null, 0, true, null, DocumentCategory.EMPLOYER));
    }

    // Adds a header and the entries for each employer group with a matching reference.
    private void addEmployerBlocks(List fc, List matchedItems, List employerGroups) {
        for(Object items : employerGroups)
        {
            List group = (List) items;
            String clientId = null;
            String firstClientId;

            // The null checks leave firstClientId null for an empty group, or for one whose first
            // name group is empty.
            List firstEntries = (List) CollectionsKt.firstOrNull(group);
            ClientFileItem firstItem;
            if(firstEntries != null && (firstItem = (ClientFileItem) CollectionsKt.firstOrNull(firstEntries)) != null)
            {
                firstClientId = firstItem.getClientId();
            }
            else
            {
                firstClientId = null;
            }
            // A null namedRefs skips the lookup, so no employer block is added at all.
            List cl2 = matchedItems;
            if( cl2 != null)
            {
                Object employeritem2 = null;
                // Every reference is searched here, not just matched ones, and the first with an
                // id equal to the client id wins.
                for(Object employeritem : ((Iterable) cl2))
                {
                    if( Intrinsics.areEqual(((NamedFileRef) employeritem).getId(), firstClientId) )
                    {
                        employeritem2 = employeritem;
                        break;
                    }
                }
                NamedFileRef cl = (NamedFileRef) employeritem2;
                if(cl != null) clientId = cl.getName();
            }
            // clientId here holds the found reference's name, not an id, and it becomes the
            // header's title.
            if (clientId != null) 
            {
                EmployerItemBuilder builder = INSTANCE;
                builder.addEmployerHeader(fc, clientId);
                builder.addEmployerItems(fc, group);
            }
        }
    }


    private void addEmployerItems(List fc, List employerItems) {
        Iterator iterator = employerItems.iterator();
        while (iterator.hasNext()) {
            List entries = (List) iterator.next();
            ClientFileItem employerItem = (ClientFileItem) CollectionsKt.firstOrNull(entries);
            String remoteName = employerItem != null ? employerItem.getRemoteName() : null;
            String itemName;
            // If the first item's remote name is null or empty, the entry is titled with the
            // unnamed documents string. Otherwise the title is the first item's remote path, not
            // its name.
            if (remoteName == null || remoteName.length() == 0) {
                Context context = MyMobility.Companion.getAppContext();
                int id = StringIds.unnamed_documents_title;
                itemName = context.getString(id);
            } else 
            {
                ClientFileItem firstItem = (ClientFileItem) CollectionsKt.firstOrNull(entries);
                itemName = firstItem != null ? firstItem.getRemotePath() : null;
            }
            Integer sortOrder;

            Object maxDate = null;

            // Item with the highest sort order; a missing sort order counts as -1.
            Iterator it = entries.iterator();
            if (it.hasNext()) {
                Object element = it.next();
                // This is the same pick as in DocumentItemBuilder: a lone item is taken as it is,
                // and ties keep the earliest. For example, sort orders [null, 2, 2] select the
                // first 2.
                if (it.hasNext()) {
                    sortOrder = ((ClientFileItem) element).getSortOrder();
                    int s1 = sortOrder != null ? sortOrder : -1;
                    do {
                        Object element2 = it.next();
                        sortOrder = ((ClientFileItem) element2).getSortOrder();
                        int s2 = sortOrder != null ? sortOrder : -1;
                        if (s1 < s2) {
                            element = element2;
                            s1 = s2;
                        }
                    } while (it.hasNext());
                }
                maxDate = element;
            }
            Integer maxit = maxDate != null ? ((ClientFileItem) maxDate).getSortOrder() : null;

            int i;

            Iterator it2 = entries.iterator();
            // Adds 1 for each locked item; for example, [locked, unlocked, locked] gives 2.
            for(i = 0; it2.hasNext(); i += ((ClientFileItem) it2.next()).isLocked() ? 1 : 0);

            // A group whose title resolved to a null remote path is dropped without an entry.
            if(itemName != null) fc.add(new CabinetEntry(null, itemName, maxit, i, false, entries, DocumentCategory.EMPLOYER, 16, null));
        }
    }

    public final void addEmployerEntries(DocumentSections documentsManager, List fileCabinetList, List namedRefs) {
        Intrinsics.checkNotNullParameter(documentsManager, "documentsManager");
        Intrinsics.checkNotNullParameter(fileCabinetList, "fileCabinetList");
        addEmployerBlocks(fileCabinetList, namedRefs, documentsManager.getSortedEmployerFcs());
    }
}
