/*
 * Renders popular brands as RecyclerView rows with a name and an image. The image URI is parsed
 * from the brand's path after it passes through ProductsAdapter.appendHttps. Tapping a brand image
 * opens SearchProductActivity with the brand's name under the "productTitle" extra, so this list
 * leads into a product search.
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
import com.seltemex.android.store.ReponseModel.PopularBrands;
import com.seltemex.android.store.activites.MasterActivity;
import com.seltemex.android.store.activites.SearchProductActivity;
import com.seltemex.android.store.ui_components.AppImageView;

import java.util.List;

public class BrandsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private MasterActivity activity;
    /**
     * Held by reference and left package-private; binding and the click handler both index into
     * it.
     */
    List<PopularBrands> popularBrandsList;

    public BrandsListAdapter(MasterActivity activity, List<PopularBrands> popularBrandsList) {
        this.activity = activity;
        this.popularBrandsList = popularBrandsList;
    }

    @Override
    public BrandsListAdapter.SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.brand_item, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof SimpleViewHolder) {
            SimpleViewHolder viewHolder1 = (SimpleViewHolder) viewHolder;
            // getItemCount returns this list's size, so a bind only comes for positions below it
            // and the list is non-empty whenever this is reached through RecyclerView.
            if (popularBrandsList.size() > 0) {
                viewHolder1.brandName.setText("" + popularBrandsList.get(position).getName());
                Uri imageUri = Uri.parse(ProductsAdapter.appendHttps(popularBrandsList.get(position).getPath()));
                viewHolder1.brandImage.setImageURI(imageUri);

            }
        }
    }

    @Override
    public int getItemCount() {
        return popularBrandsList.size();
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView brandName;
        AppImageView brandImage;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            brandName = (TextView) itemView.findViewById(R.id.brand_name);
            brandImage = (AppImageView) itemView.findViewById(R.id.brand_image_name);
            // Only the image is clickable, not the name. The position is read at click time, so
            // the intent carries the name of the brand now shown in that row.
            brandImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SearchProductActivity.class);
                    intent.putExtra("productTitle",popularBrandsList.get(getAdapterPosition()).getName());
                    activity.startActivity(intent);
                }
            });
        }

    }
}
