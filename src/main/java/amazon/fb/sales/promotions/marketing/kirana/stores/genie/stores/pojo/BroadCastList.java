/*
 * Plain holder that Gson fills from the reply, with getters only, so it isn't changed after
 * parsing.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo;

/**
 * One entry of the "BroadCastList" array of broadcast_view; each field is read from the key of the same name.
 */
public class BroadCastList {
    String broadcast_id;
    String text;
    /**
     * The four picture fields are separate keys, and Gson leaves any key the reply omits as null.
     */
    String pic1;
    String pic2;
    String pic3;
    String pic4;
    /**
     * Counts and money arrive as strings, so callers must parse them before doing any arithmetic.
     */
    String views;
    String sales;
    String revenue;
    String budget;
    String created_on;

    public String getBroadcast_id() {
        return broadcast_id;
    }

    public String getText() {
        return text;
    }

    public String getPic1() {
        return pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public String getPic4() {
        return pic4;
    }

    public String getViews() {
        return views;
    }

    public String getSales() {
        return sales;
    }

    public String getRevenue() {
        return revenue;
    }

    public String getBudget() {
        return budget;
    }

    public String getCreated_on() {
        return created_on;
    }
}
