/*
 * Splits a mixed list of file items into the lists the document cabinet shows. The constructor
 * first runs groupDocuments, which sorts the ClientFileItems with MatchedIdComparator and nests
 * them into sortedEmployerFcs. It then runs classifyDocuments, which filters the PracticeFileItems
 * into the provider, tax, immigration, social security and consent lists. Both passes only read
 * the input list, and all six fields are set once construction finishes.
 */
package app.documents2;

import app.engagement.DocumentType;
import app.engagement.PartyType;

import com.bridaren.wmodels.NeededByStatus.PracticeType;

import filemodel.ClientFileItem;
import filemodel.PracticeFileItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DocumentSections
{

    /**
     * Three levels deep: for each client id, a list of per-remote-name lists of ClientFileItems.
     */
    public List sortedEmployerFcs;
    public List fromProviderDocs;
    public List myTaxDocs;
    public List myImmDocs;
    public List mySocDocs;
    public List consentDocs;

    /**
     * documents must not be null. namedRefs may be null, in which case the client items keep their
     * input order.
     */
    public DocumentSections(List documents, List namedRefs)
    {
        Intrinsics.checkNotNullParameter(documents, "documents");
        groupDocuments(documents, namedRefs);
        classifyDocuments(documents);
    }

    // Groups the client items by client id, then each group by remote name.
    private void groupDocuments(List documents, List namedRefs)
    {
        setSortedEmployerFcs(new ArrayList());
        MatchedIdComparator matchedComparator = new MatchedIdComparator(namedRefs);
        Collection clientItems = new ArrayList();
        for(Object o : documents)
        {
            if(o instanceof ClientFileItem) clientItems.add(o);
        }
        // The sort is stable, so items with equal matched status keep their relative input order.
        // The client ids that sort first become the first groups below.
        List employerFCItems = CollectionsKt.sortedWith(clientItems, matchedComparator);
        // LinkedHashMap keeps groups in order of first appearance. For example, sorted ids [A, A,
        // B, A] give group A with the 1st, 2nd and 4th items, then group B with the 3rd.
        Map byClientId = new LinkedHashMap();
        for(Object o : employerFCItems) //group by cid
        {
            String clientId = ((ClientFileItem) o).getClientId();
            Object group = byClientId.get(clientId);
            if(group == null)
            {
                group = new ArrayList();
                byClientId.put(clientId, group);
            }
            ((List) group).add(o);
        }
        ArrayList clientGroups = new ArrayList(byClientId.size());
        for(Object entry : byClientId.entrySet()) clientGroups.add((List) ((Map.Entry) entry).getValue());
        Iterator iterator = clientGroups.iterator();
        while(iterator.hasNext())
        {
            List fcs = (List) iterator.next();
            NonBlankFirstComparator nameComparator = new NonBlankFirstComparator();
            // Within one client, items with a null or empty remote name sort before named ones.
            // Ties fall back to the larger remote size first.
            List sortedFcs = CollectionsKt.sortedWith(fcs, new TieBreakComparator(nameComparator));
            // null and the empty string are distinct keys, so unnamed items can form two separate
            // groups, both ahead of the named groups.
            Map byRemoteName = new LinkedHashMap();
            for(Object o : sortedFcs)
            {
                String remoteName = ((ClientFileItem) o).getRemoteName();
                Object group = byRemoteName.get(remoteName);
                if(group == null)
                {
                    group = new ArrayList();
                    byRemoteName.put(remoteName, group);
                }
                ((List) group).add(o);
            }
            Collection list = new ArrayList(byRemoteName.size());
            for(Object o : byRemoteName.entrySet()) list.add((List) ((Map.Entry) o).getValue());
            // Every group list added here is non-empty, since a group is created only when an item
            // is put into it.
            getSortedEmployerFcs().add(list);
        }
    }

    private void classifyDocuments(List documents)
    {
        ArrayList taxDocs, immDocs, socDocs, consentDocs;

        ArrayList practiceItems = new ArrayList();
        for(Object o : documents)
        {
            if(o instanceof PracticeFileItem) practiceItems.add(o);
        }

        // Holds the assignee items other than consents; the tax, immigration and social security
        // lists below are cut from this subset only.
        ArrayList assignedDocs = new ArrayList();
        for(Object o : practiceItems)
        {
            PracticeFileItem item = (PracticeFileItem) o;
            if(item.getDocumentType() != DocumentType.CONSENT && item.getPartyType() == PartyType.ASSIGNEE) assignedDocs.add(o);
        }

        // Filtered on party type alone, so a consent item with this party type also lands in
        // consentDocs.
        ArrayList providerDocs = new ArrayList();
        for(Object o : practiceItems)
        {
            if(((PracticeFileItem) o).getPartyType() == PartyType.PWC) providerDocs.add(o);
        }
        setFromProviderDocs(providerDocs);

        // A non-consent item lands in no list at all when its practice type is none of the three
        // tested here, or its party type is neither of the two tested above.
        taxDocs = new ArrayList();
        for(Object o : assignedDocs)
        {
            if(((PracticeFileItem) o).getPracticeType() == PracticeType.TAX) taxDocs.add(o);
        }
        setMyTaxDocs(taxDocs);

        immDocs = new ArrayList();
        for(Object o : assignedDocs)
        {
            if(((PracticeFileItem) o).getPracticeType() == PracticeType.IMMIGRATION) immDocs.add(o);
        }
        setMyImmDocs(immDocs);

        socDocs = new ArrayList();
        for(Object o : assignedDocs)
        {
            if(((PracticeFileItem) o).getPracticeType() == PracticeType.SOCIAL_SECURITY) socDocs.add(o);
        }
        setMySocDocs(socDocs);

        // Taken from all practice items whatever their party type. Because assignedDocs excluded
        // consents, a consent never also lands in the tax, immigration or social security lists.
        consentDocs = new ArrayList();
        for(Object o : practiceItems)
        {
            if(((PracticeFileItem) o).getDocumentType() == DocumentType.CONSENT) consentDocs.add(o);
        }
        setConsentDocs(consentDocs);
    }

    /**
     * Each getter throws UninitializedPropertyAccessException while its field is null, so the
     * trailing return null is never reached.
     */
    public final List getConsentDocs()
    {
        List list = consentDocs;
        if(list != null) return list;
        else Intrinsics.throwUninitializedPropertyAccessException("consentDocs");
        return null;
    }

    public final List getFromProviderDocs()
    {
        List list = fromProviderDocs;
        if(list != null) return list;
        else Intrinsics.throwUninitializedPropertyAccessException("fromProviderDocs");
        return null;
    }

    public final List getMyImmDocs()
    {
        List list = myImmDocs;
        if(list != null) return list;
        else Intrinsics.throwUninitializedPropertyAccessException("myImmDocs");
        return null;
    }

    public final List getMySocDocs()
    {
        List list = mySocDocs;
        if(list != null) return list;
        else Intrinsics.throwUninitializedPropertyAccessException("mySocDocs");
        return null;
    }

    public final List getMyTaxDocs()
    {
        List list = myTaxDocs;
        if(list != null) return list;
        else Intrinsics.throwUninitializedPropertyAccessException("myTaxDocs");
        return null;
    }

    public final List getSortedEmployerFcs()
    {
        List list = sortedEmployerFcs;
        if(list != null) return list;
        else Intrinsics.throwUninitializedPropertyAccessException("sortedEmployerFcs");
        return null;
    }

    /**
     * The setters reject null by throwing; the public fields themselves can still be assigned
     * directly.
     */
    public final void setConsentDocs(List list)
    {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.consentDocs = list;
    }

    public final void setFromProviderDocs(List list)
    {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.fromProviderDocs = list;
    }

    public final void setMyImmDocs(List list)
    {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.myImmDocs = list;
    }

    public final void setMySocDocs(List list)
    {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.mySocDocs = list;
    }

    public final void setMyTaxDocs(List list)
    {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.myTaxDocs = list;
    }

    public final void setSortedEmployerFcs(List list)
    {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.sortedEmployerFcs = list;
    }
}
