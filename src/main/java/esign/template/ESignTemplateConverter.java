package esign.template;

import kotlin.jvm.internal.Intrinsics;

import app.briefing4.TaxConTemplates;

import com.bridaren.networkinglayer.EFile.ESignTemplate;

import java.util.List;

/**
 * Converts eSign templates to and from {@link TaxConTemplates} rows.
 * <p>
 * Row-building logic lives in {@link ESignTemplateRows}.
 * </p>
 */
public final class ESignTemplateConverter {

    /**
     * Single shared instance; the private constructor keeps it the only one.
     */
    public static final ESignTemplateConverter instance = new ESignTemplateConverter();

    private ESignTemplateConverter() {
    }

    /**
     * Builds an {@link ESignTemplate} from stored rows.
     *
     * @param eFileTemplatesList rows to read the template from
     * @return the reconstructed eSign template
     */
    public ESignTemplate fromRows(List<TaxConTemplates> eFileTemplatesList) {
        // Both directions delegate to ESignTemplateRows, so reading and writing use one set of
        // page and field names.
        Intrinsics.checkNotNullParameter(eFileTemplatesList, "eFileTemplatesList");
        return ESignTemplateRows.instance.buildTemplate(eFileTemplatesList);
    }

    /**
     * Converts an {@link ESignTemplate} into a list of {@link TaxConTemplates} rows.
     *
     * @param referenceId ID to associate the rows with
     * @param eSignTemplate the template to convert
     * @return one row per field of each section present in the template
     */
    public List<TaxConTemplates> toRows(int referenceId, ESignTemplate eSignTemplate) {
        Intrinsics.checkNotNullParameter(eSignTemplate, "eSignTemplate");
        return ESignTemplateRows.instance.collectRows(referenceId, eSignTemplate);
    }
}
