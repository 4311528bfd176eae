/*
 * Declares the HTTP endpoints the app calls, as a Retrofit service interface. Retrofit generates
 * the implementation. Each method sends a form-encoded POST whose fields come from its @Field
 * parameters, and returns a Call that does nothing until execute or enqueue is invoked. The body
 * is converted to AppResponseData by the converter of the Retrofit instance that created the
 * service. Most methods carry source, user_id and login_key to identify the caller.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.plugin;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.AppResponseData;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every path begins with "/", and Retrofit resolves such a path against the host of the base URL,
 * dropping any path in that URL. Each value goes into the body under its annotation's name, in
 * parameter order, and null values are left out. A Call can run only once, so a retry needs
 * clone().
 */
public interface APIInterface {

    /**
     * Sends source and four picture fields, pic1 to pic4, with no user_id or login_key. The
     * request therefore carries no account identity of its own.
     */
    @FormUrlEncoded
    @POST("/nudity_check.php")
    Call<AppResponseData> nudity_check(@Field("source") String source,
                                       @Field("pic1") String pic1,
                                       @Field("pic2") String pic2,
                                       @Field("pic3") String pic3,
                                       @Field("pic4") String pic4);

    /**
     * Sends email, topo_user_mobile and country_code. It also sends a token field where most calls
     * send login_key, so it needs no login_key to be made.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/fb_oauth.php")
    Call<AppResponseData> fb_oauth(@Field("source") String source,
                                   @Field("email") String email,
                                   @Field("topo_user_mobile") String topo_user_mobile,
                                   @Field("country_code") String country_code,
                                   @Field("token") String token);
    /**
     * The rating goes out as a string. Whatever text the caller supplies, such as "4", is sent
     * unchanged, with no numeric check on this side.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/feedback.php")
    Call<AppResponseData> feedback(@Field("source") String source,
                                   @Field("text") String text,
                                   @Field("rating") String rating,
                                   @Field("user_id") String user_id,
                                   @Field("login_key") String login_key);
    /**
     * Sends only source, user_id and login_key, the same three fields as offer_view, store_view
     * and the broadcast listing calls.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/feedback_list.php")
    Call<AppResponseData> feedback_list(@Field("source") String source,
                                        @Field("user_id") String user_id,
                                        @Field("login_key") String login_key);
    /**
     * Has the same shape as offer_add: source, text, user_id and login_key. Only the path tells
     * the two requests apart.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/help.php")
    Call<AppResponseData> help(@Field("source") String source,
                               @Field("text") String text,
                               @Field("user_id") String user_id,
                               @Field("login_key") String login_key);
    /**
     * The text field is form-encoded like every field here, so a value such as "10% off & more"
     * reaches the server percent-encoded and intact.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/offer_add.php")
    Call<AppResponseData> offer_add(@Field("source") String source,
                                    @Field("text") String text,
                                    @Field("user_id") String user_id,
                                    @Field("login_key") String login_key);
    /**
     * Identifies the offer only by offer_id, sent as a string. No store_id is included.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/offer_deactivate.php")
    Call<AppResponseData> offer_deactivate(@Field("source") String source,
                                           @Field("offer_id") String offer_id,
                                           @Field("user_id") String user_id,
                                           @Field("login_key") String login_key);
    /**
     * Has the same three fields as feedback_list. The response type is the shared AppResponseData,
     * so callers read offers from its fields.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/offer_view.php")
    Call<AppResponseData> offer_view(@Field("source") String source,
                                     @Field("user_id") String user_id,
                                     @Field("login_key") String login_key);
    /**
     * Arguments are matched to fields by position, not by the Java names. Keep this order when
     * adding fields.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/product_add_v2.php")
    Call<AppResponseData> product_add(@Field("name") String name,
                                      @Field("offer_price_to") String offer_price_to,
                                      @Field("price_to") String price_to,
                                      @Field("offer_price") String offer_price,
                                      @Field("display") String display,
                                      @Field("pic") String pic,
                                      @Field("desc") String desc,
                                      @Field("price") String price,
                                      @Field("pc_id") String pc_id,
                                      @Field("store_id") String store_id,
                                      @Field("source") String source,
                                      @Field("user_id") String user_id,
                                      @Field("login_key") String login_key);
    /**
     * Sends the category name along with store_id, so the category is tied to an explicit store
     * rather than only to the user.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/product_category_add.php")
    Call<AppResponseData> product_category_add(@Field("category") String category,
                                               @Field("store_id") String store_id,
                                               @Field("source") String source,
                                               @Field("user_id") String user_id,
                                               @Field("login_key") String login_key);
    /**
     * Update and delete share this one path, and the action value is what distinguishes them. For
     * that reason category and pc_id are sent either way.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/product_category_update_delete.php")
    Call<AppResponseData> product_category_update_delete(@Field("action") String action,
                                                         @Field("category") String category,
                                                         @Field("pc_id") String pc_id,
                                                         @Field("store_id") String store_id,
                                                         @Field("source") String source,
                                                         @Field("user_id") String user_id,
                                                         @Field("login_key") String login_key);
    /**
     * Same fields as product_add, plus product_id and an action to choose update or delete.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/product_update_delete_v2.php")
    Call<AppResponseData> product_update_delete(@Field("action") String action,
                                                @Field("name") String name,
                                                @Field("offer_price_to") String offer_price_to,
                                                @Field("price_to") String price_to,
                                                @Field("offer_price") String offer_price,
                                                @Field("display") String display,
                                                @Field("pic") String pic,
                                                @Field("desc") String desc,
                                                @Field("price") String price,
                                                @Field("product_id") String product_id,
                                                @Field("pc_id") String pc_id,
                                                @Field("store_id") String store_id,
                                                @Field("source") String source,
                                                @Field("user_id") String user_id,
                                                @Field("login_key") String login_key);
    /**
     * Because fields are written in parameter order, the body begins with store_id and then
     * source, for example "store_id=7&source=...".
     */
    @FormUrlEncoded
    @POST("/1_store_v1/products_view.php")
    Call<AppResponseData> products_view(@Field("store_id") String store_id,
                                        @Field("source") String source,
                                        @Field("user_id") String user_id,
                                        @Field("login_key") String login_key);
    /**
     * The json value is a string the caller builds. It is percent-encoded like any other field, so
     * a value containing "&" or "=" cannot split into extra fields.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/promotional_sms_add.php")
    Call<AppResponseData> promotional_sms_add(@Field("json") String json,
                                              @Field("bid") String bid,
                                              @Field("source") String source,
                                              @Field("user_id") String user_id,
                                              @Field("login_key") String login_key);
    /**
     * Sends a mobile number and a mode together with the usual identity fields. No country_code is
     * sent, unlike fb_oauth and user_add.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/refer_send.php")
    Call<AppResponseData> refer_send(@Field("mobile") String mobile,
                                     @Field("mode") String mode,
                                     @Field("source") String source,
                                     @Field("user_id") String user_id,
                                     @Field("login_key") String login_key);
    /**
     * The action field selects the operation, and review_id together with store_id name the
     * review.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/reviews_delete_activate.php")
    Call<AppResponseData> reviews_delete_activate(@Field("store_id") String store_id,
                                                  @Field("action") String action,
                                                  @Field("review_id") String review_id,
                                                  @Field("source") String source,
                                                  @Field("user_id") String user_id,
                                                  @Field("login_key") String login_key);
    /**
     * The Java parameter is named text, but it is sent under the name "reply". Renaming the
     * parameter changes nothing in the request; changing the annotation value changes the field
     * name.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/reviews_reply.php")
    Call<AppResponseData> reviews_reply(@Field("store_id") String store_id,
                                        @Field("reply") String text,
                                        @Field("review_id") String review_id,
                                        @Field("source") String source,
                                        @Field("user_id") String user_id,
                                        @Field("login_key") String login_key);
    /**
     * Takes store_id first, in the same order as products_view, followed by the identity fields.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/reviews_view.php")
    Call<AppResponseData> reviews_view(@Field("store_id") String store_id,
                                       @Field("source") String source,
                                       @Field("user_id") String user_id,
                                       @Field("login_key") String login_key);
    /**
     * Posts day, mode and s_date to the v3 script. sales_view_new below uses a different script
     * with a date range instead.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/sales_view_v3.php")
    Call<AppResponseData> sales_view(@Field("day") String day,
                                     @Field("mode") String mode,
                                     @Field("s_date") String s_date,
                                     @Field("source") String source,
                                     @Field("user_id") String user_id,
                                     @Field("login_key") String login_key);
    /**
     * Sends a start date, an end date and is_all. The dates go out exactly as formatted by the
     * caller, because no date type is used here.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/sales_view_v4.php")
    Call<AppResponseData> sales_view_new(@Field("s_date") String s_date,
                                         @Field("end_date") String end_date,
                                         @Field("is_all") String is_all,
                                         @Field("source") String source,
                                         @Field("user_id") String user_id,
                                         @Field("login_key") String login_key);
    /**
     * Carries no user_id or login_key, only source and store_id. The customer_lat and customer_lon
     * fields are strings here, while store_create sends Double coordinates.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/store_contacts_export.php")
    Call<AppResponseData> store_contacts_export(@Field("source") String source,
                                                @Field("file_path") String file_path,
                                                @Field("store_id") String store_id,
                                                @Field("customer_lat") String customer_lat,
                                                @Field("customer_lon") String customer_lon,
                                                @Field("address") String address,
                                                @Field("city") String city,
                                                @Field("pincode") String pincode,
                                                @Field("country") String country,
                                                @Field("category") String category);
    /**
     * Sends only the picture URL and the identity fields. No store_id is included, unlike
     * wallet_update or update_subscription.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/store_cover_pic_update.php")
    Call<AppResponseData> store_cover_pic_update(@Field("source") String source,
                                                 @Field("pic_url") String pic_url,
                                                 @Field("user_id") String user_id,
                                                 @Field("login_key") String login_key);
    /**
     * lat and lon are Doubles, and Retrofit writes them with toString, so 12.97 is sent as
     * "12.97". A null Double leaves its field out. Because the list holds a long run of String
     * parameters, swapping two arguments still compiles, so callers must follow this exact order.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/store_create_v3.php")
    Call<AppResponseData> store_create(@Field("source") String source,
                                       @Field("user_id") String user_id,
                                       @Field("name") String name,
                                       @Field("flat") String flat,
                                       @Field("category") String category,
                                       @Field("about") String about,
                                       @Field("working_days") String working_days,
                                       @Field("working_hours") String working_hours,
                                       @Field("contact") String contact,
                                       @Field("whatsapp") String whatsapp,
                                       @Field("email") String email,
                                       @Field("lat") Double lat,
                                       @Field("lon") Double lon,
                                       @Field("address") String address,
                                       @Field("city") String city,
                                       @Field("pincode") String pincode,
                                       @Field("country") String country,
                                       @Field("login_key") String login_key,
                                       @Field("sun") String sun,
                                       @Field("mon") String mon,
                                       @Field("tue") String tue,
                                       @Field("wed") String wed,
                                       @Field("thu") String thu,
                                       @Field("fri") String fri,
                                       @Field("sat") String sat,
                                       @Field("sub_locality") String sub_locality,
                                       @Field("subc_category") String subc_category);
    /**
     * Takes the fields of store_create minus lat, lon, address, city, pincode, country and
     * sub_locality. A store's location therefore cannot be changed through this call.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/store_update_v2.php")
    Call<AppResponseData> store_update(@Field("source") String source,
                                       @Field("user_id") String user_id,
                                       @Field("name") String name,
                                       @Field("flat") String flat,
                                       @Field("category") String category,
                                       @Field("about") String about,
                                       @Field("working_days") String working_days,
                                       @Field("working_hours") String working_hours,
                                       @Field("contact") String contact,
                                       @Field("whatsapp") String whatsapp,
                                       @Field("email") String email,
                                       @Field("login_key") String login_key,
                                       @Field("sun") String sun,
                                       @Field("mon") String mon,
                                       @Field("tue") String tue,
                                       @Field("wed") String wed,
                                       @Field("thu") String thu,
                                       @Field("fri") String fri,
                                       @Field("sat") String sat,
                                       @Field("subc_category") String subc_category);
    /**
     * Sends only source, user_id and login_key, and the reply comes back as the shared
     * AppResponseData.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/store_view.php")
    Call<AppResponseData> store_view(@Field("source") String source,
                                     @Field("user_id") String user_id,
                                     @Field("login_key") String login_key);
    /**
     * Sends token instead of login_key. Since null fields are dropped, a caller can pass null for
     * every field that does not apply to an event, and only the remaining fields go into the body.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/track_events_v2.php")
    Call<AppResponseData> track_events(@Field("source") String source,
                                       @Field("action") String action,
                                       @Field("comments") String comments,
                                       @Field("store_id") String store_id,
                                       @Field("user_id") String user_id,
                                       @Field("token") String token,
                                       @Field("total") String total,
                                       @Field("imported") String imported,
                                       @Field("broadcast_id") String broadcast_id,
                                       @Field("response_code") String response_code,
                                       @Field("amount") String amount,
                                       @Field("people") String people,
                                       @Field("distance") String distance,
                                       @Field("type") String type,
                                       @Field("new_cust") String new_cust,
                                       @Field("exis_cust") String exis_cust,
                                       @Field("version_code") String version_code,
                                       @Field("plat_form") String plat_form,
                                       @Field("offer_id") String offer_id);
    /**
     * The payment gateway values pg and pg_id go with an amount and a sub_months count. Every
     * value is passed as a string.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/update_joining_fee3.php")
    Call<AppResponseData> update_joining_fee(@Field("source") String source,
                                             @Field("pg") String pg,
                                             @Field("pg_id") String pg_id,
                                             @Field("user_id") String user_id,
                                             @Field("login_key") String login_key,
                                             @Field("amount") String amount,
                                             @Field("sub_months") String sub_months);
    /**
     * Like update_joining_fee, but it adds store_id and gives the length as sub_days rather than
     * sub_months.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/update_subscription.php")
    Call<AppResponseData> update_subscription(@Field("source") String source,
                                              @Field("amount") String amount,
                                              @Field("pg") String pg,
                                              @Field("pg_id") String pg_id,
                                              @Field("store_id") String store_id,
                                              @Field("user_id") String user_id,
                                              @Field("login_key") String login_key,
                                              @Field("sub_days") String sub_days);
    /**
     * Bundles the customer's mobile and country_code with an offer, an amount and a payment_mode.
     * payment_mode is last, after login_key.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/user_add_v3.php")
    Call<AppResponseData> user_add(@Field("source") String source,
                                   @Field("mobile") String mobile,
                                   @Field("mode") String mode,
                                   @Field("offer") String offer,
                                   @Field("amount") String amount,
                                   @Field("country_code") String country_code,
                                   @Field("user_id") String user_id,
                                   @Field("login_key") String login_key,
                                   @Field("payment_mode") String payment_mode);
    /**
     * Has the same gateway fields as update_subscription without sub_days: amount, pg, pg_id and
     * store_id.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/wallet_update.php")
    Call<AppResponseData> wallet_update(@Field("source") String source,
                                        @Field("amount") String amount,
                                        @Field("pg") String pg,
                                        @Field("pg_id") String pg_id,
                                        @Field("store_id") String store_id,
                                        @Field("user_id") String user_id,
                                        @Field("login_key") String login_key);


    /**
     * The parameter existing_customers is sent as "is_existing_customers", and newCust keeps its
     * mixed-case name on the wire. pic1 to pic4 follow the same four-field pattern as the first
     * endpoint.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/broadcast_create_v3.php")
    Call<AppResponseData> broadcast_create(@Field("source") String source,
                                           @Field("newCust") String newCust,
                                           @Field("added") String added,
                                           @Field("is_existing_customers") String existing_customers,
                                           @Field("pic1") String pic1,
                                           @Field("pic2") String pic2,
                                           @Field("pic3") String pic3,
                                           @Field("pic4") String pic4,
                                           @Field("budget") String budget,
                                           @Field("radius") String radius,
                                           @Field("user_id") String user_id,
                                           @Field("login_key") String login_key);
    /**
     * Sends only the three identity fields. Any phone numbers come back inside AppResponseData.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/broadcast_free_get_mobiles.php")
    Call<AppResponseData> broadcast_free_get_mobiles(@Field("source") String source,
                                                     @Field("user_id") String user_id,
                                                     @Field("login_key") String login_key);
    /**
     * Has the same request shape as broadcast_free_get_mobiles. Only the path differs.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/broadcast_view.php")
    Call<AppResponseData> broadcast_view(@Field("source") String source,
                                         @Field("user_id") String user_id,
                                         @Field("login_key") String login_key);
    /**
     * Sends the entered code with the identity fields. The code is sent as typed, with no trimming
     * here.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/coupon_code_joining_store.php")
    Call<AppResponseData> coupon_code_joining_store(@Field("code") String code,
                                                    @Field("source") String source,
                                                    @Field("user_id") String user_id,
                                                    @Field("login_key") String login_key);
    /**
     * Add and update share this one path. The action value, together with store_employee_id,
     * determines which one applies. is_active, salary and title are strings.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/employee_add_update.php")
    Call<AppResponseData> employee_add_update(@Field("store_employee_id") String store_employee_id,
                                              @Field("store_id") String store_id,
                                              @Field("name") String name,
                                              @Field("mobile") String mobile,
                                              @Field("action") String action,
                                              @Field("is_active") String is_active,
                                              @Field("salary") String salary,
                                              @Field("title") String title,
                                              @Field("source") String source,
                                              @Field("user_id") String user_id,
                                              @Field("login_key") String login_key);
    /**
     * Posts the same identifying trio as employee_add_update (store_employee_id, store_id and
     * action), but with no employee details.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/employee_view.php")
    Call<AppResponseData> employee_view(@Field("store_employee_id") String store_employee_id,
                                        @Field("store_id") String store_id,
                                        @Field("action") String action,
                                        @Field("source") String source,
                                        @Field("user_id") String user_id,
                                        @Field("login_key") String login_key);
    /**
     * Sends distance and type, with type placed last, after login_key. Arguments must follow this
     * order, because adjacent String parameters are not checked against each other.
     */
    @FormUrlEncoded
    @POST("/1_store_v1/broadcast_calculate_parms_v3.php")
    Call<AppResponseData> broadcast_calculate_parms(@Field("source") String source,
                                                    @Field("distance") String distance,
                                                    @Field("user_id") String user_id,
                                                    @Field("login_key") String login_key,
                                                    @Field("type") String type);
}
