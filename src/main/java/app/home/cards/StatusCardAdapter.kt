/*
 * Fills a RecyclerView of status cards from a list of tasks, one card per list item, all built on
 * a single shared card layout. onCreateViewHolder inflates that layout and stores its binding in
 * an adapter field, which the new view holder reads while it is being constructed. It also takes
 * four callback interfaces from the hosting activity. onBindViewHolder hands the task to the
 * holder, which clears its reusable views, splits the title, then branches on the task's runtime
 * type: scheduled tasks become milestone timelines and briefings become action cards. Taps build
 * small payloads from the card's data and pass them to the activity's callbacks, mostly keyed by
 * the item's sortOrder.
 */
package app.home.cards

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.actionitem.ActionCardItem
import app.actionitem.AppointmentActionItem
import app.actionitem.CountryActionItem
import app.actionitem.ReminderActionItem
import app.actionitem.SimpleActionItem
import app.actionitem.TaxReturnActionItem
import app.analytics3.LocationTypeHelper
import app.analytics3.SpanHelper
import app.binding.StatusCardBinding
import app.briefing5.BriefingData
import app.cardstate.CardTheme
import schedule.ScheduleStatus
import app.casefiles.CaseCard
import app.casefiles.Milestone
import app.casefiles.NeededByBasic
import app.casefiles.NeededByCompact
import app.casefiles.NeededByItem
import app.casefiles.TaxReturnCard
import app.ui.DrawableRes
import app.ui.StringIds
import app.ui.StringRes
import app.ui.StyleRes
import app.ui3.AnalyticsListener
import app.ui3.AppResourceIds
import app.ui3.EventSink
import app.ui3.MilestoneStepView
import app.ui3.RegionCallback
import app.ui3.SizeListener
import logging.Logger2
import briefing.Briefing
import briefing.DateTask
import briefing.ScheduledTask
import briefing.Task
import com.bridaren.wmodels.NeededByStatus.EFileStatus
import com.bridaren.wmodels.NeededByStatus.ESignCardType
import com.bridaren.wmodels.NeededByStatus.MissingInfoFromEnum
import com.bridaren.wmodels.NeededByStatus.PracticeType
import efile.EFileModel
import efile.SignType
import efile.ESignDataModel
import java.util.ArrayList

