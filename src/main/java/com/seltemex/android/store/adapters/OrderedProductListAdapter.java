/*
 * Lists the products of a cart or order as rows, each with image, name, category, a "quantity *
 * unit price" line and the row total. The unit price is the sale price unless the host activity is
 * PaymentStatusActivity and the row has a currency code; in that case the code decides which price
 * field is used. A divider under each row is hidden on the last one.
 */
package com.seltemex.android.store.adapters;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.Cart;
import com.seltemex.android.store.activites.MasterActivity;
import com.seltemex.android.store.activites.PaymentStatusActivity;
import com.seltemex.android.store.ui_components.AppImageView;

import java.util.List;

public class OrderedProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements AdapterView.OnItemClickListener {
    private MasterActivity activity;
    private List<Cart> productList;

    public OrderedProductListAdapter(MasterActivity activity,List<Cart> productList) {
        this.activity = activity;
        this.productList = productList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.confirm_product_item, parent, false);
        SimpleViewHolder viewHolder = new SimpleViewHolder(view);
        if (view.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
            view.getLayoutParams().width = parent.getWidth();
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof SimpleViewHolder) {
            final SimpleViewHolder viewHolder1 = (SimpleViewHolder) viewHolder;
            // The title is preferred, and the product name is used only when the title is null.
            if(productList.get(position).getTitle()!=null)
                viewHolder1.productName.setText(productList.get(position).getTitle()+"");
            else if(productList.get(position).getProductName()!=null)
                viewHolder1.productName.setText(productList.get(position).getProductName()+"");
            if(productList.get(position).getCategoryName()!=null)
                viewHolder1.productCategoName.setText(productList.get(position).getCategoryName()+"");
            String imagePath = ProductsAdapter.appendHttps(productList.get(position).getImagePath1());
            Uri imageUri = Uri.parse(imagePath);
            viewHolder1.productImage.setImageURI(imageUri);

            int cartQty=productList.get(position).getItemQuantity();
            double salePrice=productList.get(position).getSalePrice();
            // On the payment status screen, an "inr" code in any case selects getItemPrice and any
            // other code selects getNativeSalePrice. Elsewhere, or with no code, the sale price
            // stays.
            if(this.activity instanceof  PaymentStatusActivity && productList.get(position).getCurrencyCode()!=null) {
                if(productList.get(position).getCurrencyCode().equalsIgnoreCase("inr"))
                    salePrice=productList.get(position).getItemPrice();
                else
                    salePrice=productList.get(position).getNativeSalePrice();
            }
            viewHolder1.totalProducts.setText(cartQty+" * "+salePrice);

            // The total is a double printed unformatted after the currency code. For example, 3
            // items at 49.5 with code "INR" show "3 * 49.5" and "INR 148.5".
            double totalCartprice=cartQty*salePrice;
            viewHolder1.totalProductPrice.setText(productList.get(position).getCurrencyCode()+" "+totalCartprice);


            // Visibility is set both ways because holders are recycled; a row reused from the last
            // position would otherwise keep its divider hidden.
            if(position==productList.size()-1)
                viewHolder1.line.setVisibility(View.GONE);
            else
                viewHolder1.line.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }


    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        AppImageView productImage;
        TextView productName;
        TextView productCategoName;
        TextView totalProducts;
        TextView totalProductPrice;
        View line;


        public SimpleViewHolder(View itemView) {
            super(itemView);
            productImage= (AppImageView) itemView.findViewById(R.id.product_image);
            productName= (TextView) itemView.findViewById(R.id.product_name);
            productCategoName= (TextView) itemView.findViewById(R.id.product_catego_name);
            totalProducts=(TextView) itemView.findViewById(R.id.total_products);
            totalProductPrice=(TextView) itemView.findViewById(R.id.total_product_price);
            line=itemView.findViewById(R.id.line);
        }
    }
}
