/*
 * Renders the products of one category as cards with a name, price, image and delete, edit and
 * activate icons. Each instance is created by ProductCategoriesAdapter for one category row and
 * keeps that adapter as its callback, so edits and deletions go up through it to the Products
 * screen. Binding builds the image address from two string resources plus the product's picture
 * name, and falls back to a placeholder file name when the product has none. It also tags all
 * three icons with the row position for the click handler.
 */
package amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.adapters;

import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.R;
import amazon.fb.sales.promotions.marketing.kirana.stores.genie.stores.pojo.ProductListModel;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class IndividualProductAdapter extends RecyclerView.Adapter<IndividualProductAdapter.ViewHolder> {
    private ArrayList<ProductListModel> products;
    private Context context;
    /**
     * Parent adapter that forwards product actions to the Products screen.
     */
    private ProductCategoriesAdapter productCategoriesAdapter;

    public IndividualProductAdapter(ArrayList<ProductListModel> products, Context context,ProductCategoriesAdapter productCategoriesAdapter) {
        this.products = products;
        this.context= context;
        this.productCategoriesAdapter= productCategoriesAdapter;
    }


    @NonNull
    @Override
    public IndividualProductAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.products_details, parent, false);
        return new IndividualProductAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IndividualProductAdapter.ViewHolder holder, int position) {
        holder.bindContent(position);
    }


    @Override
    public int getItemCount() {
        return products.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private SimpleDraweeView category_img;
        private ImageView delete_img,edit_img,activate_img;
        private TextView item_name_tv,item_price_tv;
        /**
         * The ids are set on each bind from the current product; path holds the last image address
         * built.
         */
        private String product_id, store_id, path;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            category_img=itemView.findViewById(R.id.category_img);
            delete_img=itemView.findViewById(R.id.delete_img);
            edit_img=itemView.findViewById(R.id.edit_img);
            activate_img=itemView.findViewById(R.id.activate_img);
            item_name_tv=itemView.findViewById(R.id.item_name_tv);
            item_price_tv=itemView.findViewById(R.id.item_price_tv);
            // The font is looked up once per holder, not on every bind.
            Typeface light=ResourcesCompat.getFont(context, R.font.light);
            item_name_tv.setTypeface(light);
            item_price_tv.setTypeface(light);
            activate_img.setOnClickListener(this);
            edit_img.setOnClickListener(this);
            delete_img.setOnClickListener(this);
        }

        public void bindContent(int position) {
            ProductListModel productListModel=products.get(position);
            delete_img.setTag(position);
            edit_img.setTag(position);
            activate_img.setTag(position);

            // Without the else branch, a null price would leave the price of an earlier product on
            // a recycled row; the empty string clears it.
            if (productListModel.getPrice()!=null){
                item_price_tv.setText(productListModel.getPrice());
            }else {
                item_price_tv.setText("");
            }
            // Null and empty picture names both fall back to the placeholder: a pic of "" yields
            // the two resource prefixes followed by no_cam.png.
            if (productListModel.getPic()==null || productListModel.getPic().equals("")){
                path= context.getResources().getString(R.string.cloudFront) + context.getResources().getString(R.string.cloudFrontProducts)+ "no_cam.png";
                Uri uri=Uri.parse(path);
                category_img.setImageURI(uri);
            }else {
                // Example: a pic of "rice.jpg" gives the first resource string, then the second,
                // then "rice.jpg", joined with no separator, so any slash must already be in the
                // resources.
                path= context.getResources().getString(R.string.cloudFront) + context.getResources().getString(R.string.cloudFrontProducts)+ productListModel.getPic();
                Uri uri=Uri.parse(path);
                category_img.setImageURI(uri);
            }

            item_name_tv.setText(productListModel.getName());
            product_id=productListModel.getProduct_id();
            store_id=productListModel.getStore_id();
        }

        @Override
        public void onClick(View v) {
            // The position tag from bindContent is used to look the product up again in the list,
            // rather than reading the holder's product_id field.
            int toIndex = (int) v.getTag();
            if (v == delete_img){
                // Deletion is passed on by product id and this adapter's list is not changed here;
                // notifyDataSetChanged only rebinds rows from whatever the list holds afterwards.
                productCategoriesAdapter.deleteProduct(products.get(toIndex).getProduct_id());
                notifyDataSetChanged();
            }else if (v == edit_img){
                // All ten fields of the tapped product are passed in the order editProduct
                // declares them, ending with price_to, offer_price and offer_price_to.
                productCategoriesAdapter.editProduct(products.get(toIndex).getProduct_id(),products.get(toIndex).getName(),
                        products.get(toIndex).getPrice(),products.get(toIndex).getPic(),
                        products.get(toIndex).getDescription(),products.get(toIndex).getProduct_category_id(),
                        products.get(toIndex).getDisplay(),products.get(toIndex).getPrice_to(),
                        products.get(toIndex).getOffer_price(),products.get(toIndex).getOffer_price_to());
                notifyDataSetChanged();
            }else if (v == activate_img){

            }
        }
    }
}
