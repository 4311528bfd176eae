package stubs;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.Login;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.R;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Start harness, not a test (its name has no "Test", so a plain `mvn test` skips it). It plays the
 * host's part of a phone: starts the backend stand-in, launches the sign-in screen, types the
 * mobile number, taps the button, follows the screen that sign-in opens and prints what that
 * screen shows.
 * Run: mvn test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dmobile=5550000001
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Backend.start(System.getProperty("seed", "stubs/seed.json"));
        Activity login = Robolectric.buildActivity(Login.class).setup().get();
        if (!login.isFinishing()) {
            ((EditText) login.findViewById(R.id.mobile_et)).setText(System.getProperty("mobile", ""));
            login.findViewById(R.id.login_btn).performClick();
            idle(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null, 5000);
        }
        Intent next = shadowOf(login).getNextStartedActivity();
        Activity screen = login;
        if (next != null) {
            screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            idle(() -> false, 1500);
        }
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Runs the main looper (where Retrofit delivers replies) until done or the time is up. */
    static void idle(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
    }

    static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
