package app.status2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.actionitem.AppointmentActionItem;
import app.briefing3.StatusCardBuilder;
import app.briefing4.WrBriefingLists;
import app.casefiles.CaseCard;
import app.casefiles.NeededByCompact;
import briefing.Task;

import com.bridaren.networkinglayer.Status.ResponseModels.StatusModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The stand-in's status response is validated and mapped into the stored records, and the
 * card builder makes the status cards (the tax return with missing information, the certificate of
 * coverage) and the action cards, the unbooked briefing among them.
 */
@RunWith(RobolectricTestRunner.class)
public class StatusCardsTest {
    @Rule
    public final ExternalResource server = com.bridaren.main.MainActivityTest.stubServer();

    @Test
    public void statusResponseBecomesStatusAndActionCards() throws Exception {
        String token = app.documents3.DocumentsFolderListTest.signIn();
        StatusModel model = new Gson().fromJson(app.documents3.DocumentsFolderListTest.get("v3/assignee-service/status", token), StatusModel.class);

        WrBriefingLists records = StatusMapper.map(model);
        ArrayList<Task> statusCards = new ArrayList<>();
        ArrayList<Task> actionCards = new ArrayList<>();
        StatusCardBuilder.INSTANCE.buildCards(records, statusCards, actionCards, false);

        assertEquals(1, records.getTaxList().size());
        assertEquals(1, records.getImmList().size());
        assertEquals(1, records.getSocSecList().size());
        assertTrue(statusCards.stream().anyMatch(card -> card instanceof NeededByCompact));
        assertTrue(statusCards.stream().anyMatch(card -> card instanceof CaseCard));
        assertTrue(actionCards.stream().anyMatch(card -> card instanceof AppointmentActionItem));
        // The cards split a title at its first "-": the country before it stays whole.
        List<String> heads = actionCards.stream().map(card -> card.getTitle().split("-", 2)[0].trim()).collect(Collectors.toList());
        assertTrue(heads.toString(), heads.containsAll(List.of("2023 United States", "2024 United Kingdom")));
    }

    /** An other-compliance return (checked less) with a questionnaire step that has no status: the step is left out. */
    @Test
    public void aQuestionnaireStepWithoutAStatusIsSkipped() throws Exception {
        JsonObject response = JsonParser.parseString(app.documents3.DocumentsFolderListTest.get("v3/assignee-service/status",
                app.documents3.DocumentsFolderListTest.signIn())).getAsJsonObject();
        JsonObject other = response.getAsJsonArray("taxReturns").get(0).getAsJsonObject().deepCopy();
        other.getAsJsonObject("questionnaire").getAsJsonArray("milestones").get(0).getAsJsonObject().remove("status");
        response.getAsJsonArray("taxOtherCompliance").add(other);

        WrBriefingLists records = StatusMapper.map(new Gson().fromJson(response, StatusModel.class));
        assertEquals(5, records.getQuestionnaireMilestoneList().size());
    }
}
