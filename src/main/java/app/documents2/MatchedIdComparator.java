/*
 * Orders ClientFileItems by a Boolean per item: whether its client id appears among the ids of
 * references flagged isMatched. The two Booleans are compared with Kotlin's compareValues, with
 * the arguments swapped.
 */
package app.documents2;

import filemodel.ClientFileItem;
import filemodel.NamedFileRef;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

/**
 * Sorts client items by whether their client id is the id of a reference with isMatched set.
 */
public final class MatchedIdComparator implements Comparator
{

    /**
     * May be null; then both flags are null, compare returns 0 for every pair, and a stable sort
     * keeps the input order.
     */
    final List matched;


    public MatchedIdComparator(List list)
    {
        this.matched = list;
    }


    // Items whose client id is among the matched references' ids come first.
    @Override
    public final int compare(Object t, Object t1)
    {
        // Each call rebuilds the matched-id list once per argument, so its cost grows with the
        // number of references.
        ClientFileItem second = (ClientFileItem) t1;
        List refs = this.matched;

        Boolean b = null;
        Boolean s;
        if(refs != null)
        {
            ArrayList matchedRefs = new ArrayList();
            for(Object ref : refs)
            {
                if(((NamedFileRef) ref).isMatched()) matchedRefs.add(ref);
            }
            ArrayList matchedNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(matchedRefs, 10));
            Iterator iterator = matchedRefs.iterator();
            while(iterator.hasNext()) matchedNames.add(((NamedFileRef) iterator.next()).getId());
            s = matchedNames.contains(second.getClientId());
        }
        else s = null;
        ClientFileItem first = (ClientFileItem) t;
        List list = this.matched;
        if(list != null)
        {
            ArrayList matchedRefs = new ArrayList();
            for(Object ref : list)
            {
                if(((NamedFileRef) ref).isMatched()) matchedRefs.add(ref);
            }
            ArrayList matchedNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(matchedRefs, 10));
            Iterator iterator = matchedRefs.iterator();
            while(iterator.hasNext()) matchedNames.add(((NamedFileRef) iterator.next()).getId());
            b = matchedNames.contains(first.getClientId());
        }
        // Because the arguments are swapped, compareValues(false, true) is negative for a matched
        // first argument. For example, with refs {A matched, B unmatched}, an item of client B
        // compares greater than one of A.
        return ComparisonsKt.compareValues(s, b);
    }
}
