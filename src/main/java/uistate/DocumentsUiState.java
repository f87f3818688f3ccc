/*
 * Holds one documents screen's state as mutable containers. Seven collections are created once
 * with the object and handed out by their getters, so callers fill and clear them in place rather
 * than replace them. The tax and immigration years and country maps are plain references that stay
 * null until their setters run. The maps are LinkedHashMaps, so iterating them follows insertion
 * order.
 */
package uistate;

import filemodel.BaseFileItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the documents view models keep for their screens: the loaded lists and maps and the upload
 * options (years and country code to name maps for tax and immigration).
 */
public final class DocumentsUiState {
    private final List<BaseFileItem> documentList = new ArrayList<>();
    private final List<BaseFileItem> employerList = new ArrayList<>();
    private final List<Object> assigneeList = new ArrayList<>();
    /**
     * Reading the sections back yields them in the order they were put. A key put again keeps its
     * first position and only its value changes.
     */
    private final Map<String, List<BaseFileItem>> sectionMap = new LinkedHashMap<>();
    private final Map<String, Boolean> statusMap = new LinkedHashMap<>();
    private final Map<String, Object> assigneeMap = new LinkedHashMap<>();
    private final Map<String, Object> assigneeFlags = new LinkedHashMap<>();
    /**
     * Null until setTaxYears runs, so readers must handle null, unlike the collection getters,
     * which never return null.
     */
    private List<Integer> taxYears;
    private List<Integer> immYears;
    private Map<String, kotlin.Pair<String, String>> taxCountries;
    private Map<String, kotlin.Pair<String, String>> immCountries;

    /**
     * Returns the live list, not a copy, so anything a caller adds or clears is seen by every
     * other holder of this object.
     */
    public List<BaseFileItem> getDocumentList() {
        return documentList;
    }

    public List<BaseFileItem> getEmployerList() {
        return employerList;
    }

    public List<Object> getAssigneeList() {
        return assigneeList;
    }

    public Map<String, List<BaseFileItem>> getSectionMap() {
        return sectionMap;
    }

    public Map<String, Boolean> getStatusMap() {
        return statusMap;
    }

    public Map<String, Object> getAssigneeMap() {
        return assigneeMap;
    }

    public Map<String, Object> getAssigneeFlags() {
        return assigneeFlags;
    }

    public List<Integer> getTaxYears() {
        return taxYears;
    }

    /**
     * Stores the reference as given, so later changes to the caller's list show through here.
     * Passing null returns the field to its unset state.
     */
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
