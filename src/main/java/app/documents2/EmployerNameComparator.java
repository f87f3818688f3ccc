/*
 * Orders ClientFileItem by remote id ascending; compareValues places a null id before any non-null
 * id.
 */
package app.documents2;

import filemodel.ClientFileItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class EmployerNameComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((ClientFileItem)obj).getRemoteId(), ((ClientFileItem)obj2).getRemoteId());
    }
}
