/*
 * Robolectric tests for adding a plot, listing plots, plot details, the crop schedule and today's
 * work, all against WebServiceStub. fill enters the PlotInfo form one field at a time, in the same
 * order in which Submit checks them. That order lets one test both fill the form and walk through
 * every validation popup. The schedule tests start their screens with the same five extras
 * MyPlotDetails sends for the seeded plot planted 30 days ago.
 */
package braterex.flyct.com.phytatron_farmer_application;

import static braterex.flyct.com.phytatron_farmer_application.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.WebServiceStub;

/** Add a plot, my plots, plot details, crop schedule, today's work. */
@RunWith(RobolectricTestRunner.class)
public class PlotsTest {

    /**
     * The day-month-year format the plot and schedule rows show their dates in.
     */
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /** Planted in the future, so the added plot puts nothing due into other screens. */
    private static final LocalDate PLANTED = LocalDate.now().plusYears(1).withDayOfMonth(5);

    @Test
    public void plotAddedThroughTheFormIsListedInMyPlots() throws Exception {
        startStub();
        storeFarmer();
        PlotInfo form = open(R.id.Btn_Add_Plot, PlotInfo.class);
        List<List<String>> pickers = new ArrayList<>();
        // Text fields return null and pickers return their item lists, so pickers gathers just the
        // five pickers in the form's order.
        for (int field = 0; field < 9; field++) {
            List<String> listed = fill(form, field);
            if (listed != null) {
                pickers.add(listed);
            }
        }
        assertEquals("[[Banana, Pomegranate], [Grand Naine, Shrimanti], [Drip, Flood], [Black soil, Red soil], "
                + "[5 x 5 ft, 6 x 6 ft]]", pickers.toString());
        // The date field shows the month without a leading zero and the day as picked, here always
        // the 5th.
        assertEquals(PLANTED.getYear() + "-" + PLANTED.getMonthValue() + "-05", text(form, R.id.Edt_date));

        click(form, R.id.Btn_Submit);
        // Submit sends a request, and the popup appears only once the stub answers, so the test
        // waits for it.
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_popup) != null);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("अभिनंदन आपाली नोंदणी झाली आहे!!", ((TextView) popup.findViewById(R.id.tv_popup)).getText().toString());
        popup.findViewById(R.id.close).performClick();
        // The stub records the scheme of each call; the plot registration must have gone over
        // https.
        assertEquals("https", WebServiceStub.schemeOf("register_plot"));

        My_Ploat plots = next(form, My_Ploat.class);
        List<String> rows = plotRows(plots);
        // The seeded plot and the newly added one must both be listed, each with its planting
        // date.
        assertTrue(rows.toString(), rows.contains("North field|Banana|" + SHOWN.format(LocalDate.now().minusDays(30))));
        assertTrue(rows.toString(), rows.contains("West field|Banana|" + SHOWN.format(PLANTED)));
    }

    @Test
    public void plotCardOpensDetailsWhoseButtonsPassTheFiveExtras() throws Exception {
        startStub();
        storeFarmer();
        My_Ploat plots = open(R.id.Btn_My_Plots, My_Ploat.class);
        assertEquals("North field|Banana|" + SHOWN.format(LocalDate.now().minusDays(30)), plotRows(plots).get(0));
        ListView list = (ListView) plots.findViewById(R.id.list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.card_view).performClick();

        MyPlotDetails details = next(plots, MyPlotDetails.class);
        String planted = LocalDate.now().minusDays(30).toString();
        assertEquals(Arrays.asList("North field", "Banana", "Grand Naine", planted), Arrays.asList(text(details, R.id.Txt_Platname),
                text(details, R.id.Txt_Cropname), text(details, R.id.Txt_Vwarayati), text(details, R.id.Txt_date)));
        // Both buttons must send the same five extras, taken from the plot the details screen
        // shows.
        for (int button : new int[] {R.id.Btn_Crop_Schedule, R.id.Btn_Todays_Work}) {
            click(details, button);
            Intent opened = shadowOf(details).getNextStartedActivity();
            assertEquals(button == R.id.Btn_Crop_Schedule ? Crop_Shedule.class.getName() : Todays_Work.class.getName(),
                    opened.getComponent().getClassName());
            assertEquals(Arrays.asList("North field", "Grand Naine", planted, "Banana", "1"), Arrays.asList(
                    opened.getStringExtra("plotName"), opened.getStringExtra("varaiety"), opened.getStringExtra("date"),
                    opened.getStringExtra("cropname"), opened.getStringExtra("Ploat_Id")));
        }
    }

    @Test
    public void cropScheduleShowsTheDatesComputedFromThePlantingDate() throws Exception {
        startStub();
        Crop_Shedule schedule = Robolectric.buildActivity(Crop_Shedule.class, seededPlot(Crop_Shedule.class)).setup().get();
        LocalDate planted = LocalDate.now().minusDays(30);
        // Each entry's date is the planting date plus 0, 30 and 60 days.
        assertEquals(Arrays.asList(
                "Phyto Grow|1|Drench 5 ml per plant.|" + SHOWN.format(planted),
                "Phyto Guard|2|Spray 2 ml per litre.|" + SHOWN.format(planted.plusDays(30)),
                "Phyto Grow|3|10 ml per plant by drip.|" + SHOWN.format(planted.plusDays(60))), scheduleRows(schedule));
        assertEquals("North field", text(schedule, R.id.Txt_Platname));
    }

    @Test
    public void todaysWorkListsOnlyTheEntryDueToday() throws Exception {
        startStub();
        Todays_Work work = Robolectric.buildActivity(Todays_Work.class, seededPlot(Todays_Work.class)).setup().get();
        // Planting 30 days ago plus the second entry's 30 days is today, so only that entry is
        // listed.
        assertEquals(Arrays.asList("Phyto Guard|2|Spray 2 ml per litre.|" + SHOWN.format(LocalDate.now())), scheduleRows(work));
    }

    @Test
    public void varietyBeforeCropToastsAndEmptyFieldsPopUpInTheCodesOrder() throws Exception {
        startStub();
        storeFarmer();
        PlotInfo form = Robolectric.buildActivity(PlotInfo.class).setup().get();
        // Variety choices depend on the crop, so opening the variety picker first only toasts.
        click(form, R.id.Edt_varaiety);
        assertEquals("First Select Crop...!!!", ShadowToast.getTextOfLatestToast());

        String[] messages = {"आपल्या प्लॉटचे नाव टाका", "पिक निवडा", "खोडांची संख्या टाका", "पिकाचा वाण/जातीचे प्रकार निवडा",
                "आपला सिंचन स्त्रोत निवडा", "मातीचा प्रकार निवडा", "खोडा मधील अंतर निवडा", "लागवडीची तारीख टाका", "एम्प्लॉयी कोड टाका"};
        // Each Submit reports the first empty field; filling that field next makes the following
        // Submit report the next one, so messages must keep fill's order.
        for (int field = 0; field < messages.length; field++) {
            click(form, R.id.Btn_Submit);
            Dialog popup = ShadowDialog.getLatestDialog();
            assertTrue(popup.isShowing());
            assertEquals(messages[field], ((TextView) popup.findViewById(R.id.tv_popup)).getText().toString());
            popup.findViewById(R.id.close).performClick();
            assertFalse(popup.isShowing());
            fill(form, field);
        }
        // Changing the crop clears the chosen variety's text and its id.
        pick(form, R.id.Edt_Selectcrop, "Pomegranate");
        assertEquals("", text(form, R.id.Edt_varaiety));
        assertNull(form.VarietyId1);
    }

    /** Fills the form's field number `field` (in the order Submit checks them); returns a picker's items. */
    private static List<String> fill(PlotInfo form, int field) throws Exception {
        // Case 8 falls to default, the employee code, which is the last field Submit checks.
        switch (field) {
            case 0: type(form, R.id.Edt_plotName, "West field"); return null;
            case 1: return pick(form, R.id.Edt_Selectcrop, "Banana");
            case 2: type(form, R.id.Edt_no, "300"); return null;
            case 3: return pick(form, R.id.Edt_varaiety, "Grand Naine");
            case 4: return pick(form, R.id.Edt_sinchan, "Drip");
            case 5: return pick(form, R.id.Edt_matichaprakar, "Black soil");
            case 6: return pick(form, R.id.Edt_khodantar, "5 x 5 ft");
            case 7:
                click(form, R.id.Edt_date);
                DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
                // DatePicker months start at 0, hence the minus one.
                date.updateDate(PLANTED.getYear(), PLANTED.getMonthValue() - 1, PLANTED.getDayOfMonth());
                date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle(); // the button posts its click
                return null;
            default: type(form, R.id.Edt_Employeecode, "EMP7"); return null;
        }
    }

    /** The intent MyPlotDetails sends for the stand-in's seeded plot. */
    private static Intent seededPlot(Class<? extends Activity> screen) {
        // The planting date goes as ISO text, unlike the format the rows show.
        return new Intent(app(), screen).putExtra("plotName", "North field").putExtra("varaiety", "Grand Naine")
                .putExtra("date", LocalDate.now().minusDays(30).toString()).putExtra("cropname", "Banana")
                .putExtra("Ploat_Id", "1");
    }

    /** "plot|crop|date" of each row of My_Ploat's list, once the stand-in has answered. */
    private static List<String> plotRows(My_Ploat plots) throws Exception {
        ListView list = (ListView) plots.findViewById(R.id.list);
        // Rows are read through the adapter, so rows that are not laid out are covered too.
        ListAdapter adapter = awaitAdapter(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            rows.add(text(row, R.id.Crop_Name) + "|" + text(row, R.id.cropname1) + "|" + text(row, R.id.Lagwad_Date));
        }
        return rows;
    }

    /** "product|month|use|date" of each row of a schedule list, once the stand-in has answered. */
    private static List<String> scheduleRows(Activity screen) throws Exception {
        ListView list = (ListView) screen.findViewById(R.id.Crop_List);
        ListAdapter adapter = awaitAdapter(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            rows.add(text(row, R.id.Txt_Pname) + "|" + text(row, R.id.Txt_Month) + "|" + text(row, R.id.Txt_Use)
                    + "|" + text(row, R.id.Txt_Date));
        }
        return rows;
    }

    private static ListAdapter awaitAdapter(final ListView list) throws Exception {
        // The adapter is set only after the stub answers, so its presence means the data has
        // arrived.
        waitUntil(() -> list.getAdapter() != null);
        return list.getAdapter();
    }

}
