package app.briefing3;

import formatting.AddressFormatter;

import app.analytics3.DateFormatter;
import app.briefing4.Milestone;
import app.briefing4.QuestionnaireMilestone2;
import app.briefing4.TaxEFile;
import app.briefing4.TaxInfo;
import app.casefiles.CaseStage;
import app.casefiles.TaxReturnCard;
import app.ui.StringIds;
import app.ui.StringRes;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import briefing.DateDetail;
import briefing.Priority;

import com.bridaren.shared.MyMobility;
import com.bridaren.wmodels.NeededByStatus.EFileStatus;
import com.bridaren.wmodels.NeededByStatus.ESignCardType;
import com.bridaren.wmodels.NeededByStatus.MilestoneProgressEnum;
import com.bridaren.wmodels.NeededByStatus.MissingInfoFromEnum;
import com.bridaren.wmodels.NeededByStatus.PracticeType;
import com.bridaren.wmodels.NeededByStatus.QuestionaireMilestoneTypes;
import com.bridaren.wmodels.NeededByStatus.TaxMilestoneTypes;

import logging.Logger2;

import service.ServiceType;

import java.util.List;
import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;

/**
 * CardStatusMapper — builds the [TaxReturnCard] from the tax return data, its milestones,
 * the questionnaire milestones and the eFile state.
 */
public final class CardStatusMapper {

    /** Application-wide singleton. */
    public static final CardStatusMapper INSTANCE = new CardStatusMapper();

    /**
     * The private constructor keeps INSTANCE as the only instance, so callers reach every method
     * through CardStatusMapper.INSTANCE.
     */
    private CardStatusMapper() {}

    // ── Public entry point ────────────────────────────────────────────────────

