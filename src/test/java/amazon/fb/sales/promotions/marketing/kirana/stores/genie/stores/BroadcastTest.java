/*
 * Drives the paid and free promotion screens against the test backend: listing promotions, sharing
 * one, composing a new one from picked pictures, and the empty-list and lost-session cases.
 * Pictures reach a screen as a gallery result with bitmap size hints, so the files it saves can be
 * told apart by width. The upload queue is read back from the transfer records to confirm that
 * each sent picture was queued. Each test signs in first, because the screens read the session
 * that sign-in leaves behind.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3Client;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BroadcastTest extends AppTestBase {

    private static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /** Picks pictures of the given widths from the gallery the screen opens (one: as data, more: as ClipData). */
    private static void pick(Activity screen, int... widths) {
        // The gallery intent must be the next one the screen started and must allow several
        // pictures, or the test fails before any result is delivered.
        Intent picker = next(screen);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        Intent data = new Intent();
        for (int w : widths) {
            // Each width also serves as the media id, so one number both names the picture and
            // sets its decoded width; the height is always 20 and is never checked.
            Uri uri = Uri.parse("content://media/external/images/media/" + w);
            ShadowBitmapFactory.provideWidthAndHeightHints(uri, w, 20);
            if (widths.length == 1) {
                data.setData(uri);
            } else if (data.getClipData() == null) {
                data.setClipData(new ClipData("pics", new String[]{"image/png"}, new ClipData.Item(uri)));
            } else {
                data.getClipData().addItem(new ClipData.Item(uri));
            }
        }
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, data);
    }

    private static String s(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /** The queued uploads whose names start with the prefix (the queue outlives a test). */
    private static List<String> uploads(String prefix) {
        List<String> keys = new ArrayList<>();
        // A utility is built here only to read back the upload records the app queued.
        TransferUtility transfers = new TransferUtility(new AmazonS3Client(new BasicAWSCredentials("k", "s")), RuntimeEnvironment.getApplication());
        for (TransferObserver o : transfers.getTransfersWithType(TransferType.UPLOAD)) {
            if (!o.getKey().startsWith(prefix)) continue;
            // Every matching upload must still be waiting and must target the posts bucket.
            assertEquals(TransferState.WAITING, o.getState());
            assertEquals("geniestores/store/posts", o.getBucket());
            keys.add(o.getKey());
        }
        // Natural order puts the slot 1 picture before slot 2, which is the order the caller
        // compares against.
        keys.sort(null);
        return keys;
    }

    @Test
    public void listsSharesAndCreatesPromotions() throws Exception {
        signIn();
        Broadcast broadcast = open(Broadcast.class);
        // The list is filled in the background, so the test waits for an adapter before reading
        // rows.
        await(() -> list(broadcast, R.id.offersrecycler).getAdapter() != null);
        View row = row(list(broadcast, R.id.offersrecycler), 0);
        assertTrue(texts(row).contains("1/2\n"));
        assertTrue(texts(row).contains("Views\n120\nSales\n1\nRevenue\n200.00\nBudget\n500\n"));
        // Sharing wraps a send intent in a chooser, and the text of that intent is the promotion's
        // link.
        row.findViewById(R.id.share_rl).performClick();
        Intent chooser = next(broadcast);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("http://genie-links.example/b/1", share.getStringExtra(Intent.EXTRA_TEXT));

        broadcast.addBroadcastActivity(null);
        BroadcastAdd add = open(BroadcastAdd.class, next(broadcast));
        add.addPics(null);
        // Three pictures of widths 10, 20 and 30 are picked; removing the middle row leaves 10 and
        // 30.
        pick(add, 10, 20, 30);
        RecyclerView pics = list(add, R.id.pics_recycler);
        assertEquals(3, pics.getAdapter().getItemCount());
        row(pics, 1).findViewById(R.id.colse_img).performClick();
        assertEquals(2, pics.getAdapter().getItemCount());
        ((EditText) add.findViewById(R.id.radius_et)).setText("5");
        // With only the radius filled in, creation is refused with a toast.
        add.createBroadcast(null);
        assertEquals("Budget and radius required", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.budget_et)).setText("300");
        // Ticking the existing-customers box is what makes is_existing_customers Yes below.
        add.findViewById(R.id.existing_cust_chk).performClick();
        add.createBroadcast(null);
        Intent back = awaitNext(add);
        assertTrue(add.isFinishing());
        // Index 1 is the new promotion, stored after the one the backend starts with.
        JsonObject created = backend.broadcasts.get(1);
        // Slots 3 and 4 are empty strings because only two pictures remain.
        assertEquals(List.of("", "", "300", "5", "Yes", "No", "Yes"), List.of(s(created, "pic3"), s(created, "pic4"),
                s(created, "budget"), s(created, "radius"), s(created, "new_cust"), s(created, "added"), s(created, "is_existing_customers")));
        // Picture names are a leading 1, a run of digits and the slot number, for example
        // 1_<digits>_1.jpg.
        assertTrue(s(created, "pic1").matches("1_\\d+_1\\.jpg"));
        // the pictures sent are the first and the third picked
        assertEquals(10, ImageIO.read(new File(add.getCacheDir(), s(created, "pic1"))).getWidth());
        assertEquals(30, ImageIO.read(new File(add.getCacheDir(), s(created, "pic2"))).getWidth());
        // Cutting _1.jpg from the first name leaves the prefix shared by this promotion's
        // pictures, so both uploads are found and no others.
        assertEquals(List.of(s(created, "pic1"), s(created, "pic2")), uploads(s(created, "pic1").replace("_1.jpg", "_")));

        // Going back clears the stack above the listing, and reopening it shows two promotions
        // with the earlier one still first.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
        Broadcast again = open(Broadcast.class, back);
        await(() -> list(again, R.id.offersrecycler).getAdapter() != null);
        assertEquals(2, list(again, R.id.offersrecycler).getAdapter().getItemCount());
        assertTrue(texts(row(list(again, R.id.offersrecycler), 0)).contains("1/2\n"));
    }

    @Test
    public void sendsFreePromotionWithoutBudgetOrRadius() {
        signIn();
        FreeBroadcast free = open(FreeBroadcast.class);
        free.sendFreeBroadcast(null);
        // Sending with no picture is refused; a single picture of width 40 is then enough.
        assertEquals("Add at least one picture", ShadowToast.getTextOfLatestToast());
        free.addPics(null);
        pick(free, 40);
        free.sendFreeBroadcast(null);
        await(free::isFinishing);
        JsonObject sent = backend.broadcasts.get(1);
        assertTrue(s(sent, "pic1").matches("1_\\d+_1\\.jpg"));
        // A free promotion sends budget and radius as 0 and new_cust as No, unlike the paid flow.
        assertEquals(List.of("", "0", "0", "No", "Yes", "Yes"), List.of(s(sent, "pic2"), s(sent, "budget"), s(sent, "radius"),
                s(sent, "new_cust"), s(sent, "added"), s(sent, "is_existing_customers")));
    }

    @Test
    public void showsNoPromotionsAndSignsOutOnLostSession() {
        // Emptying the backend's promotions before loading makes the screen show the no-promotions
        // text and hide the list.
        backend.broadcasts.clear();
        signIn();
        Broadcast broadcast = open(Broadcast.class);
        await(() -> broadcast.findViewById(R.id.nooffers_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, broadcast.findViewById(R.id.offersrecycler).getVisibility());

        // A login key for user 1 other than key-1 is refused, and the screen sends the user to
        // Login.
        signIn("1", "key-0", "1");
        Intent login = awaitNext(open(Broadcast.class));
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
    }
}
