/*
 * Exercises the reviews screen: the summary header, replying through the dialog and through a
 * row's inline field, deleting and re-activating reviews, and the empty and signed-out cases. Each
 * change is checked against the backend's review record, which is found by review_id.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ReviewsTest extends AppTestBase {

    private static String header(ReviewsView reviews) {
        return ((TextView) reviews.findViewById(R.id.reviews_hdr)).getText().toString();
    }

    /**
     * Returns one backend field of the review with this id as a string, or null when there is no
     * such review.
     */
    private String field(String reviewId, String key) {
        for (JsonObject r : backend.reviews) if (r.get("review_id").getAsString().equals(reviewId)) return r.get(key).getAsString();
        return null;
    }

    @Test
    public void listsRepliesDeletesAndActivatesReviews() {
        signIn();
        ReviewsView reviews = open(ReviewsView.class);
        // The header shows an average of 4.0 over 3 reviews, while the adapter holds 4 items.
        await(() -> header(reviews).equals("4.0 out of 3 reviews"));
        RecyclerView list = reviews.findViewById(R.id.reviews_rv);
        assertEquals(4, list.getAdapter().getItemCount());
        View first = row(list, 0);
        // The first row shows the rating with a yyyy-mm-dd date, the review text, and the stored
        // reply under "Your reply".
        assertTrue(texts(first).matches("5 on \\d{4}-\\d\\d-\\d\\d\nFresh stock, quick billing\nYour reply\nThank you!\n"));

        // Opens the reply dialog for review 2 directly; sending the reply stores it in that
        // review's reply field.
        reviews.replyDialog("Good prices", "2");
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.reply_et)).setText("Thanks Priya");
        sheet.findViewById(R.id.reply_btn).performClick();
        await(() -> "successfully updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Thanks Priya", field("2", "reply"));

        // The toast is cleared so that the next wait cannot be satisfied by the success toast from
        // the dialog reply.
        ShadowToast.reset();
        ((EditText) first.findViewById(R.id.editrating_tv)).setText("Thank you, Anil!");
        // The edit icon on a row sends that row's inline text as the reply to review 1.
        first.findViewById(R.id.edit_img).performClick();
        await(() -> "successfully updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Thank you, Anil!", field("1", "reply"));

        // Delete and Activate only change the status of the named review, and review 2 stays
        // Active; after a reload the header shows 3.3 over 3 reviews.
        reviews.DeleteActivateReview("3", "Delete");
        await(() -> field("3", "status").equals("Deleted"));
        reviews.DeleteActivateReview("4", "Activate");
        await(() -> field("4", "status").equals("Active"));
        assertEquals("Active", field("2", "status"));
        reviews.LoadReviews();
        await(() -> header(reviews).equals("3.3 out of 3 reviews"));
    }

    @Test
    public void showsNoReviewsAndSignsOutOnLostSession() {
        backend.reviews.clear();
        signIn();
        ReviewsView reviews = open(ReviewsView.class);
        // With no reviews the header reads "No reviews" instead of a summary.
        await(() -> header(reviews).equals("No reviews"));

        signIn("1", "key-0", "1");
        Intent login = awaitNext(open(ReviewsView.class));
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
    }
}
