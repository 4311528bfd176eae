package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo;

/**
 * One sale of the "SaleItems" array of sales_view_new; amount is a number kept as text.
 */
public class SaleItems {
    String amount;
    String method;
    String date;

    public String getAmount() {
        return amount;
    }

    public String getMethod() {
        return method;
    }

    public String getDate() {
        return date;
    }
}
