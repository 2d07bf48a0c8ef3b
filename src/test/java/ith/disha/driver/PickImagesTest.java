package ith.disha.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import ith.disha.driver.ACTIVITY.MAA1;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowToast;

/** Job 7: picking images from the phone's gallery. */
@RunWith(RobolectricTestRunner.class)
public class PickImagesTest {
    MAA1 screen;
    GridView grid;

    @Before
    public void setUp() {
        // The duty slip code appears in the saved file name checked below.
        StandIn.preferences().edit().putString("dutyslipcode", "DS5001").commit();
        // Two gallery rows, each a path and then a number, in the order MAA1's projection asks
        // for.
        MediaStoreStandIn.install(new Object[]{"/sdcard/DCIM/IMG_1.jpg", 11}, new Object[]{"/sdcard/DCIM/IMG_2.jpg", 12});
        // Thumbnail lookups return this bitmap instead of decoding the files.
        ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        screen = Robolectric.buildActivity(MAA1.class).setup().get();
        grid = screen.findViewById(R.id.PhoneImageGrid);
        // The grid creates its cells only when laid out, and the test clicks those cells.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
    }

    @Test
    public void theCheckedImageIsSavedAsAJpegAndTheScreenCloses() {
        assertEquals(2, grid.getChildCount());
        // The grid's cell is the image and its check box, both given the cell's position as id.
        ((ViewGroup) grid.getChildAt(1)).getChildAt(1).performClick();
        screen.findViewById(R.id.selectBtn).performClick();
        // The copy goes into DivypowerImages under external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DivypowerImages").listFiles();
        assertEquals(1, saved.length);
        // The name is fourteen digits, then the duty slip, then the gallery file's name.
        assertTrue(saved[0].getName(), saved[0].getName().matches("\\d{14}_DS5001_IMG_2\\.jpg"));
        assertTrue(saved[0].length() > 0);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void selectWithNothingCheckedAsksForAnImage() {
        // Nothing is checked, so the screen must stay open.
        screen.findViewById(R.id.selectBtn).performClick();
        assertEquals("Please select at least one image", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
