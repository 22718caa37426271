/*
 * Shows abuse types as rows of a RecyclerView inside the abuse options dialog. Tapping a name
 * marks that row as the only selected one, then opens the remarks dialog through its own
 * AbusePresenter. When remarks are submitted, the options dialog is dismissed and the report is
 * sent with the feed id and the tapped type's id. The outcome goes to the ReportAbuseResponse
 * given to the constructor. Selection is stored on the ReportAbuseItem objects themselves, so the
 * list passed in is changed in place.
 */
package com.seltemex.android.rnr.abuse;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.ReportAbuseItem;
import com.seltemex.android.rnr.util.Logger;

import java.util.List;

public class AbuseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private List<ReportAbuseItem> abuseTypesList;
  private Activity activity;
  private static String TAG = "AbuseListAdapter";
  private long feedId;
  private ReportAbuseResponse reportAbuseResponse;
  private AbusePresenter abusePresenter;
  private Dialog abuseDialog;

  public AbuseListAdapter(Activity activity, List<ReportAbuseItem> abuseTypesList,
      long feedId, ReportAbuseResponse reportAbuseResponse, Dialog abusedialog) {
    this.activity = activity;
    this.abuseTypesList = abuseTypesList;
    this.feedId = feedId;
    this.reportAbuseResponse = reportAbuseResponse;
    abusePresenter = new AbusePresenter(activity);
    abuseDialog = abusedialog;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.abuse_row, parent, false);

    return new SimpleViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    SimpleViewHolder simpleViewHolder = (SimpleViewHolder) holder;
    // When the name is null, the text is left as it was in the inflated layout.
    if (abuseTypesList.get(position).getName() != null) {
      simpleViewHolder.abuseName.setText(abuseTypesList.get(position).getName() + "");
    }
    // INVISIBLE rather than GONE keeps the marker's space in the layout, so rows keep the same
    // shape whether or not they are selected.
    if (abuseTypesList.get(position).isSelected()) {
      simpleViewHolder.selectedItem.setVisibility(View.VISIBLE);
    } else {
      simpleViewHolder.selectedItem.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public int getItemCount() {
    return abuseTypesList.size();
  }

  /**
   * Returning the position gives each row its own view type. A holder is therefore only rebound to
   * the position it was created for, and each row inflates its own view.
   */
  @Override public int getItemViewType(int position) {
    return position;
  }

  public class SimpleViewHolder extends RecyclerView.ViewHolder {
    TextView abuseName;
    View selectedItem;

    public SimpleViewHolder(View itemView) {
      super(itemView);
      abuseName = (TextView) itemView.findViewById(R.id.abuse_name);
      selectedItem = itemView.findViewById(R.id.selected_item);
      abuseName.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The row is marked before the remarks dialog opens, so its marker already shows behind
          // the dialog.
          setSelectedAbuse(getAdapterPosition());
          abusePresenter.remarksDialog(new AbusePresenter.Remarks() {
            @Override public void setMessage(String remarks) {
              abuseDialog.dismiss();
              // The position is read again when remarks are submitted, inside this callback.
              // Example: after tapping row 2, the id of abuseTypesList.get(2) is sent.
              abusePresenter.reportAbuse(feedId,
                  abuseTypesList.get(getAdapterPosition()).getId(), remarks,
                  reportAbuseResponse);
            }

            @Override public void cancel() {
              Logger.e(TAG, "Report abuse cancel");
            }
          });
        }
      });
    }
  }

  /**
   * Leaves exactly one item selected when pos is in range, and none when it is not.
   * notifyDataSetChanged then rebinds every row so each marker matches its flag.
   */
  private void setSelectedAbuse(int pos) {
    for (int i = 0; i < abuseTypesList.size(); i++) {
      if (i == pos) {
        abuseTypesList.get(i).setSelected(true);
      } else {
        abuseTypesList.get(i).setSelected(false);
      }
    }
    notifyDataSetChanged();
  }

}
