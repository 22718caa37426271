/*
 * Lets the user pick at most one e-card from a list passed in the intent and returns the choice to
 * the caller. Each card's achieved flag doubles as its selection mark: a tap selects that card and
 * clears all others, or clears it if already selected. The done button returns the whole updated
 * list plus the selected card and position, with RESULT_OK when a card is selected and
 * RESULT_CANCELED otherwise. A long press opens the card image in ZoomAbleImageActivity with a
 * shared-element transition, and an empty or missing list closes the screen at once.
 */
package com.seltemex.android.rnr.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.seltemex.android.rnr.R;
import com.seltemex.android.rnr.model.Bean.UserResponse;
import com.seltemex.android.rnr.model.adapters.EcardAdapter;
import com.seltemex.android.rnr.model.listeners.RecyclerViewListener;
import com.seltemex.android.rnr.util.ColorFromAPI;

import java.io.Serializable;
import java.util.ArrayList;

public class EcardsActivity extends AppCompatActivity {
    /**
     * Index into ecardList of the selected card, or -1 when none is selected; starts from the
     * caller's value.
     */
    private Integer selectedEcardPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<UserResponse.Ecards> ecardList = (ArrayList<UserResponse.Ecards>) getIntent().getSerializableExtra("SelectedEcardList");
        selectedEcardPosition = getIntent().getIntExtra("SelectedEcardPosition", -1);

        setContentView(R.layout.content_ecards);

        // Brand and status bar colors are applied before any list content is set up.
        ColorFromAPI.setBrandColor(findViewById(R.id.parent_layout));
        new ColorFromAPI().setStatusBarColor(EcardsActivity.this);
        // Despite the variable name, this is the done button, and its label switches between
        // "Done" and "Cancel" as a card is selected or cleared.
        TextView cancel=(TextView)findViewById(R.id.done);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent selectedEcard = new Intent();

                // The returned list carries the achieved flags as toggled here, so the caller sees
                // every card's final state in either branch.
                if (selectedEcardPosition != -1) {
                    selectedEcard.putExtra("SelectedEcard", (Serializable) ecardList.get(selectedEcardPosition));
                    selectedEcard.putExtra("UpdateEcardList", ecardList);
                    selectedEcard.putExtra("SelectedEcardPosition", selectedEcardPosition);
                    setResult(RESULT_OK, selectedEcard);
                    finish();
                } else {
                    selectedEcard.putExtra("UpdateEcardList", ecardList);
                    selectedEcard.putExtra("SelectedEcardPosition", selectedEcardPosition);
                    // No card is returned here, and the position sent back is -1.
                    setResult(RESULT_CANCELED, selectedEcard);
                    finish();
                }
            }
        });

        RecyclerView ecardRecycleList = (RecyclerView) findViewById(R.id.ecard_list);

        // Taps and long presses are caught by a touch listener on the list rather than by the
        // adapter.
        ecardRecycleList.addOnItemTouchListener(new RecyclerViewListener(EcardsActivity.this,ecardRecycleList,new RecyclerViewListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                        // Single selection: with three cards and card 1 selected, tapping card 2
                        // sets card 2 achieved, clears cards 0 and 1, and sets the position to 2;
                        // tapping card 2 again clears it and resets the position to -1.
                        for (int i = 0; i < ecardList.size(); i++) {
                            UserResponse.Ecards selectedEcard = ecardList.get(i);
                            if (i == position) {
                                if (ecardList.get(position).isAchieved()) {
                                    selectedEcard.setIsAchieved(false);
                                    ecardList.set(i, selectedEcard);
                                    selectedEcardPosition = -1;
                                    cancel.setText("Cancel");
                                } else {
                                    selectedEcard.setIsAchieved(true);
                                    ecardList.set(i, selectedEcard);
                                    selectedEcardPosition = position;
                                    cancel.setText("Done");

                                }
                            } else {
                                selectedEcard.setIsAchieved(false);
                                ecardList.set(i, selectedEcard);
                            }
                        }
                // A full refresh is needed because a tap can change two rows, the newly selected
                // card and the previously selected one.
                ecardRecycleList.getAdapter().notifyDataSetChanged();
                    }
                    @Override
                        public void onItemLongClick(View view, int position) {
                            // The zoom screen receives only the card's URL, and the tapped row's
                            // ecard_image view is the shared element of the transition.
                            Intent intent=new Intent(EcardsActivity.this,ZoomAbleImageActivity.class);
                            intent.putExtra("url",ecardList.get(position).getUrl());
                            String transitionName = getString(R.string.transition_album_cover);

                            ActivityOptionsCompat options = ActivityOptionsCompat.
                                    makeSceneTransitionAnimation(EcardsActivity.this,
                                            // Now we provide the name of the Views
                                            // of our first Activity that we want to
                                            // transition between
                                            view.findViewById(R.id.ecard_image),

                                            // And we include this String we created
                                            // to identify this Transition
                                            transitionName);

                            // Now we just call startActivity() as usual which we pass Intent as
                            // usual but we will also include our Bundle as well
                            ActivityCompat.startActivity(EcardsActivity.this, intent, options.toBundle());



                        }
                    }));

        ecardRecycleList.setHasFixedSize(true);
        ecardRecycleList.setItemAnimator(new DefaultItemAnimator());
        // A grid with a span count of 1 lays the cards out in a single column.
        ecardRecycleList.setLayoutManager(new GridLayoutManager(this, 1));

        if (ecardList != null && ecardList.size() > 0) {
            ecardRecycleList.setAdapter(new EcardAdapter(ecardList, EcardsActivity.this, false));

        } else {
            // Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
            finish();
        }
    }
}
