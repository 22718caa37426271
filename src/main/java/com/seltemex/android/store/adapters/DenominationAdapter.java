/*
 * Lists a product's subproducts in a RecyclerView and picks one of four layouts per item by
 * checking its quantity and comparing its denomination with its list price. getItemViewType
 * returns the position itself, so onCreateViewHolder can look up the item by viewType to choose
 * the holder class. onBindViewHolder then dispatches on that class to fill in the texts, a
 * struck-through list price or a charge percentage, and the colours for the selected state.
 * Tapping an item in any layout except the not-available one toggles its flag, rebinds all rows
 * and reports the subproduct to ProductDetailsActivity.setSelectedProductSubProduct.
 */
package com.seltemex.android.store.adapters;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.ProductDetails;
import com.seltemex.android.store.activites.ProductDetailsActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DenominationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ProductDetailsActivity productDetailsActivity;
    /**
     * The constructor takes an ArrayList but stores it as a List reference; selectedSubproduct
     * writes the toggled flags back into it.
     */
    private List<ProductDetails.Subproducts> productList;


    public DenominationAdapter(ProductDetailsActivity productDetailsActivity, ArrayList<ProductDetails.Subproducts> productList) {
        this.productDetailsActivity = productDetailsActivity;
        this.productList = productList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        // viewType is the item position, see getItemViewType
        int productDenomination = Integer.parseInt(productList.get(viewType).getDenomination());
        int productListPrice = Integer.parseInt(productList.get(viewType).getListPrice());
        // Quantity is checked first: a quantity of zero or less gives the not-available layout
        // whatever the prices. Otherwise, with a list price of 100, a denomination of 100 gives
        // the plain layout, 110 gives the charges layout and 90 gives the discount layout. All
        // three strings must parse as ints, or parseInt throws NumberFormatException; the two
        // prices are parsed even when the quantity rules them out.
        if (Integer.parseInt(productList.get(viewType).getQuantity()) > 0) {
            if (productDenomination == productListPrice) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.denomination, parent, false);
                holder = new DenominationViewHolder(view);
            } else if (productDenomination > productListPrice) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.charges_denomination, parent, false);
                holder = new ChargesDenominationViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discount_denomination, parent, false);
                holder = new DiscountDenominationViewHolder(view);
            }

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.not_avaliable_denomination, parent, false);
            holder = new DenominationNotAvaliableViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof DenominationViewHolder) {
            DenominationViewHolder denominationViewHolder = (DenominationViewHolder) viewHolder;

            denominationViewHolder.subProductName.setText("" + productList.get(position).getDenomination());
            // The button itself holds the selected state, and its isSelected then picks the text
            // colour: white when selected, light gray otherwise.
            denominationViewHolder.subProductName.setSelected(productList.get(position).isSelected());
            denominationViewHolder.subProductName.setTextColor(denominationViewHolder.subProductName.isSelected() ? productDetailsActivity.getResources().getColor(android.R.color.white) :
                    productDetailsActivity.getResources().getColor(R.color.light_gray));
        } else if (viewHolder instanceof DenominationNotAvaliableViewHolder) {
            DenominationNotAvaliableViewHolder denominationNotAvaliableViewHolder = (DenominationNotAvaliableViewHolder) viewHolder;
            // Not-available items show only the denomination and get no click listener, so they
            // cannot be selected.
            denominationNotAvaliableViewHolder.subProductName.setText("" + productList.get(position).getDenomination());
        } else if (viewHolder instanceof DiscountDenominationViewHolder) {
            DiscountDenominationViewHolder discountDenominationViewHolder = (DiscountDenominationViewHolder) viewHolder;
            discountDenominationViewHolder.productListPrice.setText("" + productList.get(position).getListPrice());
            discountDenominationViewHolder.subProductName.setText("" + productList.get(position).getDenomination());
            // The strike-through is OR-ed into the existing paint flags so other flags stay set,
            // and it crosses out the higher list price next to the lower denomination.
            discountDenominationViewHolder.productListPrice.setPaintFlags(discountDenominationViewHolder.productListPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Here the container holds the selected state, and both texts take their colour from
            // it.
            discountDenominationViewHolder.productContainer.setSelected(productList.get(position).isSelected());

            discountDenominationViewHolder.subProductName.setTextColor(discountDenominationViewHolder.productContainer.isSelected() ? productDetailsActivity.getResources().getColor(android.R.color.white) :
                    productDetailsActivity.getResources().getColor(R.color.light_gray));
            discountDenominationViewHolder.productListPrice.setTextColor(discountDenominationViewHolder.productContainer.isSelected() ? productDetailsActivity.getResources().getColor(android.R.color.white) :
                    productDetailsActivity.getResources().getColor(R.color.light_gray));


        } else if (viewHolder instanceof ChargesDenominationViewHolder) {
            ChargesDenominationViewHolder chargesDenominationViewHolder = (ChargesDenominationViewHolder) viewHolder;
            chargesDenominationViewHolder.productContainer.setSelected(productList.get(position).isSelected());
            // In this layout the first text shows the list price, and the extra amount is shown as
            // a percentage of it.
            chargesDenominationViewHolder.subProductListPrice.setText("" + productList.get(position).getListPrice());

            // The division is done in double arithmetic, so the fraction is kept. Denomination 110
            // with list price 100 gives 10 * 100.0 / 100 = 10.0, shown as "+ 10.0%". Denomination 107
            // with list price 60 gives 4700.0 / 60 = 78.333..., shown as "+ 78.3%".
            int charges = Integer.parseInt(productList.get(position).getDenomination()) - Integer.parseInt(productList.get(position).getListPrice());
            double chargesInPercentage = (charges * 100.0 / Integer.parseInt(productList.get(position).getListPrice()));
            // Locale.US keeps a dot as the decimal separator whatever the device locale is.
            chargesDenominationViewHolder.chargesPrice.setText("+ " + String.format(Locale.US, "%.1f", chargesInPercentage) + "%");

            chargesDenominationViewHolder.subProductListPrice.setTextColor(chargesDenominationViewHolder.productContainer.isSelected() ? productDetailsActivity.getResources().getColor(android.R.color.white) :
                    productDetailsActivity.getResources().getColor(R.color.light_gray));
            chargesDenominationViewHolder.chargesPrice.setTextColor(chargesDenominationViewHolder.productContainer.isSelected() ? productDetailsActivity.getResources().getColor(android.R.color.white) :
                    productDetailsActivity.getResources().getColor(R.color.light_gray));

        }

    }

    /**
     * Toggles rather than sets: tapping a selected item clears it and the other items keep their
     * flags, so more than one item can be selected at once. The same object is written back at its
     * index, and every row is rebound before the activity is told. The activity receives the
     * subproduct even when it has just been deselected.
     */
    private void selectedSubproduct(int position) {
        ProductDetails.Subproducts subproducts = productList.get(position);
        subproducts.setSelected(!productList.get(position).isSelected());
        productList.set(position, subproducts);
        notifyDataSetChanged();
        productDetailsActivity.setSelectedProductSubProduct(subproducts);

    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Since the type is the position, a pooled holder is only rebound at the same position,
        // which keeps each item in the layout chosen from its own prices.
        return position;
    }

    public class DenominationViewHolder extends RecyclerView.ViewHolder {
        Button subProductName;

        public DenominationViewHolder(View itemView) {
            super(itemView);
            subProductName = (Button) itemView.findViewById(R.id.denomination_bttn);
            subProductName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the toggle hits the item now in this
                    // row.
                    selectedSubproduct(getAdapterPosition());
                }
            });
        }
    }

    public class DenominationNotAvaliableViewHolder extends RecyclerView.ViewHolder {
        Button subProductName;

        public DenominationNotAvaliableViewHolder(View itemView) {
            super(itemView);
            subProductName = (Button) itemView.findViewById(R.id.denomination_bttn);
        }
    }

    public class DiscountDenominationViewHolder extends RecyclerView.ViewHolder {
        TextView subProductName, productListPrice;
        FrameLayout productContainer;

        public DiscountDenominationViewHolder(View itemView) {
            super(itemView);
            subProductName = (TextView) itemView.findViewById(R.id.product_denomination);
            productListPrice = (TextView) itemView.findViewById(R.id.product_list_price);
            productContainer = (FrameLayout) itemView.findViewById(R.id.product_container);
            // In both the discount and the charges layouts the whole container takes the click,
            // not a single text.
            productContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedSubproduct(getAdapterPosition());
                }
            });
        }
    }

    public class ChargesDenominationViewHolder extends RecyclerView.ViewHolder {
        TextView subProductListPrice, chargesPrice;
        FrameLayout productContainer;

        public ChargesDenominationViewHolder(View itemView) {
            super(itemView);
            // Found by the id product_denomination, but onBindViewHolder fills it with the list
            // price.
            subProductListPrice = (TextView) itemView.findViewById(R.id.product_denomination);
            chargesPrice = (TextView) itemView.findViewById(R.id.charges_price);
            productContainer = (FrameLayout) itemView.findViewById(R.id.product_container);
            productContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedSubproduct(getAdapterPosition());
                }
            });
        }
    }
}
