/*
 * Orders PracticeFileItem by sequence descending because the arguments are swapped; e.g. sequences
 * 3, 0, 5 sort to 5, 3, 0.
 */
package app.documents2;

import filemodel.PracticeFileItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class StandardNameComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((PracticeFileItem)obj2).getSequence(), ((PracticeFileItem)obj).getSequence());
    }
}
