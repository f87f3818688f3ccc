/*
 * Builds e-sign consent HTML by loading fragment templates from the app's assets and substituting
 * {{name}} placeholders with model text. renderHtml picks the US layout or the generic country
 * layout by country code. Both layouts build each section from its own small template and then
 * drop the sections into an outer template, so an empty value removes the whole section rather
 * than leaving an empty wrapper. buildUsIntroHtml follows the same pattern for the intro page. The
 * US paths finish by removing the "$" after each tax-year occurrence, and a template that fails to
 * load becomes an empty string.
 */
package app.esign;

import kotlin.jvm.internal.Intrinsics;

import app.model.EFileCountryConsentModel;
import app.model.EFileTemplate;

import android.content.Context;
import android.text.TextUtils;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import timber.log.Timber;

import java.io.InputStream;
import java.util.List;

public final class EsignTemplateRenderer {
    /**
     * Single shared instance; the class has no fields, so callers need no setup.
     */
    public static final EsignTemplateRenderer instance = new EsignTemplateRenderer();
    /**
     * Returns an empty string when either the value or the label is empty, so a half-filled e-file
     * line never appears; otherwise fills both {{efileLabel}} and {{efileValue}} in the loaded
     * fragment.
     */
    private final String buildEfileSection(Context context, String template, String label, String value) {
        if (value.length() == 0) {
            return "";
        } else {
            if (label.length() == 0) {
                return "";
            } else {
                String section = StringsKt.replace(loadTemplate(context, template), "{{efileLabel}}", label, false);
                section = StringsKt.replace(section, "{{efileValue}}", value, false);
                return section;
            }
        }
    }
    /**
     * Loads the fragment only for a non-empty value and then replaces every {{placeholder}}
     * occurrence case-sensitively; for example, placeholder "title" with value "Consent" turns
     * {{title}} into Consent. An empty value yields "" without touching the assets.
     */
    private final String fillPlaceholder(Context context, String template, String placeholder, String value) {
        if (value.length() == 0) {
            return "";
        } else {
            String section = loadTemplate(context, template);
            return StringsKt.replace(section, "{{" + placeholder + "}}", value, false);
        }
    }
    private final String buildCountryHtml(
            Context context,
            String title,
            String content,
            String linkName,
            String linkContent,
            String efileLabel,
            String efileValue,
            String additionalText
    ) {
        // All sections are built before the outer template is loaded; each is "" when its input is
        // empty, which erases the matching placeholder below.
        String titleSection = fillPlaceholder(context, "esign_country_title_template", "title", title);
        String contentSection = fillPlaceholder(context, "esign_country_content_template", "content", content);
        String linkNameSection = fillPlaceholder(context, "esign_country_linkname_template", "linkName", linkName);
        String linkContentSection = fillPlaceholder(context, "esign_country_linkcontent_template", "linkContent", linkContent);
        String additionalTextSection = fillPlaceholder(context, "esign_country_additionaltext_template", "additionalText", additionalText);
        String efileSection = buildEfileSection(context, "esign_country_efilesection_template", efileLabel, efileValue);
        // Section text is inserted raw and the replacements run in sequence, so a section that
        // itself contains a later placeholder such as {{linkName}} would be filled by that later
        // step; keep this order in mind when adding placeholders.
        String template = loadTemplate(context, "esign_country_template");
        template = StringsKt.replace(template, "{{title}}", titleSection, false);
        template = StringsKt.replace(template, "{{content}}", contentSection, false);
        template = StringsKt.replace(template, "{{additionalText}}", additionalTextSection, false);
        template = StringsKt.replace(template, "{{linkName}}", linkNameSection, false);
        template = StringsKt.replace(template, "{{linkContent}}", linkContentSection, false);
        template = StringsKt.replace(template, "{{efileSection}}", efileSection, false);
        return template;
    }
    private final String loadTemplate(Context context, String templateName) {
        try {
            // For example, templateName "esign_country_template" opens
            // htmlTemplates/esign_country_template.html.
            String path = "htmlTemplates/" + templateName + ".html";
            InputStream is = context.getAssets().open(path);
            Intrinsics.checkNotNullExpressionValue(is, "open(...)");
            // The buffer is sized from available() and filled by a single read before the bytes
            // are decoded as UTF-8.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            return new String(buffer, Charsets.UTF_8);
        } catch (Exception e) {
            Timber.Forest.tag("getHtmlFragment").e("Exception thrown getting html fragment:\n" + e);
            return "";
        }
    }
    private final String buildUsCountryHtml(
            Context context,
            String taxYear,
            List jurisdictions,
            String title,
            String content,
            String linkName,
            String linkContent,
            String efileLabel,
            String efileValue,
            String additionalText
    ) {
        // Joins with commas and no spaces, so [CA, NY] becomes "CA,NY"; an empty list gives "",
        // which drops the jurisdictions section.
        String jurisdictionsString = TextUtils.join(",", jurisdictions);
        String jurisdictionsSection = fillPlaceholder(
                context,
                "esign_us_country_jurisdictions_template",
                "jurisdictions",
                jurisdictionsString == null ? "" : jurisdictionsString
        );

        String titleSection = fillPlaceholder(context, "esign_country_title_template", "title", title);
        String contentSection = fillPlaceholder(context, "esign_country_content_template", "content", content);
        String linkNameSection = fillPlaceholder(context, "esign_country_linkname_template", "linkName", linkName);
        String linkContentSection = fillPlaceholder(context, "esign_country_linkcontent_template", "linkContent", linkContent);
        String additionalTextSection = fillPlaceholder(context, "esign_country_additionaltext_template", "additionalText", additionalText);
        String efileSection = buildEfileSection(context, "esign_country_efilesection_template", efileLabel, efileValue);
        // Uses the same sections as the generic page, but the outer US template also has a
        // {{jurisdictions}} slot, and the result goes through the tax-year step.
        String template = loadTemplate(context, "esign_us_country_template");
        template = StringsKt.replace(template, "{{jurisdictions}}", jurisdictionsSection, false);
        template = StringsKt.replace(template, "{{title}}", titleSection, false);
        template = StringsKt.replace(template, "{{content}}", contentSection, false);
        template = StringsKt.replace(template, "{{additionalText}}", additionalTextSection, false);
        template = StringsKt.replace(template, "{{linkName}}", linkNameSection, false);
        template = StringsKt.replace(template, "{{linkContent}}", linkContentSection, false);
        template = StringsKt.replace(template, "{{efileSection}}", efileSection, false);
        return replaceTaxYearMarker(taxYear, template);
    }
    // Drops the "$" that follows each occurrence of the tax year.
    private final String replaceTaxYearMarker(String taxYear, String html) {
        // Example: with taxYear "Y1", the text "Y1$ return" becomes "Y1 return"; a "$" that does
        // not directly follow the tax year is kept.
        return StringsKt.replace(html, taxYear + "$", taxYear, false);
    }
    public final String renderHtml(EFileCountryConsentModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        String html;
        // Only the exact, case-sensitive code "US" takes the jurisdiction and tax-year path; any
        // other code, including "us" or null, uses the generic layout, which ignores taxYear and
        // jurisdictions.
        if (Intrinsics.areEqual(model.getCountryCode(), "US")) {
            html = buildUsCountryHtml(
                    model.getContext(),
                    model.getTaxYear(),
                    model.getJurisdictions(),
                    model.getTitleText(),
                    model.getContentText(),
                    model.getLabelName(),
                    model.getLabelContent(),
                    model.getEFileLabel(),
                    model.getEFileId(),
                    model.getAddText()
            );
        } else {
            html = buildCountryHtml(
                    model.getContext(),
                    model.getTitleText(),
                    model.getContentText(),
                    model.getLabelName(),
                    model.getLabelContent(),
                    model.getEFileLabel(),
                    model.getEFileId(),
                    model.getAddText()
            );
        }
        return html;
    }
    public final String buildUsIntroHtml(
            Context context,
            String taxYear,
            EFileTemplate template
    ) {
        // Unlike renderHtml, every argument is null-checked up front; each of the four template
        // fields fills its own fragment and vanishes when empty.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(taxYear, "taxYear");
        Intrinsics.checkNotNullParameter(template, "template");

        String headerSection = fillPlaceholder(context, "esign_us_intro_header_template", "header", template.getHeader());
        String warningSection = fillPlaceholder(context, "esign_us_intro_warning_template", "warning", template.getWarning());
        String descriptionSection = fillPlaceholder(context, "esign_us_intro_description_template", "description", template.getDescription());
        String contentSection = fillPlaceholder(context, "esign_us_intro_content_template", "content", template.getContent());
        String html = loadTemplate(context, "esign_us_intro_template");

        html = StringsKt.replace(html, "{{header}}", headerSection, false);
        html = StringsKt.replace(html, "{{warning}}", warningSection, false);
        html = StringsKt.replace(html, "{{description}}", descriptionSection, false);
        html = StringsKt.replace(html, "{{content}}", contentSection, false);

        return replaceTaxYearMarker(taxYear, html);
    }
    private EsignTemplateRenderer() {}
}
