/*
 * Routes a case record to the status builder that matches its practice type. Tax records go to
 * CardStatusMapper, immigration records to CardStateBuilder and social security records to
 * SocialSecurityStatusFactory. The singleton holds no state. The practice type is decoded from the
 * record's ordinal at each comparison. A type outside those three is logged and yields null.
 */
package app.briefing3;

import kotlin.jvm.internal.Intrinsics;

import briefing.ScheduledTask;
import app.briefing4.BaseStatus;
import app.briefing4.ImmRecord;
import app.briefing4.MissingInfo;
import app.briefing4.TaxEFile;
import app.briefing4.TaxInfo;
import app.briefing4.WrCoc;

import logging.Logger2;

import com.bridaren.wmodels.NeededByStatus.PracticeType;

import java.util.List;

public final class PracticeStatusDispatcher {
    public static final PracticeStatusDispatcher INSTANCE = new PracticeStatusDispatcher();

    private PracticeStatusDispatcher() {
    }

    /**
     * Every parameter is null-checked before dispatch, so a null list throws before any builder
     * runs. Each branch casts wr, so the record's runtime class must match its practice type: a
     * TAX record that is not a TaxInfo throws ClassCastException. Only the tax builder receives
     * fileIds, taxEFile, the jurisdiction list and userId.
     */
    public final ScheduledTask createStatus(BaseStatus wr, List<MissingInfo> mI, List<app.briefing4.Milestone> miles,
                                            List qmiles, List fileIds, TaxEFile taxEFile,
                                            List taxReturnJurisList, int userId) {
        Intrinsics.checkNotNullParameter(wr, "wr");
        Intrinsics.checkNotNullParameter(mI, "mI");
        Intrinsics.checkNotNullParameter(miles, "miles");
        Intrinsics.checkNotNullParameter(qmiles, "qmiles");
        Intrinsics.checkNotNullParameter(fileIds, "fileIds");
        Intrinsics.checkNotNullParameter(taxEFile, "taxEFile");
        Intrinsics.checkNotNullParameter(taxReturnJurisList, "taxReturnJurisList");
        if (PracticeType.Companion.fromOrdinal(wr.getPracticeType()) == PracticeType.TAX) {
            return CardStatusMapper.INSTANCE.buildCardModel((TaxInfo)wr, mI, miles, qmiles, fileIds, taxEFile, taxReturnJurisList, userId);
        }
        if (PracticeType.Companion.fromOrdinal(wr.getPracticeType()) == PracticeType.IMMIGRATION) {
            return CardStateBuilder.instance.buildCardState((ImmRecord)wr, mI, miles, qmiles);
        }
        if (PracticeType.Companion.fromOrdinal(wr.getPracticeType()) == PracticeType.SOCIAL_SECURITY) {
            return SocialSecurityStatusFactory.INSTANCE.createSocialSecurityStatus((WrCoc)wr, mI, miles, qmiles);
        }
        // Any other practice type ends here, and callers must handle the null return.
        final Logger2 instance = Logger2.instance;
        final StringBuilder sb = new StringBuilder();
        sb.append("Could not create status with id ");
        sb.append(wr.getId());
        sb.append(" and practiceStr type ");
        sb.append(PracticeType.Companion.fromOrdinal(wr.getPracticeType()));
        sb.append(" because it was not of any expected type");
        instance.log(sb.toString());
        return null;
    }
}
