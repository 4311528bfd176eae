/*
 * Checks the sales summaries that Home shows: store and user totals in the sales fragment, a
 * single day's sheet chosen with the date picker, and the per-date detail fragment with its range
 * filter, all-sales view and back navigation. A second test covers a day without sales. Static
 * helpers read TextViews by id and join them with spaces, and rows lays out a RecyclerView in full
 * so that every row can be read.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

public class SalesTest extends AppTestBase {

    @Test
    public void showsTotalsDaySheetAndDetail() {
        signIn();
        Home home = open(Home.class);
        home.salesBtn(null);
        FragmentManager fm = home.getSupportFragmentManager();
        // Waits for the total to be filled in before the fragment is taken from the mainview_home
        // container.
        await(() -> "Rs. 2,650.00".equals(text(home.getWindow().getDecorView(), R.id.sales_total)));
        SalesFragmet sales = (SalesFragmet) fm.findFragmentById(R.id.mainview_home);
        // The order is the store's today, week, month and total, then the same four for the user.
        assertEquals("Rs. 400.00 Rs. 900.00 Rs. 1,900.00 Rs. 2,650.00 Rs. 300.00 Rs. 500.00 Rs. 620.50 Rs. 620.50",
                texts(sales.getView(), R.id.sales_today, R.id.sales_week, R.id.sales_month, R.id.sales_total,
                        R.id.usersales_today, R.id.usersales_week, R.id.usersales_month, R.id.usersales_total));

        sales.getView().findViewById(R.id.filter_img).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate d = LocalDate.now().minusDays(3);
        // DatePickerDialog months are 0-based, so LocalDate's month value is lowered by one.
        picker.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> sales.dialog != null && sales.dialog.isShowing());
        View sheet = sales.dialog.getWindow().getDecorView();
        // The sheet's date has no leading zeros, so a month of 3 shows as 3 and not 03, which is
        // why it is built from the parts and not from LocalDate's text.
        assertEquals("Sales as on " + d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth() + " Rs. 500.00 Rs. 200.00",
                texts(sheet, R.id.datetv, R.id.instore, R.id.online));
        sales.dialog.dismiss();

        // Tapping today replaces the sales fragment in the same container with the detail
        // fragment; the wait is over once it shows 3 sales.
        sales.getView().findViewById(R.id.today_rl).performClick();
        await(() -> fm.findFragmentById(R.id.mainview_home) instanceof SalesOnDateFragment
                && "3".equals(text(fm.findFragmentById(R.id.mainview_home).getView(), R.id.total_sales)));
        SalesOnDateFragment detail = (SalesOnDateFragment) fm.findFragmentById(R.id.mainview_home);
        View v = detail.getView();
        // The average is revenue over count: 700.00 / 3 = 233.333, shown as 233.33.
        assertEquals("3 Rs. 700.00 Rs. 233.33 Rs. 150.00 Rs. 300.00", texts(v, R.id.total_sales, R.id.total_revenue,
                R.id.avg_sale_value, R.id.min_sale_value, R.id.max_sale_value));

        // The filter adds a calendar fragment tagged TAG_SLYCALENDAR; the test does not pick dates
        // in it but calls the detail's callback with a range from 10 days ago to 3 days ago.
        v.findViewById(R.id.filter_img).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(fm.findFragmentByTag("TAG_SLYCALENDAR"));
        detail.callback.onDataSelected(daysAgo(10), daysAgo(3), 0, 0);
        await(() -> "4".equals(text(v, R.id.total_sales)));
        // Over the range, 1,820.50 / 4 = 455.125, shown as 455.13; the header names both ends of
        // the range.
        assertEquals(LocalDate.now().minusDays(10) + " - " + d + " sales 4 Rs. 1,820.50 Rs. 455.13 Rs. 120.50 Rs. 1,000.00",
                texts(v, R.id.salesheader, R.id.total_sales, R.id.total_revenue, R.id.avg_sale_value,
                        R.id.min_sale_value, R.id.max_sale_value));
        // Mode totals add up the transactions below: Card is 500.00 + 120.50 = 620.50, and UPI and
        // Cash each have one sale.
        assertEquals("UPI\nRs. 200.00\nCard\nRs. 620.50\nCash\nRs. 1,000.00\n", rows(v, R.id.total_rv));
        assertEquals("UPI\n" + d + "\nRs. 200.00\nCard\n" + d + "\nRs. 500.00\nCard\n" + LocalDate.now().minusDays(10)
                + "\nRs. 120.50\nCash\n" + LocalDate.now().minusDays(10) + "\nRs. 1,000.00\n", rows(v, R.id.transactions_rv));

        // The second filter icon drops the range: the header reads All Sales, with 8 sales
        // totalling 3,270.50.
        v.findViewById(R.id.filter_img2).performClick();
        await(() -> "8".equals(text(v, R.id.total_sales)));
        assertEquals("All Sales Rs. 3,270.50", texts(v, R.id.salesheader, R.id.total_revenue));
        assertEquals(8, ((RecyclerView) v.findViewById(R.id.transactions_rv)).getAdapter().getItemCount());

        // Back restores the same sales fragment instance rather than a new one.
        v.findViewById(R.id.back_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertSame(sales, fm.findFragmentById(R.id.mainview_home));
    }

    @Test
    public void dayWithoutSalesShowsZerosAndHidesLists() {
        signIn();
        Home home = open(Home.class);
        SalesOnDateFragment detail = new SalesOnDateFragment();
        // The detail fragment is added to Home's container directly and first shows today's 3
        // sales.
        home.getSupportFragmentManager().beginTransaction().add(R.id.mainview_home, detail).commit();
        await(() -> "3".equals(text(detail.getView(), R.id.total_sales)));
        View v = detail.getView();
        // A null end date asks for a single day; its header uses the "'s sales" form.
        detail.callback.onDataSelected(daysAgo(20), null, 0, 0);
        await(() -> "0".equals(text(v, R.id.total_sales)));
        // With no sales, revenue shows as Rs. 0.00 while average, minimum and maximum show as Rs.
        // 0, and both list sections are hidden.
        assertEquals(LocalDate.now().minusDays(20) + "'s sales 0 Rs. 0.00 Rs. 0 Rs. 0 Rs. 0", texts(v, R.id.salesheader,
                R.id.total_sales, R.id.total_revenue, R.id.avg_sale_value, R.id.min_sale_value, R.id.max_sale_value));
        assertEquals(View.GONE, v.findViewById(R.id.modes).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.all_trans).getVisibility());
    }

    /**
     * Adding to DAY_OF_MONTH lets Calendar carry over into the previous month or year.
     */
    static Calendar daysAgo(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -n);
        return c;
    }

    static String text(View root, int id) {
        // A null root gives null, so await conditions can run before a fragment has a view.
        return root == null ? null : ((TextView) root.findViewById(id)).getText().toString();
    }

    static String texts(View root, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            // Texts are joined with single spaces; a null text is appended as "null".
            out.append(out.length() == 0 ? "" : " ").append(text(root, id));
        }
        return out.toString();
    }

    /** Every row of the list, laid out in full. */
    static String rows(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        // Laying the list out at 1000 by 5000 pixels makes the RecyclerView bind all of these
        // short lists, not only the rows a zero-size view would hold.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 5000);
        return texts(rv);
    }
}
