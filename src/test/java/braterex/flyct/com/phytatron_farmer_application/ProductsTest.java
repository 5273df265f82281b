/*
 * Robolectric tests that go from the main menu's products button into the product grid, then into
 * Activity_desc. They check the details text, the packing table and the switch between English and
 * Marathi. Two more tests open Activity_desc directly by product id: one shares once the image has
 * loaded, and one uses an id with no details. setUp runs before each test, so every test starts
 * with WebServiceStub running, the permissions granted and exactly one farmer stored locally.
 */
package braterex.flyct.com.phytatron_farmer_application;

import static braterex.flyct.com.phytatron_farmer_application.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The product grid, a product's details with its packing table and language, and its share. */
@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    @Before
    public void setUp() {
        startStub();
        storeFarmer();
    }

    @Test
    public void gridTapOpensDetailsWithTableAndPickedLanguage() throws Exception {
        Product_List products = open(R.id.Btn_Products, Product_List.class);
        GridView grid = (GridView) products.findViewById(R.id.mixlistview);
        // The grid gets its adapter only after the product list has loaded, so reading it right
        // after open() could give null; waitUntil keeps running the main looper until the adapter
        // is there.
        waitUntil(() -> grid.getAdapter() != null);
        ListAdapter adapter = grid.getAdapter();
        assertEquals(2, adapter.getCount());
        // Position 1 is the second product; its row and the intent it starts (product_id "2") tie
        // the grid index to the service's id.
        View row = adapter.getView(1, null, grid);
        assertEquals("Phyto Guard", text(row, R.id.txttitle));

        row.performClick();
        // peek rather than get leaves the intent queued, so next() can still take it and launch
        // Activity_desc.
        Intent opened = shadowOf(products).peekNextStartedActivity();
        assertEquals("2", opened.getStringExtra("product_id"));
        final Activity_desc desc = next(products, Activity_desc.class);
        waitUntil(() -> "Phyto Guard".equals(text(desc, R.id.textView_productname)));
        assertEquals("Crop protector.", text(desc, R.id.textView_productdesc));
        assertEquals("Neem oil", text(desc, R.id.textView_productcontain));
        assertEquals("Sucking pests", text(desc, R.id.textView_productusers));
        assertEquals("Fewer pests", text(desc, R.id.textView_productbenifits));
        TableLayout table = (TableLayout) desc.findViewById(R.id.t1);
        assertEquals("[[Sr.No, Packing, Dealer Prize, MRP Prize, Case Price], [1, 500 ml, 720, 900, 14400]]",
                rows(table).toString());

        // A one-element array lets the lambda store the dialog it opened, because locals captured
        // by a lambda must be effectively final.
        final AlertDialog[] picker = new AlertDialog[1];
        // The language list fills in later. Each round clicks the spinner and keeps the dialog
        // only if it already holds two languages; otherwise it dismisses that dialog, so the next
        // round reads a freshly opened one.
        waitUntil(() -> {
            desc.findViewById(R.id.spin_language).performClick();
            picker[0] = (AlertDialog) ShadowDialog.getLatestDialog();
            if (items(picker[0].getListView().getAdapter()).size() == 2) {
                return true;
            }
            picker[0].dismiss();
            return false;
        });
        assertEquals("[English, Marathi]", items(picker[0].getListView().getAdapter()).toString());
        // Position 1 is Marathi in the list checked just above.
        picker[0].getListView().performItemClick(null, 1, 1);
        // The texts reload after the pick, so wait for the translated name before checking the
        // other fields.
        waitUntil(() -> "फायटो गार्ड".equals(text(desc, R.id.textView_productname)));
        assertEquals("Marathi", text(desc, R.id.spin_language));
        assertEquals("निंबोळी तेल", text(desc, R.id.textView_productcontain));
        assertEquals("कमी किडी", text(desc, R.id.textView_productbenifits));
        // Same table as before the switch: the packing rows are expected not to change with the
        // language.
        assertEquals("[[Sr.No, Packing, Dealer Prize, MRP Prize, Case Price], [1, 500 ml, 720, 900, 14400]]",
                rows(table).toString());
    }

    @Test
    public void shareOnceTheImageLoadedStartsChooserWithImageAndText() throws Exception {
        // Opening Activity_desc straight from an intent skips the grid; product_id "1" is the
        // other product of the list.
        Intent intent = new Intent(app(), Activity_desc.class).putExtra("product_id", "1");
        final Activity_desc desc = Robolectric.buildActivity(Activity_desc.class, intent).setup().get();
        final ImageView image = (ImageView) desc.findViewById(R.id.textView_productImage);
        // The image is set after a delay, so each round moves the main looper clock on by 100 ms
        // to run delayed posts. Sharing is only tested once the view holds a BitmapDrawable.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return image.getDrawable() instanceof BitmapDrawable;
        });

        click(desc, R.id.txt_shareimage);
        // get (not peek) takes the intent off the queue; the test expects a chooser that wraps the
        // real ACTION_SEND intent.
        Intent chooser = shadowOf(desc).getNextStartedActivity();
        assertNotNull("no chooser started", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream Uri must point at a file that the share wrote with at least one byte in it.
        File file = new File(stream.getPath());
        assertTrue("shared image not written: " + file, file.length() > 0);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text lists contents, uses, benefits and description, in that order, each under its
        // heading and separated by a blank line.
        assertEquals("Content:\nSeaweed extract\n\nUses:\nAll crops\n\nBenifits:\nStrong roots\n\nDescription:\nGrowth promoter.",
                text);
    }

    @Test
    public void productTheServiceHasNoDetailsForShowsEmptyText() throws Exception {
        // The service has no details for id 99.
        Intent intent = new Intent(app(), Activity_desc.class).putExtra("product_id", "99");
        Activity_desc desc = Robolectric.buildActivity(Activity_desc.class, intent).setup().get();
        // Loading shows a dialog; once it has closed, the answer for id 99 has been handled.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Joining both fields with "|" checks in one assert that name and description stay empty.
        assertEquals("|", text(desc, R.id.textView_productname) + "|" + text(desc, R.id.textView_productdesc));
    }

    /** The cells of the table, row by row. */
    private static List<List<String>> rows(TableLayout table) {
        // One list per TableRow with the header row first; every child must be a TableRow and
        // every cell a TextView, or the casts throw.
        List<List<String>> rows = new ArrayList<>();
        for (int r = 0; r < table.getChildCount(); r++) {
            TableRow row = (TableRow) table.getChildAt(r);
            List<String> cells = new ArrayList<>();
            for (int c = 0; c < row.getChildCount(); c++) {
                cells.add(((TextView) row.getChildAt(c)).getText().toString());
            }
            rows.add(cells);
        }
        return rows;
    }
}
