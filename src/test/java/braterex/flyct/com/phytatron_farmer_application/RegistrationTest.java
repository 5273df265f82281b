/*
 * Robolectric tests of registration and login against WebServiceStub. They drive the cascading
 * state, district and taluka pickers, the field checks and the OTP dialog. Each test checks the
 * expected alert messages, the Farmer rows in SQLiteAdapter and the screen started afterwards.
 * alert waits for a real alert dialog and checks its message, ok presses its positive button and
 * runs the looper, and farmers reads the stored farmers. Every test calls startStub first, so the
 * service answers.
 */
package braterex.flyct.com.phytatron_farmer_application;

import static braterex.flyct.com.phytatron_farmer_application.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import database.Farmer;
import database.SQLiteAdapter;
import stub.WebServiceStub;

/** A new farmer registers, a returning farmer logs in; both verify an OTP and reach MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Test
    public void newFarmerRegistersThroughOtpAndReachesTheMainMenu() throws Exception {
        startStub();
        Farmer_Registration reg = Robolectric.buildActivity(Farmer_Registration.class).setup().get();
        // Each pick waits for its list, so the order matters: choosing a state loads its
        // districts, and choosing a district loads its talukas.
        assertEquals("[Maharashtra, Karnataka]", pick(reg, R.id.Edt_State, "Maharashtra").toString());
        assertEquals("[Pune, Nashik]", pick(reg, R.id.Edt_District, "Nashik").toString());
        assertEquals("[Niphad]", pick(reg, R.id.Edt_Taluka, "Niphad").toString());
        // Ten digits, "7" then the millisecond clock modulo 10^9 padded to nine digits (…000123456
        // gives 7000123456), so each run registers a number the service has not yet seen.
        String mobile = String.format("7%09d", System.currentTimeMillis() % 1000000000L);
        type(reg, R.id.Edt_Farmername, "Sunil Jadhav");
        type(reg, R.id.Edt_Contact, mobile);
        type(reg, R.id.Edt_Whatapp, mobile);
        type(reg, R.id.Edt_Email, "sunil@example.com");
        type(reg, R.id.Edt_Place, "Pimpalgaon");
        type(reg, R.id.Edt_Empcode, "E42");
        click(reg, R.id.Btn_Submit);
        // The OTP dialog appears only after this success alert is confirmed.
        ok(alert(reg, "Farmer Registration Successfully!"));

        Dialog otp = ShadowDialog.getLatestDialog();
        // Verifying with the OTP field empty shows a toast and no alert.
        otp.findViewById(R.id.btn111).performClick();
        assertEquals("First Enter OTP...!!!", ShadowToast.getTextOfLatestToast());
        // otpFor gives the code WebServiceStub issued for this registration's FARMER_ID; the next
        // line appends "9" to make a wrong code.
        String code = WebServiceStub.otpFor(reg.FARMER_ID);
        ((EditText) otp.findViewById(R.id.editTextotp)).setText(code + "9");
        otp.findViewById(R.id.btn111).performClick();
        ok(alert(reg, "Otp Is Not Match....!!!!"));
        // A mismatch leaves the farmer table empty.
        assertEquals(0, farmers().size());

        ((EditText) otp.findViewById(R.id.editTextotp)).setText(code);
        // The field now holds the exact code.
        otp.findViewById(R.id.btn111).performClick();
        AlertDialog matched = alert(reg, "OTP Match Sucessfully....!!!!");
        // On a match the OTP dialog has already closed and the farmer row is written before the
        // success alert is confirmed.
        assertFalse(otp.isShowing());
        List<Farmer> stored = farmers();
        assertEquals(1, stored.size());
        Farmer f = stored.get(0);
        assertEquals(reg.FARMER_ID, f.getFarmer_Id());
        // All the stored fields, joined by "|", match what was typed and picked, with the WhatsApp
        // number last.
        assertEquals("Sunil Jadhav|" + mobile + "|Maharashtra|Nashik|Niphad|Pimpalgaon|sunil@example.com|" + mobile,
                f.getFarmer_name() + "|" + f.getFarmer_Mobileno() + "|" + f.getFarmer_State() + "|" + f.getFarmer_District()
                        + "|" + f.getFarmer_Taluka() + "|" + f.getPlace() + "|" + f.getEmail() + "|" + f.getWhatappno());
        ok(matched);
        // MainActivity starts only once the success alert's positive button is pressed.
        next(reg, MainActivity.class);
        // Both service calls of this flow are expected to have used https.
        assertEquals("https|https", WebServiceStub.schemeOf("farmer_data") + "|" + WebServiceStub.schemeOf("match_otp"));
    }

    @Test
    public void registrationRefusesEmptyFieldsAndKnownNumbersAndSkipsWhenAFarmerIsStored() throws Exception {
        startStub();
        Farmer_Registration reg = Robolectric.buildActivity(Farmer_Registration.class).setup().get();
        // With every field empty, the farmer name is the first field checked.
        click(reg, R.id.Btn_Submit);
        ok(alert(reg, "Please Enter Farmer Name !!!."));

        pick(reg, R.id.Edt_State, "Maharashtra");
        pick(reg, R.id.Edt_District, "Pune");
        pick(reg, R.id.Edt_Taluka, "Haveli");
        // Picking another district clears the chosen taluka and its id.
        pick(reg, R.id.Edt_District, "Nashik");
        assertEquals("", text(reg, R.id.Edt_Taluka));
        assertNull(reg.Taluka_Id);
        // Picking another state clears both district and taluka, and the district id.
        pick(reg, R.id.Edt_State, "Karnataka");
        assertEquals("|", text(reg, R.id.Edt_District) + "|" + text(reg, R.id.Edt_Taluka));
        assertNull(reg.District_Id);
        pick(reg, R.id.Edt_District, "Belagavi");
        pick(reg, R.id.Edt_Taluka, "Chikodi");
        type(reg, R.id.Edt_Farmername, "Ramesh Patil");
        // This is the number that storeFarmer and the service already hold, so submitting it is
        // refused.
        type(reg, R.id.Edt_Contact, "9876543210");
        type(reg, R.id.Edt_Place, "Wagholi");
        type(reg, R.id.Edt_Empcode, "E1");
        click(reg, R.id.Btn_Submit);
        ok(alert(reg, "Farmer Mobile Number Already Present"));
        // After a refused number, registration hands over to Login_Screen and finishes itself.
        next(reg, Login_Screen.class);
        assertTrue(reg.isFinishing());

        storeFarmer();
        // When a farmer is already stored, registration finishes at once and opens MainActivity
        // without showing its form.
        Farmer_Registration again = Robolectric.buildActivity(Farmer_Registration.class).setup().get();
        assertTrue(again.isFinishing());
        next(again, MainActivity.class);
    }

    @Test
    public void oldUserLinkOpensLoginWhichVerifiesTheOtpAndReachesTheMainMenu() throws Exception {
        startStub();
        Farmer_Registration reg = Robolectric.buildActivity(Farmer_Registration.class).setup().get();
        TextView link = (TextView) reg.findViewById(R.id.Txt_Link);
        CharSequence text = link.getText();
        // The link text must carry exactly one UnderlineSpan.
        assertTrue("the link shows no underlined text", text.length() > 0 && text instanceof Spanned
                && ((Spanned) text).getSpans(0, text.length(), UnderlineSpan.class).length == 1);
        link.performClick();
        Login_Screen login = next(reg, Login_Screen.class);
        assertEquals("Phyto-Farm", ((TextView) login.findViewById(R.id.txt_name)).getText().toString());

        type(login, R.id.Edt_Mobile, "9876543210");
        click(login, R.id.Btn_Login);
        // Progress dialogs also show here, so wait for the dialog that contains the OTP field.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.editTextotp) != null);
        Dialog otp = ShadowDialog.getLatestDialog();
        ((EditText) otp.findViewById(R.id.editTextotp)).setText(WebServiceStub.otpFor(FARMER_ID));
        // The field holds the code issued for FARMER_ID, the farmer the service knows by this
        // mobile number.
        otp.findViewById(R.id.btn111).performClick();
        AlertDialog matched = alert(login, "OTP Match Sucessfully....!!!!");
        List<Farmer> stored = farmers();
        assertEquals(1, stored.size());
        Farmer f = stored.get(0);
        // Login stores the service's record for the number, with id "1", rather than anything
        // typed.
        assertEquals("1|Ramesh Patil|9876543210|Maharashtra|Pune|Haveli|Wagholi", f.getFarmer_Id() + "|" + f.getFarmer_name()
                + "|" + f.getFarmer_Mobileno() + "|" + f.getFarmer_State() + "|" + f.getFarmer_District()
                + "|" + f.getFarmer_Taluka() + "|" + f.getPlace());
        ok(matched);
        next(login, MainActivity.class);
        assertEquals("https|https", WebServiceStub.schemeOf("check_mobile_number") + "|" + WebServiceStub.schemeOf("match_otp"));
    }

    @Test
    public void loginRefusesAnEmptyOrUnknownNumber() throws Exception {
        startStub();
        Login_Screen login = Robolectric.buildActivity(Login_Screen.class).setup().get();
        click(login, R.id.Btn_Login);
        ok(alert(login, "Please Enter Mobile Number !!!."));
        type(login, R.id.Edt_Mobile, "1111111111");
        click(login, R.id.Btn_Login);
        ok(alert(login, "Mobile Number Not Registered...!!!"));
        // A refused login starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        // It also stores no farmer.
        assertEquals(0, farmers().size());
    }

    /** Waits for an alert (not a progress dialog) and checks its message. */
    private static AlertDialog alert(Activity activity, String message) throws Exception {
        // ProgressDialog extends AlertDialog, so a plain instanceof check would accept a loading
        // dialog; this requires a showing AlertDialog that is not a ProgressDialog.
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof AlertDialog && !(d instanceof ProgressDialog) && d.isShowing();
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(message, String.valueOf(shadowOf(dialog).getMessage()));
        return dialog;
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the button's handler posted, such as the next
        // dialog or the next activity start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Farmer> farmers() {
        SQLiteAdapter db = new SQLiteAdapter(app());
        db.openToRead();
        try {
            // The count query and the list must agree; the list is read again to return it, and
            // finally closes the adapter even when this assert fails.
            assertEquals(db.Get_Total_Farmer(), db.retrieveAllFarmer().size());
            return db.retrieveAllFarmer();
        } finally {
            db.close();
        }
    }
}
