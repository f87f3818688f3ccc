/*
 * Flattens an eSign template into key-value rows and rebuilds a template from such rows. Each row
 * carries a reference ID, a page name, a field name and a text value. The page and field names
 * written by the three private row builders are the same literals buildTemplate switches on, so
 * both directions must be changed together when a field is added or renamed. collectRows
 * concatenates the country-specific, joint-introduction and introduction rows, skipping any null
 * section, while buildTemplate always returns all three sections, filling anything not found with
 * empty strings. The class holds no state and is used through its single shared instance.
 */
package esign.template;

import kotlin.jvm.internal.Intrinsics;

import app.briefing4.TaxConTemplates;

import com.bridaren.networkinglayer.EFile.CountrySpecificConsent;
import com.bridaren.networkinglayer.EFile.EFileConsentIntroductionPage;
import com.bridaren.networkinglayer.EFile.ESignTemplate;
import com.bridaren.networkinglayer.EFile.JointEFileConsentIntroductionPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps between {@link ESignTemplate} and {@link TaxConTemplates} rows,
 * one row per section and field.
 */
public final class ESignTemplateRows {

	/**
	 * Sole instance, since the constructor below is private. With no instance fields, it needs no
	 * setup before use.
	 */
	public static final ESignTemplateRows instance = new ESignTemplateRows();

	private ESignTemplateRows() {
	}

