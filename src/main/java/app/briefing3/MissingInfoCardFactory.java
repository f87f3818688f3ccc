package app.briefing3;

import app.actionitem.SimpleActionItem;
import app.briefing4.ImmRecord;
import app.briefing4.MissingInfo;
import app.briefing4.TaxInfo;
import app.briefing4.WrBriefingBase;
import app.casefiles.Milestone;
import app.casefiles.NeededByCompact;
import logging.Logger2;
import service.ServiceType;
import app.ui.StringIds;

import android.content.Context;

import briefing.Task;
import briefing.CardType;
import briefing.Priority;

import com.bridaren.shared.MyMobility;
import com.bridaren.wmodels.NeededByStatus.MissingInfoFromEnum;
import com.bridaren.wmodels.NeededByStatus.PracticeType;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory for creating missing info action cards, dispatching by the record's missing-from value:
 * - ASSIGNEE: SimpleActionItem, priority CRITICAL
 * - CLIENT and the firm: NeededByCompact, priority HIGH
 */
public final class MissingInfoCardFactory {
  public static final MissingInfoCardFactory instance = new MissingInfoCardFactory();

  private MissingInfoCardFactory() {}

  /**
   * Creates a missing info card based on the record.
   *
   * @param wr The briefing record
   * @param mI List of all missing info items
   * @param miles List of milestone info
   * @param qmiles List of questionnaire milestones
   * @return the matching card, or null when the missing-from value is not handled
   */
  public final Task createMissingInfoCard(WrBriefingBase wr, List<MissingInfo> mI, List miles, List qmiles) {
    // The missing-from party is read from the record's joint briefing code; any value other than
    // the three handled ones yields null.
    if (MissingInfoFromEnum.Companion.fromOrdinal(wr.getJointBriefingCode()) == MissingInfoFromEnum.ASSIGNEE) {
      return buildAssigneeCard(wr, mI);
    } else if (MissingInfoFromEnum.Companion.fromOrdinal(wr.getJointBriefingCode()) == MissingInfoFromEnum.CLIENT) {
      return buildMissingInfoCard(wr, MissingInfoFromEnum.CLIENT, mI, miles, qmiles);
    } else if (MissingInfoFromEnum.Companion.fromOrdinal(wr.getJointBriefingCode()) == MissingInfoFromEnum.PWC) {
      return buildMissingInfoCard(wr, MissingInfoFromEnum.PWC, mI, miles, qmiles);
    }
    return null;
  }

  /**
   * Creates a status card based on record type.
   * - TaxInfo → CardStatusMapper.buildQuestionnaireSummary
   * - ImmRecord → CardStateBuilder.questionnaireCard
   * - Other → throw Exception
   */
  private Milestone createStatusCard(WrBriefingBase wr, List<MissingInfo> mI, List miles, List qmiles) {
    Milestone card;
    if (wr instanceof TaxInfo) {
      TaxInfo taxInfo = (TaxInfo) wr;
      CardStatusMapper cardStatusMapper = CardStatusMapper.INSTANCE;
      // Only the first element of the builder's result is used, and it must be a Milestone or the
      // cast throws.
      Milestone summaryResult = (Milestone) cardStatusMapper.buildQuestionnaireSummary(cardStatusMapper.deriveStatus(taxInfo, mI, miles, qmiles), qmiles, taxInfo.getVisibleBool()).getFirst();
      card = summaryResult;
    } else if (wr instanceof ImmRecord) {
      ImmRecord immRecord = (ImmRecord) wr;
      CardStateBuilder cardStateBuilder = CardStateBuilder.instance;
      Milestone summaryResult = (Milestone) cardStateBuilder.questionnaireCard(cardStateBuilder.resolveStatus(immRecord, mI, miles, qmiles), immRecord.getVisibleBool(), miles, qmiles).getFirst();
      card = summaryResult;
    } else {
      // sneakyThrow never returns; the leading throw tells the compiler this branch ends. The
      // checked Exception reaches the caller undeclared.
      throw sneakyThrow(new Exception("When creating misssing info status card wr was not of type tax or imm"));
    }
    // The card is always marked not completed, whatever the builder set.
    card.setCompleted(false);
    return card;
  }

