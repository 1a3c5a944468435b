/*
 * ListView that lets the list pull past its vertical ends by a fixed 75 density-independent
 * pixels, converted to pixels once at construction; the horizontal overscroll limits pass through
 * unchanged.
 */
package com.velrivio.bottlestonight.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class BounceListView extends ListView {

    private int overscrollDistance;
    private Context context;

    public BounceListView(final Context context) {
        super(context);
        this.context = context;

        initOverscrollDistance();
    }

    public BounceListView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;

        initOverscrollDistance();
    }

    public BounceListView(final Context context, final AttributeSet attributeSet, final int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;

        initOverscrollDistance();
    }

    private void initOverscrollDistance() {
        // Each constructor stores the context before this call, which needs it for the display
        // density; a density of 2.0 gives 150 pixels.
        final float density = context.getResources().getDisplayMetrics().density;
        overscrollDistance = (int)(75 * density);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Replaces only maxOverScrollY with the fixed distance, whatever value the caller or theme
        // passed.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, overscrollDistance, isTouchEvent);
    }
}
