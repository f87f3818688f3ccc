/*
 * Keeps employer rows whose id and name are not the empty string and whose active flag is 0 or 1;
 * input order is kept. A null id or name is not equal to the empty string, so it passes this
 * check.
 */
package app.quaveren;

import fcdata.FcEmployer;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class YearOptionFilter {

    public final List<FcEmployer> filterValidOptions(List<FcEmployer> optionsYears) {
        Intrinsics.checkNotNullParameter(optionsYears, "optionsYears");
        List arrayList = new ArrayList();
        for (FcEmployer fcEmployer : optionsYears) {
            FcEmployer employeeOptionEntity = (FcEmployer) fcEmployer;
            if (!Intrinsics.areEqual(employeeOptionEntity.getEmployerId(), "")
                    && !Intrinsics.areEqual(employeeOptionEntity.getEmployerName(), "")
                    && (employeeOptionEntity.getActive() == 0 || employeeOptionEntity.getActive() == 1)) {
                arrayList.add(employeeOptionEntity);
            }
        }
        return arrayList;
    }

}
