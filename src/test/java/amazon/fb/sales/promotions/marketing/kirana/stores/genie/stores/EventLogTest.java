/*
 * Checks that tapping create on the offers screen logs one screen event to the backend, carrying
 * the signed-in store, user and login key. The event is sent in the background, so the test waits
 * for it to arrive.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class EventLogTest extends AppTestBase {

    @Test
    public void screenEventReachesTheBackend() {
        signIn();
        Offers offers = open(Offers.class);
        offers.addOfferActivity(null);
        await(() -> backend.events.size() == 1);
        JsonObject event = backend.events.get(0);
        assertEquals("Offers create clicked", event.get("action").getAsString());
        assertEquals("1", event.get("store_id").getAsString());
        assertEquals("1", event.get("user_id").getAsString());
        assertEquals("key-1", event.get("token").getAsString());
    }
}
