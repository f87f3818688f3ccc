/*
 * Wraps another comparator. Only when that comparator reports a tie does it order ClientFileItems
 * by remote size descending, with a null size after any non-null one.
 */
package app.documents2;

import filemodel.ClientFileItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class TieBreakComparator implements Comparator
{

    final Comparator delegate;


    public TieBreakComparator(Comparator comparator)
    {
        this.delegate = comparator;
    }


    @Override
    public final int compare(Object t, Object t1)
    {
        int d1 = delegate.compare(t, t1);
        return d1 == 0 ? ComparisonsKt.compareValues(((ClientFileItem) t1).getRemoteSize(), ((ClientFileItem) t).getRemoteSize())
                : d1;
    }

}