  /**
   * Builds the missing info NeededByCompact card with subtitle, statusText, actionText.
   *
   * @param wr The briefing record
   * @param missingInfoEnum The missing-from value
   * @param mI The list of missing info items
   * @param miles The list of milestones
   * @param qmiles The list of questionnaire milestones
   * @return NeededByCompact for the missing info card
   */
  public final NeededByCompact buildMissingInfoCard(WrBriefingBase wr, MissingInfoFromEnum missingInfoEnum, List<MissingInfo> mI, List miles, List qmiles) {
    Context context = MyMobility.Companion.getAppContext();
    int practiceTypeCode = wr.getPracticeType();
    PracticeType practiceType = PracticeType.Companion.fromOrdinal(practiceTypeCode);

    // Determine descriptionText based on missingInfoEnum
    String descriptionText = "";
    // CLIENT and the firm share the client text; an unexpected value is only logged and leaves the
    // description empty.
    switch (missingInfoEnum) {
      case ASSIGNEE:
        descriptionText = assigneeMissingText(context, mI);
        break;
      case CLIENT:
        descriptionText = clientMissingText(context, mI, practiceType);
        break;
      case PWC:
        descriptionText = clientMissingText(context, mI, practiceType);
        break;
      default:
        Logger2.INSTANCE.logError("When creating missing info status missingInfoEnum was not from client or firm - invalid state");
        break;
    }

    // Build status text
    StatusTextFormatter statusTextFormatter = StatusTextFormatter.instance;
    String statusText = statusTextFormatter.formatByPracticeType(wr.getYear(), wr.getCountryCode(), wr.getPracticeType(), wr.getPrimaryService(), wr.isActive());

    // Resolve actionText
    String actionText = null;
    // Only ASSIGNEE gets its own action text. Subtitles below exist only for CLIENT and the firm
    // and are null otherwise.
    switch (missingInfoEnum) {
      case ASSIGNEE:
        actionText = context.getString(StringIds.assigneeMissingInfoAction);
        break;
      default:
        actionText = context.getString(StringIds.missingInfoAction);
        break;
    }

    // Build subtitle
    String subtitleText = null;
    switch (missingInfoEnum) {
      case CLIENT:
        subtitleText = context.getString(StringIds.clientMissingInfoSubtitle);
        break;
      case PWC:
        subtitleText = context.getString(StringIds.advisorMissingInfoSubtitle);
        break;
      default:
        break;
    }

    // Create the completed status card
    Milestone completedFromAnswerCard = createStatusCard(wr, mI, miles, qmiles);

    // Create NeededByCompact
    return new NeededByCompact(wr.getId(), ServiceType.Companion.fromOrdinal(wr.getTypeOfService()),
      practiceType, statusText, Priority.HIGH, actionText, false,
      MissingInfoFromEnum.Companion.fromOrdinal(wr.getJointBriefingCode()), subtitleText, descriptionText, completedFromAnswerCard, wr.getYear(), "");
  }

  /**
   * Builds the missing info card for ASSIGNEE with statusText and description.
   *
   * @param wr The briefing record
   * @param mI The list of missing info items
   * @return SimpleActionItem for the missing info card
   */
  private SimpleActionItem buildAssigneeCard(WrBriefingBase wr, List<MissingInfo> mI) {
    Context context = MyMobility.Companion.getAppContext();
    int practiceTypeCode = wr.getPracticeType();
    PracticeType practiceType = PracticeType.Companion.fromOrdinal(practiceTypeCode);
    // Build description and status text
    String assigneeStr = assigneeMissingText(context, mI);
    StatusTextFormatter statusTextFormatter = StatusTextFormatter.instance;
    String statusText = statusTextFormatter.formatByPracticeType(wr.getYear(), wr.getCountryCode(), wr.getPracticeType(), wr.getPrimaryService(), wr.isActive());

    // Assignee cards carry no subtitle or status milestone, and they are CRITICAL rather than
    // HIGH.
    return new SimpleActionItem(wr.getId(), CardType.MISSING_INFO,
      ServiceType.Companion.fromOrdinal(wr.getTypeOfService()), practiceType, Priority.CRITICAL, statusText, assigneeStr, false);
  }

