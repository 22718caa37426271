/*
 * Feeds a RecyclerView from a list of Evoucher items, picking one of three row layouts from the
 * list design and catalog type given at construction. onCreateViewHolder chooses the holder class,
 * and onBindViewHolder tells the holders apart with instanceof and fills category, title, image
 * and, for grid product rows, a rating bar. Each holder's click listener opens
 * ProductDetailsActivity for its row's item, reading the enclosing adapter's productList and
 * activity fields. Image paths go through the static appendHttps, which RedemptionAdapter also
 * calls.
 */
package com.seltemex.android.store.adapters;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.ReponseModel.Evoucher;
import com.seltemex.android.store.activites.AllProductsActivity;
import com.seltemex.android.store.activites.MasterActivity;
import com.seltemex.android.store.activites.ProductDetailsActivity;
import com.seltemex.android.store.fragment.ExperiencesFragment;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.ui_components.AppImageView;

import java.util.List;

public class ProductsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ProductsAdapter";
    private MasterActivity activity;
    private List<Evoucher> productList;
    boolean isLiked = false;
    /**
     * Together with catalogType, this is fixed at construction and read by onCreateViewHolder, so
     * all rows of one adapter get the same holder class.
     */
    private AllProductsActivity.ProductListDesign productListDesign;
    /**
     * Compared with ExperiencesFragment.CatalogType.Exeperiences.getValue(); any other value gives
     * the plain product grid row.
     */
    private int catalogType;

    public ProductsAdapter(MasterActivity activity, List<Evoucher> productList, AllProductsActivity.ProductListDesign productListDesign, int catalogType) {
        this.activity = activity;
        this.productList = productList;
        this.productListDesign = productListDesign;
        this.catalogType = catalogType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The holder kind ignores the view type argument. GRID with the experiences catalog gives
        // RedemptionViewHolder, GRID with any other catalog gives SimpleViewHolder, and every
        // non-GRID design gives SearchViewHolder.
        if (AllProductsActivity.ProductListDesign.GRID == productListDesign) {
            if (catalogType == ExperiencesFragment.CatalogType.Exeperiences.getValue()) {
                final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.redemption_home_row, viewGroup, false);
                return new RedemptionViewHolder(view);
            } else {
                final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_item, viewGroup, false);
                return new SimpleViewHolder(view);
            }
        } else {
            final View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_product_item, viewGroup, false);
            return new SearchViewHolder(view);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolders, int position) {
        // Dispatches on the holder class made in onCreateViewHolder; each branch reads the item at
        // position from productList.
        if (viewHolders instanceof SimpleViewHolder) {
            final SimpleViewHolder viewHolder = (SimpleViewHolder) viewHolders;
            viewHolder.productCateName.setText("" + productList.get(position).getCategoryName());
            viewHolder.productName.setText(""+productList.get(position).getTitle());
            // Only grid product rows guard the image path; with a null path, setImageURI is not
            // called for this row.
            if (productList.get(position).getImagePath1() != null) {
                Uri imageUri = Uri.parse(appendHttps(productList.get(position).getImagePath1()));
                viewHolder.productImage.setImageURI(imageUri);
            }

            viewHolder.productRating.setRating(productList.get(position).getRating());
            ProductDetailsActivity.changeRatingBarColor(activity, viewHolder.productRating);
        } else if (viewHolders instanceof SearchViewHolder) {
            final SearchViewHolder viewHolder = (SearchViewHolder) viewHolders;
            viewHolder.productCateName.setText("" + productList.get(position).getCategoryName());
            viewHolder.productName.setText(""+productList.get(position).getTitle());
            // There is no null check here: appendHttps turns a null path into an empty string, so
            // Uri.parse gets "" rather than null.
            Uri imageUri = Uri.parse(appendHttps(productList.get(position).getImagePath1()));
            viewHolder.productImage.setImageURI(imageUri);
        } else if (viewHolders instanceof RedemptionViewHolder) {
            final RedemptionViewHolder viewHolder = (RedemptionViewHolder) viewHolders;
            // Experience rows show the category name, not the title, in the product_name view.
            viewHolder.productName.setText(""+productList.get(position).getCategoryName());
            Uri imageUri = Uri.parse(appendHttps(productList.get(position).getImagePath1()));
            viewHolder.productImage.setImageURI(imageUri);
        }

    }

    @Override
    public int getItemCount() {
        // The list from the constructor is read directly, so it must be non-null; later changes to
        // it appear only after the adapter is notified.
        return productList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Each position is reported as its own view type, so RecyclerView only hands a recycled
        // holder back to the position it was created for.
        return position;
    }

    /**
     * Grid product row: name, category, image and rating, with the whole card clickable.
     */
    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        TextView productName;
        RatingBar productRating;
        TextView productCateName;
        AppImageView productImage;
        AdapterView.OnItemClickListener mListener;
        View parentCard;


        public SimpleViewHolder(View itemView) {
            super(itemView);
            productName = (TextView) itemView.findViewById(R.id.product_name);
            productImage = (AppImageView) itemView.findViewById(R.id.product_image_name);
            parentCard = itemView.findViewById(R.id.parentcardview);
            // getAdapterPosition is read inside onClick, at click time, so the item opened matches
            // the row's current place in productList and not the place it had when the holder was
            // built.
            parentCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.i(TAG,""+getAdapterPosition());
                    // The title is the only extra this row puts in the intent, under the key
                    // "productTitle".
                    Intent intent = new Intent(activity, ProductDetailsActivity.class);
                    intent.putExtra("productTitle", productList.get(getAdapterPosition()).getTitle());
                    activity.startActivity(intent);
                }
            });

            productCateName = (TextView) itemView.findViewById(R.id.product_catego_name);
            productRating = (RatingBar) itemView.findViewById(R.id.product_rating);
        }

    }

    /**
     * List-design row with the same fields and card click as SimpleViewHolder, but without a
     * rating bar.
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder {
        TextView productName;
        TextView productCateName;
        AppImageView productImage;
        AdapterView.OnItemClickListener mListener;
        View parentCard;


        public SearchViewHolder(View itemView) {
            super(itemView);
            productName = (TextView) itemView.findViewById(R.id.product_name);
            productImage = (AppImageView) itemView.findViewById(R.id.product_image_name);
            parentCard = itemView.findViewById(R.id.parentcardview);
            parentCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.i(TAG,""+getAdapterPosition());
                    Intent intent = new Intent(activity, ProductDetailsActivity.class);
                    intent.putExtra("productTitle", productList.get(getAdapterPosition()).getTitle());
                    activity.startActivity(intent);
                }
            });

            productCateName = (TextView) itemView.findViewById(R.id.product_catego_name);
        }

    }

    /**
     * Experience catalog row with one text view and an image, plus the same card click that opens
     * the details screen.
     */
    public class RedemptionViewHolder extends RecyclerView.ViewHolder {
        TextView productName;
        AppImageView productImage;
        AdapterView.OnItemClickListener mListener;
        View parentCard;


        public RedemptionViewHolder(View itemView) {
            super(itemView);
            productName = (TextView) itemView.findViewById(R.id.product_name);
            productImage = (AppImageView) itemView.findViewById(R.id.product_image_name);
            parentCard = itemView.findViewById(R.id.parentcardview);
            parentCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, ProductDetailsActivity.class);
                    intent.putExtra("productTitle", productList.get(getAdapterPosition()).getTitle());
                    activity.startActivity(intent);
                }
            });
        }

    }

    private void likeImageClicked(SimpleViewHolder viewHolder, View view) {
        isLiked = !isLiked;
    }


    // Prefixes "https:" to protocol-relative URLs; null becomes an empty string.
    public static String appendHttps(String imageUrl) {
        // The test uses contains, not startsWith, and ignores case, so any value holding "http"
        // anywhere is returned as it is. A protocol-relative path starting with // gets the prefix
        // and becomes https: followed by that path.
        if(imageUrl!=null) {
            if (!imageUrl.toLowerCase().contains("https") && !imageUrl.toLowerCase().contains("http")) {
                imageUrl = "https:" + imageUrl;

            }
        }else{
            imageUrl="";
        }

        return imageUrl;
    }

}
