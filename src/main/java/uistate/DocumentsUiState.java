package uistate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the documents view models keep for their screens: the loaded lists and maps and the upload
 * options (years and country code to name maps for tax and immigration).
 */
public final class DocumentsUiState {
    private final List documentList = new ArrayList();
    private final List employerList = new ArrayList();
    private final List assigneeList = new ArrayList();
    private final Map sectionMap = new LinkedHashMap();
    private final Map statusMap = new LinkedHashMap();
    private final Map assigneeMap = new LinkedHashMap();
    private final Map assigneeFlags = new LinkedHashMap();
    private List<Integer> taxYears;
    private List<Integer> immYears;
    private Map<String, kotlin.Pair<String, String>> taxCountries;
    private Map<String, kotlin.Pair<String, String>> immCountries;

    public List getDocumentList() {
        return documentList;
    }

    public List getEmployerList() {
        return employerList;
    }

    public List getAssigneeList() {
        return assigneeList;
    }

    public Map getSectionMap() {
        return sectionMap;
    }

    public Map getStatusMap() {
        return statusMap;
    }

    public Map getAssigneeMap() {
        return assigneeMap;
    }

    public Map getAssigneeFlags() {
        return assigneeFlags;
    }

    public List<Integer> getTaxYears() {
        return taxYears;
    }

    public void setTaxYears(List<Integer> taxYears) {
        this.taxYears = taxYears;
    }

    public List<Integer> getImmYears() {
        return immYears;
    }

    public void setImmYears(List<Integer> immYears) {
        this.immYears = immYears;
    }

    public Map<String, kotlin.Pair<String, String>> getTaxCountries() {
        return taxCountries;
    }

    public void setTaxCountries(Map<String, kotlin.Pair<String, String>> taxCountries) {
        this.taxCountries = taxCountries;
    }

    public Map<String, kotlin.Pair<String, String>> getImmCountries() {
        return immCountries;
    }

    public void setImmCountries(Map<String, kotlin.Pair<String, String>> immCountries) {
        this.immCountries = immCountries;
    }
}
