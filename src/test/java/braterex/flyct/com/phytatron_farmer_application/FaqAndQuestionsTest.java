/*
 * Robolectric tests for the FAQ list and for the farmer's questions, running against the stub web
 * service started by startStub. The questions test follows a row's photo into View_Photo and
 * drives its TouchImageView with made-up multi-finger MotionEvents. They check that a wide pinch
 * stops at the maximum zoom and that a one-finger drag moves the picture by exactly the finger's
 * offset.
 */
package braterex.flyct.com.phytatron_farmer_application;

import static braterex.flyct.com.phytatron_farmer_application.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The FAQ screen and the farmer's questions with the zoomable photo. */
@RunWith(RobolectricTestRunner.class)
public class FaqAndQuestionsTest {

    /**
     * The first FAQ row carries a link and the second does not, so the test checks both the
     * visible and the hidden link block, then that the link starts a browser view intent.
     */
    @Test
    public void faqFromTheMenuListsRowsAndTheLinkOpensTheBrowser() throws Exception {
        startStub();
        storeFarmer();
        Farmer_Faq faq = open(R.id.Btn_Faq, Farmer_Faq.class);
        ListView list = rows(faq, 2);
        View withUrl = list.getChildAt(0), withoutUrl = list.getChildAt(1);
        assertEquals("Q.1 When to spray?", text(withUrl, R.id.Txt_Question));
        assertEquals("Early morning.", text(withUrl, R.id.Txt_Answer));
        assertEquals("Q.2 Can I mix products?", text(withoutUrl, R.id.Txt_Question));
        assertEquals("Ask your dealer.", text(withoutUrl, R.id.Txt_Answer));
        assertEquals(View.VISIBLE, withUrl.findViewById(R.id.Linear_Url).getVisibility());
        assertEquals(View.GONE, withoutUrl.findViewById(R.id.Linear_Url).getVisibility());

        withUrl.findViewById(R.id.Txt_Url).performClick();
        Intent browse = shadowOf(faq).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("https://farm-services.example/guide.html", browse.getDataString());
    }

    @Test
    public void questionsListPhotoDialogAndViewPhotoZoomsUpToItsMaximum() throws Exception {
        startStub();
        storeFarmer();
        // The screen's list fills only once the stub answers, so rows waits for three rows before
        // any are read.
        View_Complaints complaints = open(R.id.Btn_Questions, View_Complaints.class);
        ListView list = rows(complaints, 3);
        View first = list.getChildAt(0);
        assertEquals("Que:- Leaves turn yellow.", text(first, R.id.Txt_Question));
        assertEquals("Ans:- Give Phyto Grow.", text(first, R.id.Txt_Answer));
        assertEquals("Date:- 2024-05-02", text(first, R.id.Txt_date));
        assertEquals("Que:- Spots on fruit.", text(list.getChildAt(1), R.id.Txt_Question));
        // The third row is built straight from the adapter, because the list may not have laid out
        // a child for it yet.
        assertEquals("Ans:- 6 x 6 ft.", text(list.getAdapter().getView(2, null, list), R.id.Txt_Answer));

        // Tapping a row's image opens a dialog; tapping the picture in it closes the dialog and
        // starts View_Photo with the image path.
        list.getChildAt(1).findViewById(R.id.Image).performClick();
        Dialog pic = ShadowDialog.getLatestDialog();
        assertTrue(pic.isShowing());
        pic.findViewById(R.id.Img_Show_Picture).performClick();
        assertFalse(pic.isShowing());
        View_Photo photo = next(complaints, View_Photo.class);
        assertEquals("http://farm-services.example/images/q2.png", photo.getIntent().getStringExtra("Image_Path"));

        // View_Photo sets the TouchImageView as the first child of its content frame, so it is
        // found there and not by id.
        final TouchImageView image = (TouchImageView) ((ViewGroup) photo.findViewById(android.R.id.content)).getChildAt(0);
        // Waits for both a drawable and a size, because fitImage does nothing until it has both.
        waitUntil(() -> image.getDrawable() != null && image.getWidth() > 0);
        // The fitted scale is the baseline, so the later zoom is measured as a ratio against it.
        float fitted = values(image)[Matrix.MSCALE_X];
        int cx = image.getWidth() / 2, cy = image.getHeight() / 2;
        long down = SystemClock.uptimeMillis();
        touch(image, down, MotionEvent.ACTION_DOWN, cx - 10, cy);
        // The pointer index shifted into the action tells the detector that the second finger,
        // index 1, went down.
        touch(image, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 10, cy, cx + 10, cy);
        // The span grows from 20 px to 4000 px over 40 moves, a factor far past any maximum, so
        // onScale's clamp has to stop it.
        for (int spread = 50; spread <= 2000; spread += 50) {
            touch(image, down, MotionEvent.ACTION_MOVE, cx - spread, cy, cx + spread, cy);
        }
        touch(image, down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx - 2000, cy, cx + 2000, cy);
        touch(image, down, MotionEvent.ACTION_UP, cx - 2000, cy);
        float zoom = values(image)[Matrix.MSCALE_X] / fitted;
        System.out.println("View_Photo zoom after a wide pinch: " + zoom);
        // The expected maximum zoom is 4 times the fitted scale.
        assertEquals(4f, zoom, 0.001f);

        float[] before = values(image);
        down = SystemClock.uptimeMillis();
        // A one-finger drag while zoomed: down at the centre, then a move of (30, 40), which
        // postTranslate adds to the matrix unchanged.
        touch(image, down, MotionEvent.ACTION_DOWN, cx, cy);
        touch(image, down, MotionEvent.ACTION_MOVE, cx + 30, cy + 40);
        touch(image, down, MotionEvent.ACTION_UP, cx + 30, cy + 40);
        float[] after = values(image);
        assertEquals(30f, after[Matrix.MTRANS_X] - before[Matrix.MTRANS_X], 0.001f);
        assertEquals(40f, after[Matrix.MTRANS_Y] - before[Matrix.MTRANS_Y], 0.001f);
    }

    private static ListView rows(Activity screen, final int count) throws Exception {
        final ListView list = (ListView) screen.findViewById(R.id.list);
        // Also waits for more than one laid-out child, so that getChildAt(0) and getChildAt(1)
        // return real rows.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count && list.getChildCount() > 1);
        return list;
    }

    private static float[] values(TouchImageView image) {
        float[] v = new float[9];
        // Matrix values come back in a 3 x 3 row-major array, read through the Matrix index
        // constants.
        image.getImageMatrix().getValues(v);
        return v;
    }

    /** Sends one touch event with one pointer per (x, y) pair. */
    private static void touch(View view, long downTime, int action, float... xy) {
        // One pointer per (x, y) pair, with ids 0, 1 and so on in argument order; an odd trailing
        // value is ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1f;
            coords[i].size = 1f;
        }
        // The full form of obtain is needed to give several pointers; it is marked as a
        // touchscreen event so it goes to the view's touch handling.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, n, props, coords,
                0, 0, 1f, 1f, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0);
        view.dispatchTouchEvent(event);
        // The event was taken from the shared pool, so it is returned once the view has handled
        // it.
        event.recycle();
    }
}
