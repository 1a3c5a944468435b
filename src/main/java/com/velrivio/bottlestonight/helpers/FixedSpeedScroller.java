package com.velrivio.bottlestonight.helpers;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller that takes the same time for every scroll, whatever duration the pager asks for. The
 * venue detail pagers swap it in by reflection.
 */
public class FixedSpeedScroller extends Scroller {

    private int duration = 500;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
