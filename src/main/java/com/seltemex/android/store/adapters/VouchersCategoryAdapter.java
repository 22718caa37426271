/*
 * Shows voucher categories as cards with a description, a name and an image. The image path is
 * passed through ProductsAdapter.appendHttps before being loaded as a URI. Tapping a card opens
 * AllProductsActivity with the adapter's catalog type and the tapped category's name as extras.
 */
package com.seltemex.android.store.adapters;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.VouchersCategories;
import com.seltemex.android.store.activites.AllProductsActivity;
import com.seltemex.android.store.activites.MasterActivity;
import com.seltemex.android.store.ui_components.AppImageView;

import java.util.List;

public class VouchersCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = VouchersCategoryAdapter.class.getSimpleName();
    private MasterActivity activity;
    private List<VouchersCategories> productList;
    private int catalogType;

    public VouchersCategoryAdapter(MasterActivity activity, List<VouchersCategories> productList, int catalogType) {
        this.activity = activity;
        this.productList = productList;
        this.catalogType = catalogType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.vouchers_category_row, parent, false);
        RedemptionViewHolder viewHolder = new RedemptionViewHolder(view);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RedemptionViewHolder redemptionViewHolder = (RedemptionViewHolder) holder;

        // Concatenating with an empty string turns any value into text, so a null description or
        // name shows as the word null.
        redemptionViewHolder.productName.setText(productList.get(position).getDescription() + "");
        redemptionViewHolder.productCateName.setText("" + productList.get(position).getName());
        Uri imageUri = Uri.parse(ProductsAdapter.appendHttps(productList.get(position).getPath()));
        redemptionViewHolder.productImage.setImageURI(imageUri);


    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * Each position is reported as its own view type; onCreateViewHolder ignores it and inflates
     * the same row layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * Inner rather than static so the click listener can read the adapter's activity, catalog type
     * and list.
     */
    public class RedemptionViewHolder extends RecyclerView.ViewHolder {
        TextView productName, productCateName;
        AppImageView productImage;
        View parentCard;


        public RedemptionViewHolder(View itemView) {
            super(itemView);
            productName = (TextView) itemView.findViewById(R.id.product_name);
            productCateName = (TextView) itemView.findViewById(R.id.product_catego_name);
            productImage = (AppImageView) itemView.findViewById(R.id.product_image_name);
            parentCard = itemView.findViewById(R.id.parentcardview);
            // The listener is attached once per holder and reads getAdapterPosition at tap time,
            // so it uses whichever category the recycled row now shows.
            parentCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(activity, AllProductsActivity.class);
                    intent.putExtra("ProductCategory", catalogType);
                    intent.putExtra("CategoryFilter", productList.get(getAdapterPosition()).getName());
                    activity.startActivity(intent);

                }
            });
        }


    }
}
