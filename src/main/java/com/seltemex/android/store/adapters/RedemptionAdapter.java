/*
 * Shows a list of ProductDetails.ExperienceTypes entries in rows of the redemption layout. Each
 * row has an image loaded from the entry's label, passed through ProductsAdapter.appendHttps, and
 * a text view holding the entry's name.
 */
package com.seltemex.android.store.adapters;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.ProductDetails;
import com.seltemex.android.store.activites.MasterActivity;
import com.seltemex.android.store.ui_components.AppImageView;

import java.util.List;

public class RedemptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "RedemptionAdapter";
    private List<ProductDetails.ExperienceTypes> productList;

    public RedemptionAdapter(MasterActivity activity, List<ProductDetails.ExperienceTypes> productList) {
        this.productList = productList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.redemption, viewGroup, false);
        return new SimpleViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolders, int position) {

        // The cast always holds, because onCreateViewHolder only builds SimpleViewHolder.
        final SimpleViewHolder viewHolder = (SimpleViewHolder) viewHolders;

        // Here the label field holds the image path. A null label or a null name leaves that view
        // as it was.
        if (productList.get(position).getLabel() != null) {
            Uri imageUri = Uri.parse(ProductsAdapter.appendHttps(productList.get(position).getLabel()));
            viewHolder.productImage.setImageURI(imageUri);
        }

        if (productList.get(position).getName() != null) {
            viewHolder.productName.setText("" + productList.get(position).getName());
        }

    }

    @Override
    public int getItemCount() {
        return productList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, as in ProductsAdapter, so holders are only reused at
        // their own position.
        return position;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView productName;
        AppImageView productImage;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            productName = (TextView) itemView.findViewById(R.id.product_name);
            productImage = (AppImageView) itemView.findViewById(R.id.product_image_name);
        }
    }

}
