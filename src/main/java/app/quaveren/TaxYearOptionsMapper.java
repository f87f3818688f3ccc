/*
 * Builds tax-year option rows from an upload-options response and filters stored rows.
 * buildTaxYearOptions reads only the tax section and pairs each year with the TAX ordinal.
 * filterYearOptions separately drops rows whose ordinal is unknown or whose year is not positive.
 */
package app.quaveren;

import com.bridaren.networkinglayer.Documents.UploadOptionsW;
import com.bridaren.wmodels.NeededByStatus.PracticeType;

import fcdata.DocumentOptionEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TaxYearOptionsMapper {

    private final List<DocumentOptionEntity> mapTaxYears(List<Integer> list, PracticeType practiceType) {
        List arrayList = new ArrayList();

        // Years are copied without a range check; a year such as 0 is only removed later by
        // filterValidYears.
        for (int number : list) {
            int num = number;
            arrayList.add(new DocumentOptionEntity(practiceType.ordinal(), num));
        }
        return arrayList;
    }

    private final List<DocumentOptionEntity> filterValidYears(List<DocumentOptionEntity> list) {
        List result = new ArrayList();
        for (DocumentOptionEntity option : list) {
            DocumentOptionEntity documentOptionEntity = (DocumentOptionEntity) option;
            // For example a row with year 0 or -5 is dropped, as is one whose ordinal matches no
            // PracticeType.
            if (PracticeType.Companion.findByOrdinal(documentOptionEntity.getPracticeType()) != null
                    && documentOptionEntity.getYear() > 0) {
                result.add(option);
            }
        }
        return result;
    }

    public final List<DocumentOptionEntity> buildTaxYearOptions(UploadOptionsW documentsOptions) {
        Intrinsics.checkNotNullParameter(documentsOptions, "documentsOptions");
        List taxUploadOptions = documentsOptions.getTaxUploadOptions().getYears();
        List options = new ArrayList();
        // An empty list logs an error and returns an empty list.
        if (taxUploadOptions.isEmpty()) {
            timber.log.Timber.Forest.e("Tax year options from Api had less than 1 therefore no options to persist");
        } else {
            Collection mapped = mapTaxYears(taxUploadOptions, PracticeType.TAX);
            options.addAll(mapped);
        }
        return options;
    }

    public final List<DocumentOptionEntity> filterYearOptions(List<DocumentOptionEntity> yearOptions) {
        Intrinsics.checkNotNullParameter(yearOptions, "yearOptions");
        return filterValidYears(yearOptions);
    }

}
