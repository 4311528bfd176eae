/*
 * Checks how a failed request from the Offers screen ends, for users set up by signIn. An expired
 * session or a blocked account empties both preference files, shows the server's message, and
 * starts Login as a new task from the application. A "create your store first" failure only shows
 * its toast, keeps the saved login key and store id, and starts nothing.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionTest extends AppTestBase {

    @Test
    public void expiredOrBlockedSignsOutOtherFailuresDoNot() {
        Application app = RuntimeEnvironment.getApplication();
        // Each case gives the user id, login key and store id for signIn, and then the toast that
        // is expected.
        String[][] cases = {{"1", "wrong", "1", "Session expired. Please login again"}, {"4", "key-4", "2", "Your account is blocked"}};
        for (String[] c : cases) {
            signIn(c[0], c[1], c[2]);
            open(Offers.class);
            await(() -> c[3].equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(app.getSharedPreferences("user_details", 0).getAll().isEmpty());
            assertTrue(app.getSharedPreferences("store_details", 0).getAll().isEmpty());
            // Login is started from the application, so the intent is read from the application's
            // shadow and must carry FLAG_ACTIVITY_NEW_TASK.
            Intent login = shadowOf(app).getNextStartedActivity();
            assertEquals(Login.class.getName(), login.getComponent().getClassName());
            assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }

        signIn("2", "key-2", "1");
        open(Offers.class);
        await(() -> "Please create your store first".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("key-2", app.getSharedPreferences("user_details", 0).getString("login_key", null));
        assertEquals("1", app.getSharedPreferences("store_details", 0).getString("store_id", null));
        // A null next activity shows that nothing was started for this kind of failure.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