	/**
	 * Builds an {@link ESignTemplate} from stored rows.
	 *
	 * @param wrEFileTemplates rows to read the template from
	 * @return the reconstructed eSign template
	 */
	public ESignTemplate buildTemplate(List<TaxConTemplates> wrEFileTemplates) {
		Intrinsics.checkNotNullParameter(wrEFileTemplates, "wrEFileTemplates");
		// All sixteen values start empty, so a section or field with no matching row comes back as
		// an empty string, never null. An empty list yields a template whose three sections hold
		// only empty strings.
		String header = "";
		String warning = "";
		String description = "";
		String content = "";
		String efileHeader = "";
		String efileWarning = "";
		String efileDescription = "";
		String efileContent = "";
		String countrySpecificAdditionalText = "";
		String countrySpecificContent = "";
		String countrySpecificCountry = "";
		String countrySpecificEfileId = "";
		String countrySpecificLinkContent = "";
		String countrySpecificLinkName = "";
		String countrySpecificLinkTitle = "";
		String countrySpecificTitle = "";
		// Rows are read in list order and each match overwrites the value, so when two rows share
		// the same page and field, the later one wins.
		for (TaxConTemplates tempEFileTemplate : wrEFileTemplates) {
			String pageText = tempEFileTemplate.getPageText();
			// Rows without a page name are skipped silently. Page names matching none of the three
			// cases fall through the switch and are ignored too.
			if (pageText == null) {
				continue;
			}
			switch (pageText) {
				case "countrySpecificConsent":
					// A row for a known page must have a field name. A null one makes checkNotNull
					// throw a NullPointerException, which aborts the whole rebuild.
					Intrinsics.checkNotNull(tempEFileTemplate.getFieldText());
					// Field names are compared exactly and case-sensitively. An unrecognised field
					// name matches no branch, and the row is dropped.
					if (Intrinsics.areEqual(tempEFileTemplate.getFieldText(), "AdditionalText")) {
						countrySpecificAdditionalText = tempEFileTemplate.getValueText();
						// A matching row with a null value also throws here, instead of leaving
						// the empty default.
						Intrinsics.checkNotNull(countrySpecificAdditionalText);
					}
					// Content also appears under the other two pages. The page case keeps them
					// apart, so this branch only sets countrySpecificContent.
					if (Intrinsics.areEqual(tempEFileTemplate.getFieldText(), "Content")) {
						countrySpecificContent = tempEFileTemplate.getValueText();
						Intrinsics.checkNotNull(countrySpecificContent);
					}
					if (Intrinsics.areEqual(tempEFileTemplate.getFieldText(), "Country")) {
						countrySpecificCountry = tempEFileTemplate.getValueText();
						Intrinsics.checkNotNull(countrySpecificCountry);
					}
					if (Intrinsics.areEqual(tempEFileTemplate.getFieldText(), "EfileId")) {
						countrySpecificEfileId = tempEFileTemplate.getValueText();
						Intrinsics.checkNotNull(countrySpecificEfileId);
					}
					if (Intrinsics.areEqual(tempEFileTemplate.getFieldText(), "LinkContent")) {
						countrySpecificLinkContent = tempEFileTemplate.getValueText();
						Intrinsics.checkNotNull(countrySpecificLinkContent);
					}
					if (Intrinsics.areEqual(tempEFileTemplate.getFieldText(), "LinkName")) {
						countrySpecificLinkName = tempEFileTemplate.getValueText();
						Intrinsics.checkNotNull(countrySpecificLinkName);
					}
					if (Intrinsics.areEqual(tempEFileTemplate.getFieldText(), "LinkTitle")) {
						countrySpecificLinkTitle = tempEFileTemplate.getValueText();
						Intrinsics.checkNotNull(countrySpecificLinkTitle);
					}
					if (Intrinsics.areEqual(tempEFileTemplate.getFieldText(), "Title")) {
						countrySpecificTitle = tempEFileTemplate.getValueText();
						Intrinsics.checkNotNull(countrySpecificTitle);
					}
					break;
				// The same field names as in the next case map to separate variables, so joint and
				// single introduction pages never overwrite each other.
				case "JointEFileConsentIntroductionPage":
					Intrinsics.checkNotNull(tempEFileTemplate.getFieldText());
					if (Intrinsics.areEqual(tempEFileTemplate.getFieldText(), "Header")) {
						header = tempEFileTemplate.getValueText();
						Intrinsics.checkNotNull(header);
					}
					if (Intrinsics.areEqual(tempEFileTemplate.getFieldText(), "Warning")) {
						warning = tempEFileTemplate.getValueText();
						Intrinsics.checkNotNull(warning);
					}
					if (Intrinsics.areEqual(tempEFileTemplate.getFieldText(), "Description")) {
						description = tempEFileTemplate.getValueText();
						Intrinsics.checkNotNull(description);
					}
					if (Intrinsics.areEqual(tempEFileTemplate.getFieldText(), "Content")) {
						content = tempEFileTemplate.getValueText();
						Intrinsics.checkNotNull(content);
					}
					break;
				case "EFileConsentIntroductionPage":
					Intrinsics.checkNotNull(tempEFileTemplate.getFieldText());
					if (Intrinsics.areEqual(tempEFileTemplate.getFieldText(), "Header")) {
						efileHeader = tempEFileTemplate.getValueText();
						Intrinsics.checkNotNull(efileHeader);
					}
					if (Intrinsics.areEqual(tempEFileTemplate.getFieldText(), "Warning")) {
						efileWarning = tempEFileTemplate.getValueText();
						Intrinsics.checkNotNull(efileWarning);
					}
					if (Intrinsics.areEqual(tempEFileTemplate.getFieldText(), "Description")) {
						efileDescription = tempEFileTemplate.getValueText();
						Intrinsics.checkNotNull(efileDescription);
					}
					if (Intrinsics.areEqual(tempEFileTemplate.getFieldText(), "Content")) {
						efileContent = tempEFileTemplate.getValueText();
						Intrinsics.checkNotNull(efileContent);
					}
					break;
			}
		}
		// Argument order must match the constructors: country-specific, joint, then single
		// introduction page, and within CountrySpecificConsent the eight values in the order
		// listed. All are strings, so a swap would compile but put text in the wrong field.
		return new ESignTemplate(
				new CountrySpecificConsent(
						countrySpecificAdditionalText,
						countrySpecificContent,
						countrySpecificCountry,
						countrySpecificEfileId,
						countrySpecificLinkContent,
						countrySpecificLinkName,
						countrySpecificLinkTitle,
						countrySpecificTitle
				),
				new JointEFileConsentIntroductionPage(header, warning, description, content),
				new EFileConsentIntroductionPage(efileHeader, efileWarning, efileDescription, efileContent)
		);
	}

	/**
	 * Converts an {@link ESignTemplate} into a list of {@link TaxConTemplates} rows.
	 *
	 * @param referenceId ID to associate the rows with
	 * @param eSignTemplate the template to convert
	 * @return one row per field of each section present in the template
	 */
	public List<TaxConTemplates> collectRows(int referenceId, ESignTemplate eSignTemplate) {
		Intrinsics.checkNotNullParameter(eSignTemplate, "eSignTemplate");
		// With all three sections present, this yields 16 rows in a fixed order: 8
		// country-specific, then 4 joint, then 4 introduction rows, all with the same referenceId.
		// If the joint page is null, only 12 rows are produced, and buildTemplate later restores
		// that page as four empty strings. A round trip therefore turns a null section into an
		// empty one.
		List<TaxConTemplates> rows = new ArrayList<>();
		rows.addAll(countrySpecificRows(referenceId, eSignTemplate));
		rows.addAll(jointIntroductionRows(referenceId, eSignTemplate));
		rows.addAll(introductionPageRows(referenceId, eSignTemplate));
		return rows;
	}

