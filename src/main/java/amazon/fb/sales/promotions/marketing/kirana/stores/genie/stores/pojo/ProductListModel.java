/*
 * Plain holder that Gson fills from one product object, exposing each key through a getter and
 * offering no setters.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo;

/**
 * One product of a category's "products" array of products_view; prices are kept as text.
 */
public class ProductListModel {
    String product_id;
    String store_id;
    /**
     * Each product carries both its store and its category id, so it can be matched to either
     * without its parent.
     */
    String product_category_id;
    String name;
    String description;
    /**
     * price and offer_price each have a _to partner; all four stay strings, and any of them is
     * null when the reply omits it.
     */
    String price;
    String price_to;
    String offer_price;
    String offer_price_to;
    String display;
    String pic;

    public String getProduct_id() {
        return product_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getProduct_category_id() {
        return product_category_id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getPrice_to() {
        return price_to;
    }

    public String getOffer_price() {
        return offer_price;
    }

    public String getOffer_price_to() {
        return offer_price_to;
    }

    public String getDisplay() {
        return display;
    }

    public String getPic() {
        return pic;
    }
}
