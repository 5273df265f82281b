/*
 * Robolectric tests for the About, alerts, plot-notification and weather screens, each opened from
 * the menu with a farmer stored and the stub web service running. Each test waits for the stub's
 * answer to reach the views, then checks the texts shown. The About test also follows the logo
 * from its loading placeholder to the bitmap that Volley's ImageLoader cached. The last test
 * removes the active network and checks that three screens only show a toast.
 */
package braterex.flyct.com.phytatron_farmer_application;

import static braterex.flyct.com.phytatron_farmer_application.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;

/** About with its logo, alerts, plot notifications, weather; and the offline path. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /**
     * The logo address the About screen is expected to load, also used as the ImageLoader cache
     * key.
     */
    private static final String LOGO = "http://farm-services.example/images/logo.png";

    /**
     * Runs before every test, so each test starts with the stub running and a farmer stored.
     */
    @Before
    public void setUp() {
        startStub();
        storeFarmer();
    }

    @Test
    public void aboutShowsCompanyAndItsLogo() throws Exception {
        final Activity_About about = open(R.id.Btn_About, Activity_About.class);
        waitUntil(() -> "Phyto Farm Ltd".equals(text(about, R.id.txtcomp_name)));
        assertEquals("12 Market Road, Pune", text(about, R.id.txtcomp_addr));
        assertEquals("020-1234567", text(about, R.id.txt_phon));
        assertEquals("info@phyto.example", text(about, R.id.txtemail));
        assertEquals("Healthy crops", text(about, R.id.txt_tag));
        assertEquals("Every farm healthy.", text(about, R.id.txt_comp_vision));
        final ImageView logo = (ImageView) about.findViewById(R.id.textView2);
        // Until the image arrives, the logo view shows the ico_loading placeholder resource.
        assertEquals(R.drawable.ico_loading, shadowOf(logo.getDrawable()).getCreatedFromResId());

        final ImageLoader loader = AppController.getInstance().getImageLoader();
        waitUntil(() -> {
            // The main looper is advanced on each poll so that the loader's delayed batch delivery
            // can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // the loader hands a cached image to the view in a batch, a little later
            return loader.isCached(LOGO, 0, 0) && shadowOf(logo.getDrawable()).getCreatedFromResId() != R.drawable.ico_loading;
        });
        // The URL is already cached, so get returns a container that holds the bitmap at once; the
        // listeners are left empty because only that bitmap is read.
        Bitmap loaded = loader.get(LOGO, new ImageLoader.ImageListener() {
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
            }

            public void onErrorResponse(VolleyError error) {
            }
        }).getBitmap();
        Drawable shown = logo.getDrawable();
        assertTrue(shown instanceof BitmapDrawable);
        // assertSame checks that the view shows the very bitmap in the cache, not just an equal
        // one.
        assertSame(loaded, ((BitmapDrawable) shown).getBitmap());
    }

    @Test
    public void alertsListTheServiceAlerts() throws Exception {
        final Notification alerts = open(R.id.Btn_Notification, Notification.class);
        final ListView list = (ListView) alerts.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Monsoon advisory: check drainage.", text(row, R.id.Txt_Pname));
        assertEquals("2024-06-01", text(row, R.id.Txt_Date));
    }

    @Test
    public void plotNotificationsListTheDueScheduleOfTheFarmersPlot() throws Exception {
        final Basic_Registration due = open(R.id.Btn_Plot_Notification, Basic_Registration.class);
        final ListView list = (ListView) due.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View planting = list.getAdapter().getView(0, null, list);
        View today = list.getAdapter().getView(1, null, list);
        assertEquals("Banana", text(planting, R.id.Txt_Pname));
        // Dates are relative to today: the farmer's plot was planted 30 days ago, and its second
        // entry is due today.
        assertEquals(LocalDate.now().minusDays(30).toString(), text(planting, R.id.Txt_Date));
        assertEquals("Banana", text(today, R.id.Txt_Pname));
        assertEquals(LocalDate.now().toString(), text(today, R.id.Txt_Date));
    }

    @Test
    public void weatherShowsTheFarmersDistrict() throws Exception {
        final Show_Weather_Report weather = open(R.id.Btn_Weather, Show_Weather_Report.class);
        waitUntil(() -> !text(weather, R.id.Txt_Presure).isEmpty());
        assertEquals("28 C.", text(weather, R.id.Txt_Temp));
        assertEquals(":  21 C.", text(weather, R.id.Txt_mintemp));
        assertEquals(":  32 C.", text(weather, R.id.Txt_maxtemp));
        assertEquals(":  65 %", text(weather, R.id.Txt_humodity));
        assertEquals(":  1008 hpa", text(weather, R.id.Txt_Presure));
    }

    @Test
    public void offlineScreensShowTheirToastAndSendNothing() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network, the connectivity check in each screen sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        Product_List products = open(R.id.Btn_Products, Product_List.class);
        Intent details = new Intent(app(), Activity_desc.class).putExtra("product_id", "1");
        Activity_desc desc = Robolectric.buildActivity(Activity_desc.class, details).setup().get();
        Activity_About about = open(R.id.Btn_About, Activity_About.class);
        // Runs the work the three screens posted, so their toasts are counted.
        shadowOf(Looper.getMainLooper()).idle();

        // One toast per screen, all with the same text.
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Please Check Internet Connection!!!", ShadowToast.getTextOfLatestToast());
        // Each of these screens shows its progress dialog when it sends a request.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // No adapter and empty texts show that no data ever reached these screens.
        assertNull(((android.widget.GridView) products.findViewById(R.id.mixlistview)).getAdapter());
        assertEquals("", text(desc, R.id.textView_productname));
        assertEquals("", text(about, R.id.txtcomp_name));
    }

}
