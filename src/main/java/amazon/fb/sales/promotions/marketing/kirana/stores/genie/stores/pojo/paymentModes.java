package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo;

/**
 * One payment mode total of the "paymentModes" array of sales_view_new; amount is a number kept as text.
 */
public class paymentModes {
    String payment_mode;
    String amount;

    public String getPayment_mode() {
        return payment_mode;
    }

    public String getAmount() {
        return amount;
    }
}