  /**
   * Builds the "missing text" message for assignee items.
   *
   * @param context Android Context
   * @param mI missing info list
   * @return descriptionText string
   */
  private String assigneeMissingText(Context context, List<MissingInfo> mI) {
    String intakeText = "";
    // Later checks override earlier ones. The open count wins whenever open items exist, and the
    // pending count shows only when none are open. For example, 2 open and 3 pending give the open
    // format with 2, and 0 open and 3 pending give the pending format with 3. Neither gives an
    // empty string, and pending flags other than 0 and 1 are never counted.
    List<MissingInfo> missingItems = filterAssignee(mI, 0);
    if (missingItems.size() > 0) {
      String formatted = context.getString(StringIds.assigneeOpenFormat);
      intakeText = String.format(formatted, missingItems.size());
    }
    List<MissingInfo> waitingItems = filterAssignee(mI, 1);
    if (waitingItems.size() > 0) {
      String formattedWaiting = context.getString(StringIds.assigneePendingFormat);
      List<MissingInfo> waitingItems1 = filterAssignee(mI, 1);
      intakeText = String.format(formattedWaiting, waitingItems1.size());
    }
    List<MissingInfo> doneItems = filterAssignee(mI, 0);
    if (doneItems.size() > 0
      && filterAssignee(mI, 1).size() > 0) {
      String formatted = context.getString(StringIds.assigneeOpenFormat);
      List<MissingInfo> doneItems1 = filterAssignee(mI, 0);
      intakeText = String.format(formatted, doneItems1.size());
    }
    return intakeText;
  }

  /**
   * Builds the "missing text" message for client or firm items.
   *
   * @param context Android Context
   * @param mI missing info list
   * @param practiceType The practice type
   * @return descriptionText string
   */
  private String clientMissingText(Context context, List<MissingInfo> mI, PracticeType practiceType) {
    Iterable<MissingInfo> docCount = mI;
    String waitingTxt = "";
    // The item counts only decide which text is chosen; the client and combined formats take the
    // practice type name. Client items alone give the client format, firm items alone give the
    // advisor label, both give the combined format, and none give an empty string.
    List<MissingInfo> clientItems = filterMissingFrom(docCount, MissingInfoFromEnum.CLIENT);
    if (clientItems.size() > 0) {
      String formattedClient = context.getString(StringIds.clientMissingFormat);
      waitingTxt = String.format(formattedClient, practiceType.toString());
    }
    List<MissingInfo> advisorItems = filterMissingFrom(docCount, MissingInfoFromEnum.PWC);
    if (advisorItems.size() > 0) {
      waitingTxt = context.getString(StringIds.advisorMissingLabel);
    }
    List<MissingInfo> clientItems1 = filterMissingFrom(docCount, MissingInfoFromEnum.CLIENT);
    if (clientItems1.size() > 0) {
      List<MissingInfo> advisorItems1 = filterMissingFrom(docCount, MissingInfoFromEnum.PWC);
      if (advisorItems1.size() > 0) {
        String formattedBoth = context.getString(StringIds.clientAndAdvisorMissingFormat);
        waitingTxt = String.format(formattedBoth, practiceType.toString());
      }
    }
    return waitingTxt;
  }

  // Keeps the assignee items with the given pending flag
  private static List<MissingInfo> filterAssignee(Iterable<MissingInfo> items, int pending) {
    List<MissingInfo> result = new ArrayList<>();
    for (MissingInfo it : items) {
      // Compares the stored missing-from code with the enum ordinal, so stored codes must follow
      // the declaration order of MissingInfoFromEnum.
      if (it.getMissingFrom() == MissingInfoFromEnum.ASSIGNEE.ordinal() && it.getPending() == pending) {
        result.add(it);
      }
    }
    return result;
  }

  // Keeps the items missing from the given party
  private static List<MissingInfo> filterMissingFrom(Iterable<MissingInfo> items, MissingInfoFromEnum missingFrom) {
    List<MissingInfo> result = new ArrayList<>();
    for (MissingInfo it : items) {
      if (it.getMissingFrom() == missingFrom.ordinal()) {
        result.add(it);
      }
    }
    return result;
  }

  // Throws the checked exception unchanged without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
