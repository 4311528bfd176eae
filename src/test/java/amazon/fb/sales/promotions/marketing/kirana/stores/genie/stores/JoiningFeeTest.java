/*
 * Covers the joining fee screen for an unpaid user: coupon codes that lower the fee, waive it or
 * fail, payment through the checkout screen, and what success and failure leave on the backend and
 * in the saved user preferences. checkout presses pay and returns the options handed to the
 * checkout screen. Those options carry the amount in hundredths of the shown price.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class JoiningFeeTest extends AppTestBase {

    /** Seed user 3, who has not paid the joining fee, as sign-in leaves them. */
    static void signInUnpaid(AppTestBase test) {
        test.signIn("3", "key-3", "");
        RuntimeEnvironment.getApplication().getSharedPreferences("user_details", 0).edit()
                .putString("joining_fee_paid", "No").putString("noofstores", "0").commit();
    }

    static String pref(String key) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_details", 0).getString(key, null);
    }

    static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Taps pay: Razorpay's checkout screen opens; returns the options it was given. */
    static String checkout(Activity activity, View pay) {
        pay.performClick();
        // Idling lets the work posted by the click run, so the checkout screen has been started
        // when it is read.
        ShadowLooper.idleMainLooper();
        Intent intent = next(activity);
        assertEquals("com.razorpay.CheckoutActivity", screen(intent));
        return intent.getStringExtra("OPTIONS");
    }

    private void applyCoupon(joining_fee fee, String code) {
        // The coupon dialog has to be opened first, because its fields are looked up on
        // fee.dialog.
        fee.intiateOfferbtn(null);
        ((EditText) fee.dialog.findViewById(R.id.code_et)).setText(code);
        fee.dialog.findViewById(R.id.code_btn).performClick();
    }

    @Test
    public void couponLowersFeeAndPaymentMarksUserPaid() {
        signInUnpaid(this);
        joining_fee fee = open(joining_fee.class);
        applyCoupon(fee, "HALF");
        // HALF takes 499 down to 249 and the button shows the new price; applying a coupon starts
        // no screen.
        await(() -> "Pay Rs. 249".equals(fee.payJoiningFeeBtn.getText().toString()));
        assertNull(next(fee));

        // The price of 249 reaches checkout as 24900.
        assertTrue(checkout(fee, fee.payJoiningFeeBtn).contains("\"amount\":\"24900\""));
        fee.onPaymentSuccess("pay_test1");
        await(fee::isFinishing);
        assertEquals(CreateStoreGuide.class.getName(), screen(next(fee)));
        // users index 2 is user 3.
        assertEquals("Yes", backend.users.get(2).get("joining_fee_paid").getAsString());
        assertEquals("pay_test1", backend.payments.get(0).get("pg_id").getAsString());
        assertEquals("249", backend.payments.get(0).get("amount").getAsString());
        assertEquals("Yes", pref("joining_fee_paid"));
        assertEquals("0", pref("noofstores"));
        // Capturing the payment is a later background call, so the test waits for it.
        await(() -> backend.captures.size() == 1);
        assertEquals("24900", backend.captures.get(0).get("amount").getAsString());
    }

    @Test
    public void couponRules() {
        signInUnpaid(this);
        joining_fee fee = open(joining_fee.class);
        // An empty code turns the label red and shows a toast without opening a progress dialog.
        applyCoupon(fee, "");
        assertEquals(fee.getResources().getColor(R.color.red),
                ((TextView) fee.dialog.findViewById(R.id.code_tv)).getCurrentTextColor());
        assertEquals("Not Empty", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);

        applyCoupon(fee, "NOPE");
        await(() -> "Invalid coupon code".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code leaves the fee at 499.
        assertEquals("Pay Rs. 499", fee.payJoiningFeeBtn.getText().toString());
        assertNull(next(fee));

        // FREE499 waives the whole fee, so the user is marked paid and moved on without any
        // checkout.
        applyCoupon(fee, "FREE499");
        await(fee::isFinishing);
        assertEquals(CreateStoreGuide.class.getName(), screen(next(fee)));
        assertEquals("Yes", pref("joining_fee_paid"));
        assertEquals("Yes", backend.users.get(2).get("joining_fee_paid").getAsString());
    }

    @Test
    public void unpaidUserIsNotRoutedOn() {
        signInUnpaid(this);
        joining_fee fee = open(joining_fee.class);
        assertTrue(checkout(fee, fee.payJoiningFeeBtn).contains("\"amount\":\"49900\""));
        fee.onPaymentError(0, "Payment cancelled by user");
        // The toast is the error code and then the message, after "Payment failed:".
        assertEquals("Payment failed: 0 Payment cancelled by user", ShadowToast.getTextOfLatestToast());
        assertNull(next(fee));
        assertFalse(fee.isFinishing());
        assertEquals("No", pref("joining_fee_paid"));
        assertEquals("No", backend.users.get(2).get("joining_fee_paid").getAsString());
        // The saved session is still unpaid, and Login sends the user back to the fee screen.
        assertEquals(joining_fee.class.getName(), screen(next(open(Login.class))));
    }
}
