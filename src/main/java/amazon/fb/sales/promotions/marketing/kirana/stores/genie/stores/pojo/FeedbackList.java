/*
 * Holds the text string of one feedbackList element, which stays null when text is absent.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo;

public class FeedbackList {
    String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
