/*
 * Checks Login's routing: a new number creates user 5 and goes to the joining fee, user 2 goes to
 * the store guide, user 1 goes to Home, and a saved session skips the form. It also checks
 * refusals: a short number, a blocked account and an unreachable backend each leave the user on
 * Login.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestBase {

    private Login signInWith(String mobile) {
        Login login = open(Login.class);
        ((EditText) login.findViewById(R.id.mobile_et)).setText(mobile);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    private SharedPreferences user() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_details", 0);
    }

    @Test
    public void newUserSignsInAndIsAskedTheJoiningFee() {
        Login login = signInWith("5550009999");
        await(login::isFinishing);
        assertEquals(joining_fee.class.getName(), next(login).getComponent().getClassName());
        // The backend starts with four users, so the new one is the fifth and gets id 5.
        assertEquals(5, backend.users.size());
        SharedPreferences p = user();
        assertEquals("5", p.getString("user_id", null));
        assertEquals(backend.users.get(4).get("login_key").getAsString(), p.getString("login_key", null));
        assertEquals("5550009999", p.getString("mobile", null));
        assertEquals("India", p.getString("user_country", null));
        assertEquals("No", p.getString("joining_fee_paid", null));
        assertEquals("0", p.getString("noofstores", null));
    }

    @Test
    public void routesPaidUsersAndASavedSession() {
        Login login = signInWith("5550000002");
        await(login::isFinishing);
        assertEquals(CreateStoreGuide.class.getName(), next(login).getComponent().getClassName());

        // Clearing the saved user makes the next sign-in start from nothing.
        user().edit().clear().commit();
        login = signInWith("5550000001");
        await(login::isFinishing);
        assertEquals(Home.class.getName(), next(login).getComponent().getClassName());
        assertEquals("key-1", user().getString("login_key", null));

        // With a saved session, Login finishes without showing its form, so its mobile field is
        // absent.
        login = open(Login.class);
        assertTrue(login.isFinishing());
        assertNull(login.findViewById(R.id.mobile_et));
        assertEquals(Home.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void invalidMobileFailedReplyAndNoReply() {
        Login login = signInWith("55500");
        // A five-digit number fails the check on the device and the label turns red.
        int red = login.getResources().getColor(R.color.red);
        assertEquals(red, ((TextView) login.findViewById(R.id.mobile_tv)).getCurrentTextColor());

        login = signInWith("5550000004");
        await(() -> "Your account is blocked".equals(ShadowToast.getTextOfLatestToast()));
        // A blocked account adds no user and saves no session.
        assertEquals(4, backend.users.size());
        assertFalse(login.isFinishing());
        assertNull(user().getString("user_id", null));

        // With the backend stopped the request gets no reply, so Login shows a generic error and
        // starts nothing.
        backend.stop();
        login = signInWith("5550000001");
        await(() -> "Unable to handle your request".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertNull(next(login));
    }
}