	private List<TaxConTemplates> countrySpecificRows(int referenceId, ESignTemplate eSignTemplate) {
		List<TaxConTemplates> rows = new ArrayList<>();
		// A null section adds no rows at all. A present section always adds all eight rows, with
		// null fields written as empty strings, so null and empty values cannot be told apart once
		// stored.
		if (eSignTemplate.getCountrySpecificConsent() != null) {
			CountrySpecificConsent countrySpecificConsent = eSignTemplate.getCountrySpecificConsent();
			Intrinsics.checkNotNull(countrySpecificConsent);
			String valueText = countrySpecificConsent.getAdditionalText();
			if (valueText == null) {
				valueText = "";
			}
			// The page literal must be spelled exactly as the case label in buildTemplate,
			// including its lowercase first letter, or the row is ignored on reading.
			rows.add(createRow(referenceId, "countrySpecificConsent", "AdditionalText", valueText));
			CountrySpecificConsent countrySpecificConsent2 = eSignTemplate.getCountrySpecificConsent();
			Intrinsics.checkNotNull(countrySpecificConsent2);
			String valueText2 = countrySpecificConsent2.getContent();
			if (valueText2 == null) {
				valueText2 = "";
			}
			rows.add(createRow(referenceId, "countrySpecificConsent", "Content", valueText2));
			CountrySpecificConsent countrySpecificConsent3 = eSignTemplate.getCountrySpecificConsent();
			Intrinsics.checkNotNull(countrySpecificConsent3);
			String valueText3 = countrySpecificConsent3.getCountry();
			if (valueText3 == null) {
				valueText3 = "";
			}
			rows.add(createRow(referenceId, "countrySpecificConsent", "Country", valueText3));
			CountrySpecificConsent countrySpecificConsent4 = eSignTemplate.getCountrySpecificConsent();
			Intrinsics.checkNotNull(countrySpecificConsent4);
			String valueText4 = countrySpecificConsent4.getEfileId();
			if (valueText4 == null) {
				valueText4 = "";
			}
			rows.add(createRow(referenceId, "countrySpecificConsent", "EfileId", valueText4));
			CountrySpecificConsent countrySpecificConsent5 = eSignTemplate.getCountrySpecificConsent();
			Intrinsics.checkNotNull(countrySpecificConsent5);
			String valueText5 = countrySpecificConsent5.getLinkContent();
			if (valueText5 == null) {
				valueText5 = "";
			}
			rows.add(createRow(referenceId, "countrySpecificConsent", "LinkContent", valueText5));
			CountrySpecificConsent countrySpecificConsent6 = eSignTemplate.getCountrySpecificConsent();
			Intrinsics.checkNotNull(countrySpecificConsent6);
			String valueText6 = countrySpecificConsent6.getLinkName();
			if (valueText6 == null) {
				valueText6 = "";
			}
			rows.add(createRow(referenceId, "countrySpecificConsent", "LinkName", valueText6));
			CountrySpecificConsent countrySpecificConsent7 = eSignTemplate.getCountrySpecificConsent();
			Intrinsics.checkNotNull(countrySpecificConsent7);
			String valueText7 = countrySpecificConsent7.getLinkTitle();
			if (valueText7 == null) {
				valueText7 = "";
			}
			rows.add(createRow(referenceId, "countrySpecificConsent", "LinkTitle", valueText7));
			CountrySpecificConsent countrySpecificConsent8 = eSignTemplate.getCountrySpecificConsent();
			Intrinsics.checkNotNull(countrySpecificConsent8);
			String valueText8 = countrySpecificConsent8.getTitle();
			if (valueText8 == null) {
				valueText8 = "";
			}
			rows.add(createRow(referenceId, "countrySpecificConsent", "Title", valueText8));
		}
		return rows;
	}

