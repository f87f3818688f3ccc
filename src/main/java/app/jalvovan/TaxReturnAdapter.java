/*
 * Binds tax return summaries to rows. Each row shows the tax authority, a filing status with an
 * icon and an optional dated note, a bold amount with a refund-or-due label and description, a
 * refund-tracking link and an actions line. onBindViewHolder resets each recycled row, then runs
 * bindStatus for e-filed returns, bindPaperFiling for paper returns and the link handler, and
 * bindAmounts for the amount area, in that order. The helpers share two flags on the view holder,
 * and the actions line shows only when both are true. The view holder takes its views from the
 * binding the adapter stores just before creating it.
 */
package app.jalvovan;

import app.ui.StringIds;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.text.StringsKt;

import app.analytics3.WebLauncher;
import app.analytics3.DateUtils;

import app.text.TextUtilsKt;

import app.res.LayoutIds;

import java.util.List;

import app.ui.binding2.TaxReturnsItemBinding;

import tax.model.TaxSummaryModel;

import filing.FilingType;

import app.ui.DrawableRes;

public final class TaxReturnAdapter extends RecyclerView.Adapter<TaxReturnAdapter.TaxReturnViewHolder> {
    /**
     * Used for every string lookup, for date formatting and for opening the refund link, so rows
     * read resources through this activity rather than the parent's context.
     */
    private Activity activity;
    public TaxReturnsItemBinding taxReturnsItemBinding;
    private final List<TaxSummaryModel> taxReturns;

    public TaxReturnAdapter(Activity context, List<TaxSummaryModel> taxReturnList) {
        this.activity = context;
        this.taxReturns = taxReturnList;
    }

