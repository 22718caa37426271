/*
 * Lists a product's cart entries as rows showing sale price, list price and quantity, with minus
 * and plus controls that change the quantity. The click handlers change the Cart objects in the
 * list shared with the calling activity and redraw all rows. They then hand an UpdateCartQty with
 * the cart id and new quantity to the activity. A minus tap at quantity 1 instead asks the
 * activity to remove that cart id. Plus raises the quantity only while stock quantity is above it.
 */
package com.seltemex.android.store.adapters;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.Cart;
import com.seltemex.android.store.RequestModel.UpdateCartQty;
import com.seltemex.android.store.activites.ProductDetailsActivity;
import com.seltemex.android.store.ui_components.AppToast;

import java.util.List;

public class SelectedSubProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdapterView.OnItemClickListener {


    private ProductDetailsActivity activity;
    /**
     * Same list object the caller passed in; the click handlers replace and mutate its entries, so
     * the caller sees the new quantities too.
     */
    List<Cart> productList;


    public SelectedSubProductAdapter(ProductDetailsActivity activity, List<Cart> productList) {
        this.activity = activity;
        this.productList = productList;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_subproduct, parent, false);
        SimpleViewHolder viewHolder = new SimpleViewHolder(view);
        return viewHolder;
    }

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView denominationTv, productListPrice, removeProductqty, addProductQty, productQty;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            denominationTv = (TextView) itemView.findViewById(R.id.denomination);
            productListPrice = (TextView) itemView.findViewById(R.id.product_list_price);
            removeProductqty = (TextView) itemView.findViewById(R.id.remove_product_qty);
            addProductQty = (TextView) itemView.findViewById(R.id.add_product_qty);
            productQty = (TextView) itemView.findViewById(R.id.product_qty);

        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder returns only SimpleViewHolder, so this check passes for every row it
        // creates.
        if (holder instanceof SimpleViewHolder) {
            SimpleViewHolder viewHolderItem = (SimpleViewHolder) holder;

            double productSalesPrice = productList.get(position).getSalePrice();
            double productListPrice = productList.get(position).getListPrice();


            viewHolderItem.productListPrice.setText(productListPrice + "");
            // Equal prices mean no discount or charge, so the list price is hidden rather than
            // shown beside an identical sale price.
            if (productSalesPrice == productListPrice) {
                viewHolderItem.productListPrice.setVisibility(View.GONE);
            } else {
                viewHolderItem.productListPrice.setVisibility(View.VISIBLE);
            }

            // A higher sale price is shown as a percentage charge on the list price. For example,
            // sale 110.0 and list 100.0 give charges 10.0, 10.0 percent and the text [100.0 +
            // 10.0% Charges].
            if (productSalesPrice > productListPrice) {
                double charges = productSalesPrice - productListPrice;
                double chargesInPercentage = ((charges * 100) / productListPrice);
                viewHolderItem.productListPrice.setText("[" + productListPrice + " + " + chargesInPercentage + "% Charges]");
                // Rows are recycled, so a strike-through left on this view by an earlier
                // discounted binding is cleared here.
                viewHolderItem.productListPrice.setPaintFlags(viewHolderItem.productListPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // A sale price below the list price strikes the list price through to show the
                // discount; equal prices also reach here, but the view is already hidden.
                viewHolderItem.productListPrice.setPaintFlags(viewHolderItem.productListPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            viewHolderItem.denominationTv.setText(productSalesPrice + "");
            viewHolderItem.productQty.setText(productList.get(position).getItemQuantity() + "");

            viewHolderItem.removeProductqty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Quantity 1 removes the entry through the activity instead of dropping to 0;
                    // quantities below 1 match neither branch and the tap does nothing.
                    if (productList.get(position).getItemQuantity() == 1) {
                        activity.removeAddedCart(productList.get(position).getCartId());
                    } else if (productList.get(position).getItemQuantity() > 1) {
                        Cart selectedCart = productList.get(position);
                        selectedCart.setItemQuantity(selectedCart.getItemQuantity() - 1);
                        productList.set(position, selectedCart);
                        // The list and rows change before the request is handed over, so the
                        // screen shows the new quantity while the activity handles the server
                        // call.
                        notifyDataSetChanged();
                        UpdateCartQty removeCartQty = new UpdateCartQty();
                        removeCartQty.setCartId(selectedCart.getCartId());
                        removeCartQty.setItemQuantity(selectedCart.getItemQuantity());
                        activity.updateCartQty(removeCartQty);
                    }
                }
            });
            viewHolderItem.addProductQty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Stock bounds the quantity: with stock 3, quantities 1 and 2 step up, and at
                    // 3 the tap shows the out-of-stock toast instead.
                    if (productList.get(position).getStockQuantity() > productList.get(position).getItemQuantity()) {
                        Cart selectedCart = productList.get(position);
                        selectedCart.setItemQuantity(selectedCart.getItemQuantity() + 1);
                        productList.set(position, selectedCart);
                        notifyDataSetChanged();
                        UpdateCartQty updateCartQty = new UpdateCartQty();
                        updateCartQty.setCartId(selectedCart.getCartId());
                        updateCartQty.setItemQuantity(selectedCart.getItemQuantity());
                        activity.updateCartQty(updateCartQty);
                    } else {
                        AppToast.makeAppText(activity, activity.getString(R.string.out_of_stock), Toast.LENGTH_LONG).show();
                    }

                }
            });

        }

    }



    @Override
    public int getItemCount() {
        return productList.size();
    }


}
