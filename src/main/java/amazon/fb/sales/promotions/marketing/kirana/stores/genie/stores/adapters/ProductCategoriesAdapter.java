/*
 * Shows product categories as rows, each with a name, delete, add and edit icons and a nested
 * horizontal list of that category's products. Binding a row builds a fresh
 * IndividualProductAdapter over the category's product list and passes this adapter to it.
 * Product-level taps therefore come back here through deleteProduct and editProduct and are
 * forwarded to the Products screen. Category-level taps send the row position to Products and then
 * redraw all rows. Products makes every data change, and this adapter only relays the taps and
 * redraws.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.adapters;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.Products;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.R;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.ProductCategoryModel;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.ProductListModel;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.accountkit.internal.AccountKitController;

import java.util.ArrayList;

public class ProductCategoriesAdapter extends RecyclerView.Adapter<ProductCategoriesAdapter.ViewHolder> {
    private ArrayList<ProductCategoryModel> productCategories;
    /**
     * Overwritten on every bind with the product list of the category bound last.
     */
    private ArrayList<ProductListModel> productsList;
    private Context context;
    /**
     * Also replaced on each bind; only the adapter made for the most recently bound row is kept
     * here.
     */
    private IndividualProductAdapter individualProductAdapter;
    private Products productsClass;

    public ProductCategoriesAdapter(ArrayList<ProductCategoryModel> productCategories, Context context, Products productsClass) {
        this.productCategories = productCategories;
        this.context = context;
        this.productsClass=productsClass;
    }

    @NonNull
    @Override
    public ProductCategoriesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.products_categoty, parent, false);
        return new ProductCategoriesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductCategoriesAdapter.ViewHolder holder, int position) {
        holder.bindContent(position);
    }

    @Override
    public int getItemCount() {
        return productCategories.size();
    }

    /**
     * Called by IndividualProductAdapter; relays the product id to Products unchanged.
     */
    public void deleteProduct(String product_id){
        productsClass.deleteProduct(product_id);
    }

    /**
     * Passes the fields of the product being edited to Products.editProduct in the same order it
     * receives them.
     */
    public void editProduct(String product_id, String name, String price, String pic, String description,
                            String product_category_id, String display, String price_to, String offer_price, String offer_price_to){
        productsClass.editProduct(product_id, name, price, pic, description, product_category_id, display, price_to, offer_price,
                offer_price_to);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private RecyclerView category_rv;
        private ImageView delete_img,add_img,edit_img;
        private TextView category_tv;
        private String product_category_id, store_id;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            category_rv=itemView.findViewById(R.id.category_rv);
            delete_img=itemView.findViewById(R.id.delete_img);
            add_img=itemView.findViewById(R.id.add_img);
            edit_img=itemView.findViewById(R.id.edit_img);
            category_tv=itemView.findViewById(R.id.category_tv);
            // The font is resolved once per holder, not per bind.
            Typeface light=ResourcesCompat.getFont(context, R.font.light);
            category_tv.setTypeface(light);
            edit_img.setOnClickListener(this);
            add_img.setOnClickListener(this);
            delete_img.setOnClickListener(this);
        }

        public void bindContent(int position) {
            ProductCategoryModel productCategoryModel=productCategories.get(position);
            // All three icons carry the category position, so onClick can tell which category was
            // tapped after the holder is reused.
            delete_img.setTag(position);
            add_img.setTag(position);
            edit_img.setTag(position);
            category_tv.setText(productCategoryModel.getCategory_name());
            product_category_id=productCategoryModel.getProduct_category_id();
            store_id=productCategoryModel.getStore_id();
            // The nested adapter shares this category's product list, so changes Products makes to
            // it show when the nested list is rebound.
            productsList=productCategories.get(position).getProducts();
            // A new nested adapter is made on every bind, so the inner list is rebuilt each time
            // its category row is rebound.
            individualProductAdapter=new IndividualProductAdapter(productsList,context, ProductCategoriesAdapter.this );
            // The layout manager is built with the application context from AccountKitController
            // rather than this adapter's context, scrolling horizontally and not reversed.
            category_rv.setLayoutManager(new LinearLayoutManager(AccountKitController.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
            category_rv.setAdapter(individualProductAdapter);
        }

        @Override
        public void onClick(View v) {
            // Position stored by bindContent; Products receives this index, not the category id.
            int toIndex = (int) v.getTag();
            if (v == delete_img){
                productsClass.deleteCategory(toIndex);
                // After each Products call, notifyDataSetChanged redraws every category row, which
                // also recreates their nested product adapters.
                notifyDataSetChanged();
            }else if (v ==add_img){
                productsClass.addProduct(toIndex);
                notifyDataSetChanged();
            }else if (v == edit_img){
                productsClass.editCategory(toIndex);
                notifyDataSetChanged();


            }
        }
    }

}
