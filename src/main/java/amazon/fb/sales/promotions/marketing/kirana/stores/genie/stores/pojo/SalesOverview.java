/*
 * Carries five sales summary figures as strings: total_sales, avg_val, total_revenue, min_val and
 * max_val. These unannotated private fields take JSON keys equal to their names, the same names
 * AppResponseData uses for its own copies.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo;

public class SalesOverview {
    /**
     * Values are kept as text, so comparing min_val with max_val needs numeric parsing first.
     * Compared as strings, "9" sorts after "10".
     */
    private String total_sales;
    private String avg_val;
    private String total_revenue;
    private  String min_val;
    private  String max_val;

    public String getTotal_sales() {
        return total_sales;
    }

    public void setTotal_sales(String total_sales) {
        this.total_sales = total_sales;
    }

    public String getAvg_val() {
        return avg_val;
    }

    public void setAvg_val(String avg_val) {
        this.avg_val = avg_val;
    }

    public String getTotal_revenue() {
        return total_revenue;
    }

    public void setTotal_revenue(String total_revenue) {
        this.total_revenue = total_revenue;
    }

    public String getMin_val() {
        return min_val;
    }

    public void setMin_val(String min_val) {
        this.min_val = min_val;
    }

    public String getMax_val() {
        return max_val;
    }

    public void setMax_val(String max_val) {
        this.max_val = max_val;
    }
}
