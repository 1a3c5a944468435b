package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the ViewBadger library, which no registry serves: a small text badge (white text
 * on a red rounded background) drawn over a target view. A target that already sits in a parent
 * is wrapped, in its place, in a FrameLayout that also holds the badge. A target without a parent
 * yet (for example a list row's root just inflated) must be a ViewGroup, and the badge goes inside
 * it; it is only placed by setBadgePosition if that ViewGroup is a FrameLayout. The badge starts
 * hidden.
 */
public class BadgeView extends TextView {

    /** A position for setBadgePosition: the middle of the target. */
    public static final int POSITION_CENTER = Gravity.CENTER;

    public BadgeView(Context context, View target) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int radius = (int) (8 * density);
        ShapeDrawable background = new ShapeDrawable(new RoundRectShape(
                new float[] {radius, radius, radius, radius, radius, radius, radius, radius}, null, null));
        background.getPaint().setColor(Color.RED);
        setBackgroundDrawable(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setPadding((int) (5 * density), 0, (int) (5 * density), 0);
        setVisibility(View.GONE);

        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, POSITION_CENTER);
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(context);
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, badgeParams);
            parent.addView(container, index, targetParams);
        } else {
            ((ViewGroup) target).addView(this, badgeParams);
        }
    }

    /**
     * Takes a Gravity value such as POSITION_CENTER.
     */
    public void setBadgePosition(int position) {
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) getLayoutParams()).gravity = position;
            requestLayout();
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
