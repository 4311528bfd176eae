/*
 * Checks the help screen: the submitted text reaches the backend, and the call button starts a
 * dial intent. The reply to the submission comes back asynchronously, so the test waits for the
 * success toast before reading the backend.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

public class HelpTest extends AppTestBase {

    @Test
    public void sendsHelpTextAndCallsUs() {
        signIn();
        Help help = open(Help.class);
        ((EditText) help.findViewById(R.id.help_text)).setText("Printer is broken");
        help.UpdateHelp(null);
        await(() -> "Successfully submitted ...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Printer is broken", backend.helps.get(0).get("text").getAsString());

        help.callUs(null);
        assertEquals(Intent.ACTION_DIAL, next(help).getAction());
    }
}
