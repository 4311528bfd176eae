/*
 * Robolectric tests of the paid plans: the joining plan reached from the joining-fee screen, the
 * renewal screen, and a failed plan payment. No checkout UI runs; each test reads the checkout
 * payload, then calls the payment callbacks by hand and checks what the backend and the
 * preferences recorded.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.JoiningFeeTest.pref;
import static amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.JoiningFeeTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SubscriptionTest extends AppTestBase {

    @Test
    public void joiningPlanPaysForSixMonths() {
        JoiningFeeTest.signInUnpaid(this);
        joining_fee fee = open(joining_fee.class);
        fee.findViewById(R.id.joiningPlansBtn).performClick();
        Intent plans = next(fee);
        assertEquals(JoiningSubscription.class.getName(), screen(plans));
        // The plan screen is started from the intent the joining-fee screen produced rather than
        // from a fresh one.
        JoiningSubscription plan = open(JoiningSubscription.class, plans);
        plan.findViewById(R.id.radio2).performClick();
        assertEquals("Pay Rs. 1497", plan.subBtn.getText().toString());
        // Picking the second plan must clear the first radio button.
        assertFalse(plan.rd_1.isChecked());

        // The checkout payload carries the amount in paise: Rs. 1497 × 100 = 149700.
        assertTrue(JoiningFeeTest.checkout(plan, plan.subBtn).contains("\"amount\":\"149700\""));
        // The success callback is invoked by hand with a payment id, as a completed checkout
        // would.
        plan.onPaymentSuccess("pay_test1");
        await(plan::isFinishing);
        assertEquals(CreateStoreGuide.class.getName(), screen(next(plan)));
        assertEquals("6", backend.payments.get(0).get("months").getAsString());
        assertEquals("1497", backend.payments.get(0).get("amount").getAsString());
        // The backend's joining-fee handler sets the user's subscription_till to today plus
        // sub_months, so six months from the day the test runs.
        assertEquals(LocalDate.now().plusMonths(6).toString(), backend.users.get(2).get("subscription_till").getAsString());
        assertEquals("Yes", pref("joining_fee_paid"));
    }

    @Test
    public void renewalAddsOneMonth() {
        signIn();
        RenewSubscription renew = open(RenewSubscription.class);
        renew.findViewById(R.id.radio4).performClick();
        assertEquals("Pay Rs. 499", renew.subBtn.getText().toString());

        // Rs. 499 × 100 = 49900 paise in the payload.
        assertTrue(JoiningFeeTest.checkout(renew, renew.subBtn).contains("\"amount\":\"49900\""));
        renew.onPaymentSuccess("pay_test2");
        await(renew::isFinishing);
        assertEquals(Home.class.getName(), screen(next(renew)));
        assertEquals("subscription", backend.payments.get(0).get("kind").getAsString());
        assertEquals("1", backend.payments.get(0).get("months").getAsString());
        assertEquals("499", backend.payments.get(0).get("amount").getAsString());
        // The backend extends from the later of the saved date and today; a saved date in the
        // future is kept, so the result is that date plus one month rather than today plus one.
        assertEquals("2100-01-31", backend.stores.get(0).get("subscription_till").getAsString());
    }

    @Test
    public void failedPlanPaymentKeepsUserUnpaid() {
        JoiningFeeTest.signInUnpaid(this);
        JoiningSubscription plan = open(JoiningSubscription.class);
        JoiningFeeTest.checkout(plan, plan.subBtn);
        // The toast joins the error code and message; no next screen is started and the screen
        // stays open.
        plan.onPaymentError(2, "Network error");
        assertEquals("Payment failed: 2 Network error", ShadowToast.getTextOfLatestToast());
        assertNull(next(plan));
        assertFalse(plan.isFinishing());
        assertEquals("No", pref("joining_fee_paid"));
    }
}
