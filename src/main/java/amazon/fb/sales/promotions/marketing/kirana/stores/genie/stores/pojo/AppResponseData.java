/*
 * Gathers in one flat object every section a single JSON reply can carry: lists of products,
 * categories, broadcasts, feedback, offers, store views, staff, reviews, phone numbers, payment
 * modes and sale items, plus status text, counters, prices and summary figures. Gson fills it by
 * key. Annotated fields take the key in their @SerializedName, and the five unannotated sales
 * fields take their own field names. A key missing from a reply leaves an object field null and an
 * int or double field at zero, so callers must null-check any section before using it. Getters and
 * setters pass the stored reference straight through, with no copying or checks.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppResponseData {
    /**
     * Several fields reuse the name of their element type, such as BroadCastList. Java allows this
     * because fields and classes live in separate namespaces, which is why those setters assign
     * without this.
     */
    @SerializedName("products")
    ArrayList<ProductListModel> products;
    @SerializedName("productCategories")
    ArrayList<ProductCategoryModel> productCategories;
    @SerializedName("fbOauth")
    FbOauth fbOauth;
    @SerializedName("BroadCastList")
    ArrayList<BroadCastList> BroadCastList;
    /**
     * The JSON key is feedbackList, but the field is FeedbackList. Renaming the Java field is
     * harmless, but changing the annotation string stops the key from mapping.
     */
    @SerializedName("feedbackList")
    ArrayList<FeedbackList> FeedbackList;
    @SerializedName("OffersList")
    ArrayList<OffersList> OffersList;

    @SerializedName("storeView")
    ArrayList<StoreView> StoreView;

    /**
     * The EmployeeList key fills staffLists, which is read through getStaffLists. Because the name
     * differs from the key, search by the annotation string when tracing this data.
     */
    @SerializedName("EmployeeList")
    ArrayList<StaffList> staffLists;

    /**
     * errors stays null, not empty, when the key is absent. msg, result and requiredAction are
     * kept as raw strings, and nothing here checks their values.
     */
    @SerializedName("errors")
    public ArrayList<String> errors;
    @SerializedName("msg")
    public String msg;
    @SerializedName("result")
    public String result;
    /**
     * Counters and prices are primitives, so an absent key and a sent zero look the same. A reply
     * without price gives getPrice() 0.0, exactly as a reply holding price 0 does.
     */
    @SerializedName("added_cust")
    public int added_cust;
    @SerializedName("new_cust")
    public int new_cust;
    @SerializedName("price")
    public double price;
    @SerializedName("price_for_added")
    public double price_for_added;
    @SerializedName("requiredAction")
    public String requiredAction;

    /**
     * The s_ and o_ groups each carry four period figures (today, week, month, total) as strings.
     * Any sum or comparison needs parsing by the reader of this object.
     */
    @SerializedName("s_today")
    public String s_today;
    @SerializedName("s_week")
    public String s_week;
    @SerializedName("s_month")
    public String s_month;
    @SerializedName("s_total")
    public String s_total;
    /**
     * Each phone number list uses a one-field element type (AddedMobiles, NewMobiles, or
     * PincodeMobiles further down). Every JSON element must therefore be an object with a mobile
     * key, because Gson rejects a bare string where it expects an object.
     */
    @SerializedName("addedMobilesList")
    ArrayList<AddedMobiles> addedMobilesList;
    @SerializedName("newMobilesList")
    ArrayList<NewMobiles> newMobilesList;
    @SerializedName("broadcastId")
    public String broadcastId;
    @SerializedName("walletbalance")
    public String walletbalance;
    @SerializedName("updateWallet")
    public String updateWallet;
    @SerializedName("no_ofstores")
    public String no_ofstores;
    @SerializedName("pic1_adult")
    public String pic1_adult;

    @SerializedName("pic2_adult")
    public String pic2_adult;
    @SerializedName("pic3_adult")
    public String pic3_adult;
    @SerializedName("pic4_adult")
    public String pic4_adult;

    @SerializedName("o_today")
    public String o_today;
    @SerializedName("o_week")
    public String o_week;
    @SerializedName("o_month")
    public String o_month;
    @SerializedName("o_total")
    public String o_total;
    /**
     * The reviews key fills the field Reviews. reviews_cnt and reviews_avg arrive separately as
     * strings and are not recomputed from the list, so nothing here keeps them in step with its
     * size.
     */
    @SerializedName("reviews")
    ArrayList<Reviews> Reviews;

    @SerializedName("reviews_cnt")
    public String reviews_cnt;

    @SerializedName("reviews_avg")
    public String reviews_avg;
    /**
     * Gson ignores declaration order, so pincodeMobilesList and the other fields declared further
     * down parse the same as if they were grouped here.
     */
    @SerializedName("pincode_cust")
    public int pincode_cust;

    /**
     * This returns the live list, or null when the reply had no products key, and adding to the
     * returned list changes this object.
     */
    public ArrayList<ProductListModel> getProducts() {
        return products;
    }
    public void setProducts(ArrayList<ProductListModel> products) {
        this.products = products;
    }


    public ArrayList<ProductCategoryModel> getProductCategories() {
        return productCategories;
    }

    public void setProductCategories(ArrayList<ProductCategoryModel> productCategories) {
        this.productCategories = productCategories;
    }


    public ArrayList<BroadCastList> getBroadCastList() {
        return BroadCastList;
    }

    /**
     * The parameter is named list, not the field name, so the plain assignment reaches the field.
     * The other list setters that assign without this follow the same pattern.
     */
    public void setBroadCastList(ArrayList<BroadCastList> list) {
        BroadCastList = list;
    }

    public ArrayList<OffersList> getOffersList() {
        return OffersList;
    }

    public void setOffersList(ArrayList<OffersList> list) {
        OffersList = list;
    }


    public ArrayList<FeedbackList> getFeedbackList() {
        return FeedbackList;
    }

    public void setFeedbackList(ArrayList<FeedbackList> list) {
        FeedbackList = list;
    }

    public ArrayList<StoreView> getStoreView(){
        return StoreView;
    }

    public void setStoreView(ArrayList<StoreView> list) {
        StoreView = list;
    }

    public FbOauth getFbOauth() {
        return fbOauth;
    }

    public void setFbOauth(FbOauth fbOauth) {
        this.fbOauth = fbOauth;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRequiredAction() {
        return requiredAction;
    }

    public void setRequiredAction(String requiredAction) {
        this.requiredAction = requiredAction;
    }

    public ArrayList<String> getErrors() {
        return errors;
    }

    public void setErrors(ArrayList<String> errors) {
        this.errors = errors;
    }

    public int getAdded_cust() {
        return added_cust;
    }

    public void setAdded_cust(int added_cust) {
        this.added_cust = added_cust;
    }

    public int getNew_cust() {
        return new_cust;
    }

    public void setNew_cust(int new_cust) {
        this.new_cust = new_cust;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPrice_for_added() {
        return price_for_added;
    }

    public void setPrice_for_added(double price_for_added) {
        this.price_for_added = price_for_added;
    }

    public String getS_today() {
        return s_today;
    }

    public void setS_today(String s_today) {
        this.s_today = s_today;
    }

    public String getS_week() {
        return s_week;
    }

    public void setS_week(String s_week) {
        this.s_week = s_week;
    }

    public String getS_month() {
        return s_month;
    }

    public void setS_month(String s_month) {
        this.s_month = s_month;
    }

    public String getS_total() {
        return s_total;
    }

    public void setS_total(String s_total) {
        this.s_total = s_total;
    }

    public ArrayList<AddedMobiles> getAddedMobilesList() {
        return addedMobilesList;
    }

    public void setAddedMobilesList(ArrayList<AddedMobiles> addedMobilesList) {
        this.addedMobilesList = addedMobilesList;
    }

    public ArrayList<NewMobiles> getNewMobilesList() {
        return newMobilesList;
    }

    public void setNewMobilesList(ArrayList<NewMobiles> newMobilesList) {
        this.newMobilesList = newMobilesList;
    }

    public String getBroadcastId() {
        return broadcastId;
    }

    public void setBroadcastId(String broadcastId) {
        this.broadcastId = broadcastId;
    }

    public String getWalletbalance() {
        return walletbalance;
    }

    public void setWalletbalance(String walletbalance) {
        this.walletbalance = walletbalance;
    }

    public String getUpdateWallet() {
        return updateWallet;
    }

    public void setUpdateWallet(String updateWallet) {
        this.updateWallet = updateWallet;
    }


    public String getNo_ofstores() {
        return no_ofstores;
    }

    public void setNo_ofstores(String no_ofstores) {
        this.no_ofstores = no_ofstores;
    }

    public String getPic1_adult() {
        return pic1_adult;
    }

    public void setPic1_adult(String pic1_adult) {
        this.pic1_adult = pic1_adult;
    }

    public String getPic2_adult() {
        return pic2_adult;
    }

    public void setPic2_adult(String pic2_adult) {
        this.pic2_adult = pic2_adult;
    }

    public String getPic3_adult() {
        return pic3_adult;
    }

    public void setPic3_adult(String pic3_adult) {
        this.pic3_adult = pic3_adult;
    }

    public String getPic4_adult() {
        return pic4_adult;
    }

    public void setPic4_adult(String pic4_adult) {
        this.pic4_adult = pic4_adult;
    }

    public String getO_today() {
        return o_today;
    }

    public void setO_today(String o_today) {
        this.o_today = o_today;
    }

    public String getO_week() {
        return o_week;
    }

    public void setO_week(String o_week) {
        this.o_week = o_week;
    }

    public String getO_month() {
        return o_month;
    }

    public void setO_month(String o_month) {
        this.o_month = o_month;
    }

    public String getO_total() {
        return o_total;
    }

    public void setO_total(String o_total) {
        this.o_total = o_total;
    }
    public ArrayList<Reviews> getReviews() {
        return Reviews;
    }

    public void setReviews(ArrayList<Reviews> list) {
        Reviews = list;
    }

    public String getReviews_cnt() {
        return reviews_cnt;
    }

    public void setReviews_cnt(String reviews_cnt) {
        this.reviews_cnt = reviews_cnt;
    }

    public String getReviews_avg() {
        return reviews_avg;
    }

    public void setReviews_avg(String reviews_avg) {
        this.reviews_avg = reviews_avg;
    }


    public int getPincode_cust() {
        return pincode_cust;
    }

    public void setPincode_cust(int pincode_cust) {
        this.pincode_cust = pincode_cust;
    }
    @SerializedName("pincodeMobilesList")
    ArrayList<PincodeMobiles> pincodeMobilesList;

    public ArrayList<PincodeMobiles> getPincodeMobilesList() {
        return pincodeMobilesList;
    }

    public void setPincodeMobilesList(ArrayList<PincodeMobiles> pincodeMobilesList) {
        this.pincodeMobilesList = pincodeMobilesList;
    }

    /**
     * This is a string, so an amount such as 12.50 stays text until a caller parses it, and it is
     * null when the key is absent.
     */
    @SerializedName("pendingCouponAmount")
    public String pendingCouponAmount;
    public String getPendingCouponAmount() {
        return pendingCouponAmount;
    }

    public void setPendingCouponAmount(String pendingCouponAmount) {
        this.pendingCouponAmount = pendingCouponAmount;
    }

    /**
     * These five are private and have no annotation, so under Gson's default naming they match the
     * keys total_sales, avg_val, total_revenue, min_val and max_val exactly. SalesOverview
     * declares the same five names, so one JSON object with those keys fills either class the same
     * way.
     */
    private String total_sales;
    private String avg_val;
    private String total_revenue;
    private String min_val;
    private String max_val;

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

    /**
     * The field and its element type share the name paymentModes. The setter's parameter shadows
     * the field, which is why this.paymentModes is needed there.
     */
    @SerializedName("paymentModes")
    ArrayList<paymentModes> paymentModes;

    public ArrayList<paymentModes> getPaymentModes() {
        return paymentModes;
    }

    public void setPaymentModes(ArrayList<paymentModes> paymentModes) {
        this.paymentModes = paymentModes;
    }

    /**
     * The SaleItems key is capitalised to match the field and its element type. Keys are
     * case-sensitive, so a reply sending saleItems would leave this null.
     */
    @SerializedName("SaleItems")
    ArrayList<SaleItems> SaleItems;

    public ArrayList<SaleItems> getSaleItems() {
        return SaleItems;
    }

    public void setSaleItems(ArrayList<SaleItems> list) {
        SaleItems = list;
    }

    public ArrayList<StaffList> getStaffLists() {
        return staffLists;
    }

    public void setStaffLists(ArrayList<StaffList> staffLists) {
        this.staffLists = staffLists;
    }

}
