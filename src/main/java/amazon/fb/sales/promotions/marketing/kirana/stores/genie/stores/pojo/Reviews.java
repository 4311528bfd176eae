package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo;

/**
 * One entry of the "reviews" array of reviews_view; each field is read from the key of the same name.
 */
public class Reviews {
    String review_id;
    String rating;
    String review;
    String reply;
    String created_on;

    public String getReview_id() {
        return review_id;
    }

    public String getRating() {
        return rating;
    }

    public String getReview() {
        return review;
    }

    public String getReply() {
        return reply;
    }

    public String getCreated_on() {
        return created_on;
    }
}
