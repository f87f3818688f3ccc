/*
 * Applies the given comparator first and breaks ties by sortOrder descending, so items with equal
 * sequence and sortOrder 2 and 7 come out as 7, then 2.
 */
package app.documents2;

import filemodel.PracticeFileItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class StandardOrderComparator implements Comparator {
    final Comparator nameComparator;

    public StandardOrderComparator(Comparator comparator) {
        this.nameComparator = comparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int compare = nameComparator.compare(obj, obj2);
        if(compare == 0) {
            // The arguments are swapped here, with obj2 first, which makes the tie-break
            // descending.
            compare = ComparisonsKt.compareValues(((PracticeFileItem)obj2).getSortOrder(), ((PracticeFileItem)obj).getSortOrder());
        }

        return compare;
    }
}