    @Override
    public TaxReturnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.tax_returns_item, parent, false);
        // The holder's constructor reads its views from this stored binding, so the binding must
        // be set before the holder is created. Without it, the holder would take the views of the
        // previously inflated row or, for the first row, throw.
        setTaxReturnsItemBinding(TaxReturnsItemBinding.bind(itemView));
        return new TaxReturnViewHolder(itemView);
    }

    public final TaxReturnsItemBinding getTaxReturnsItemBinding() {
        TaxReturnsItemBinding taxReturnsItemBinding = this.taxReturnsItemBinding;
        if (taxReturnsItemBinding != null) {
            return taxReturnsItemBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("taxReturnsItemBinding");
        return null;
    }

    public final void setTaxReturnsItemBinding(TaxReturnsItemBinding taxReturnsItemBinding) {
        this.taxReturnsItemBinding = taxReturnsItemBinding;
    }

    @Override
    public void onBindViewHolder(TaxReturnViewHolder holder, int position) {
        // position indexes taxReturns directly and must be below getItemCount().
        TaxSummaryModel taxSummaryModel = this.taxReturns.get(position);
        // The first listed authority titles the row; an empty authority list makes get(0) throw.
        holder.getAuthorityTitle().setText(taxSummaryModel.getTaxAuthorityList().get(0));
        // Recycled holders keep the flags, text, icon and note visibility of their last row, so
        // these are reset here and the helpers then set only what applies.
        holder.setStatusHighlighted(false);
        holder.setActionVisible(false);
        holder.getPaperFilingText().setText("");
        holder.getPaperFilingText().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        holder.getMarkedAsFiled().setVisibility(View.GONE);
        // Order matters: bindPaperFiling runs after bindStatus and, when the filing method equals
        // the paper type, overwrites the status text and icon. bindAmounts then may set
        // actionVisible, which is read only below.
        bindStatus(holder, taxSummaryModel);
        bindPaperFiling(holder, taxSummaryModel);
        bindAmounts(holder, taxSummaryModel);
        // Example: an accepted e-filed return with a positive unpaid amount sets both flags, so
        // the actions line shows. An accepted return with an unpaid negative amount and no pending
        // payment or plan leaves actionVisible false, so the line is hidden.
        if (holder.getActionVisible() && holder.getStatusHighlighted()) {
            holder.getAllActions().setVisibility(View.VISIBLE);
        } else {
            holder.getAllActions().setVisibility(View.GONE);
        }
    }

    // Shows the e-file status line and, where known, the accepted or transmission note.
    private final void bindStatus(TaxReturnViewHolder holder, TaxSummaryModel taxReturn) {
        CharSequence formatApiDate;
        // The accepted date is formatted with date_display_pattern up front. A null date leaves
        // formatApiDate null, which later selects the accepted-without-date note.
        String acceptedDate = taxReturn.getAcceptedDate();
        if (acceptedDate != null) {
            DateUtils dateUtils = DateUtils.instance;
            Activity activity = this.activity;
            String string = activity.getString(StringIds.date_display_pattern);
            formatApiDate = dateUtils.formatApiDate(activity, acceptedDate, string);
        } else {
            formatApiDate = null;
        }
        String filingMethod = taxReturn.getFilingMethod();
        FilingType filingType = FilingType.E_FILE;
        // An e-file with electronic consent and no signature shows signature pending with the
        // pending icon, hides the note and does not highlight the row. The filing method is
        // compared null-safely here.
        if (Intrinsics.areEqual(filingMethod, filingType.getFilingType()) && !taxReturn.getHasSigned() && Intrinsics.areEqual(taxReturn.getConsentMethod(), "ElectronicConsent")) {
            holder.getPaperFilingText().setText(this.activity.getString(StringIds.status_signature_pending));
            holder.getPaperFilingText().setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_status_pending, 0, 0, 0);
            holder.getMarkedAsFiled().setVisibility(View.GONE);
        } else {
            String filingMethod2 = taxReturn.getFilingMethod();
            // Every path through this block ends the method. Most paths return directly; the
            // joint-pending case falls through to the manual-consent check, which cannot match
            // because the consent is electronic.
            if (filingMethod2 != null && filingMethod2.equals(filingType.getFilingType()) && taxReturn.getHasSigned() && Intrinsics.areEqual(taxReturn.getConsentMethod(), "ElectronicConsent")) {
                // A joint e-file shows joint signature pending until the second signature is in,
                // and only then shows a filing status.
                if (taxReturn.getJointEfile()) {
                    if (!taxReturn.getJointSigned()) {
                        holder.getPaperFilingText().setText(this.activity.getString(StringIds.status_joint_signature_pending));
                        holder.getPaperFilingText().setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_status_pending, 0, 0, 0);
                        holder.getMarkedAsFiled().setVisibility(View.GONE);
                    } else {
                        // A null or unrecognised status returns without writing the text, icon or
                        // note, so those views stay as cleared at the start of the bind.
                        String statusOfFiling = taxReturn.getStatusOfFiling();
                        if (statusOfFiling != null) {
                            switch (statusOfFiling) {
                                // Matching is exact and case-sensitive. Accepted is the only
                                // status that gets the complete icon, and each listed status
                                // highlights the row.
                                case "Accepted":
                                    holder.getPaperFilingText().setText(this.activity.getString(StringIds.status_accepted));
                                    holder.getPaperFilingText().setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_status_complete, 0, 0, 0);
                                    holder.setStatusHighlighted(true);
                                    holder.getMarkedAsFiled().setVisibility(View.VISIBLE);
                                    // A formatted date that is non-null and non-empty fills
                                    // accepted_on_date; a null or empty date shows
                                    // accepted_without_date instead.
                                    holder.getMarkedAsFiled().setText((formatApiDate == null || formatApiDate.length() == 0) ? this.activity.getString(StringIds.accepted_without_date) : this.activity.getString(StringIds.accepted_on_date, new Object[]{formatApiDate}));
                                    return;
                                case "NotTransmitted":
                                    holder.getPaperFilingText().setText(this.activity.getString(StringIds.status_efiled));
                                    holder.getPaperFilingText().setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_status_in_progress, 0, 0, 0);
                                    holder.getMarkedAsFiled().setVisibility(View.VISIBLE);
                                    holder.getMarkedAsFiled().setText(this.activity.getString(StringIds.efile_not_transmitted_note));
                                    holder.setStatusHighlighted(true);
                                    return;
                                // Rejected and the retransmit and republish states display like
                                // Transmitted: e-filed text, the in-progress icon and the
                                // transmitted note.
                                case "ReadyForRepublish":
                                case "Rejected":
                                case "Transmitted":
                                case "ReadyForRetransmit":
                                    holder.getPaperFilingText().setText(this.activity.getString(StringIds.status_efiled));
                                    holder.getPaperFilingText().setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_status_in_progress, 0, 0, 0);
                                    holder.getMarkedAsFiled().setVisibility(View.VISIBLE);
                                    holder.getMarkedAsFiled().setText(this.activity.getString(StringIds.efile_transmitted_note));
                                    holder.setStatusHighlighted(true);
                                    return;
                                default:
                                    return;
                            }
                        } else {
                            return;
                        }
                    }
                } else if (!Intrinsics.areEqual(taxReturn.getStatusOfFiling(), "Transmitted") && !Intrinsics.areEqual(taxReturn.getStatusOfFiling(), "Rejected") && !Intrinsics.areEqual(taxReturn.getStatusOfFiling(), "ReadyForRepublish") && !Intrinsics.areEqual(taxReturn.getStatusOfFiling(), "ReadyForRetransmit")) {
                    if (Intrinsics.areEqual(taxReturn.getStatusOfFiling(), "Accepted")) {
                        holder.getPaperFilingText().setText(this.activity.getString(StringIds.status_accepted));
                        holder.getPaperFilingText().setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_status_complete, 0, 0, 0);
                        holder.setStatusHighlighted(true);
                        holder.getMarkedAsFiled().setVisibility(View.VISIBLE);
                        holder.getMarkedAsFiled().setText((formatApiDate == null || formatApiDate.length() == 0) ? this.activity.getString(StringIds.accepted_without_date) : this.activity.getString(StringIds.accepted_on_date, new Object[]{formatApiDate}));
                        return;
                    } else if (Intrinsics.areEqual(taxReturn.getStatusOfFiling(), "NotTransmitted")) {
                        holder.getPaperFilingText().setText(this.activity.getString(StringIds.status_efiled));
                        holder.getPaperFilingText().setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_status_in_progress, 0, 0, 0);
                        holder.getMarkedAsFiled().setVisibility(View.VISIBLE);
                        holder.getMarkedAsFiled().setText(this.activity.getString(StringIds.efile_not_transmitted_note));
                        holder.setStatusHighlighted(true);
                        return;
                    } else {
                        // Any other status leaves the views as cleared at the start of the bind.
                        return;
                    }
                } else {
                    holder.getPaperFilingText().setText(this.activity.getString(StringIds.status_efiled));
                    holder.getPaperFilingText().setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_status_in_progress, 0, 0, 0);
                    holder.getMarkedAsFiled().setVisibility(View.VISIBLE);
                    holder.getMarkedAsFiled().setText(this.activity.getString(StringIds.efile_transmitted_note));
                    holder.setStatusHighlighted(true);
                    return;
                }
            }
            String filingMethod3 = taxReturn.getFilingMethod();
            // Manual consent maps statuses as above, except NotTransmitted, which shows signature
            // pending with the pending icon, hides the note and leaves the row unhighlighted.
            if (filingMethod3 != null && filingMethod3.equals(FilingType.E_FILE.getFilingType()) && Intrinsics.areEqual(taxReturn.getConsentMethod(), "ManuallyConsent")) {
                String statusOfFiling2 = taxReturn.getStatusOfFiling();
                if (statusOfFiling2 != null) {
                    switch (statusOfFiling2) {
                        case "Accepted":
                            holder.getPaperFilingText().setText(this.activity.getString(StringIds.status_accepted));
                            holder.getPaperFilingText().setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_status_complete, 0, 0, 0);
                            holder.setStatusHighlighted(true);
                            holder.getMarkedAsFiled().setVisibility(View.VISIBLE);
                            holder.getMarkedAsFiled().setText((formatApiDate == null || formatApiDate.length() == 0) ? this.activity.getString(StringIds.accepted_without_date) : this.activity.getString(StringIds.accepted_on_date, new Object[]{formatApiDate}));
                            return;
                        case "NotTransmitted":
                            holder.getPaperFilingText().setText(this.activity.getString(StringIds.status_signature_pending));
                            holder.getPaperFilingText().setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_status_pending, 0, 0, 0);
                            holder.getMarkedAsFiled().setVisibility(View.GONE);
                            return;
                        case "ReadyForRepublish":
                        case "Rejected":
                        case "Transmitted":
                        case "ReadyForRetransmit":
                            holder.getPaperFilingText().setText(this.activity.getString(StringIds.status_efiled));
                            holder.getPaperFilingText().setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_status_in_progress, 0, 0, 0);
                            holder.getMarkedAsFiled().setVisibility(View.VISIBLE);
                            holder.getMarkedAsFiled().setText(this.activity.getString(StringIds.efile_transmitted_note));
                            holder.setStatusHighlighted(true);
                            return;
                        default:
                            return;
                    }
                } else {
                    return;
                }
            }
            // Any other filing method or consent value changes nothing here, though
            // bindPaperFiling may still fill the status line.
            return;
        }
    }

    /**
     * Fills the status line for paper returns and attaches the refund-link click handler to every
     * row, whatever its filing method.
     */
    private final void bindPaperFiling(TaxReturnViewHolder holder, final TaxSummaryModel taxReturn) {
        String filingMethod = taxReturn.getFilingMethod();
        if (filingMethod != null && filingMethod.equals(FilingType.PAPER_FILE.getFilingType())) {
            // A paper return defaults to the mark-as-filed prompt with the pending icon. Once it
            // is marked filed, it switches to the paper-filed text with the complete icon and
            // highlights the row.
            String string = this.activity.getString(StringIds.status_mark_as_filed);
            int i = DrawableRes.ic_status_pending;
            if (taxReturn.getMarkAsFiled()) {
                string = this.activity.getString(StringIds.status_paper_filed);
                i = DrawableRes.ic_status_complete;
                holder.setStatusHighlighted(true);
                String markedDate = taxReturn.getMarkAsFiledDate();
                if (markedDate != null) {
                    // The filed-date line appears only when the date is present and removeToken
                    // returns non-null. Otherwise the note stays hidden.
                    String trimmedDate = TextUtilsKt.removeToken(markedDate, ".");
                    if (trimmedDate != null) {
                        holder.getMarkedAsFiled().setVisibility(View.VISIBLE);
                        // The trimmed date is formatted with date_display_pattern, like the
                        // accepted date, and inserted into filed_on_date.
                        holder.getMarkedAsFiled().setText(this.activity.getString(StringIds.filed_on_date, new Object[]{DateUtils.instance.formatApiDate(this.activity, trimmedDate, this.activity.getString(StringIds.date_display_pattern))}));
                    }
                }
            }
            // These two writes replace any text and icon bindStatus set, but only when the method
            // equals the paper type.
            holder.getPaperFilingText().setText(string);
            holder.getPaperFilingText().setCompoundDrawablesWithIntrinsicBounds(i, 0, 0, 0);
        }
        // The listener is replaced on every bind so it captures this row's model; otherwise a
        // recycled view would open the previous row's link. Whether the link is visible is decided
        // in bindAmounts.
        holder.getTrackRefundLink().setOnClickListener(view -> openRefundLink(taxReturn, this, view));
    }

    /**
     * Opens the summary's refund link through WebLauncher under the track-refund title; a null
     * link does nothing.
     */
    private static final void openRefundLink(TaxSummaryModel taxReturn, TaxReturnAdapter adapter, View view) {
        String refundLink = taxReturn.getRefundLink();
        if (refundLink != null) {
            WebLauncher.instance.openWebView(adapter.activity, refundLink, adapter.activity.getString(StringIds.track_refund_title));
        }
    }

    /**
     * Fills the amount line, its icon and the refund status description, sets the refund link's
     * visibility in most cases, and may set actionVisible.
     */
    private final void bindAmounts(TaxReturnViewHolder holder, TaxSummaryModel taxReturn) {
        CharSequence string;
        String taxAuthorityType = taxReturn.getTaxAuthorityType();
        // Returns without a payment show no amount, refund link or refund status.
        if (taxAuthorityType != null && Intrinsics.areEqual(taxAuthorityType, "NonPaymentReturn")) {
            holder.getRefundOrDue().setVisibility(View.GONE);
            holder.getTrackRefundLink().setVisibility(View.GONE);
            holder.getRefundStatus().setVisibility(View.GONE);
            holder.setActionVisible(true);
            return;
        }
        // Both views are made visible again because a recycled row may have hidden them for a
        // non-payment return.
        holder.getRefundOrDue().setVisibility(View.VISIBLE);
        holder.getRefundStatus().setVisibility(View.VISIBLE);
        // Defaults are an empty description and the complete icon; they stay unless an option or
        // branch below replaces them.
        CharSequence charSequence2 = "";
        int i = DrawableRes.ic_status_complete;
        String refundOrPaymentDueOption = taxReturn.getRefundOrPaymentDueOption();
        // Each option is matched exactly against its localized resource text, and the description
        // becomes the matching description resource. A null or unmatched option keeps the empty
        // description.
        if (Intrinsics.areEqual(refundOrPaymentDueOption, this.activity.getString(StringIds.option_refund_deposit))) {
            charSequence2 = this.activity.getString(StringIds.refund_deposit_description);
        } else if (Intrinsics.areEqual(refundOrPaymentDueOption, this.activity.getString(StringIds.option_refund_check))) {
            charSequence2 = this.activity.getString(StringIds.refund_check_description);
        } else if (Intrinsics.areEqual(refundOrPaymentDueOption, this.activity.getString(StringIds.option_no_balance))) {
            charSequence2 = this.activity.getString(StringIds.no_balance_description);
        } else if (Intrinsics.areEqual(refundOrPaymentDueOption, this.activity.getString(StringIds.option_refund_credit))) {
            charSequence2 = this.activity.getString(StringIds.refund_credit_description);
        } else if (Intrinsics.areEqual(refundOrPaymentDueOption, this.activity.getString(StringIds.option_no_change))) {
            charSequence2 = this.activity.getString(StringIds.no_change_description);
        } else if (Intrinsics.areEqual(refundOrPaymentDueOption, this.activity.getString(StringIds.option_payment_pending))) {
            charSequence2 = this.activity.getString(StringIds.payment_pending_description);
        } else if (Intrinsics.areEqual(refundOrPaymentDueOption, this.activity.getString(StringIds.option_payment_plan))) {
            charSequence2 = this.activity.getString(StringIds.payment_plan_description);
        } else if (Intrinsics.areEqual(refundOrPaymentDueOption, this.activity.getString(StringIds.option_other))) {
            charSequence2 = this.activity.getString(StringIds.other_option_description);
        }
        // A paid amount takes this branch unless its option is payment pending or payment plan.
        // Those options are compared case-sensitively and go to the unpaid branch even when marked
        // paid.
        if (taxReturn.getMarkAsPaid() && !StringsKt.equals(taxReturn.getRefundOrPaymentDueOption(), this.activity.getString(StringIds.option_payment_pending), false) && !StringsKt.equals(taxReturn.getRefundOrPaymentDueOption(), this.activity.getString(StringIds.option_payment_plan), false)) {
            holder.getTrackRefundLink().setVisibility(View.GONE);
            double doubleValue = taxReturn.getRefundOrPaymentDue();
            // A positive amount is a refund (as hasRefund and the refund link below read it);
            // zero or negative is labelled as due.
            if (doubleValue > 0.0d) {
                string = this.activity.getString(StringIds.tax_relief_label);
            } else {
                string = this.activity.getString(StringIds.tax_due_label);
            }
            // A paid amount always sets actionVisible, and its icon stays the complete default.
            holder.setActionVisible(true);
            String markAsPaidDate = taxReturn.getMarkAsPaidDate();
            if (markAsPaidDate != null) {
                // When a paid date exists, it replaces the option description. It is formatted
                // with no pattern argument, so formatApiDate's default pattern applies rather than
                // date_display_pattern.
                charSequence2 = this.activity.getString(StringIds.paid_on_date, new Object[]{DateUtils.formatApiDate$default(DateUtils.instance, this.activity, markAsPaidDate, null, 4, null)});
            }
        } else {
            // For unpaid amounts: positive is a refund with the attention icon; negative is due,
            // marked pending unless a payment is pending or on a plan; zero is relief, marked
            // complete.
            if (taxReturn.getRefundOrPaymentDue() > 0.0d) {
                string = this.activity.getString(StringIds.tax_relief_label);
                i = DrawableRes.ic_status_attention;
                String refundOrPaymentDueOption2 = taxReturn.getRefundOrPaymentDueOption();
                // Only the three refund options decide link visibility here: the link shows when
                // it is non-empty. For any other option with a positive amount, the link keeps its
                // current visibility.
                if (Intrinsics.areEqual(refundOrPaymentDueOption2, this.activity.getString(StringIds.option_refund_deposit)) || Intrinsics.areEqual(refundOrPaymentDueOption2, this.activity.getString(StringIds.option_refund_check)) || Intrinsics.areEqual(refundOrPaymentDueOption2, this.activity.getString(StringIds.option_refund_credit))) {
                    CharSequence refundLink = taxReturn.getRefundLink();
                    if (refundLink == null || refundLink.length() == 0) {
                        holder.getTrackRefundLink().setVisibility(View.GONE);
                    } else {
                        holder.getTrackRefundLink().setVisibility(View.VISIBLE);
                    }
                }
                holder.setActionVisible(true);
            } else if (taxReturn.getRefundOrPaymentDue() < 0.0d) {
                string = this.activity.getString(StringIds.tax_due_label);
                i = DrawableRes.ic_status_pending;
                holder.getTrackRefundLink().setVisibility(View.GONE);
                String refundOrPaymentDueOption3 = taxReturn.getRefundOrPaymentDueOption();
                // A due amount with a pending payment or payment plan needs attention and marks
                // actions visible; other due amounts do not set that flag here.
                if (Intrinsics.areEqual(refundOrPaymentDueOption3, this.activity.getString(StringIds.option_payment_pending)) || Intrinsics.areEqual(refundOrPaymentDueOption3, this.activity.getString(StringIds.option_payment_plan))) {
                    i = DrawableRes.ic_status_attention;
                    holder.setActionVisible(true);
                }
            } else {
                string = this.activity.getString(StringIds.tax_relief_label);
                i = DrawableRes.ic_status_complete;
                holder.getTrackRefundLink().setVisibility(View.GONE);
                holder.setActionVisible(true);
            }
        }
        TextView refundOrDue = holder.getRefundOrDue();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // The amount with its currency is shown in bold, followed by the label.
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        // The builder is new, so length is 0 and the bold span starts at the beginning of the
        // text.
        int length = spannableStringBuilder.length();
        // The amount is shown without its sign, and the label carries the direction. For -120.5,
        // the bold part is formatDouble(120.5) with the currency, followed by the due label.
        spannableStringBuilder.append(this.activity.getString(StringIds.amount_with_currency, new Object[]{TextUtilsKt.formatDouble(Math.abs(taxReturn.getRefundOrPaymentDue())), taxReturn.getCurrency()}));
        // SPAN_INCLUSIVE_EXCLUSIVE makes the span's end exclusive, so the label appended next is not bold.
        spannableStringBuilder.setSpan(styleSpan, length, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(string);
        refundOrDue.setText(new SpannedString(spannableStringBuilder));
        // This always runs for payment returns, so a description from a recycled row is replaced,
        // if need be with the empty default.
        holder.getRefundStatus().setText(charSequence2);
        // The icon chosen above is drawn at the start of the amount line.
        holder.getRefundOrDue().setCompoundDrawablesWithIntrinsicBounds(i, 0, 0, 0);
    }

    @Override
    public int getItemCount() {
        return this.taxReturns.size();
    }

    /**
     * Caches the row's views from the adapter's stored binding and carries the two per-bind flags
     * that onBindViewHolder combines.
     */
    public final class TaxReturnViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set to true by bindAmounts when the amount area calls for actions; reset to false at the
         * start of each bind.
         */
        private boolean actionVisible;
        private TextView allActions;
        private TextView authorityTitle;
        private TextView markedAsFiled;
        private TextView paperFilingText;
        private TextView refundOrDue;
        private TextView refundStatus;
        /**
         * Set to true by bindStatus or bindPaperFiling for accepted, transmitted or filed states;
         * reset to false at the start of each bind.
         */
        private boolean statusHighlighted;
        private TextView trackRefundLink;

        public TaxReturnViewHolder(View itemView) {
            super(itemView);
            // Reads the adapter's stored binding, which onCreateViewHolder set for this same
            // itemView just before construction; the itemView parameter is not used to look the
            // views up.
            TextView textView = TaxReturnAdapter.this.getTaxReturnsItemBinding().authorityTitle;
            this.authorityTitle = textView;
            TextView textView2 = TaxReturnAdapter.this.getTaxReturnsItemBinding().refundOrDue;
            this.refundOrDue = textView2;
            TextView textView3 = TaxReturnAdapter.this.getTaxReturnsItemBinding().trackRefundLink;
            this.trackRefundLink = textView3;
            TextView textView4 = TaxReturnAdapter.this.getTaxReturnsItemBinding().paperFilingText;
            this.paperFilingText = textView4;
            TextView textView5 = TaxReturnAdapter.this.getTaxReturnsItemBinding().allActions;
            this.allActions = textView5;
            TextView textView6 = TaxReturnAdapter.this.getTaxReturnsItemBinding().refundStatus;
            this.refundStatus = textView6;
            TextView textView7 = TaxReturnAdapter.this.getTaxReturnsItemBinding().markedAsFiled;
            this.markedAsFiled = textView7;
        }

        public final TextView getTrackRefundLink() {
            return this.trackRefundLink;
        }

        public final TextView getRefundOrDue() {
            return this.refundOrDue;
        }

        public final TextView getRefundStatus() {
            return this.refundStatus;
        }

        public final TextView getMarkedAsFiled() {
            return this.markedAsFiled;
        }

        public final TextView getPaperFilingText() {
            return this.paperFilingText;
        }

        public final TextView getAuthorityTitle() {
            return this.authorityTitle;
        }

        public final boolean getStatusHighlighted() {
            return this.statusHighlighted;
        }

        public final boolean getActionVisible() {
            return this.actionVisible;
        }

        public final void setStatusHighlighted(boolean z) {
            this.statusHighlighted = z;
        }

        public final void setActionVisible(boolean z) {
            this.actionVisible = z;
        }

        public final TextView getAllActions() {
            return this.allActions;
        }
    }
}
