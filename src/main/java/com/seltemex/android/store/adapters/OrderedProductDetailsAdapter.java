/*
 * Shows each product of a placed order as a card with its image, name, category, price per
 * quantity, any e-vouchers and a horizontal track of order statuses. onBindViewHolder fills the
 * text fields, then passes the line's vouchers to bindEvouchers and the line itself to
 * setOrderPrcoess. setOrderPrcoess builds the status list and hands it to
 * bindOrderStatusLineStatus, which inflates one view per status and posts a margin update computed
 * by calculatemargin from the measured track width. The voucher and status containers are cleared
 * at the start of each bind, because holders are recycled between positions.
 */
package com.seltemex.android.store.adapters;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.OrderLineStatus;
import com.seltemex.android.store.ReponseModel.OrderedProductDetails;
import com.seltemex.android.store.activites.MasterActivity;
import com.seltemex.android.store.ui_components.AppImageView;
import com.seltemex.android.store.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderedProductDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements AdapterView.OnItemClickListener {
    /**
     * Used as the context for inflating the voucher and status item views.
     */
    private MasterActivity activity;
    private List<OrderedProductDetails> productList;

    public OrderedProductDetailsAdapter(MasterActivity activity, List<OrderedProductDetails> productList) {
        this.activity = activity;
        this.productList = productList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .ordered_product_details_item, parent, false);
        SimpleViewHolder viewHolder = new SimpleViewHolder(view);
        // A MATCH_PARENT width is replaced by the parent's current pixel width, so the card is
        // sized to the width the RecyclerView has when the holder is created.
        if (view.getLayoutParams().width == ViewGroup.LayoutParams.MATCH_PARENT) {
            view.getLayoutParams().width = parent.getWidth();
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof SimpleViewHolder) {
            final SimpleViewHolder viewHolder1 = (SimpleViewHolder) viewHolder;
            viewHolder1.productName.setText(productList.get(position).getProductName() + "");
            viewHolder1.productCatego.setText(productList.get(position).getCategoryName() + "");
            String imagePath = ProductsAdapter.appendHttps(productList.get(position).getProductImageUrl());
            Uri imageUri = Uri.parse(imagePath);
            viewHolder1.productImage.setImageURI(imageUri);
            // The label is plural only when the quantity is above one, so quantities 0 and 1 both
            // read "Item". For example, symbol "$", sale price 25.0 and quantity 2 give "$ 25.0/2
            // Items".
            String itemlable = "Item";
            if (productList.get(position).getProductQuantity() > 1)
                itemlable += "s";


            String totalProductQtyWithPrice = productList.get(position).getCurrencySymbol().trim() + " " + productList.get(position).getSalePrice() +
                    "/" + productList.get(position).getProductQuantity() +
                    " " + itemlable;

            viewHolder1.pricewithQty.setText(totalProductQtyWithPrice + "");
            bindEvouchers(productList.get(position).getVouchers(), viewHolder1);
            setOrderPrcoess(productList.get(position), viewHolder1);
        }


    }

    /**
     * The final entry is named "DELIVERED" when the expected delivery status contains "completed"
     * in any case. Otherwise it carries the raw status, and it gets no name at all when that
     * status is null. The built list always has at least two entries, which calculatemargin relies
     * on.
     */
    public void setOrderPrcoess(OrderedProductDetails orderLine, SimpleViewHolder viewHolder) {
        List<OrderLineStatus> orderLineList = orderLine.getOrderLineItemStatus();
        List<OrderLineStatus> status = new ArrayList<>();
        OrderLineStatus status1 = new OrderLineStatus();
        status1.setName("PLACED");
        status1.setDate(CommonUtils.longToDate(orderLine.getOrderPlacedDate()) + "");

        OrderLineStatus status2 = new OrderLineStatus();
        if (orderLine.getExpectedDeliveryStatus() != null) {
            if (orderLine.getExpectedDeliveryStatus().toLowerCase().contains("completed"))
                status2.setName("DELIVERED");
            else
                status2.setName(orderLine.getExpectedDeliveryStatus() + "");
        }
        status2.setDate(CommonUtils.longToDate(orderLine.getExpectedDeliveryDate()));
        // "PLACED" first, the line's own statuses in between, the expected delivery last
        if (orderLineList != null)
            status.addAll(orderLineList);
        // The last position matters beyond ordering: it is the only entry whose icon depends on
        // its name.
        status.add(0, status1);
        status.add(status.size(), status2);
        bindOrderStatusLineStatus(status, viewHolder);
    }

    /**
     * Every entry but the last gets the tick icon. The last gets the tick only when its
     * upper-cased name contains "DELIVERED" and the circle outline otherwise, so a pending
     * delivery shows an open circle at the end of the track.
     */
    public void bindOrderStatusLineStatus(final List<OrderLineStatus> orderLine, final SimpleViewHolder vewHolder) {
        // Cleared first because this holder may have shown another line's statuses, and without
        // this the rows would pile up.
        vewHolder.orderStatusLineStatus.removeAllViews();
        if (orderLine != null)
            for (int i = 0; i < orderLine.size(); i++) {
                LayoutInflater inflater = LayoutInflater.from(activity);
                View layout1 = inflater.inflate(R.layout.order_line_status_item, null, false);
                AppImageView statusImage = (AppImageView) layout1.findViewById(R.id.status_image);
                TextView name = (TextView) layout1.findViewById(R.id.name);
                TextView date = (TextView) layout1.findViewById(R.id.date);

                name.setText(orderLine.get(i).getName() + "");
                if (i == orderLine.size() - 1)
                    if (orderLine.get(i).getName() != null
                            && orderLine.get(i).getName().toUpperCase().contains("DELIVERED")
                            ) {
                        // The image pipeline builder turns a drawable resource id into a resource
                        // Uri, which the image view loads like any other Uri.
                        ImageRequest imageRequest = ImageRequestBuilder
                                .newBuilderWithResourceId(R.drawable.tick_icon).build();
                        statusImage.setImageURI(imageRequest.getSourceUri());
                    } else {
                        ImageRequest imageRequest = ImageRequestBuilder
                                .newBuilderWithResourceId(R.drawable.circle_outline).build();
                        statusImage.setImageURI(imageRequest.getSourceUri());
                    }
                else {
                    ImageRequest imageRequest = ImageRequestBuilder
                            .newBuilderWithResourceId(R.drawable.tick_icon).build();
                    statusImage.setImageURI(imageRequest.getSourceUri());
                }
                // A null date leaves the inflated layout's default text in place.
                if (orderLine.get(i).getDate() != null){
                    date.setText(orderLine.get(i).getDate());
                }

                // The first status keeps no left margin so it sits at the start of the track, and
                // each later one is pushed right by the same gap.
                if (i != 0) {
                    final LinearLayout parent = (LinearLayout) layout1.findViewById(R.id.parent);
                    // Posted so the margin is computed later, once the track line and this item
                    // have been measured; measured widths read right after inflation would still
                    // be zero.
                    parent.post(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayout.LayoutParams layoutparam = (LinearLayout.LayoutParams) parent.getLayoutParams();
                            layoutparam.setMargins(calculatemargin(vewHolder, orderLine.size(), parent.getMeasuredWidth()), 0, 0, 0);
                            parent.setLayoutParams(layoutparam);
                        }
                    });

                }
                vewHolder.orderStatusLineStatus.addView(layout1);
            }
    }

    // spreads the status items evenly along the track line
    public int calculatemargin(SimpleViewHolder vewHolder, int noOfProducts, int childItemWidth) {
        int totalwidth = vewHolder.trackLine.getMeasuredWidth();
        // Divides the track width left over after all items by the number of gaps between them.
        // For example, a 900 px track with 3 items of 200 px gives (900 - 600) / 2 = 150 px.
        // Integer division drops any remainder. The count is at least 2 here, because only
        // non-first entries call this.
        int margin = (totalwidth - noOfProducts * childItemWidth) / (noOfProducts - 1);
        return margin;
    }

    /**
     * Fills the voucher area with one block per voucher. A null or empty list leaves the area
     * empty.
     */
    public void bindEvouchers(List<OrderedProductDetails.EvoucherBean> evoucher, SimpleViewHolder viewHolder) {
        // Clears views left from an earlier bind of this recycled holder, so each product shows
        // only its own vouchers.
        viewHolder.evoucherParent.removeAllViews();
        viewHolder.evoucherParent.invalidate();
        if (evoucher != null && evoucher.size() > 0) {
            for (int i = 0; i < evoucher.size(); i++) {
                LayoutInflater inflater = LayoutInflater.from(activity);
                View layout1 = inflater.inflate(R.layout.evoucher_in_ordered_product, null);
                TextView mUrl = (TextView) layout1.findViewById(R.id.value);
                TextView voucherCode = (TextView) layout1.findViewById(R.id.voucher_code);
                TextView expiryDate = (TextView) layout1.findViewById(R.id.expiry_date);
                TextView voucherPin = (TextView) layout1.findViewById(R.id.voucher_pin);
                TextView code = (TextView) layout1.findViewById(R.id.code);
                // Each of the five fields is shown only when its value is non-null, and a null
                // hides the field's parent view rather than just the text. Values are trimmed, and
                // the expiry date is also reformatted by CommonUtils.appDateFormat.
                if (evoucher.get(i).getSecretCode() != null) {
                    code.setText(evoucher.get(i).getSecretCode().trim() + "");
                } else {
                    View parnetView = (View) code.getParent();
                    parnetView.setVisibility(View.GONE);
                }

                if (evoucher.get(i).getClaimUrl() != null) {
                    mUrl.setText(evoucher.get(i).getClaimUrl().trim() + "");
                } else {
                    View parnetView = (View) mUrl.getParent();
                    parnetView.setVisibility(View.GONE);
                }

                if (evoucher.get(i).getExpiryDate() != null) {
                    expiryDate.setText(CommonUtils.appDateFormat(evoucher.get(i).getExpiryDate().trim()) + "");
                } else {
                    View parnetView = (View) expiryDate.getParent();
                    parnetView.setVisibility(View.GONE);
                }

                if (evoucher.get(i).getVoucherCode() != null) {
                    voucherCode.setText(evoucher.get(i).getVoucherCode().trim() + "");
                } else {
                    View parnetView = (View) voucherCode.getParent();
                    parnetView.setVisibility(View.GONE);
                }
                if (evoucher.get(i).getVoucherPin() != null) {
                    voucherPin.setText(evoucher.get(i).getVoucherPin().trim() + "");
                } else {
                    View parnetView = (View) voucherPin.getParent();
                    parnetView.setVisibility(View.GONE);
                }

                viewHolder.evoucherParent.addView(layout1);
            }

        }
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }


    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        AppImageView productImage;
        TextView productName;
        TextView productCatego;
        TextView pricewithQty;
        LinearLayout evoucherParent;
        LinearLayout orderStatusLineStatus;
        View trackLine;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            productImage = (AppImageView) itemView.findViewById(R.id.product_image);
            productName = (TextView) itemView.findViewById(R.id.product_name);
            productCatego = (TextView) itemView.findViewById(R.id.product_catego_name);
            pricewithQty = (TextView) itemView.findViewById(R.id.price_with_qty);
            evoucherParent = (LinearLayout) itemView.findViewById(R.id.evoucher_parent);
            orderStatusLineStatus = (LinearLayout) itemView.findViewById(R.id.order_process_status);
            trackLine = itemView.findViewById(R.id.track_line);
        }
    }
}
