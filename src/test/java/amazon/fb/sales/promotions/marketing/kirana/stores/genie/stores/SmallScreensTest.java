/*
 * Covers screens too small for their own test classes: the Auth and test layouts render their
 * text, and the item list bottom sheet reports the tapped row to its host. A bare host activity
 * implements the sheet's listener and records the last position it received.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SmallScreensTest extends AppTestBase {

    /**
     * Minimal activity that records the position passed to onItemClicked; -1 means no click has
     * arrived.
     */
    public static class Host extends AppCompatActivity implements ItemLstDialogFragment.Listener {
        int clicked = -1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The app theme is set before super.onCreate so that the AppCompat activity and the
            // sheet have a theme to inflate with.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onItemClicked(int position) {
            clicked = position;
        }
    }

    @Test
    public void authAndTestShowLayoutsAndListReportsTappedRow() {
        Auth auth = open(Auth.class);
        assertTrue(texts(auth).contains(auth.getString(R.string.app_name)));
        assertTrue(texts(open(test.class)).contains("Test\n"));

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Asks the sheet for three rows.
        ItemLstDialogFragment sheet = ItemLstDialogFragment.newInstance(3);
        sheet.show(host.getSupportFragmentManager(), "list");
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) sheet.getView();
        // The sheet's RecyclerView is measured and laid out by hand at 480 by 800, so that all
        // three rows exist as children that can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(3, list.getChildCount());
        // Clicking the second row reports position 1; after the looper runs, the sheet is being
        // removed or is no longer added.
        list.getChildAt(1).performClick();
        assertEquals(1, host.clicked);
        ShadowLooper.idleMainLooper();
        assertTrue(sheet.isRemoving() || !sheet.isAdded());
    }
}
