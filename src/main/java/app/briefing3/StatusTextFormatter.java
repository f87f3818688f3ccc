package app.briefing3;

import formatting.AddressFormatter;
import statustypes.BriefingType;
import app.ui.StringIds;

import android.content.Context;

import com.bridaren.shared.MyMobility;
import com.bridaren.wmodels.NeededByStatus.PracticeType;

import kotlin.NoWhenBranchMatchedException;

/**
 * Keeps the country-prefixed status and description formatting in one place.
 *
 * StatusCardBuilder2 and MissingInfoCardFactory call these for
 * status-card and missing-item description strings.
 */
public final class StatusTextFormatter {
  /**
   * Stateless; every caller shares this one instance, and the private constructor keeps it the
   * only one.
   */
  public static final StatusTextFormatter instance = new StatusTextFormatter();

  private StatusTextFormatter() {}

  /**
   * Formats count + optional country prefix + label string.
   */
  public final String formatWithCountry(String countryCode, int count, String label) {
    // A null French country name drops the prefix. Count 3 with label L gives "3 - L"; with prefix
    // P it gives "3 P - L".
    String prefix = AddressFormatter.INSTANCE.getCountryFrench(countryCode);
    if (prefix == null) {
      return count + " - " + label;
    }
    return count + " " + prefix + " - " + label;
  }

  /**
   * Formats "{country} {label}" with the social security label.
   */
  public final String formatCountryLabel(String countryCode) {
    String mdmReview = MyMobility.Companion.getAppContext().getApplicationContext().getString(StringIds.socialSecurityLabel);
    // Without a French country name only the social security label is returned, with no separator.
    String prefix = AddressFormatter.INSTANCE.getCountryFrench(countryCode);
    if (prefix == null) {
      return mdmReview;
    }
    return prefix + " " + mdmReview;
  }

  /**
   * Formats the description for a record, using the type key ("supplement", "fba", "rrsp")
   * for its own label when one is given.
   */
  public final String formatDescriptionForType(String countryCode, int count, String countryName, boolean isPostFilter, boolean isActive) {
    Context context = MyMobility.Companion.getAppContext().getApplicationContext();
    String countryNamePrefix = AddressFormatter.INSTANCE.getCountryFrench(countryCode);
    // Built before the branches, but returned only when the record is not post-filter and the type
    // key matches none of the three cases.
    String countryLabel = formatWithSuffixVariant(countryNamePrefix, count, isActive);
    // Post-filter always takes the alternate status label, whatever the type key or active flag.
    if (isPostFilter) {
      return formatWithSuffix(countryNamePrefix, count);
    } else if (countryName != null && !countryName.isEmpty() && countryName != null) {
      // Each case still compares with equals, so another key with the same hash code falls through
      // to the active/inactive label.
      switch (countryName.hashCode()) {
        case -711993159:
          if (countryName.equals("supplement")) {
            String supplementText = context.getString(StringIds.supplementLabel);
            // Only the supplement label uses the French country name; fba and rrsp below put the
            // raw country code in that position.
            return count + " - " + (countryNamePrefix == null ? "" : countryNamePrefix + " ") + supplementText;
          }
          break;
        case 101157:
          if (countryName.equals("fba")) {
            String fbaText = context.getString(StringIds.fbaLabel);
            return count + " - " + countryCode + " " + fbaText;
          }
          break;
        case 3509405:
          if (countryName.equals("rrsp")) {
            String rrspText = context.getString(StringIds.rrspLabel);
            return count + " - " + countryCode + " " + rrspText;
          }
          break;
      }
    }

    return countryLabel;
  }

  /**
   * Formats "{country} - {joint prefix}{practice type label}".
   *
   * Determines practice type from numeric code; a joint briefing adds its value as prefix.
   */
  public final String formatPracticeTypeLabel(String countryCode, int practiceTypeCode, int briefingTypeIndex) {
    // Practice types other than IMMIGRATION and TAX leave this empty, so the result is "P - " or
    // an empty string.
    String practiceLabel = "";
    Context context = MyMobility.Companion.getAppContext().getApplicationContext();
    PracticeType pt = PracticeType.Companion.fromOrdinal(practiceTypeCode);
    switch (pt) {
      case IMMIGRATION:
        // briefingTypeIndex must be a valid BriefingType position, or the array lookup throws
        // ArrayIndexOutOfBoundsException. Only JOINT puts its value and a space before the label.
        if (BriefingType.JOINT == BriefingType.values()[briefingTypeIndex]) {
          practiceLabel = BriefingType.values()[briefingTypeIndex].getValue() + " ";
        } else {
          practiceLabel = "";
        }
        String immText = context.getString(StringIds.practiceTypeFormat);
        // The enum constant goes into the format string through its toString.
        String immCountryLabel = String.format(immText, PracticeType.IMMIGRATION);
        practiceLabel = practiceLabel + immCountryLabel;
        break;
      case TAX:
        if (BriefingType.JOINT == BriefingType.values()[briefingTypeIndex]) {
          practiceLabel = BriefingType.values()[briefingTypeIndex].getValue() + " ";
        } else {
          practiceLabel = "";
        }
        String taxText = context.getString(StringIds.practiceTypeFormat);
        String taxCountryLabel = String.format(taxText, PracticeType.TAX);
        practiceLabel = practiceLabel + taxCountryLabel;
        break;
      default:
        break;
    }

    String prefix = AddressFormatter.INSTANCE.getCountryFrench(countryCode);
    if (prefix != null) {
      String countryAndLabel = prefix + " - " + practiceLabel;
      return countryAndLabel;
    } else {
      return practiceLabel;
    }
  }

