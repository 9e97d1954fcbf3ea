/*
 * Supplies the layout and child view ids a native ad is bound into, the views that act as its call
 * to action, and a hook that adjusts the view for each ad mode.
 */
package app.base;

import android.view.View;

import java.util.List;

/** The layout a native ad is bound into, and the ids of its parts (0: no such part). */
public interface AdViewConfig {
    int getContextViewId();

    int getMediaViewContainer();

    int getHeadlineView();

    int getBodyView();

    int getCallToActionView();

    int getIconView();

    int getAdChoice();

    /** Views that click the call to action; never null. */
    List<Integer> getTouchView(int adMode);

    View.OnClickListener getOnClickListener();

    View setView(View view, int adMode);
}
