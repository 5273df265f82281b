/*
 * The splash as first launched: with permissions granted and WebServiceStub running, it opens
 * Farmer_Registration, whose state picker loads its two states. The second test starts the splash
 * without granting anything. It answers the splash's permission request with every permission
 * granted and expects registration to open.
 */
package braterex.flyct.com.phytatron_farmer_application;

import static braterex.flyct.com.phytatron_farmer_application.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

/** The splash, as a phone launches it, opens the registration screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashWithPermissionsOpensRegistrationListingTheStates() throws Exception {
        startStub();
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash may start the next screen after a delay, so poll for it; peek leaves the
        // intent for next() to take.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(splash).peekNextStartedActivity() != null;
            }
        });
        final Farmer_Registration registration = next(splash, Farmer_Registration.class);
        final String title = ((TextView) registration.findViewById(R.id.txt_name)).getText().toString();
        // A raw array holds the result for the anonymous Callable, since Java cannot create an
        // array of List<String>.
        final List<String>[] states = new List[1];
        // The states arrive from the service later; each round opens and dismisses the picker
        // until it lists at least one state.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                registration.findViewById(R.id.Edt_State).performClick();
                AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
                states[0] = items(picker.getListView().getAdapter());
                picker.dismiss();
                return !states[0].isEmpty();
            }
        });
        System.out.println("Registration screen: " + title + "; State picker: " + states[0]);
        assertEquals("Phyto-Farm", title);
        assertEquals("[Maharashtra, Karnataka]", states[0].toString());
    }

    @Test
    public void grantFromThePermissionDialogOpensRegistration() {
        // startStub is not called here, so no permission is granted and the splash requests them.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.READ_PHONE_STATE));
        int[] granted = new int[asked.length];
        java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // The result is delivered by hand with every requested permission granted, as the
        // permission dialog would report it.
        splash.onRequestPermissionsResult(100, asked, granted);
        assertEquals(Farmer_Registration.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
