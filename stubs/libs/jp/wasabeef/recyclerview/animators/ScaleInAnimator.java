// Stand-in for recyclerview-animators' ScaleInAnimator (jp.wasabeef:recyclerview-animators), whose
// served versions do not fit the support library in use. On top of the default item animations, an
// added item grows from nothing to full size, over the add duration and with the given interpolator.
package jp.wasabeef.recyclerview.animators;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class ScaleInAnimator extends DefaultItemAnimator {

    private final Interpolator interpolator;

    public ScaleInAnimator() {
        this(new DecelerateInterpolator());
    }

    public ScaleInAnimator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        holder.itemView.setScaleX(0f);
        holder.itemView.setScaleY(0f);
        return super.animateAdd(holder);
    }

    @Override
    public void onAddStarting(RecyclerView.ViewHolder item) {
        View view = item.itemView;
        ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f));
        scale.setDuration(getAddDuration());
        scale.setInterpolator(interpolator);
        scale.start();
    }

    /** Also when the add was cut short, the item ends at full size. */
    @Override
    public void onAddFinished(RecyclerView.ViewHolder item) {
        item.itemView.setScaleX(1f);
        item.itemView.setScaleY(1f);
    }
}
