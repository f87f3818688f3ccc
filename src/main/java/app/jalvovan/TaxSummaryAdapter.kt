/*
 * Turns a fixed list of TaxSummaryModel entries into RecyclerView rows, each showing a due or
 * completion date, an icon, a title and details text chosen by filing method, and a chip for each
 * tax authority. onCreateViewHolder inflates the row and takes the click listener from the
 * parent's context; onBindViewHolder hands off to bindItem. bindItem writes through the shared
 * itemTaxTaskProgressBinding field, so it rebinds that field to the holder's view before bindRow
 * or any view update runs. The row's model is stored in the item view's tag, and the click handler
 * reads it back from there when tapped.
 */
package app.jalvovan

import app.analytics3.DateUtils
import app.text.TextUtilsKt.formatDouble
import app.text.TextUtilsKt.removeToken
import app.ui.DimenRes
import app.ui.DrawableRes
import app.ui.StringIds
import app.ui.StringRes
import app.ui.ThemeResources
import app.ui.binding2.TaxTaskProgressBinding
import filing.FilingOption
import logging.Logger2
import listeners.TaxSummaryListener as ITaxSummaryListener
import app.res.LayoutIds
import tax.model.TaxSummaryModel

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.core.text.inSpans
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

import kotlin.math.abs

/**
 * Rows are read by adapter position from taxSummaryModels, and getItemCount reports its size.
 */
