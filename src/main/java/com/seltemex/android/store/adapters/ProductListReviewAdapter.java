/*
 * Shows the cart for review, one row per Cart, with image, title, price, category, delivery or
 * shipping time and a quantity stepper. The minus and plus buttons change the quantity in the
 * shared list, refresh the adapter and ask ProductReviewFragment to send the new quantity. A minus
 * at quantity 1 asks the fragment to remove the cart entry instead. Each bind also compares stock
 * with quantity and shows a warning when the cart holds more than is available.
 */
package com.seltemex.android.store.adapters;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.Cart;
import com.seltemex.android.store.ReponseModel.RemoveCart;
import com.seltemex.android.store.RequestModel.UpdateCartQty;
import com.seltemex.android.store.activites.MasterActivity;
import com.seltemex.android.store.activites.ProductDetailsActivity;
import com.seltemex.android.store.fragment.ProductReviewFragment;
import com.seltemex.android.store.ui_components.AppImageView;
import com.seltemex.android.store.ui_components.AppToast;
import com.seltemex.android.store.utils.AppConstants;
import com.seltemex.android.store.utils.CommonUtils;
import com.seltemex.android.store.utils.PrefUtils;

import java.util.List;

public class ProductListReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements AdapterView.OnItemClickListener {
    ProductReviewFragment fragment;
    List<Cart> productList;
    MasterActivity activity;
    public ProductListReviewAdapter(ProductReviewFragment fragment, List<Cart> productList) {
        this.fragment = fragment;
        this.productList = productList;
        // The activity is taken from the fragment once, at construction, and cast to
        // MasterActivity for later string lookups and price formatting.
        activity=(MasterActivity) fragment.getActivity();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_review_list_item, parent, false);
        SimpleViewHolder viewHolder = new SimpleViewHolder(view);
        if (view.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
            view.getLayoutParams().width = parent.getWidth();
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof SimpleViewHolder) {
            SimpleViewHolder viewHolder1 = (SimpleViewHolder) viewHolder;
            Cart cart=productList.get(position);

            String imagePath = ProductsAdapter.appendHttps(cart.getImagePath1());
            Uri imageUri = Uri.parse(imagePath);
            viewHolder1.productImage.setImageURI(imageUri);
            viewHolder1.productName.setText(cart.getTitle());
            // Formats the sale price with the currency of the user stored in preferences, not a
            // currency carried by the cart row.
            viewHolder1.productListPrice.setText(CommonUtils.bindCurrencyWithPrice(PrefUtils.getUser(activity),cart.getSalePrice()+""));
            // For the delivery line below, every run of whitespace in the delivery time is
            // collapsed to one space and trimmed before it fills the chosen template from
            // ProductDetailsActivity.
            viewHolder1.productCategoName.setText(cart.getCategoryName()+"");
            // vouchers show a delivery time, physical products a shipping time
            if(productList.get(position).getProductCategoryId()== AppConstants.INSTANT_VOUCHER_CATEGORY_ID || productList.get(position).getProductCategoryId()==AppConstants.E_VOUCHER_CATEGORY_ID)
                viewHolder1.productDeliveryText.setText(String.format(ProductDetailsActivity.deliveryTime,cart.getDeliveryTime().replaceAll("\\s+"," ").trim()+""));
            else
                viewHolder1.productDeliveryText.setText(String.format(ProductDetailsActivity.shippingTime,cart.getDeliveryTime().replaceAll("\\s+"," ").trim()+""));
            viewHolder1.productQty.setText(cart.getItemQuantity()+"");
            // Listeners are set again on every bind, replacing those from the holder's previous
            // position, and each one captures this bind's position.
            viewHolder1.removeProductqty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // At quantity 1 the row is not lowered to 0 but handed to the fragment for
                    // removal by cart id, and the list is left unchanged here. At quantity 0 or
                    // below nothing happens.
                    if(productList.get(position).getItemQuantity()==1) {
                        RemoveCart removeCart=new RemoveCart();
                        removeCart.setCartId(productList.get(position).getCartId());
                        fragment.removeCart(removeCart);
                    }
                    else if(productList.get(position).getItemQuantity()>1){
                        Cart selectedCart = productList.get(position);
                        // The quantity is changed on the same Cart object and the list redrawn
                        // before the fragment is told, so the stepper shows the new value at once.
                        selectedCart.setItemQuantity(selectedCart.getItemQuantity() - 1);

                        productList.set(position, selectedCart);

                        notifyDataSetChanged();
                        UpdateCartQty updateCartQty=new UpdateCartQty();
                        updateCartQty.setCartId(selectedCart.getCartId());
                        updateCartQty.setItemQuantity(selectedCart.getItemQuantity());
                        fragment.updateCartQty(updateCartQty);

                    }

                }
            });
            viewHolder1.addProductQty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The quantity rises only while stock exceeds it. With a stock of 5 the plus
                    // button stops at 5 and then shows the out-of-stock toast.
                    if(productList.get(position).getStockQuantity()>productList.get(position).getItemQuantity()) {
                        Cart selectedCart = productList.get(position);
                        selectedCart.setItemQuantity(selectedCart.getItemQuantity() + 1);

                        productList.set(position, selectedCart);

                        notifyDataSetChanged();
                        UpdateCartQty updateCartQty=new UpdateCartQty();
                        updateCartQty.setCartId(selectedCart.getCartId());
                        updateCartQty.setItemQuantity(selectedCart.getItemQuantity());
                        fragment.updateCartQty(updateCartQty);
                    }
                    else
                        AppToast.makeAppText(fragment.getActivity(),activity.getString(R.string.out_of_stock),Toast.LENGTH_LONG).show();

                }
            });

            // A warning appears when the cart holds more than the stock: stock 0 shows "Out of
            // stock", and stock 2 with quantity 3 shows "Only 2 left.". It is hidden otherwise,
            // which matters because the holder may be reused from a row that showed it.
            if(productList.get(position).getStockQuantity()< productList.get(position).getItemQuantity()) {
                viewHolder1.invalidProductQtyMessage.setVisibility(View.VISIBLE);
                if(productList.get(position).getStockQuantity()==0)
                    viewHolder1.invalidProductQtyMessage.setText("Out of stock");
                else
                    viewHolder1.invalidProductQtyMessage.setText("Only "+productList.get(position).getStockQuantity() + " left.");
            }
            else {
                viewHolder1.invalidProductQtyMessage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }


    /**
     * Holds the row's views, looked up once per inflated item; removeProductqty and addProductQty
     * are the stepper buttons whose listeners onBindViewHolder sets.
     */
    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        AppImageView productImage;
        TextView productName;
        TextView productCategoName;
        TextView productDeliveryText;
        TextView productListPrice;
        TextView removeProductqty;
        TextView addProductQty;
        TextView productQty;
        TextView invalidProductQtyMessage;


        public SimpleViewHolder(View itemView) {
            super(itemView);
            productImage= (AppImageView) itemView.findViewById(R.id.product_image_name);
            productName= (TextView) itemView.findViewById(R.id.product_name);
            productCategoName= (TextView) itemView.findViewById(R.id.product_catego_name);
            productDeliveryText=(TextView) itemView.findViewById(R.id.product_delivery_text);
            productListPrice=(TextView) itemView.findViewById(R.id.product_list_price);
            removeProductqty=(TextView) itemView.findViewById(R.id.remove_product_qty);
            addProductQty=(TextView) itemView.findViewById(R.id.add_product_qty);
            productQty=(TextView) itemView.findViewById(R.id.product_qty);
            invalidProductQtyMessage=(TextView) itemView.findViewById(R.id.product_invalid_qty);

        }
    }
}
