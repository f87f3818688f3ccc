/*
 * Maps document events to an analytics event name and a one-entry parameter map keyed "Documents".
 * Both methods branch on the eventType argument rather than on the constant they are called on.
 */
package app.analytics3;

import java.util.HashMap;

public enum DocumentEvent implements AnalyticsEvent{ 
	PAGES_IN_PDF,  
	DOCUMENT_UPLOAD_SUCCESS, 
	DOCUMENT_UPLOAD_FAILURE, 
	DOCUMENT_UPLOAD_CLICK_TYPE_SCANNER, 
	DOCUMENT_UPLOAD_CLICK_TYPE_FILE_UPLOAD ;
	private final String documentEvents  = "Documents";

	/**
	 * Outcomes such as page count, upload success and upload failure are events, and the two click
	 * types are actions. Any other AnalyticsEvent yields an empty string.
	 */
	@Override
	public String eventName(AnalyticsEvent eventType) {
		if (eventType == PAGES_IN_PDF || eventType == DOCUMENT_UPLOAD_SUCCESS || eventType == DOCUMENT_UPLOAD_FAILURE) {
			return "DOCUMENTS_EVENT";
		}
		else if (eventType == DOCUMENT_UPLOAD_CLICK_TYPE_SCANNER || eventType == DOCUMENT_UPLOAD_CLICK_TYPE_FILE_UPLOAD) {
			return "DOCUMENTS_ACTION";
		}
		else {
			return "";
		}
	}

	/**
	 * Only PAGES_IN_PDF and DOCUMENT_UPLOAD_FAILURE use eventExtension: PAGES_IN_PDF with "3"
	 * gives Count:3, and an unlisted type gives an empty map.
	 */
	@Override
	public HashMap<String, String> getParameters(AnalyticsEvent eventType, String eventExtension) {
		HashMap<String, String> map = new HashMap<String, String>();
		if (eventType == PAGES_IN_PDF) {
			map.put(documentEvents, "Count:" + eventExtension);
		}
		else if (eventType == DOCUMENT_UPLOAD_FAILURE) {
			map.put(documentEvents, "DocumentUpload : Failed : " + eventExtension);
		}
		else if (eventType == DOCUMENT_UPLOAD_SUCCESS) {
			map.put(documentEvents, "DocumentUpload : Success");
		}
		else if (eventType == DOCUMENT_UPLOAD_CLICK_TYPE_SCANNER) {
			map.put(documentEvents, "DocumentUpload : ClickEventType : Scanner");
		}
		else if (eventType == DOCUMENT_UPLOAD_CLICK_TYPE_FILE_UPLOAD) {
			map.put(documentEvents, "DocumentUpload : ClickEventType : FileUpload");
		}
		return map;
	}
}