    @NonNull
    public TaxReturnCard buildCardModel(
            @NonNull TaxInfo wr,
            @NonNull List<?> mI,
            @NonNull List<Milestone> miles,
            @NonNull List<QuestionnaireMilestone2> qMiles,
            @NonNull List<String> fileIds,
            @NonNull TaxEFile taxEFile,
            @NonNull List<String> taxReturnJurisList,
            int jointProfileId) {

        // The stage is derived first because the rank, status text, label, priority and every
        // milestone section below depend on it. Any NoSuchElementException thrown by deriveStatus
        // for a missing milestone passes straight out of buildCardModel, so no card is built.
        CaseStage stage        = deriveStatus(wr, mI, miles, qMiles);
        // The rank is 0 for both questionnaire stages, 1 for inPreparation and 2 for deliveried.
        // Completed falls to -1 together with any other stage.
        int       rank         = getStatusRank(stage);
        String    statusText   = statusText(stage);
        // The label reads visibleBool as the deadline for the questionnaire stages and
        // estCompletionDate for inPreparation. For delivered or completed stages it uses the done
        // date of the matching milestone.
        DateDetail statusLabel = buildStatusLabel(stage, wr.getVisibleBool(), wr.getEstCompletionDate(), miles);
        // priorityOf covers all five stages that deriveStatus can return (questionnaireNotStarted,
        // questionnaireStarted, inPreparation, deliveried, completed), so its throwing default is
        // not reached from here.
        Priority  priority     = priorityOf(stage);

        // The eSign state is only resolved when an eFile status is available or for a spouse return.
        ESignCardType eSignCardType;
        // For a return that is not a spouse return and whose eFile status is NOT_AVAILABLE,
        // resolveESignCardType would also return STANDARD_CARD. Taking this branch gives the same
        // result and skips the completed-milestone scan.
        if (wr.getEFileStatus() == EFileStatus.NOT_AVAILABLE.ordinal() && !wr.isCanadianSpouseReturn()) {
            eSignCardType = ESignCardType.STANDARD_CARD;
        } else {
         eSignCardType = resolveESignCardType(wr, miles, taxEFile);}

        // The description text is built from the country code, year, extra country info, spouse
        // flag and active flag. The stage is not used here.
        String          paymentInfo    = StatusTextFormatter.instance.formatDescriptionForType(wr.getCountryCode(),wr.getYear(),wr.getCountryExtraInfo(),wr.isCanadianSpouseReturn(),wr.isActive());
        // The section builders run as a chain, and each one's Boolean feeds the next. quesPending
        // from the questionnaire goes into buildInProcessInfo, inProcessDetail goes into
        // buildDeliveredSummary, and that builder's flag goes into buildNotStartedInfo. Each
        // builder throws NoSuchElementException when its milestone type is absent.
        Pair<app.casefiles.Milestone, Boolean>       questionnaireResult = buildQuestionnaireSummary(stage, qMiles, wr.getVisibleBool());
        app.casefiles.Milestone   qInfo          = questionnaireResult.getFirst();
        Pair<app.casefiles.Milestone, Boolean>       inProcessResult = buildInProcessInfo(stage, questionnaireResult.getSecond(), miles);
        app.casefiles.Milestone   inProcessInfo  = inProcessResult.getFirst();
        Pair<app.casefiles.Milestone, Boolean>       DeliveredInfoPair = buildDeliveredSummary(stage, inProcessResult.getSecond(), miles);
        app.casefiles.Milestone   DeliveredInfo  = DeliveredInfoPair.getFirst();
        app.casefiles.Milestone   notStartedInfo = buildNotStartedInfo(stage, DeliveredInfoPair.getSecond());
        // A spouse return whose TAX_RETURN_COMPLETED milestone is DONE shows the tax return title
        // with the delivered date in the final section. Every other return uses the generic
        // not-started section.
        app.casefiles.Milestone   fInfo          = wr.isCanadianSpouseReturn() && hasCompletedReturn(miles)
                ? buildDeliveredInfo(miles)
                : notStartedInfo;

        // A null eFile id is passed to the card as an empty string. A null formatted address is
        // handled the same way below.
        String eFileId = taxEFile.getEFileId();
        String address = AddressFormatter.INSTANCE.formatAddress(wr.getCountryCode());

        // TaxReturnCard takes its arguments by position, so this order must match its constructor.
        // The two literal true values are passed unconditionally for every card.
        return new TaxReturnCard(
                wr.getId(),
                ServiceType.Companion.fromValue(wr.getTypeOfService()),
                PracticeType.Companion.fromOrdinal(wr.getPracticeType()),
                paymentInfo,
                statusText,
                priority,
                true,
                MissingInfoFromEnum.Companion.fromOrdinal(wr.getJointBriefingCode()),
                eSignCardType,
                fileIds,
                eFileId != null ? eFileId : "",
                taxEFile.getHasJointEFile() == 1,
                rank,
                stage,
                wr.getCountryCode(),taxReturnJurisList,
                statusLabel,
                qInfo,
                inProcessInfo,
                DeliveredInfo,
                fInfo, true,wr.getYear(), address!=null ? address:"",
                jointProfileId, wr.getPrimaryService()

        );
    }

    // ── CaseStage derivation ──────────────────────────────────────────────────