  /**
   * Formats "{count} {countryName} - {label}" or "{count} {label}" with the tax return label.
   */
  public final String formatCountLabel(Integer count, String countryCode) {
    String mdmReview = MyMobility.Companion.getAppContext().getApplicationContext().getString(StringIds.taxReturnLabel);
    String prefix = AddressFormatter.INSTANCE.getCountryFrench(countryCode);
    if (prefix == null) {
      // count is an Integer, so a null count is written as the text "null".
      return count + " " + mdmReview;
    }
    return count + " " + prefix + " - " + mdmReview;
  }

  /**
   * Builds a status string based on the practice type:
   * - IMMIGRATION: delegates to formatWithCountry
   * - TAX: active or inactive label with optional country prefix
   * - SOCIAL_SECURITY: delegates to formatCountryLabel
   * - MANAGED_SERVICE: empty
   */
  public final String formatByPracticeType(Integer count, String countryCode, int practiceTypeCode, String desc, boolean isActive) {
    switch (PracticeType.Companion.fromOrdinal(practiceTypeCode)) {
      case IMMIGRATION:
        // Only this branch maps a null count to 0; the TAX branch concatenates the count as it is.
        int num = count != null ? count.intValue() : 0;
        return formatWithCountry(countryCode, num, desc);
      case TAX:
        Context context = MyMobility.Companion.getAppContext().getApplicationContext();
        String text = isActive ? context.getString(StringIds.activeStatusLabel) : context.getString(StringIds.inactiveStatusLabel);
        String str = AddressFormatter.INSTANCE.getCountryFrench(countryCode);
        if (str == null) {
          return count + " " + text;
        }
        return count + " " + str + " - " + text;
      case SOCIAL_SECURITY:
        return formatCountryLabel(countryCode);
      case MANAGED_SERVICE:
        return "";
      default:
        // Reached only for a practice type constant not listed above.
        throw new NoWhenBranchMatchedException();
    }
  }

  /**
   * Formats "{count} {country} - {label}", using the alternate label for main text.
   */
  public final String formatItemLabel(Integer count, String countryCode, boolean isMainText) {
    Context context = MyMobility.Companion.getAppContext().getApplicationContext();
    String countryAndReview = context.getString(StringIds.itemStatusLabel);
    // Main text replaces the item label with the alternate status label.
    if (isMainText) {
      countryAndReview = context.getString(StringIds.alternateStatusLabel);
    }
    String str = AddressFormatter.INSTANCE.getCountryFrench(countryCode);
    if (str != null) {
      return count + " " + str + " - " + countryAndReview;
    }

    return count + " " + countryAndReview;
  }

  /**
   * Formats the count and optional country prefix with the alternate status label.
   */
  private String formatWithSuffix(String countryName, int countInt) {
    String mdmReview = MyMobility.Companion.getAppContext().getApplicationContext().getString(StringIds.alternateStatusLabel);
    // Count 4 with no country gives "4 - label"; with country C it gives "4 C - label".
    if (countryName == null) {
      return countInt + " - " + mdmReview;
    }
    return countInt + " " + countryName + " - " + mdmReview;
  }

  /**
   * Formats the count and optional country prefix with the active or inactive status label.
   */
  private String formatWithSuffixVariant(String countryName, int countInt, boolean isActiveb) {
    String mdmReview = "";
    Context context = MyMobility.Companion.getAppContext().getApplicationContext();
    // Same shape as formatWithSuffix; only the label depends on the active flag.
    if (isActiveb) {
      mdmReview = context.getString(StringIds.activeStatusLabel);
    } else {
      mdmReview = context.getString(StringIds.inactiveStatusLabel);
    }
    if (countryName == null) {
      return countInt + " - " + mdmReview;
    }
    return countInt + " " + countryName + " - " + mdmReview;
  }

}