class TaxSummaryAdapter(
    private val taxSummaryModels: List<TaxSummaryModel>,
) : RecyclerView.Adapter<TaxSummaryAdapter.TaxSummaryViewHolder>() {

    /**
     * Assigned in onCreateViewHolder by casting the parent's context, so the hosting context must
     * implement the listener interface or the cast throws.
     */
    private lateinit var iTaxSummaryListener: ITaxSummaryListener
    /**
     * One field shared by every holder; it points at whichever row was bound last, which is why
     * bindItem rebinds it before each use.
     */
    lateinit var itemTaxTaskProgressBinding: TaxTaskProgressBinding

    /**
     * A null displayName adds nothing. Otherwise it adds one chip that cannot be clicked or
     * checked, with the trimmed name, a fixed height from resources and equal padding on every
     * side.
     */
    private fun addChip(chipGroup: ChipGroup, displayName: String?) {
        val context = chipGroup.context
        displayName?.let {
            val chip = Chip(ContextThemeWrapper(context, ThemeResources.chipStyle))
            val chipHeight = context.resources.getDimension(DimenRes.chipHeight).toInt()
            val paddingSize = context.resources.getDimension(DimenRes.chipPadding).toInt()
            chip.layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    chipHeight,
                )
            chip.text = displayName.trim()
            chip.setPadding(paddingSize, paddingSize, paddingSize, paddingSize)
            // Without this, a Material chip can grow past chipHeight to reach the minimum
            // touch-target size.
            chip.setEnsureMinTouchTargetSize(false)
            chip.textStartPadding = paddingSize.toFloat()
            chip.textEndPadding = paddingSize.toFloat()
            val chipColor = ContextCompat.getColorStateList(context, StringRes.chipBackground)
            chip.chipBackgroundColor = chipColor
            // Ripple and background share one colour list, so a press shows no separate ripple
            // colour.
            chip.rippleColor = chipColor
            chip.setChipIconVisible(false)
            chip.isCloseIconVisible = false
            chip.isClickable = false
            chip.isCheckable = false
            chipGroup.addView(chip)
        }
    }

    /**
     * Sets the top icon of the details text plus both texts, then attaches a click handler that
     * sends taps to one of two listener methods.
     */
    private fun bindRow(
        holder: TaxSummaryViewHolder,
        titleIcon: Int,
        text: String,
        details: String,
        position: Int,
    ) {
        itemTaxTaskProgressBinding.detailsText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, titleIcon, 0, 0)
        itemTaxTaskProgressBinding.titleText.text = text
        itemTaxTaskProgressBinding.detailsText.text = details
        // The model is read from the tag at click time rather than captured here, so it is
        // whatever bindItem last stored for this holder; position, however, is the value from bind
        // time.
        holder.itemView.setOnClickListener {
            val model = holder.itemView.tag as TaxSummaryModel
            Logger2.log(model.toString())
            val currentItem = holder.itemView.tag as TaxSummaryModel
            val isEFile = currentItem.filingMethod == FilingOption.E_FILE.filingType
            // A row that is not e-filed, or has no electronic consent, opens the summary.
            // Electronic-consent e-files go to the action callback unless they are both signed and
            // joint; for example, hasSigned true with jointEfile false gives onSummaryActionClick.
            if (!isEFile || currentItem.consentMethod != "ElectronicConsent") {
                iTaxSummaryListener.onSummaryClick(currentItem)
            } else if (!currentItem.hasSigned || !currentItem.jointEfile) {
                // summaryId must hold an Int here, or the cast throws.
                iTaxSummaryListener.onSummaryActionClick(currentItem.summaryId as Int, position, currentItem)
            } else {
                iTaxSummaryListener.onSummaryClick(currentItem)
            }
        }
    }

    private fun bindItem(holder: TaxSummaryViewHolder, position: Int) {
        // Bind to this holder's own views, since holders get recycled
        itemTaxTaskProgressBinding = TaxTaskProgressBinding.bind(holder.itemView)
        val taxSummaryModel = taxSummaryModels[position]
        val context = holder.itemView.context
        // A missing due date becomes an empty string, which falls through to the default status
        // text.
        val actionDueDate = taxSummaryModel.actionDueDate?.let {
            val pattern = context.getString(StringIds.dateFormatPattern)
            DateUtils.instance.formatApiDate(context, it, pattern)
        }.orEmpty()

        if (!actionDueDate.isBlank()) {
            itemTaxTaskProgressBinding.dueDateText.text = context.getString(StringIds.taxAuthorityFormat, actionDueDate)
        } else {
            itemTaxTaskProgressBinding.dueDateText.text = context.getString(StringIds.defaultTaskStatus)
        }

        val isEFile = taxSummaryModel.filingMethod == FilingOption.E_FILE.filingType
        if (isEFile) {
            // Branch order matters: a manually consented return that is "Accepted" must be tested
            // before the plain manual-consent case, or it would only show the manual label. For
            // example, electronic consent with hasSigned false reaches the final branch and gets
            // the signed format with an empty argument.
            val statusEfile =
                if (taxSummaryModel.consentMethod == "ManuallyConsent" && taxSummaryModel.statusOfFiling == "Accepted") {
                    context.getString(StringIds.signedStatusFormat, "")
                } else if (taxSummaryModel.consentMethod == "ManuallyConsent") {
                    context.getString(StringIds.manualConsentLabel)
                } else if (taxSummaryModel.hasSigned && taxSummaryModel.jointEfile) {
                    // For signed joint e-files, a joint signature shows the signed text with the
                    // joint label; otherwise the consent text depends on whether countryCode is
                    // "US".
                    if (taxSummaryModel.jointSigned) {
                        context.getString(
                            StringIds.signedStatusFormat,
                            context.getString(StringIds.jointSignedLabel),
                        )
                    } else if (taxSummaryModel.countryCode == "US") {
                        context.getString(StringIds.consentUS)
                    } else {
                        context.getString(StringIds.consentOther)
                    }
                } else if (taxSummaryModel.hasSigned && taxSummaryModel.filingStatus != "Taxpayer") {
                    context.getString(
                        StringIds.signedStatusFormat,
                        context.getString(StringIds.notTaxpayerLabel),
                    )
                } else {
                    context.getString(StringIds.signedStatusFormat, "")
                }
            bindRow(
                holder,
                DrawableRes.electronicFileIcon,
                statusEfile,
                context.getString(StringIds.viewDetails),
                position,
            )
        } else if (taxSummaryModel.filingMethod == FilingOption.PAPER_FILE.filingType) {
            bindRow(
                holder,
                DrawableRes.paperFileIcon,
                context.getString(StringIds.paperFilingTitle),
                context.getString(StringIds.paperFilingDetails),
                position,
            )
        } else if (taxSummaryModel.filingMethod == FilingOption.PAYMENT.filingType) {
            // The empty title is replaced just below by a styled string.
            bindRow(
                holder,
                DrawableRes.paymentIcon,
                "",
                context.getString(StringIds.paymentTitle),
                position,
            )
            // The label is followed by the amount in bold. abs drops the sign, so a
            // refundOrPaymentDue of -250.0 is formatted from 250.0, together with the currency.
            val builder = SpannableStringBuilder()
                .append(context.getString(StringIds.paymentLabel))
                .inSpans(StyleSpan(Typeface.BOLD)) {
                    append(
                        context.getString(
                            StringIds.paymentAmountFormat,
                            formatDouble(abs(taxSummaryModel.refundOrPaymentDue)),
                            taxSummaryModel.currency,
                        ),
                    )
                }
            itemTaxTaskProgressBinding.titleText.text = SpannedString(builder)
        }
        // With electronic consent, a return counts as uploaded once signed, and joint returns must
        // also be joint-signed. With any other consent method, it counts once statusOfFiling is
        // present and not "NotTransmitted"; a null status gives false.
        val isUploaded = when (taxSummaryModel.consentMethod) {
            "ElectronicConsent" -> {
                taxSummaryModel.hasSigned && (!taxSummaryModel.jointEfile || taxSummaryModel.jointSigned)
            }

            else -> {
                taxSummaryModel.statusOfFiling?.let { statusOfFiling ->
                    statusOfFiling != "NotTransmitted"
                } ?: false
            }
        }
        // Marking as paid or filed counts as done even when nothing was uploaded.
        val paidOrFiled =
            taxSummaryModel.markAsPaid || taxSummaryModel.markAsFiled || isUploaded
        if (paidOrFiled) {
            itemTaxTaskProgressBinding.progressView.setBackgroundColor(context.getColor(StringRes.highlightBackground))
            TextViewCompat.setCompoundDrawableTintList(
                itemTaxTaskProgressBinding.dueDateText,
                ColorStateList.valueOf(ContextCompat.getColor(context, StringRes.accentColor)),
            )
            itemTaxTaskProgressBinding.dueDateText.setTextColor(context.getColor(StringRes.accentColor))
            // Replaces the filing-method icon set in bindRow with the warning icon for completed
            // rows.
            itemTaxTaskProgressBinding.detailsText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                DrawableRes.warningIcon, 0, 0,
            )
            itemTaxTaskProgressBinding.detailsText.setTextColor(context.getColor(StringRes.accentColor))
            // Starts with the pending text. A filed date replaces it, and a paid date is applied
            // after that, so when both dates exist the paid-date text is what shows.
            var actionText = context.getString(StringIds.pendingStatus)
            taxSummaryModel.markAsFiledDate?.let {
                // The filed date has its "." token stripped before formatting. If removeToken
                // yields null, the pending text stays.
                removeToken(it, ".")
                    ?.let { date ->
                        val pattern = context.getString(StringIds.dateFormatPattern)
                        val updatedDate =
                            DateUtils.instance.formatApiDate(context, date, pattern)
                        actionText = context.getString(StringIds.actionDueFormat, updatedDate)
                    }
            }
            taxSummaryModel.markAsPaidDate?.let {
                // The paid date is formatted with the utcDateTimeZone string as its pattern, not
                // dateFormatPattern.
                val updatedDate = DateUtils.instance.formatApiDate(context, it, context.getString(StringIds.utcDateTimeZone))
                actionText = context.getString(StringIds.filedDateFormat, updatedDate)
            }
            itemTaxTaskProgressBinding.dueDateText.text = actionText
        } else {
            // A recycled holder may still carry the colours above; the title keeps the layout's
            // own text colour.
            itemTaxTaskProgressBinding.progressView.background = null
            TextViewCompat.setCompoundDrawableTintList(itemTaxTaskProgressBinding.dueDateText, null)
            itemTaxTaskProgressBinding.dueDateText.setTextColor(itemTaxTaskProgressBinding.titleText.textColors)
            itemTaxTaskProgressBinding.detailsText.setTextColor(itemTaxTaskProgressBinding.titleText.textColors)
        }

        // Recycled holders keep the chips from their last row; clearing first stops chips from
        // piling up.
        itemTaxTaskProgressBinding.taxAuthorityChipGroup.removeAllViews()
        taxSummaryModel.taxAuthorityList.forEach {
            addChip(itemTaxTaskProgressBinding.taxAuthorityChipGroup, it)
        }
        // Set last so the click handler in bindRow finds this row's model.
        holder.itemView.tag = taxSummaryModel
    }

    /**
     * The binding made here is replaced in bindItem, which rebinds to whichever holder is being
     * bound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaxSummaryViewHolder {
        iTaxSummaryListener = parent.context as ITaxSummaryListener
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_tax_task_progress, parent, false)
        itemTaxTaskProgressBinding = TaxTaskProgressBinding.bind(itemView)
        return TaxSummaryViewHolder(itemView)
    }

    override fun getItemCount() = taxSummaryModels.size

    override fun onBindViewHolder(holder: TaxSummaryViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * Holds only the item view; all view lookups go through the binding field.
     */
    inner class TaxSummaryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
