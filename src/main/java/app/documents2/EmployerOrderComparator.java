/*
 * Applies the given comparator first and breaks ties by sortOrder descending, so items with equal
 * keys and sortOrder 1 and 4 come out as 4, then 1.
 */
package app.documents2;

import filemodel.ClientFileItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class EmployerOrderComparator implements Comparator {
    final Comparator nameComparator;

    public EmployerOrderComparator(Comparator comparator) {
        this.nameComparator = comparator;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int compare = nameComparator.compare(obj, obj2);
        if(compare == 0) {
            // The arguments are swapped here, with obj2 first, which makes the tie-break
            // descending.
            compare = ComparisonsKt.compareValues(((ClientFileItem)obj2).getSortOrder(), ((ClientFileItem)obj).getSortOrder());
        }

        return compare;
    }
}