    /**
     * Derives the [CaseStage] from the tax return milestones. While the tax return is not yet
     * in process, the questionnaire milestones decide the stage; a delivered or completed
     * tax return overrides it.
     *
     * @throws NoSuchElementException when a required milestone is missing
     */
    @NonNull
    public CaseStage deriveStatus(
            @NonNull TaxInfo wr,
            @NonNull List<?> mI,
            @NonNull List<Milestone> miles,
            @NonNull List<QuestionnaireMilestone2> qmiles) {

        // Find the first milestone of each type
        Milestone inProc    = null, delivered = null, completed = null;

        // Only the first milestone of each of the three types is kept. The loop stops as soon as
        // all three are found, so later duplicates are ignored.
        for (Milestone m : miles) {
            TaxMilestoneTypes type = TaxMilestoneTypes.Companion.fromValue(m.getName());
            if (type == TaxMilestoneTypes.TAX_RETURN_IN_PROCESS && inProc == null)   inProc    = m;
            if (type == TaxMilestoneTypes.TAX_RETURN_DELIVERED && delivered == null) delivered = m;
            if (type == TaxMilestoneTypes.TAX_RETURN_COMPLETED && completed == null) completed = m;
            if (inProc != null && delivered != null && completed != null) break;
        }
        // All three tax milestones are required, even when only one of them decides the stage. If
        // any is missing, the method throws instead of guessing a stage.
        if (inProc    == null || delivered == null || completed == null) {
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }

        // Each milestone status is stored as an int ordinal and mapped back to
        // MilestoneProgressEnum before it is compared.
        MilestoneProgressEnum mInProcS    = MilestoneProgressEnum.Companion.fromOrdinal(inProc.getStatus());
        MilestoneProgressEnum deliveredS  = MilestoneProgressEnum.Companion.fromOrdinal(delivered.getStatus());
        MilestoneProgressEnum completedS  = MilestoneProgressEnum.Companion.fromOrdinal(completed.getStatus());

        CaseStage stage;
        // Only a NOT_STARTED in-process milestone sends the decision to the questionnaire
        // milestones. Any other in-process status, IN_PROGRESS or DONE, gives inPreparation
        // directly.
        if (mInProcS == MilestoneProgressEnum.NOT_STARTED) {
            // Tax return not in process yet — check questionnaire milestones
            QuestionnaireMilestone2 inProcess2 = null, submitted = null;
            // The loop keeps the first IN_PROCESS and first SUBMITTED questionnaire milestones,
            // and both must exist. This check is reached only when the tax return is not started.
            for (QuestionnaireMilestone2 lq : qmiles) {
                QuestionaireMilestoneTypes type = QuestionaireMilestoneTypes.Companion.fromValue(lq.getName());
                if (type == QuestionaireMilestoneTypes.IN_PROCESS && inProcess2 == null) inProcess2 = lq;
                if (type == QuestionaireMilestoneTypes.SUBMITTED && submitted == null) submitted = lq;
                if (inProcess2 != null && submitted != null) break;
            }
            if (inProcess2 == null || submitted == null) {
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
            MilestoneProgressEnum s1 = MilestoneProgressEnum.Companion.fromOrdinal(inProcess2.getStatus());
            MilestoneProgressEnum s2 = MilestoneProgressEnum.Companion.fromOrdinal(submitted.getStatus());
            // Example: IN_PROCESS NOT_STARTED gives questionnaireNotStarted whatever SUBMITTED
            // holds. IN_PROCESS IN_PROGRESS with SUBMITTED DONE gives inPreparation. IN_PROCESS
            // IN_PROGRESS with SUBMITTED IN_PROGRESS gives questionnaireStarted.
            if (s1 == MilestoneProgressEnum.NOT_STARTED) stage = CaseStage.questionnaireNotStarted;
            else if (s2 == MilestoneProgressEnum.DONE)   stage = CaseStage.inPreparation;// questionnaire submitted
            else stage = CaseStage.questionnaireStarted;
        } else {
            stage = CaseStage.inPreparation;
        }
        // Delivered and completed tax returns take precedence
        CaseStage s_delivered = deliveredS == MilestoneProgressEnum.DONE ?  CaseStage.deliveried :  stage;

        // The overrides are applied in order, and completed wins over delivered. Example:
        // in-process DONE, delivered DONE and completed NOT_STARTED give deliveried. The same
        // milestones with completed IN_PROGRESS give completed.
        CaseStage s_Completed= completedS  == MilestoneProgressEnum.IN_PROGRESS
                ||completedS  == MilestoneProgressEnum.DONE
                ?  CaseStage.completed : s_delivered;
        return s_Completed;
    }



    // ── Status label (DateDetail) ────────────────────────────────────────────

    @NonNull
    private DateDetail buildStatusLabel(
            @NonNull CaseStage      stage,
            @Nullable Float viboleBool,
            @Nullable Float estCompletionDate,
            @NonNull List<Milestone> miles) {

        // Strings and colors come from the application context. The default primaryLight color
        // stays only for stages that no branch below sets, such as questionnaireOverdue.
        Context ctx = MyMobility.Companion.getAppContext();
        String  text;
        int     color = ctx.getColor(StringRes.primaryLight);

        // Both questionnaire stages show the deadline prefix followed by visibleBool, formatted as
        // relative days with the relativeDateFormat pattern.
        if (stage == CaseStage.questionnaireNotStarted || stage== CaseStage.questionnaireStarted) {
            text  = ctx.getString(StringIds.statusLblDeadline)
                    + " " + DateFormatter.instance.formatDays(viboleBool, ctx.getString(StringIds.relativeDateFormat), ctx);
            color = ctx.getColor(StringRes.primaryLightVeryLight);
        } else if (stage == CaseStage.inPreparation) {
            // Without an estimated completion date the label falls back to the pending text. Both
            // inPreparation branches use the star color.
            if (estCompletionDate == null) {
                text  = ctx.getString(StringIds.statusLblPending);
                color = ctx.getColor(StringRes.star);
            } else {
                text  = ctx.getString(StringIds.statusLblEstimatedDate)
                        + " " + DateFormatter.instance.formatDays(estCompletionDate, ctx.getString(StringIds.relativeDateFormat), ctx);
                color = ctx.getColor(StringRes.star);
            }
        } else if (stage == CaseStage.deliveried) {
            // The first TAX_RETURN_DELIVERED milestone supplies the done date. When called from
            // buildCardModel with the same list, deriveStatus has already required this milestone,
            // so the throw below is not reached there.
            Milestone dlvMile = null;
            for (Milestone m : miles) if (TaxMilestoneTypes.Companion.fromValue(m.getName()) == TaxMilestoneTypes.TAX_RETURN_DELIVERED) {
                dlvMile = m; break;
            }
            if (dlvMile == null) {
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
            text  = ctx.getString(StringIds.statusLblDeliveredOn)
                    + " " + DateFormatter.instance.formatDays(dlvMile.getDoneDate(), ctx.getString(StringIds.relativeDateFormat), ctx);
            color = ctx.getColor(StringRes.primaryLight);
        } else if (stage == CaseStage.completed) {
           // The first TAX_RETURN_COMPLETED milestone supplies the completion date shown after the
           // completed-on prefix.
           Milestone  mComplete = null;
            for (Milestone m : miles) if (TaxMilestoneTypes.Companion.fromValue(m.getName()) == TaxMilestoneTypes.TAX_RETURN_COMPLETED) {
                mComplete = m; break;
            }
            if (mComplete == null) {
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
            text  = ctx.getString(StringIds.statusCompletedOn)
                    + " " + DateFormatter.instance.formatDays(mComplete.getDoneDate(), ctx.getString(StringIds.relativeDateFormat), ctx);
            color = ctx.getColor(StringRes.primaryLight);
        } else {
            // Any stage outside the four handled groups gets an empty label text with the default
            // color.
            text  = "";
        }

        return new DateDetail(text, color);
    }

    // ── Misc helpers ──────────────────────────────────────────────────────────

    @NonNull
    private Priority priorityOf(@NonNull CaseStage stage) {
        // questionnaireOverdue is the only CRITICAL stage. Delivered and completed returns share
        // VERY_LOW, and any stage not listed throws.
        switch (stage) {
            case questionnaireNotStarted: return Priority.HIGH;
            case questionnaireOverdue:  return Priority.CRITICAL;
            case questionnaireStarted:  return Priority.HIGH;
            case inPreparation: return Priority.MED;
            case deliveried:    return Priority.VERY_LOW;
            case  completed:    return Priority.VERY_LOW;
            default:              throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Numeric rank of a stage: 0 for a not started or started questionnaire,
     * 1 for inPreparation, 2 for deliveried and -1 for every other stage.
     */
    private int getStatusRank(@NonNull CaseStage stage) {

        switch (stage) {
            case questionnaireNotStarted: return 0;
            case questionnaireStarted : return 0;
            case inPreparation   : return 1;
            case deliveried    : return 2;
            default                 : return -1;
        }
    }

    @NonNull
    private String statusText(@NonNull CaseStage stage) {
        // Each known stage maps to its own status string. Any other stage, including
        // questionnaireOverdue, gets the waiting-progress text.
        Context ctx = MyMobility.Companion.getAppContext();
        if (stage==CaseStage.questionnaireNotStarted){
               return  ctx.getString(StringIds.statusTextQuesNotStarted);}
        if (stage==  CaseStage.questionnaireStarted)
            return ctx.getString(StringIds.statusTextQuesStarted);
        if (stage  ==CaseStage.inPreparation)
            return ctx.getString(StringIds.statusTextPreparing);
        if (stage ==CaseStage.deliveried)  return  ctx.getString(StringIds.statusTextDelivered);
        if (stage==CaseStage.completed)   return ctx.getString(StringIds.statusTextCompleted);
        return  ctx.getString(StringIds.waitingProgress);
    }

    // ── ESignCardType resolver ─────────────────────────────────────────────────

    /**
     * Resolves the [ESignCardType] from the spouse-return flag and consent-sign requirement,
     * the eFile status, the joint eFile signature state and whether the return is completed.
     */
    @NonNull
    private ESignCardType resolveESignCardType(@NonNull TaxInfo wr, List<Milestone> miles,  TaxEFile taxEFile) {

        // The completed-milestone check runs once here and is reused by the spouse rules and the
        // SIGNED rules below.
        boolean isFiled = hasCompletedReturn(miles);

        // Spouse-return rules are checked before the eFile status. With consent-sign-required at 0
        // the card depends on completion; at 1 it is E_SIGN_AVAILABLE. Any other value falls
        // through to the eFile status checks.
        if (wr.isCanadianSpouseReturn() && wr.getEFileConsentSignRequired()==0 && !isFiled)
            return ESignCardType.E_SIGNED;
        if (wr.isCanadianSpouseReturn() && wr.getEFileConsentSignRequired()==0 && isFiled)
            return  ESignCardType.E_SIGN_COMPLETE;
        if (wr.isCanadianSpouseReturn() && wr.getEFileConsentSignRequired()==1)
            return ESignCardType.E_SIGN_AVAILABLE;
        // NOT_AVAILABLE, HAS_OPT_OUT and UNKNOWN eFile statuses all produce the plain card.
        if (wr.getEFileStatus() == EFileStatus.NOT_AVAILABLE.ordinal()
                || wr.getEFileStatus() == EFileStatus.HAS_OPT_OUT.ordinal()
                || wr.getEFileStatus() == EFileStatus.UNKNOWN.ordinal())
            return ESignCardType.STANDARD_CARD;
        if (wr.getEFileStatus() == EFileStatus.DISPLAY.ordinal())
            return ESignCardType.E_SIGN_AVAILABLE;
        if (wr.getEFileStatus() == EFileStatus.CAN_MANUALLY_CONSENT.ordinal())
            return ESignCardType.CAN_MANUALLY_CONSENT;
        // A signed but not yet completed return waits on the spouse only when a joint eFile exists
        // (hasJointEFile 1) and the joint signature is missing (hasJointSigned 0). Otherwise it is
        // E_SIGNED.
        if (wr.getEFileStatus() == EFileStatus.SIGNED.ordinal() && !isFiled) {

            if (taxEFile.getHasJointEFile() ==1
                    && taxEFile.getHasJointSigned() == 0)
                return ESignCardType.E_SIGN_AWAITING_SPOUSE_SIGNATURE;
            else  return ESignCardType.E_SIGNED;}
        if (wr.getEFileStatus() == EFileStatus.SIGNED.ordinal() && isFiled)
            return ESignCardType.E_SIGN_COMPLETE;

        // An eFile status that matches none of the checks above also yields STANDARD_CARD.
        return ESignCardType.STANDARD_CARD;
    }

    // ── Milestone helpers ────────────────────────────────────────────────────

    /**
     * Returns true when a TAX_RETURN_COMPLETED milestone has the status DONE.
     */
    public boolean hasCompletedReturn(@NonNull List<Milestone> miles) {
        // A NoSuchElementException raised during the scan is logged by its message and treated as
        // not completed, so callers get false instead of an exception.
        try{
        Milestone taxDelMile = miles.stream()
                .filter(mile -> TaxMilestoneTypes.Companion.fromValue(mile.getName()) == TaxMilestoneTypes.TAX_RETURN_COMPLETED
                        &&MilestoneProgressEnum.Companion.fromOrdinal(mile.getStatus()) == MilestoneProgressEnum.DONE)
                .findFirst().orElse(null);
       // Only the first match matters. An empty list or one with no DONE completed milestone gives
       // false.
       return  (taxDelMile!=null);
    } catch (NoSuchElementException e) {
            Logger2.INSTANCE.log(String.valueOf(e.getMessage()));
        }
    return false;
    }

    // ── Card factory helpers ─────────────────────────────────────────────────

    /**
     * Builds the questionnaire section from the SUBMITTED questionnaire milestone.
     * The second value is true while the questionnaire still needs the user's action.
     */
    @NonNull
    public Pair<app.casefiles.Milestone, Boolean>
    buildQuestionnaireSummary(@NonNull CaseStage cardStatus, @NonNull List<QuestionnaireMilestone2> qmiles,  Float viboleBool) {
        app.casefiles.Milestone resultMile;
        Context ctx = MyMobility.Companion.getAppContext();
        // The deadline text is formatted once, before the loop. It is used only by the three
        // pending questionnaire stages below.
        String deadLineText= DateFormatter.instance.formatDays(viboleBool, ctx.getString(StringIds.relativeDateFormat), ctx);
        // Only the first SUBMITTED milestone is used. Its defaults describe an answered
        // questionnaire: the responded label, its done date and a hidden button.
        for (QuestionnaireMilestone2 lq : qmiles) {
            if (QuestionaireMilestoneTypes.Companion.fromValue(lq.getName()) == QuestionaireMilestoneTypes.SUBMITTED) {
                    String quesCompletText = DateFormatter.instance.formatDays(lq.getDoneDate(), ctx.getString(StringIds.relativeDateFormat), ctx);
                    String resultLbl= ctx.getString(StringIds.statusLblBriefingQuestionnaire);
                    String buttonLbl= ctx.getString(StringIds.statusLblResponded);
                    boolean buttonShow=false;
                    boolean quesPending=false;
                    // The three pending stages replace the defaults, show the button and mark the
                    // questionnaire as pending. A started questionnaire pairs the saved-at prefix
                    // with the deadline text instead of a save time.
                    if(cardStatus==CaseStage.questionnaireNotStarted) {
                        resultLbl= ctx.getString(StringIds.statusLblBriefingQuestionnaireRequired);
                        quesCompletText=ctx.getString(StringIds.statusLblDueDate)+" "+deadLineText;
                        buttonLbl=ctx.getString(StringIds.statusLblGetDetails);
                        buttonShow=true;
                        quesPending=true;

                    }
                    if(cardStatus==CaseStage.questionnaireOverdue) {
                        resultLbl= ctx.getString(StringIds.statusLblBriefingQuestionnaireOverdue);
                        quesCompletText=ctx.getString(StringIds.statusLblDueDate)+" "+deadLineText;
                        buttonLbl=ctx.getString(StringIds.statusLblGoFilling);
                        buttonShow=true;
                        quesPending=true;

                    }
                    if(cardStatus==CaseStage.questionnaireStarted) {
                        resultLbl= ctx.getString(StringIds.statusLblBriefingQuestionnaireStarted);
                        quesCompletText=ctx.getString(StringIds.statusLblSavedAt)+" "+deadLineText;
                        buttonLbl=ctx.getString(StringIds.statusLblGetDetails);
                        buttonShow=true;
                        quesPending=true;
                    }
                    resultMile=new app.casefiles.Milestone(resultLbl,quesCompletText,buttonLbl,buttonShow);
                    return  new Pair<>(resultMile, quesPending);
            }
          }
        // This throws when the list holds no SUBMITTED milestone. When called from buildCardModel,
        // the exception ends the card build.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    @NonNull
    private Pair<app.casefiles.Milestone, Boolean> buildInProcessInfo(@NonNull CaseStage stage,  boolean b, List<Milestone> miles) {
        app.casefiles.Milestone result;
        Context ctx = MyMobility.Companion.getAppContext();
        // The first TAX_RETURN_IN_PROCESS milestone is used. By default it shows its done date and
        // the responded label with a hidden button.
        for (Milestone lq : miles) {
            if (TaxMilestoneTypes.Companion.fromValue(lq.getName()) == TaxMilestoneTypes.TAX_RETURN_IN_PROCESS) {
                    Boolean  inProcessDetail = false;
                    String quesCompletText = DateFormatter.instance.formatDays(lq.getDoneDate(), ctx.getString(StringIds.relativeDateFormat), ctx);
                    String resultLbl= ctx.getString(StringIds.statusLblWaitingProgress);
                    String buttonLbl= ctx.getString(StringIds.statusLblResponded);
                    boolean buttonShow=false;
                    // A pending questionnaire clears the date and switches the button label to the
                    // information text, but the button stays hidden.
                    if(b) {
                        inProcessDetail=true;
                        resultLbl=ctx.getString(StringIds.statusLblWaitingProgress);
                        quesCompletText="";
                        buttonLbl=ctx.getString(StringIds.statusLblGoInformation);

                    }
                    // The inPreparation check runs after the pending check, so its labels win and
                    // its button is shown. The returned flag is true if either condition held.
                    if(stage==CaseStage.inPreparation) {
                        inProcessDetail=true;
                        resultLbl=ctx.getString(StringIds.statusLblWaitingProgress);
                        quesCompletText=ctx.getString(StringIds.statusLblPreparationInfo);
                        buttonLbl= ctx.getString(StringIds.statusLblGetDetails);
                        buttonShow=true;
                    }

                    result= new app.casefiles.Milestone(resultLbl,quesCompletText,buttonLbl,buttonShow);
                    return  new Pair<>(result,inProcessDetail);
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    @NonNull
    private app.casefiles.Milestone buildNotStartedInfo(@NonNull CaseStage stage, boolean b) {
        app.casefiles.Milestone result;
        String resultLbl;
        // The stage and flag are not read here. The section always shows the tax return title, an
        // empty date and a hidden information button.
        String quesCompletText;Context ctx = MyMobility.Companion.getAppContext();
        resultLbl= ctx.getString(StringIds.statusLblTaxReturnTitle);
        quesCompletText="";
        String buttonLbl=ctx.getString(StringIds.statusLblGoInformation);

        result= new app.casefiles.Milestone(resultLbl,quesCompletText,buttonLbl,false);
                    return  result;

    }
     @NonNull
    private  Pair<app.casefiles.Milestone, Boolean>
        buildDeliveredSummary(@NonNull CaseStage cardStatus, boolean b, @NonNull List<Milestone> qmiles){
        app.casefiles.Milestone resultMile;
        Context ctx = MyMobility.Companion.getAppContext();
        for (Milestone lq : qmiles) {
            if (TaxMilestoneTypes.Companion.fromValue(lq.getName()) == TaxMilestoneTypes.TAX_RETURN_DELIVERED) {
                    // The first TAX_RETURN_DELIVERED milestone supplies the delivered date. When
                    // the flag is true the date is cleared and the button reads as information;
                    // otherwise it reads as responded.
                    String quesCompletText = DateFormatter.instance.formatDays(lq.getDoneDate(), ctx.getString(StringIds.relativeDateFormat), ctx);
                    String resultLbl= ctx.getString(StringIds.statusLblFilledMessage);
                    String buttonLbl;
                    if(b) {
                        quesCompletText="";
                        buttonLbl=ctx.getString(StringIds.statusLblGoInformation);
                    } else {
                        buttonLbl= ctx.getString(StringIds.statusLblResponded);
                    }
                    resultMile=new app.casefiles.Milestone(resultLbl,quesCompletText,buttonLbl,false);
                    // The second value is always TRUE, whatever the stage or the incoming flag.
                    // The button is always hidden.
                    return  new Pair<>(resultMile, Boolean.TRUE);
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }
    @NonNull
    private app.casefiles.Milestone buildDeliveredInfo(@NonNull List<Milestone> qmiles){
        app.casefiles.Milestone resultMile;
        String resultLbl;
        Context ctx = MyMobility.Companion.getAppContext();
        // The first TAX_RETURN_DELIVERED milestone supplies the date, paired with the tax return
        // title and a hidden responded button. If there is none, the method throws.
        for (Milestone lq : qmiles) {
            if (TaxMilestoneTypes.Companion.fromValue(lq.getName()) == TaxMilestoneTypes.TAX_RETURN_DELIVERED) {
                String quesCompletText = DateFormatter.instance.formatDays(lq.getDoneDate(), ctx.getString(StringIds.relativeDateFormat), ctx);
                resultLbl= ctx.getString(StringIds.statusLblTaxReturnTitle);
                String buttonLbl= ctx.getString(StringIds.statusLblResponded);

                resultMile= new app.casefiles.Milestone(resultLbl,quesCompletText,buttonLbl,false);
                return   resultMile;
        }
    }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }
}
