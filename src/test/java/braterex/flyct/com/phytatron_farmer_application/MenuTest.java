/*
 * Checks that the main menu, reached by starting the registration screen with a farmer already
 * stored, opens the right screen for each of its nine buttons. The buttons and screens arrays run
 * in parallel, so entry i of each belongs to the same button.
 */
package braterex.flyct.com.phytatron_farmer_application;

import static braterex.flyct.com.phytatron_farmer_application.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main menu, reached as the app reaches it with a farmer stored, opens each screen. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void eachMenuButtonOpensItsScreen() {
        startStub();
        storeFarmer();
        // With a farmer stored, the registration screen moves straight on to MainActivity, which
        // next picks up.
        MainActivity main = next(org.robolectric.Robolectric.buildActivity(Farmer_Registration.class).setup().get(),
                MainActivity.class);
        assertEquals("Phyto-Farm", ((TextView) main.findViewById(R.id.txt_name)).getText().toString());
        int[] buttons = {R.id.Btn_Products, R.id.Btn_About, R.id.Btn_Notification, R.id.Btn_Plot_Notification,
                R.id.Btn_Add_Plot, R.id.Btn_My_Plots, R.id.Btn_Weather, R.id.Btn_Faq, R.id.Btn_Questions};
        Class<?>[] screens = {Product_List.class, Activity_About.class, Notification.class, Basic_Registration.class,
                PlotInfo.class, My_Ploat.class, Show_Weather_Report.class, Farmer_Faq.class, View_Complaints.class};
        for (int i = 0; i < buttons.length; i++) {
            click(main, buttons[i]);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent its own click started.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertNotNull("button " + i + " opened nothing", started);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }
}