	private List<TaxConTemplates> jointIntroductionRows(int referenceId, ESignTemplate eSignTemplate) {
		List<TaxConTemplates> rows = new ArrayList<>();
		// Same pattern as the country-specific section: nothing when null, otherwise four rows
		// (Header, Warning, Description, Content), with null values written as empty strings.
		if (eSignTemplate.getJointEFileConsentIntroductionPage() != null) {
			JointEFileConsentIntroductionPage jointEFileConsentIntroductionPage = eSignTemplate.getJointEFileConsentIntroductionPage();
			Intrinsics.checkNotNull(jointEFileConsentIntroductionPage);
			String valueText = jointEFileConsentIntroductionPage.getHeader();
			if (valueText == null) {
				valueText = "";
			}
			// The page name JointEFileConsentIntroductionPage keeps these rows apart from the
			// introduction page rows, which use the same four field names.
			rows.add(createRow(referenceId, "JointEFileConsentIntroductionPage", "Header", valueText));
			JointEFileConsentIntroductionPage jointEFileConsentIntroductionPage2 = eSignTemplate.getJointEFileConsentIntroductionPage();
			Intrinsics.checkNotNull(jointEFileConsentIntroductionPage2);
			String valueText2 = jointEFileConsentIntroductionPage2.getWarning();
			if (valueText2 == null) {
				valueText2 = "";
			}
			rows.add(createRow(referenceId, "JointEFileConsentIntroductionPage", "Warning", valueText2));
			JointEFileConsentIntroductionPage jointEFileConsentIntroductionPage3 = eSignTemplate.getJointEFileConsentIntroductionPage();
			Intrinsics.checkNotNull(jointEFileConsentIntroductionPage3);
			String valueText3 = jointEFileConsentIntroductionPage3.getDescription();
			if (valueText3 == null) {
				valueText3 = "";
			}
			rows.add(createRow(referenceId, "JointEFileConsentIntroductionPage", "Description", valueText3));
			JointEFileConsentIntroductionPage jointEFileConsentIntroductionPage4 = eSignTemplate.getJointEFileConsentIntroductionPage();
			Intrinsics.checkNotNull(jointEFileConsentIntroductionPage4);
			String valueText4 = jointEFileConsentIntroductionPage4.getContent();
			if (valueText4 == null) {
				valueText4 = "";
			}
			rows.add(createRow(referenceId, "JointEFileConsentIntroductionPage", "Content", valueText4));
		}
		return rows;
	}

	private List<TaxConTemplates> introductionPageRows(int referenceId, ESignTemplate eSignTemplate) {
		List<TaxConTemplates> rows = new ArrayList<>();
		// Produces the last four rows of the collectRows output, under the page name
		// EFileConsentIntroductionPage.
		if (eSignTemplate.getEFileConsentIntroductionPage() != null) {
			EFileConsentIntroductionPage eFileConsentIntroductionPage = eSignTemplate.getEFileConsentIntroductionPage();
			Intrinsics.checkNotNull(eFileConsentIntroductionPage);
			String valueText = eFileConsentIntroductionPage.getHeader();
			if (valueText == null) {
				valueText = "";
			}
			rows.add(createRow(referenceId, "EFileConsentIntroductionPage", "Header", valueText));
			EFileConsentIntroductionPage eFileConsentIntroductionPage2 = eSignTemplate.getEFileConsentIntroductionPage();
			Intrinsics.checkNotNull(eFileConsentIntroductionPage2);
			String valueText2 = eFileConsentIntroductionPage2.getWarning();
			if (valueText2 == null) {
				valueText2 = "";
			}
			rows.add(createRow(referenceId, "EFileConsentIntroductionPage", "Warning", valueText2));
			EFileConsentIntroductionPage eFileConsentIntroductionPage3 = eSignTemplate.getEFileConsentIntroductionPage();
			Intrinsics.checkNotNull(eFileConsentIntroductionPage3);
			String valueText3 = eFileConsentIntroductionPage3.getDescription();
			if (valueText3 == null) {
				valueText3 = "";
			}
			rows.add(createRow(referenceId, "EFileConsentIntroductionPage", "Description", valueText3));
			EFileConsentIntroductionPage eFileConsentIntroductionPage4 = eSignTemplate.getEFileConsentIntroductionPage();
			Intrinsics.checkNotNull(eFileConsentIntroductionPage4);
			String valueText4 = eFileConsentIntroductionPage4.getContent();
			if (valueText4 == null) {
				valueText4 = "";
			}
			rows.add(createRow(referenceId, "EFileConsentIntroductionPage", "Content", valueText4));
		}
		return rows;
	}

	/**
	 * Every row is built here. The constructor takes reference ID, page, field and value.
	 * buildTemplate reads the last three back through getPageText, getFieldText and getValueText
	 * and ignores the reference ID.
	 */
	private TaxConTemplates createRow(int referenceId, String pageText, String fieldText, String valueText) {
		TaxConTemplates taxConTemplates = new TaxConTemplates(
				referenceId,
				pageText,
				fieldText,
				valueText
		);
		return taxConTemplates;
	}
}