// RecyclerView adapter that displays status cards to the user.
class StatusCardAdapter internal constructor(val activityRef: Activity,
                                             val statusList: List<Task>)
  : RecyclerView.Adapter<StatusCardAdapter.StatusCardViewHolder>() {
  
  /**
   * Receives taps on missing-info cards with their position and sortOrder. Like the other three
   * listener fields, it is the hosting activity itself, cast in onCreateViewHolder. Reading any of
   * them before the first holder is created throws UninitializedPropertyAccessException.
   */
  private lateinit var missingInfoListener: SizeListener
  
  /**
   * Receives the e-sign payloads built by the tax e-sign and e-sign-required tap handlers.
   */
  private lateinit var eSignListener: RegionCallback
  
  
  /**
   * Receives briefing events: share text, briefing request and start payloads, detail progress and
   * reminder events.
   */
  private lateinit var briefingListener: AnalyticsListener
  
  /**
   * Reassigned on every onCreateViewHolder call. Each holder copies its view references from it
   * during construction, so at that moment it must hold the binding of that holder's own inflated
   * view.
   */
  lateinit var statusCardViewHolderBinding: StatusCardBinding
  
  /**
   * Receives dispatches for the tax summary and spouse stages, each carrying the item's sortOrder.
   */
  private lateinit var summaryClickListener: EventSink
  
  // Inner class to hold the RecyclerView item views
  inner class StatusCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    
    /**
     * All these view references are read from the adapter's shared binding while the holder is
     * constructed. That is why onCreateViewHolder sets the binding immediately before calling this
     * constructor.
     */
    private val productNameText: TextView = statusCardViewHolderBinding.statusCardProductName
    
    private val titleText: TextView = statusCardViewHolderBinding.statusCardTitle
    
    private val yearTitleText: TextView = statusCardViewHolderBinding.statusCardYearTitle
    
    /**
     * Shown only by the bindings that need a subtitle line; resetViews hides it again before each
     * bind.
     */
    private val hiddenMissingInfoTitle: TextView = statusCardViewHolderBinding.typicallyHiddenMissingInfoTitle
    
    private val dateDetailText: TextView = statusCardViewHolderBinding.dateDetailTexttView
    
    
    /**
     * Receives one MilestoneStepView per timeline step. It is cleared in resetViews, so re-binding
     * never stacks steps from an earlier bind.
     */
    private val milestoneLayout: LinearLayout = statusCardViewHolderBinding.milestoneLinearLayout
    
    private val statusCardLayout: RelativeLayout = statusCardViewHolderBinding.statusCard
    
    /**
     * Serves as the primary action label on most card kinds. It is hidden in resetViews and shown
     * again only by the binding that needs it.
     */
    private val missingInfoText: AppCompatTextView = statusCardViewHolderBinding.missingInfoText
    
    
    private val button2: AppCompatTextView = statusCardViewHolderBinding.button2
    
    private val button1: AppCompatTextView = statusCardViewHolderBinding.button1
    
    private val btn1LayoutDivider: View = statusCardViewHolderBinding.btn1LayoutDivider
    
    private val btn2Layout: LinearLayout = statusCardViewHolderBinding.btn2Layout
    
    private val btn1Layout: LinearLayout = statusCardViewHolderBinding.btn1Layout
    
    /**
     * Shows a plural task count on country task cards only, and is hidden when the count is zero
     * or less.
     */
    private val taskCountText: TextView = statusCardViewHolderBinding.taskCountText
    
    /**
     * Entry point from onBindViewHolder. Resetting comes first because the holder may be bound
     * again. The title split runs before the type branch, so action cards such as SimpleActionItem
     * can read the split text back from the views.
     */
    fun bind(baseCardVm: Task) {
      // Reset reusable views before re-binding.
      resetViews()
      // set title
      
      val subTitle = baseCardVm.title.split("-", limit = 2)
      
      // The title splits at the first hyphen only. For example, "2023 - Tax Return" gives "2023"
      // for the year line and "Tax Return" for the title. Without a hyphen the list has one
      // element and titleText is not assigned here.
      var firstPartTitle = ""
      if (subTitle[0].length > 0) {
        firstPartTitle = subTitle[0].toString().trim()
      }
      if (subTitle.size > 1) {
        var secondPartTitle = ""
        if (subTitle[1].length > 0) {
          secondPartTitle = subTitle[1].toString().trim()
        }
        titleText.text = secondPartTitle
      }
      yearTitleText.text = firstPartTitle
      
      // Scheduled tasks go to the milestone path and briefings to the action-card path. Any other
      // Task is only logged, and the card keeps just the title texts set above.
      when (baseCardVm) {
        is ScheduledTask -> {
          bindStatusVm(baseCardVm)
        }
        
        is Briefing -> {
          bindActionCard(baseCardVm)
        }
        
        else -> {
          Logger2.logger.log(" NOT OF CORRECT CARD TYPE")
        }
      }
      
    }
    
    // binds status cards to the view
    private fun bindStatusVm(
      statusModel: ScheduledTask
      
    ) {
      
      // NeededByCompact and NeededByBasic are matched before the general case, so their own
      // layouts take precedence over the practice-based timeline.
      when (statusModel) {
        
        is NeededByCompact -> {
          bindMissingInfo(statusModel)
        }
        
        is NeededByBasic -> {
          bindQuestionnaireOverdue(statusModel)
        }
        
        else -> {
          
          // Tasks of any other practice type are left with only their title texts.
          if (isSupportedPractice(statusModel)) {
            bindBaseMilestone(statusModel)
          }
        }
        
      }
    }
    
    /**
     * Assumes every supported ScheduledTask outside the two missing-info kinds is also a DateTask;
     * otherwise this cast throws ClassCastException.
     */
    private fun bindBaseMilestone(statusModel: ScheduledTask) {
      val baseVm = statusModel as DateTask
      val info = baseVm.dateDetail?.dateDetail
      dateDetailText.text = info
      // Milestone steps are added only when the task reports completion; incomplete tasks show
      // just the date detail.
      if (statusModel.isCompleted) {
        bindTaxCard(statusModel)
      }
    }
    
    /**
     * Builds a two-step timeline: the task's first milestone, followed by a locked placeholder
     * step built from resource strings with an empty status field.
     */
    private fun bindMissingInfo(statusModel: ScheduledTask) {
      val missingVm = statusModel as NeededByCompact
      
      // Lets the longer notes of missing-info cards wrap onto up to five lines.
      dateDetailText.maxLines = 5
      hiddenMissingInfoTitle.visibility = View.VISIBLE
      hiddenMissingInfoTitle.text = missingVm.subTitle
      
      // Only when the missing info is expected from the assignee does the card get its action
      // label and a whole-card click handler.
      if (missingVm.missingInfoStatus == MissingInfoFromEnum.ASSIGNEE) {
        showMissingInfoAction()
      }
      
      val LeadingNote = missingVm.leadingNote
      if (LeadingNote != null) {
        dateDetailText.visibility = View.VISIBLE
        dateDetailText.text = LeadingNote
      }
      
      dateDetailText.text = missingVm.trailingNote
      val questionnaire = missingVm.firstMilestone
      milestoneLayout.addView(MilestoneStepView(activityRef, questionnaire))
      val lockedIcon = activityRef.getString(StringIds.tiffin_milestone_locked_icon)
      val lockedSubText = activityRef.getString(StringIds.tiffin_milestone_locked)
      // The placeholder is passed to MilestoneStepView with the extra flag set to true, as the
      // final step of the immigration and social-security timelines also is.
      val dummyMilestone = Milestone(lockedIcon, "", lockedSubText, false)
      milestoneLayout.addView(MilestoneStepView(activityRef, dummyMilestone, true))
    }
    
    
    /**
     * Works like bindMissingInfo, except that the locked placeholder and the action appear only
     * for ASSIGNEE, and in that case the subtitle is replaced with a fixed overdue string.
     */
    private fun bindQuestionnaireOverdue(statusModel: ScheduledTask) {
      
      val overdueVm = statusModel as NeededByBasic
      
      dateDetailText.maxLines = 5
      hiddenMissingInfoTitle.visibility = View.VISIBLE
      hiddenMissingInfoTitle.text = overdueVm.subTitle
      
      val LeadingNote = overdueVm.leadingNote
      if (LeadingNote != null) {
        dateDetailText.visibility = View.VISIBLE
        dateDetailText.text = LeadingNote
      }
      dateDetailText.text = overdueVm.trailingNote
      
      val questionnaire = overdueVm.firstMilestone
      // The flag is true on the first step only when no locked step will follow it, so it always
      // lands on whichever step ends this timeline.
      milestoneLayout.addView(MilestoneStepView(activityRef, questionnaire, overdueVm.missingInfoStatus != MissingInfoFromEnum.ASSIGNEE))
      
      
      if (overdueVm.missingInfoStatus == MissingInfoFromEnum.ASSIGNEE) {
        // show the missing info action and make the card clickable
        showMissingInfoAction()
        
        hiddenMissingInfoTitle.visibility = View.VISIBLE
        hiddenMissingInfoTitle.text = activityRef.getString(StringIds.tiffin_overdue_process)
        val lockedIcon = activityRef.getString(StringIds.tiffin_milestone_locked_icon)
        val lockedSubText = activityRef.getString(StringIds.tiffin_milestone_locked)
        val dummyMilestone = Milestone(lockedIcon, "", lockedSubText, false)
        milestoneLayout.addView(MilestoneStepView(activityRef, dummyMilestone, true))
      }
    }
    
    /**
     * Clears only the missing-info title, the action label and the milestone steps. Other texts,
     * visibilities, max line counts and click listeners stay as the previous bind set them.
     */
    private fun resetViews() {
      hiddenMissingInfoTitle.visibility = View.GONE
      missingInfoText.visibility = View.GONE
      milestoneLayout.removeAllViews()
    }
    
    /**
     * Draws the timeline of a completed scheduled task by practice type. Tax returns get three
     * fixed steps plus an optional consent or spouse-sign step, immigration gets five steps and
     * social security four. Each branch casts to its matching card class, so a practice type
     * paired with any other class throws ClassCastException.
     */
    private fun bindTaxCard(cardVm: Task) {
      
      if (cardVm.practiceType == PracticeType.TAX) {
        val taxBaseVm = cardVm as TaxReturnCard
        milestoneLayout.addView(MilestoneStepView(activityRef, taxBaseVm.milestoneQuestionnaire))
        milestoneLayout.addView(MilestoneStepView(activityRef, taxBaseVm.milestoneInProcess))
        
        // The delivered step passes true only for a STANDARD_CARD. In that case no consent step
        // follows, though a spouse return still adds its sign step.
        milestoneLayout.addView(
          MilestoneStepView(activityRef,
            taxBaseVm.milestoneDelivered, taxBaseVm.eFileStatusProgress == ESignCardType.STANDARD_CARD))
        
        // The spouse link appears only on the first card of a sequence whose subtitle equals one
        // of two localized strings, and it opens the TAX_SUMMARY stage.
        if (taxBaseVm.sequenceNumber == 1) {
          if (taxBaseVm.subTitle == itemView.context.getString(StringIds.tiffin_taxCard_CaCanspouse) ||
            taxBaseVm.subTitle == itemView.context.getString(StringIds.tiffin_taxCard_USCaspouse)) {
            
            missingInfoText.text = activityRef.getString(StringIds.tiffin_aboutyourspouse)
            missingInfoText.visibility = View.VISIBLE
            missingInfoText.setOnClickListener { onTaxSummaryTap(this@StatusCardAdapter, taxBaseVm, it) }
          }
        }
        // A non-standard return for the main filer gets a consent step, while a spouse return gets
        // a sign step whatever its status. A standard non-spouse return gets neither. The step's
        // last argument is the ordinal of the e-sign status.
        if (taxBaseVm.eFileStatusProgress != ESignCardType.STANDARD_CARD &&
          !taxBaseVm.isSpouseTaxReturn) {
          
          val milestoneStepView = MilestoneStepView(
            activityRef,
            Milestone(
              getConsentActionText(taxBaseVm),
              getConsentStatusText(taxBaseVm),
              getConsentDetailText(taxBaseVm),
              false
            ),
            true,
            taxBaseVm.eFileStatusProgress.ordinal)
          
          milestoneLayout.addView(milestoneStepView)
          // Tapping the consent step is routed by e-sign status in onTaxEsignTap.
          milestoneStepView.clickableLayout.setOnClickListener {
            onTaxEsignTap(taxBaseVm, this@StatusCardAdapter, this@StatusCardViewHolder, it)
          }
        } else if (taxBaseVm.isSpouseTaxReturn) {
          
          val milestoneStepView = MilestoneStepView(
            activityRef,
            Milestone(
              getSignActionText(taxBaseVm),
              getSignStatusLabel(taxBaseVm),
              getSignDetailText(taxBaseVm),
              false
            ),
            true,
            taxBaseVm.eFileStatusProgress.ordinal)
          
          milestoneLayout.addView(milestoneStepView)
          milestoneStepView.clickableLayout.setOnClickListener {
            onTaxCanadaSpouseTap(this@StatusCardAdapter, taxBaseVm, it)
          }
          
          // While the spouse can sign, a separate action label is shown that also opens the spouse
          // stage; in every other status that label is hidden.
          if (taxBaseVm.eFileStatusProgress == ESignCardType.E_SIGN_AVAILABLE) {
            missingInfoText.text = activityRef.getString(StringIds.tiffin_actionRequired)
            missingInfoText.visibility = View.VISIBLE
            missingInfoText.setOnClickListener {
              onTaxSpouseAltTap(this@StatusCardAdapter, taxBaseVm, it)
            }
          } else {
            missingInfoText.visibility = View.GONE
          }
        }
      } else if (cardVm.practiceType == PracticeType.IMMIGRATION) {
        val immigrationCard = cardVm as NeededByItem
        milestoneLayout.addView(
          MilestoneStepView(activityRef,
            immigrationCard.questionnaireMilestone))
        milestoneLayout.addView(
          MilestoneStepView(activityRef,
            immigrationCard.assessmentMilestone))
        milestoneLayout.addView(
          MilestoneStepView(activityRef,
            immigrationCard.processMilestone))
        milestoneLayout.addView(
          MilestoneStepView(activityRef,
            immigrationCard.submissionMilestone))
        // Only the last of the five immigration steps passes true as the extra flag.
        milestoneLayout.addView(
          MilestoneStepView(activityRef,
            immigrationCard.issuanceMilestone, true))
      } else if (cardVm.practiceType == PracticeType.SOCIAL_SECURITY) {
        val socialCard = cardVm as CaseCard
        milestoneLayout.addView(MilestoneStepView(activityRef, socialCard.milestoneGatherInfo))
        milestoneLayout.addView(MilestoneStepView(activityRef, socialCard.milestoneInProcess))
        milestoneLayout.addView(
          MilestoneStepView(activityRef,
            socialCard.milestoneSubmitToAuthorities))
        // Likewise, only the fourth social-security step passes true.
        milestoneLayout.addView(
          MilestoneStepView(activityRef,
            socialCard.milestoneIssued, true))
      }
    }
    
    
    // once user clicks on the view this function gets invoked
    private fun onTaxSummaryTap(adapter: StatusCardAdapter, vm: TaxReturnCard, view: View) {
      // Sends the card's sortOrder, wrapped in a one-element array, with the TAX_SUMMARY stage;
      // the view argument is not used.
      adapter.summaryClickListener.dispatch(arrayOf(vm.sortOrder), EventSink.Stage.TAX_SUMMARY)
    }
    
    /**
     * Builds an e-sign payload for the tapped tax card and hands it to eSignListener. The status
     * comes from taxModel, but the data comes from the list item at the holder's current position,
     * so both must describe the same card. COMPLETE uses VIEW_TAX_RETURN with region -1, AVAILABLE
     * uses E_SIGN, and CAN_MANUALLY_CONSENT uses MANUALLY_CONSENT; any other status sends nothing.
     */
    private fun onTaxEsignTap(taxModel: TaxReturnCard,
                              adapter: StatusCardAdapter,
                              holder: StatusCardViewHolder, view: View,
    ) {
      
      val statusVm = adapter.statusList[holder.adapterPosition]
      
      when (taxModel.eFileStatusProgress) {
        
        ESignCardType.E_SIGN_COMPLETE -> {
          if (statusVm is TaxReturnCard) {
            val selections = statusVm.selections ?: emptyList()
            val label = statusVm.label ?: ""
            val year = statusVm.countryCode
            val title = statusVm.title.substringBefore("-")
            val tags = ArrayList<String>()
            // Each selection becomes a file name; for example, selections ["A", "B"] give tags
            // ["A.pdf", "B.pdf"].
            for (tag in selections) {
              tags.add("$tag.pdf")
            }
            val eFileModel = EFileModel(label,
              title,
              tags,
              statusVm.taxReturnJurisList,
              -1,
              statusVm.optionalFlag,
              SignType.VIEW_TAX_RETURN
            )
            // The leading flags and strings are fixed to false and empty in every payload built
            // here; only sortOrder and the file model vary.
            val eSignDataModel = ESignDataModel(false,
              "",
              "",
              false,
              statusVm.sortOrder,
              eFileModel
            )
            adapter.eSignListener.onRegionSelected(eSignDataModel, RegionCallback.TakenStatus.NOT_TAKEN)
          }
        }
        
        ESignCardType.E_SIGN_AVAILABLE -> {
          if (statusVm is TaxReturnCard) {
            val selections = statusVm.selections ?: emptyList()
            val label = statusVm.label ?: ""
            val year = statusVm.countryCode
            val title = statusVm.title.substringBefore("-")
            val tags = ArrayList<String>()
            for (tag in selections) {
              tags.add("$tag.pdf")
            }
            // Only the exact country code "US" selects the US region, and any other value selects
            // NON_US. EFileModel receives the region's ordinal, not the enum itself.
            val regionType =
              if (year == "US") RegionCallback.Region2.US else RegionCallback.Region2.NON_US
            
            val eFileModel = EFileModel(label,
              title,
              tags,
              statusVm.taxReturnJurisList,
              regionType.ordinal,
              statusVm.optionalFlag,
              SignType.E_SIGN
            )
            val eSignDataModel = ESignDataModel(false,
              "",
              "",
              false,
              statusVm.sortOrder,
              eFileModel
            )
            adapter.eSignListener.onRegionSelected(eSignDataModel, RegionCallback.TakenStatus.NOT_TAKEN)
          }
          
        }
        
        ESignCardType.CAN_MANUALLY_CONSENT -> {
          if (statusVm is TaxReturnCard) {
            val selections = statusVm.selections ?: emptyList()
            val label = statusVm.label ?: ""
            val year = statusVm.countryCode
            val title = statusVm.title.substringBefore("-")
            val tags = ArrayList<String>()
            for (tag in selections) {
              tags.add("$tag.pdf")
            }
            val regionType =
              if (year == "US") RegionCallback.Region2.US else RegionCallback.Region2.NON_US
            
            // Manual consent passes an empty jurisdiction list in place of the card's own list.
            val eFileModel = EFileModel(label,
              title,
              tags,
              ArrayList<String>(),
              regionType.ordinal, statusVm.optionalFlag,
              SignType.MANUALLY_CONSENT
            )
            val eSignDataModel = ESignDataModel(false,
              "",
              "",
              false,
              statusVm.sortOrder,
              eFileModel
            )
            adapter.eSignListener.onRegionSelected(eSignDataModel, RegionCallback.TakenStatus.NOT_TAKEN)
          }
          
        }
        
        else -> {
        }
        
      }
      
    }
    
    
    /**
     * Both spouse handlers dispatch the same CANADA_SPOUSE stage with the card's sortOrder; they
     * differ only in the view they are attached to.
     */
    private fun onTaxCanadaSpouseTap(adapter: StatusCardAdapter,
                                     vm: TaxReturnCard,
                                     view: View,
    ) {
      adapter.summaryClickListener.dispatch(arrayOf(vm.sortOrder), EventSink.Stage.CANADA_SPOUSE)
    }
    
    private fun onTaxSpouseAltTap(adapter: StatusCardAdapter,
                                  vm: TaxReturnCard,
                                  view: View,
    ) {
      adapter.summaryClickListener.dispatch(arrayOf(vm.sortOrder), EventSink.Stage.CANADA_SPOUSE)
    }
    
    /**
     * Status line of the spouse sign step: the completed milestone's own status after signing, a
     * fixed string while waiting, and empty otherwise.
     */
    private fun getSignStatusLabel(taxCard: TaxReturnCard): String {
      val eFileProgressType = taxCard.eFileStatusProgress
      return when (eFileProgressType) {
        ESignCardType.E_SIGN_COMPLETE -> {
          taxCard.milestoneCompleted.status
        }
        
        ESignCardType.E_SIGNED -> {
          activityRef.getString(StringIds.tiffin_esignCanada_SpouseStatus)
        }
        
        else -> ""
      }
    }
    
    /**
     * Action text of the spouse sign step; any status other than the three listed gives an empty
     * string.
     */
    private fun getSignActionText(taxCard: TaxReturnCard): String {
      val eFileProgressType = taxCard.eFileStatusProgress
      return when (eFileProgressType) {
        ESignCardType.E_SIGN_COMPLETE -> {
          activityRef.getString(StringIds.tiffin_esignCanada_SpouseActionComplete)
        }
        
        ESignCardType.E_SIGN_AVAILABLE -> {
          activityRef.getString(StringIds.tiffin_esignCanada_SpouseAction)
        }
        
        ESignCardType.E_SIGNED -> {
          activityRef.getString(StringIds.tiffin_esign_Waiting)
        }
        
        else -> ""
      }
    }
    
    /**
     * COMPLETE and AVAILABLE share one detail string, while E_SIGNED uses the waiting detail.
     */
    private fun getSignDetailText(taxCard: TaxReturnCard): String {
      val eFileProgressType = taxCard.eFileStatusProgress
      return when (eFileProgressType) {
        ESignCardType.E_SIGN_COMPLETE -> {
          activityRef.getString(StringIds.tiffin_esignCanada_SpouseDetail)
        }
        
        ESignCardType.E_SIGN_AVAILABLE -> {
          activityRef.getString(StringIds.tiffin_esignCanada_SpouseDetail)
        }
        
        ESignCardType.E_SIGNED -> {
          activityRef.getString(StringIds.tiffin_esignCanada_SpouseWaitingDetail)
        }
        
        else -> ""
      }
    }
    
    /**
     * Status text of the consent step. E_SIGN_AVAILABLE has no case here, so it yields an empty
     * status line.
     */
    private fun getConsentStatusText(taxCard: TaxReturnCard): String {
      val eFileProgressType = taxCard.eFileStatusProgress
      return when (eFileProgressType) {
        ESignCardType.E_SIGN_COMPLETE -> {
          activityRef.getString(StringIds.tiffin_consent_Completed)
        }
        
        ESignCardType.E_SIGN_AWAITING_SPOUSE_SIGNATURE -> {
          activityRef.getString(StringIds.tiffin_consent_jointSignWaitSpouse)
        }
        
        ESignCardType.CAN_MANUALLY_CONSENT -> {
          activityRef.getString(StringIds.tiffin_consent_Choice)
        }
        
        ESignCardType.E_SIGNED -> {
          activityRef.getString(StringIds.tiffin_consent_Waiting)
        }
        
        else -> ""
      }
    }
    
    /**
     * Action text of the consent step, with one string per listed status and an empty string for
     * the rest.
     */
    private fun getConsentActionText(taxCard: TaxReturnCard): String {
      val eFileProgressType = taxCard.eFileStatusProgress
      return when (eFileProgressType) {
        ESignCardType.E_SIGN_COMPLETE -> {
          activityRef.getString(StringIds.tiffin_esign_ActionComplete)
        }
        
        ESignCardType.E_SIGN_AVAILABLE -> {
          activityRef.getString(StringIds.tiffin_esign_Action)
        }
        
        ESignCardType.E_SIGN_AWAITING_SPOUSE_SIGNATURE -> {
          activityRef.getString(StringIds.tiffin_signATaxReturn)
        }
        
        ESignCardType.CAN_MANUALLY_CONSENT -> {
          activityRef.getString(StringIds.tiffin_esignCanada_Manual)
        }
        
        ESignCardType.E_SIGNED -> {
          activityRef.getString(StringIds.tiffin_esign_Waiting)
        }
        
        else -> ""
      }
    }
    
    /**
     * E_SIGNED alone gets the waiting detail, and unlisted statuses give an empty detail.
     */
    private fun getConsentDetailText(taxCard: TaxReturnCard): String {
      val eFileProgressType = taxCard.eFileStatusProgress
      return when (eFileProgressType) {
        // these statuses have the same content
        ESignCardType.E_SIGN_AVAILABLE,
        ESignCardType.E_SIGN_AWAITING_SPOUSE_SIGNATURE,
        ESignCardType.CAN_MANUALLY_CONSENT,
        ESignCardType.E_SIGN_COMPLETE -> {
          activityRef.getString(StringIds.tiffin_esign_detail)
        }
        
        ESignCardType.E_SIGNED -> {
          activityRef.getString(StringIds.tiffin_esign_WaitingDetail)
        }
        
        else -> ""
      }
    }
    
    /**
     * Fills a highlighted card from the item's own texts, overriding the title pair set in bind.
     * The item's count doubles as a theme index. When it equals CardTheme.DARK's ordinal, the card
     * gets the dark background and white text, with button1 in the dark-card text color; any other
     * value keeps the current colors.
     */
    private fun bindHighlightedCard(cardVm: ActionCardItem) {
      productNameText.text = cardVm.productName
      productNameText.visibility = View.VISIBLE
      titleText.text = cardVm.title
      yearTitleText.text = cardVm.subText
      
      hiddenMissingInfoTitle.visibility = View.VISIBLE
      hiddenMissingInfoTitle.text = cardVm.dateDescriptor
      dateDetailText.text = cardVm.mobileDescription
      
      if (cardVm.count == CardTheme.DARK.ordinal) {
        statusCardLayout.setBackgroundResource(DrawableRes.dark_card_shape)
        productNameText.setTextColor(activityRef.getColor(StringRes.white))
        titleText.setTextColor(activityRef.getColor(StringRes.white))
        yearTitleText.setTextColor(activityRef.getColor(StringRes.white))
        hiddenMissingInfoTitle.setTextColor(activityRef.getColor(StringRes.white))
        dateDetailText.setTextColor(activityRef.getColor(StringRes.white))
        button1.setTextColor(activityRef.getColor(StringRes.dark_card_text))
      }
    }
    
    
    /**
     * Lays out a briefing card by its scheduling state. The joinedCountries value from
     * LocationTypeHelper is passed to the tap handlers as their link text, separate from the
     * newline-joined list shown in the year line.
     */
    private fun bindBriefingCard(cardVm: AppointmentActionItem) {
      val joinedCountries = LocationTypeHelper.INSTANCE.joinCountries(cardVm.countries)
      when (cardVm.scheduleStatus) {
        ScheduleStatus.NOT_SCHEDULED -> {
          // Action 1
          missingInfoText.visibility = View.VISIBLE
          missingInfoText.text = activityRef.getString(StringIds.tiffin_meetTheTeam)
          // Detail 1
          dateDetailText.maxLines = 5
          dateDetailText.text = cardVm.subText
          
          // Unscheduled briefings make the whole card tappable to start one.
          itemView.setOnClickListener { onBriefingStartTap(this@StatusCardAdapter, this@StatusCardViewHolder, cardVm, joinedCountries, it) }
        }
        
        ScheduleStatus.SCHEDULED -> {
          // Scheduled briefings show both buttons and their divider: the action label opens
          // details, button2 sends a request and button1 shares.
          btn2Layout.visibility = View.VISIBLE
          btn1Layout.visibility = View.VISIBLE
          btn1LayoutDivider.visibility = View.VISIBLE
          // Action 1
          missingInfoText.visibility = View.VISIBLE
          missingInfoText.text = activityRef.getString(StringIds.tiffin_briefingScheduled)
          
          // Action 2
          button2.text = activityRef.getString(StringIds.tiffin_notesFromRequest)
          // Action 3
          button1.text = activityRef.getString(StringIds.tiffin_button_share)
          
          // Detail 1
          dateDetailText.maxLines = 5
          // Bolds the subtext from index 0 up to the index given by the item's duration value.
          dateDetailText.text = SpanHelper.instance.applyBoldSpan(cardVm.subText, 0, cardVm.duration)
          
          missingInfoText.setOnClickListener { onBriefingDetailTap(this@StatusCardAdapter, cardVm, it) }
          button1.setOnClickListener { onBriefingShareTap(this@StatusCardAdapter, cardVm, joinedCountries, this@StatusCardViewHolder, it) }
          button2.setOnClickListener { onBriefingRequestTap(this@StatusCardAdapter, this@StatusCardViewHolder, cardVm, joinedCountries, it) }
        }
      }
    }
    
    
    /**
     * Shares by passing the scheduled time slot plus a formatted text built from the link text and
     * the title currently shown on this holder.
     */
    private fun onBriefingShareTap(adapter: StatusCardAdapter,
                                   cardVm: AppointmentActionItem,
                                   linkText: String,
                                   holder: StatusCardViewHolder, view: View,
    ) {
      adapter.briefingListener.onEvent(cardVm.scheduledTimeSlot,
        String.format(adapter.activityRef.getString(StringIds.tiffin_share_briefing_text),
          linkText,
          holder.titleText.text
        ))
    }
    
    /**
     * Builds a BriefingData keyed by the sortOrder of the list item at the holder's current
     * position, with the other fields from the bound item, and dispatches it in the BRIEFING
     * stage. onBriefingStartTap builds the same payload.
     */
    private fun onBriefingRequestTap(adapter: StatusCardAdapter,
                                     holder: StatusCardViewHolder,
                                     cardVm: AppointmentActionItem,
                                     linkText: String,
                                     view: View,
    ) {
      val vm = adapter.statusList[holder.adapterPosition]
      val briefing = BriefingData(vm.sortOrder,
        cardVm.briefingMethod,
        cardVm.officeAddress,
        linkText,
        cardVm.practiceType.toString(),
        cardVm.title,
        cardVm.scheduleStatus
      )
      adapter.briefingListener.dispatch(arrayOf(briefing), EventSink.Stage.BRIEFING)
    }
    
    private fun onBriefingStartTap(adapter: StatusCardAdapter,
                                   holder: StatusCardViewHolder,
                                   cardVm: AppointmentActionItem,
                                   linkText: String,
                                   view: View,
    ) {
      val statusVm = adapter.statusList[holder.adapterPosition]
      
      val vm = BriefingData(statusVm.sortOrder,
        cardVm.briefingMethod,
        cardVm.officeAddress,
        linkText,
        cardVm.practiceType.toString(),
        cardVm.title,
        cardVm.scheduleStatus
      )
      adapter.briefingListener.dispatch(arrayOf(vm), EventSink.Stage.BRIEFING)
    }
    
    /**
     * Reports only the item's sortOrder through onProgress.
     */
    private fun onBriefingDetailTap(adapter: StatusCardAdapter, vm: AppointmentActionItem, view: View) {
      adapter.briefingListener.onProgress(vm.sortOrder)
    }
    
    /**
     * Shows the item's description as the action label and makes the whole card open the e-sign
     * flow.
     */
    private fun bindEsignRequiredCard(cardVm: TaxReturnActionItem) {
      missingInfoText.visibility = View.VISIBLE
      missingInfoText.text = cardVm.description
      dateDetailText.text = cardVm.detail
      itemView.setOnClickListener { onEsignRequiredTap(this@StatusCardAdapter, this@StatusCardViewHolder, it) }
    }
    
    // once user clicks on the view this function gets invoked
    private fun onEsignRequiredTap(adapter: StatusCardAdapter, holder: StatusCardViewHolder, view: View) {
      
      // Reads the item again from statusList at the current position; nothing is sent if that item
      // is not a TaxReturnActionItem.
      val statusVm = adapter.statusList[holder.adapterPosition]
      if (statusVm is TaxReturnActionItem) {
        val selections: List<*> = statusVm.jurisdictions ?: emptyList<Any>()
        val label = statusVm.tagType ?: ""
        val title = statusVm.title.substringBefore("-")
        // Here count holds an EFileStatus ordinal. It must lie within the enum's range, or the
        // values() lookup below throws.
        val statusIndex = statusVm.count
        val tags = ArrayList<String>()
        
        val taxReturns = statusVm.taxReturnJurisList
        
        for (tag in selections) {
          tags.add("$tag.pdf")
        }
        
        // For this item the region comes from its detail text: exactly "US" selects US, and
        // anything else selects NON_US.
        val year = statusVm.detail
        val regionType =
          if (year == "US") RegionCallback.Region2.US else RegionCallback.Region2.NON_US
        
        // Every status except CAN_MANUALLY_CONSENT leads to e-signing. For example, a count equal
        // to CAN_MANUALLY_CONSENT's ordinal gives SignType.MANUALLY_CONSENT.
        val hasEFileFlow = EFileStatus.values()[statusIndex] != EFileStatus.CAN_MANUALLY_CONSENT
        val eFileModel = EFileModel(label,
          title,
          tags,
          taxReturns,
          regionType.ordinal,
          statusVm.required,
          if (hasEFileFlow) SignType.E_SIGN else SignType.MANUALLY_CONSENT
        )
        val eSignDataModel = ESignDataModel(false,
          "",
          "",
          false,
          statusVm.sortOrder,
          eFileModel
        )
        adapter.eSignListener.onRegionSelected(eSignDataModel, RegionCallback.TakenStatus.NOT_TAKEN)
        
      }
    }
    
    
    // shows the missing info action and makes the card clickable
    private fun showMissingInfoAction() {
      missingInfoText.visibility = View.VISIBLE
      // Replaces any click listener set earlier on the card, since a view holds only one.
      itemView.setOnClickListener { onMissingInfoTap(this@StatusCardAdapter, this@StatusCardViewHolder, it) }
    }
    
    // once user clicks on the view this function gets invoked
    private fun onMissingInfoTap(adapter: StatusCardAdapter,
                                 holder: StatusCardViewHolder,
                                 view: View,
    ) {
      val statusVm = adapter.statusList[holder.adapterPosition]
      
      // Passes the holder's current position and the item's sortOrder to the activity.
      adapter.missingInfoListener.onSizeChanged(holder.adapterPosition, statusVm.sortOrder)
    }
    
    
    /**
     * Reminder cards rebuild the year line from the practice type and the text before the first
     * hyphen; for example, "2023 - X" gives practiceTitle "2023".
     */
    private fun bindRequestCard(requestCardVm: ReminderActionItem) {
      val subTitle = requestCardVm.title.split("-", limit = 2)
      var practiceTitle = ""
      if (subTitle[0].length > 0) {
        practiceTitle = subTitle[0].toString().trim()
      }
      yearTitleText.text =
        String.format(activityRef.getString(StringIds.tiffin_notBrief), requestCardVm.practiceType.toString(), practiceTitle)
      dateDetailText.maxLines = 5
      dateDetailText.text = requestCardVm.subText
      
      // The notify title and button appear only until the user has been notified; after that the
      // card shows just its texts.
      if (!requestCardVm.isNotified) {
        
        titleText.text = activityRef.getString(StringIds.tiffin_notifyBrief)
        
        btn1Layout.visibility = View.VISIBLE
        button1.text = activityRef.getString(StringIds.tiffin_notifyBriefBtn)
        button1.setOnClickListener { onRequestBriefingTap(this@StatusCardAdapter, requestCardVm, it) }
      }
      
    }
    
    private fun onRequestBriefingTap(adapter: StatusCardAdapter, vm: ReminderActionItem, view: View) {
      // Forwards the reminder's time, title and description unchanged.
      adapter.briefingListener.onTimedEvent(vm.reminderTime, vm.reminderTitle, vm.reminderDescription)
    }
    
    /**
     * Country task cards always show the action label, while its text and tap target depend on
     * whether this is a spouse return in Canada.
     */
    private fun bindTaskCountCard(taskCountCardVm: CountryActionItem) {
      missingInfoText.visibility = View.VISIBLE
      taskCountText.visibility = if (taskCountCardVm.index <= 0) View.GONE else View.VISIBLE
      // The count is both the plural quantity and the format argument; for example, 3 picks the
      // plural form for 3 and fills it with 3.
      taskCountText.text = activityRef.getResources().getQuantityString(StyleRes.tiffin_taskCount, taskCountCardVm.index, taskCountCardVm.index)
      
      // Spouse returns open the CANADA_SPOUSE stage, and all others open the TAX_SUMMARY stage.
      if (taskCountCardVm.isSpouseReturnInCanada) {
        missingInfoText.text = activityRef.getString(StringIds.tiffin_actionRequired)
        itemView.setOnClickListener { onTaskCountTap(this@StatusCardAdapter, this@StatusCardViewHolder, it) }
      } else {
        missingInfoText.text = activityRef.getString(StringIds.tiffin_aboutyourspouse)
        itemView.setOnClickListener { onTaxSummaryClick(this@StatusCardAdapter, this@StatusCardViewHolder, it) }
      }
      // Detail 1
      dateDetailText.text = taskCountCardVm.subText
    }
    
    private fun onTaskCountTap(adapter: StatusCardAdapter, holder: StatusCardViewHolder, view: View) {
      // Both count-card handlers look the item up by the holder's current position and send only
      // its sortOrder.
      val statusVm = adapter.statusList[holder.adapterPosition]
      adapter.summaryClickListener.dispatch(arrayOf(statusVm.sortOrder), EventSink.Stage.CANADA_SPOUSE)
    }
    
    private fun onTaxSummaryClick(adapter: StatusCardAdapter, holder: StatusCardViewHolder, view: View) {
      val statusVm = adapter.statusList[holder.adapterPosition]
      adapter.summaryClickListener.dispatch(arrayOf(statusVm.sortOrder), EventSink.Stage.TAX_SUMMARY)
    }
    
    /**
     * Hides button1's row, then dispatches on the concrete briefing type. Unknown types keep only
     * the titles set in bind.
     */
    private fun bindActionCard(actionCard: Briefing) {
      btn1Layout.visibility = View.GONE
      
      when (actionCard) {
        is ActionCardItem -> {
          bindHighlightedCard(actionCard)
        }
        
        is SimpleActionItem -> {
          dateDetailText.maxLines = 5
          dateDetailText.text = actionCard.subText
          // Reuses the texts bind just wrote: the old title and year line are joined with a
          // newline into the year line, and the title becomes a fixed missing-info string.
          val combinedTitle = titleText.text.toString() + "\n" + yearTitleText.text.toString()
          // Action 1
          titleText.text = activityRef.getString(StringIds.tiffin_missinginfo)
          yearTitleText.text = combinedTitle
          showMissingInfoAction()
        }
        
        is TaxReturnActionItem -> {
          bindEsignRequiredCard(actionCard)
        }
        
        is AppointmentActionItem -> {
          var joinedCountries = ""
          // Joins the countries with newlines; for example, ["Canada", "US"] gives "Canada\nUS".
          // Each element is cast to String, so a non-String element throws ClassCastException.
          for (country in actionCard.countries) {
            if (joinedCountries.isNotEmpty()) {
              joinedCountries += "\n$country"
              continue
            }
            joinedCountries = country as String
          }
          yearTitleText.text = joinedCountries
          bindBriefingCard(actionCard)
        }
        
        is ReminderActionItem -> {
          bindRequestCard(actionCard)
        }
        
        is CountryActionItem -> {
          bindTaskCountCard(actionCard)
        }
        
        else -> {}
      }
    }
    
    
    /**
     * Only these three practice types have timelines in bindTaxCard.
     */
    private fun isSupportedPractice(statusVm: ScheduledTask) =
      statusVm.practiceType == PracticeType.TAX ||
          statusVm.practiceType == PracticeType.IMMIGRATION ||
          statusVm.practiceType == PracticeType.SOCIAL_SECURITY
    
  }
  
  /**
   * Each call inflates a fresh view, then resets the shared binding and the four listener fields
   * before constructing the holder. The activity must implement SizeListener, RegionCallback,
   * AnalyticsListener and EventSink, or one of the casts throws ClassCastException.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
      StatusCardViewHolder {
    val view = LayoutInflater.from(parent.context)
      .inflate(AppResourceIds.tiffin_item_status_card, parent, false)
    statusCardViewHolderBinding = StatusCardBinding.bind(view)
    missingInfoListener = activityRef as SizeListener
    eSignListener = activityRef as RegionCallback
    briefingListener = activityRef as AnalyticsListener
    summaryClickListener = activityRef as EventSink
    return StatusCardViewHolder(view)
  }
  
  override fun getItemCount(): Int {
    return statusList.size
  }
  
  /**
   * Returning the position as the view type gives every position its own type. RecyclerView
   * therefore reuses a holder only for the position whose type it was created with.
   */
  override fun getItemViewType(position: Int): Int {
    return position
  }
  
  override fun onBindViewHolder(holder: StatusCardViewHolder, position: Int) {
    // Binds the task at this position; all per-card logic lives in the holder.
    holder.bind(statusList[position])
  }
  
  
}
