package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo;

/**
 * One entry of the "OffersList" array of offer_view; each field is read from the key of the same name.
 */
public class OffersList {
    String offer_id;
    String text;
    String sales;
    String revenue;

    public String getOffer_id() {
        return offer_id;
    }

    public String getText() {
        return text;
    }

    public String getSales() {
        return sales;
    }

    public String getRevenue() {
        return revenue;
    }
}
