package com.bridaren.tax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import app.documents3.DocumentsFolderListTest;
import app.taxreturn.TaxStatusViewModel;

import com.bridaren.networkinglayer.Status.ResponseModels.StatusModel;
import com.bridaren.networkinglayer.Status.ResponseModels.TaxServiceStatus;
import com.bridaren.shared.MyMobility;
import com.bridaren.taxinsights.views.PaperDetailsFragment;
import com.bridaren.taxinsights.views.TaskDetailsActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubServer;
import tax.model.TaxSummaryModel;

/**
 * C8: the paper-filing task is marked as filed; the stand-in records it and the screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class TaxTaskMarkTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(8089, null);
        com.bridaren.main.MainActivityTest.startApp();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The status the app loads, as the stand-in sends it. */
    static String status(String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8089/mobi/v3/assignee-service/status").openConnection();
        c.setRequestProperty("X-Auth-Token", token);
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    static boolean filed(String token) throws Exception {
        for (JsonElement filing : JsonParser.parseString(status(token)).getAsJsonObject().getAsJsonArray("taxReturns")
                .get(0).getAsJsonObject().getAsJsonObject("taxReturnInfo").getAsJsonArray("filingDetails")) {
            if (filing.getAsJsonObject().get("id").getAsInt() == 802) {
                return filing.getAsJsonObject().get("markAsFiled").getAsBoolean();
            }
        }
        return false;
    }

    @Test
    public void paperFilingMarkedAsFiledReachesTheServer() throws Exception {
        String token = DocumentsFolderListTest.signIn();
        MyMobility.getSession().setApiToken(token);
        MyMobility.getSession().setUserId("ann.example");
        StatusModel statusModel = new Gson().fromJson(status(token), StatusModel.class);
        TaxServiceStatus taxReturn = statusModel.getTaxServiceStatusList().get(0);
        TaxStatusViewModel items = new TaxStatusViewModel();
        items.setStatusId(7001);
        TaxSummaryModel paper = null;
        for (TaxSummaryModel item : items.buildAllFilingItems(taxReturn)) {
            if ("PaperFile".equals(item.getFilingMethod())) paper = item;
        }
        Bundle arguments = new Bundle();
        arguments.putParcelable("task_details", paper);
        arguments.putParcelable("taxStatusData", statusModel);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailsActivity.class).putExtra("tax_arguments", arguments);
        TaskDetailsActivity activity = Robolectric.buildActivity(TaskDetailsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        PaperDetailsFragment fragment = (PaperDetailsFragment) activity.getSupportFragmentManager().findFragmentByTag(TaskDetailsActivity.PAPER_DETAILS_TAG);
        fragment.fragmentPaperDetailsBinding.container.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        for (int i = 0; i < 200 && !activity.getTaxSummaryReloadRequired(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(filed(token));
        assertEquals(activity.getString(app.ui.StringIds.filed), fragment.fragmentPaperDetailsBinding.captionLabel.getText().toString());
    }
}
