/*
 * Shows in-process orders as RecyclerView rows. Each row has the order id, the placed date, a
 * price and quantity line, and one small text view per item name taken from a comma-separated
 * string. onBindViewHolder splits that string and hands the parts to bindproductItems, which
 * rebuilds the row's item container on every bind. A tap on the row's details view opens
 * OrderedProductDetailsActivity with the order id under "product_order_id".
 */
package com.seltemex.android.store.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.OrderedProductList;
import com.seltemex.android.store.activites.MasterActivity;
import com.seltemex.android.store.activites.OrderedProductDetailsActivity;
import com.seltemex.android.store.utils.CommonUtils;

import java.util.List;

public class InProcessProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdapterView.OnItemClickListener {

    private MasterActivity activity;
    /**
     * Held by reference; binding and the details click both index into it.
     */
    private List<OrderedProductList> productList;

    public InProcessProductListAdapter(MasterActivity activity, List<OrderedProductList> productList) {
        this.activity = activity;
        this.productList = productList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public InProcessProductListAdapter.SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.in_process_order_items, parent, false);
        SimpleViewHolder viewHolder = new SimpleViewHolder(view);
        // A match_parent width is swapped for the parent's pixel width as measured when the holder
        // is created.
        if (view.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
            view.getLayoutParams().width = parent.getWidth();
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof SimpleViewHolder) {
            SimpleViewHolder viewHolder1 = (SimpleViewHolder) viewHolder;

            String productItems = productList.get(position).getProductItemNames();

            if (productItems != null) {
                // Splits on bare commas and each part is trimmed later, so "Gift Card, Voucher"
                // gives the two rows "Gift Card" and "Voucher". An empty string gives one empty
                // part and so one blank row, while trailing empty parts are dropped by split.
                String[] productItemsList = productItems.split(",");
                bindproductItems(productItemsList, viewHolder1);
            } else {
                bindproductItems(null, viewHolder1);
            }
            viewHolder1.orderId.setText("" + productList.get(position).getOrderId());

            String productplacedItems = productList.get(position).getProductItemNames();

            viewHolder1.placedDate.setText(""+CommonUtils.longToDate(productList.get(position).getOrderPlacedDate()));

            String itemlable = "Item";


            // "Items" is used only above one: a quantity of 3 gives "Items", while 1, 0 or a
            // negative quantity give "Item".
            int orderedProductQuantity = productList.get(position).getProductQuantity();
            if(orderedProductQuantity >1){
                itemlable += "s";
            }
            // Only the currency symbol is trimmed. For example, symbol " $", sale price 25 and
            // quantity 2 give "$ 25/2 Items". A null currency symbol throws NullPointerException
            // at trim.
            String totalProductQtyWithPrice = productList.get(position).getCurrencySymbol().trim()+" "+ productList.get(position).getSalePrice()+"/" + productList.get(position).getProductQuantity()+" "+itemlable;
            viewHolder1.totalOrderedItems.setText("" +totalProductQtyWithPrice);
        }
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView orderId, placedDate, totalOrderedItems;
        View viewDetails;

        LinearLayout productItemParent;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            orderId = (TextView) itemView.findViewById(R.id.order_number);
            placedDate = (TextView) itemView.findViewById(R.id.placed_date);
            totalOrderedItems = (TextView) itemView.findViewById(R.id.total_ordered_items);
            viewDetails = itemView.findViewById(R.id.view_details);

            productItemParent = (LinearLayout) itemView.findViewById(R.id.product_item_parent);


            viewDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, OrderedProductDetailsActivity.class);
                    // The position is read at click time, so the order id belongs to the row now
                    // shown.
                    intent.putExtra("product_order_id", productList.get(getAdapterPosition()).getOrderId());
                    activity.startActivity(intent);
                }
            });
        }
    }

    /**
     * Old children are removed first because a recycled holder still carries the item views of the
     * row it showed before; without this, names would pile up across binds. A null or empty array
     * hides the container instead. Each name gets its own single_string_item, inflated with no
     * parent, so addView supplies its layout params.
     */
    public void bindproductItems(String productItemsList[], SimpleViewHolder viewHolder) {

        viewHolder.productItemParent.removeAllViews();
        if (productItemsList != null && productItemsList.length > 0) {
            for (int i = 0; i < productItemsList.length; i++) {
                LayoutInflater inflater = LayoutInflater.from(activity);
                View layout1 = inflater.inflate(R.layout.single_string_item, null, false);
                TextView product_name = (TextView) layout1.findViewById(R.id.product_name);
                product_name.setText("" + productItemsList[i].trim());
                viewHolder.productItemParent.addView(layout1);
                // Made visible again because an earlier bind of this recycled holder may have
                // hidden the container.
                viewHolder.productItemParent.setVisibility(View.VISIBLE);
            }
        } else {

            viewHolder.productItemParent.setVisibility(View.GONE);
        }

    }
}
