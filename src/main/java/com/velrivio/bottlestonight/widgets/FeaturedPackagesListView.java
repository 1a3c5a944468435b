/*
 * ListView that registers itself as the gesture listener of a GestureDetectorCompat, built in each
 * constructor from the given context. Touch events go straight to the ListView's own handling. The
 * listener callbacks return fixed answers and change no state.
 */
package com.velrivio.bottlestonight.widgets;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ListView;

public class FeaturedPackagesListView extends ListView implements GestureDetector.OnGestureListener {

    private Context context;
    private GestureDetectorCompat gestureDetector;

    public FeaturedPackagesListView(final Context context) {
        super(context);
        this.context = context;

        // Passing this as the listener makes the overridden callbacks below the ones the detector
        // would call.
        gestureDetector = new GestureDetectorCompat(this.context, this);
    }

    public FeaturedPackagesListView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;

        gestureDetector = new GestureDetectorCompat(this.context, this);
    }

    public FeaturedPackagesListView(final Context context, final AttributeSet attributeSet, final int defStyle) {
        super(context, attributeSet, defStyle);
        this.context = context;

        gestureDetector = new GestureDetectorCompat(this.context, this);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onScroll(final MotionEvent motionEvent, final MotionEvent motionEvent2, final float v, final float v2) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {

    }

    @Override
    public boolean onSingleTapUp(final MotionEvent motionEvent) {
        return true;
    }
}
