package app.briefing3;

import app.actionitem.TaxReturnActionItem;
import app.briefing4.TaxInfo;
import app.briefing4.WrBriefingBase;
import service.ServiceType;
import app.ui.StringIds;

import android.content.Context;

import briefing.CardType;
import briefing.Priority;

import com.bridaren.shared.MyMobility;
import com.bridaren.wmodels.NeededByStatus.EFileStatus;
import com.bridaren.wmodels.NeededByStatus.PracticeType;

import java.util.List;

/**
 * Builds TaxReturnActionItem status cards for tax returns.
 */
public final class StatusCardBuilder2 {
  public static final StatusCardBuilder2 instance = new StatusCardBuilder2();

  private StatusCardBuilder2() {}

  /**
   * Builds a TaxReturnActionItem status card showing filing status, country code,
   * and an action text.
   *
   * @param wr The briefing record
   * @return TaxReturnActionItem status card
   */
  public final TaxReturnActionItem buildStatusCard(
    WrBriefingBase wr, List fileIds, String taxFileID, int status,
    List taxReturnJurisList) {
    Context context = MyMobility.Companion.getAppContext();
    int practiceTypeCode = wr.getPracticeType();
    PracticeType practiceType = PracticeType.Companion.fromOrdinal(practiceTypeCode);

    // wr must be a TaxInfo; any other record throws ClassCastException here, before any text is
    // built.
    TaxInfo briefing = (TaxInfo) wr;

    // Resolve the message text from eFileStatus
    int statusInt = briefing.getEFileStatus();
    int mdmReview;
    // statusInt must be a valid EFileStatus position, or values() indexing throws.
    // CAN_MANUALLY_CONSENT picks the manual-consent message here and the matching action below;
    // every other status uses the e-file pair.
    if (EFileStatus.values()[statusInt] == EFileStatus.CAN_MANUALLY_CONSENT) {
      mdmReview = StringIds.manualConsentMessage;
    } else {
      mdmReview = StringIds.eFileMessage;
    }
    String mdmReviewStr = context.getString(mdmReview);

    // Build status text with country code + label
    StatusTextFormatter statusTextFormatter = StatusTextFormatter.instance;
    TaxInfo taxInfo = wr instanceof TaxInfo ? (TaxInfo) wr : null;
    Integer briefingYear = taxInfo != null ? taxInfo.getYear() : null;
    // The tax year fills the count slot of "{count} {country} - {label}".
    String statusText = statusTextFormatter.formatCountLabel(briefingYear, briefing.getCountryCode());

    // Resolve actionText for the button
    String actionText = null;
    if (EFileStatus.values()[statusInt] == EFileStatus.CAN_MANUALLY_CONSENT) {
      actionText = context.getString(StringIds.manualConsentAction);
    } else {
      actionText = context.getString(StringIds.eFileAction);
    }

    // Create card
    return new TaxReturnActionItem(
      briefing.getId(), CardType.MISSING_INFO, ServiceType.Companion.fromOrdinal(briefing.getTypeOfService()),
      practiceType, Priority.CRITICAL, statusText, statusInt, actionText,
      fileIds, taxFileID, briefing.getCountryCode(), status == 1, taxReturnJurisList,
      mdmReviewStr, false
    );
  }
}
