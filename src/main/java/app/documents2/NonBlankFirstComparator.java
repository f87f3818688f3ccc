/*
 * Orders ClientFileItems by whether their remote name is null or empty, putting those items before
 * items with a non-empty name; two items in the same state compare equal.
 */
package app.documents2;

import filemodel.ClientFileItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class NonBlankFirstComparator implements Comparator
{
    @Override
    public final int compare(Object t, Object t1)
    {
        CharSequence remoteName1 = ((ClientFileItem) t).getRemoteName();
        boolean z = true;
        boolean z2 = (remoteName1 == null || remoteName1.length() == 0) ? false : true;
        CharSequence remoteName2 = ((ClientFileItem) t1).getRemoteName();
        if(remoteName2 != null && remoteName2.length() != 0) z = false;
        return ComparisonsKt.compareValues(z2, !z);
    }
}
