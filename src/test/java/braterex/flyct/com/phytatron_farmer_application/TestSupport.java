/*
 * Static steps shared by the Robolectric tests. waitUntil is the core: it runs the main looper and
 * polls a condition, and pick, the other tests' picker waits and alert build on it. next and open
 * launch the activity a screen started, startStub readies WebServiceStub and the permissions, and
 * storeFarmer leaves exactly one farmer row. Most helpers cast views found by id and throw if the
 * id is missing or of another type.
 */
package braterex.flyct.com.phytatron_farmer_application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import database.SQLiteAdapter;
import stub.WebServiceStub;

/** Shared steps of the tests: the web service stand-in, waiting for answers, a stored farmer. */
final class TestSupport {

    /** The farmer that stubs/data.json holds as already registered. */
    static final String FARMER_ID = "1";

    private TestSupport() {
    }

    /**
     * Grants the four permissions up front, so no screen stops at a permission request.
     */
    static void startStub() {
        WebServiceStub.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Runs the main looper, with short sleeps, until the condition holds; fails after 15 s. */
    static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Every round idles the main looper before checking, so posted work runs first. The
        // deadline is checked after the condition, so a condition that is already true passes even
        // at the limit. The 50 ms sleep gives background work time; a condition first true on the
        // third round costs about 100 ms of sleep.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(50);
        }
    }

    /** Stores the stand-in's registered farmer as the registration's OTP step does. */
    static void storeFarmer() {
        // delete_Farmer first, so exactly one farmer row exists afterwards, whatever an earlier
        // step stored.
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication());
        db.openToRead();
        db.delete_Farmer();
        // In insertFarmer's order (id, name, mobile, state, district, taluka, employee code,
        // taluka id, crop, WhatsApp, place, email, district id), the employee code, taluka id,
        // crop and district id are left empty.
        db.insertFarmer(FARMER_ID, "Ramesh Patil", "9876543210", "Maharashtra", "Pune", "Haveli", "", "", "", "9876543210",
                "Wagholi", "ramesh@example.com", "");
        db.close();
    }

    static List<String> items(ListAdapter adapter) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // String.valueOf turns each item into its text; a null item becomes "null".
            items.add(String.valueOf(adapter.getItem(i)));
        }
        return items;
    }

    /** The next activity that `activity` started, launched and set up. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity activity, Class<T> expected) {
        // get takes the intent off the queue, so a second call sees the next one. The null check
        // comes first so a missing intent fails the test instead of throwing.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /** Starts the screen as the main menu's button does. */
    static <T extends Activity> T open(int button, Class<T> screen) {
        // A new MainActivity is built on each call; only the screen its button starts is returned.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, button);
        return next(main, screen);
    }

    /** The trimmed text of the TextView `id` in a View or an Activity. */
    static String text(Object parent, int id) {
        // Any parent other than a View or an Activity makes the cast throw.
        View view = parent instanceof View ? ((View) parent).findViewById(id) : ((Activity) parent).findViewById(id);
        return ((TextView) view).getText().toString().trim();
    }

    static void type(Activity activity, int field, String value) {
        ((EditText) activity.findViewById(field)).setText(value);
    }

    /** Opens the picker of `field` (again, until the service filled it), clicks `choice`, returns the items. */
    static List<String> pick(final Activity activity, final int field, String choice) throws Exception {
        final AlertDialog[] picker = new AlertDialog[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Clicking the field opens its picker; an empty picker is dismissed so the next
                // round opens a fresh one.
                activity.findViewById(field).performClick();
                picker[0] = (AlertDialog) ShadowDialog.getLatestDialog();
                if (picker[0].getListView().getAdapter().getCount() > 0) {
                    return true;
                }
                picker[0].dismiss();
                return false;
            }
        });
        List<String> items = items(picker[0].getListView().getAdapter());
        // choice must be one of the listed items. Clicking it should close the picker and show the
        // choice in the field, and both are asserted after the looper has run.
        shadowOf(picker[0]).clickOnItem(items.indexOf(choice));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(choice, text(activity, field));
        assertFalse(picker[0].isShowing());
        return items;
    }
}
