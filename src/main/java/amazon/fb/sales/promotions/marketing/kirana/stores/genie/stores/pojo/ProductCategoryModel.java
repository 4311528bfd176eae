/*
 * Describes one product category: its id, the store id it belongs to, its name, and the products
 * filed under it. The three private strings have no annotation, so Gson matches their keys by
 * field name. Only products is annotated.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductCategoryModel {
    private String product_category_id;
    private String store_id;
    private String category_name;
    /**
     * This nested list has the same element type as AppResponseData.products and is null when a
     * category arrives without a products key.
     */
    @SerializedName("products")
    ArrayList<ProductListModel> products;

    public ArrayList<ProductListModel> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<ProductListModel> products) {
        this.products = products;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getProduct_category_id() {
        return product_category_id;
    }

    public void setProduct_category_id(String product_category_id) {
        this.product_category_id = product_category_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }
}
