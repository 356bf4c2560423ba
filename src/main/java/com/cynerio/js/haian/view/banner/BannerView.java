/*
 * Shows a list of images as a swipeable pager with a row of dots at its bottom, turning to the
 * next image every DELAY milliseconds. The setters only store values; start() builds one dot per
 * image and gives the pager an adapter that makes an ImageView for a page when the pager asks for
 * it and fills it through imageLoader, so setImages and setImageLoader must come before start().
 * The turn runnable and turnLater share the view's message queue: start and attaching to a window
 * (re)schedule it, detaching removes it. A page change dims every dot except the one at the same
 * index as the page.
 */
package com.cynerio.js.haian.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Image banner: a pager that turns to the next image every few seconds, with a dot per image.
 * A click on an image gives its index to the OnItemClickListener (the AdapterView is null).
 */
public class BannerView extends FrameLayout {

    /**
     * Milliseconds between two turns, and also before the first turn after start() or attaching.
     */
    private static final long DELAY = 3000;
    private ViewPager viewPager;
    private LinearLayout indicator;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_XY;
    private List<?> images = new ArrayList<>();
    private ImageLoader imageLoader;
    private AdapterView.OnItemClickListener listener;

    /**
     * Moves one page on and wraps at the end: with 3 images, item 2 goes to (2 + 1) % 3 = 0.
     * turnLater posts it only when there are more than one image.
     */
    private Runnable turn = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
            // Reposts itself, so the turns go on until removeCallbacks(turn) runs.
            postDelayed(this, DELAY);
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        int padding = dp(6);
        indicator.setPadding(padding, padding, padding, padding);
        // Added after the pager, so the FrameLayout draws the dots above the images.
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < indicator.getChildCount(); i++) {
                    // Dot i stands for page i because start() adds exactly one dot per image, in
                    // list order.
                    indicator.getChildAt(i).setAlpha(i == position ? 1f : 0.5f);
                }
            }
        });
    }

    private int dp(int dp) {
        // Truncates toward zero: at density 2.75, dp(6) is 16.5, which becomes 16 px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public BannerView setScaleType(ImageView.ScaleType scaleType) {
        // Read when each page's ImageView is made, so pages already made keep the old scale type.
        this.scaleType = scaleType;
        return this;
    }

    /**
     * Horizontal place of the dots (Gravity.LEFT, CENTER, RIGHT); they always sit at the bottom.
     */
    public BannerView setIndicatorGravity(int gravity) {
        ((LayoutParams) indicator.getLayoutParams()).gravity = Gravity.BOTTOM | (gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        // Only a field of the existing LayoutParams was changed, so a layout pass is requested to
        // move the dots. The mask keeps only the horizontal bits; a vertical value such as TOP is
        // dropped, and BOTTOM is always added.
        indicator.requestLayout();
        return this;
    }

    public BannerView setImages(List<?> images) {
        // The list itself is kept; the adapter's getCount and instantiateItem read it when they
        // run.
        this.images = images;
        return this;
    }

    public BannerView setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public BannerView setOnBannerListener(AdapterView.OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Shows the images from the first one and starts turning them when there is more than one.
     */
    public BannerView start() {
        // Clears the old dots so a second start() does not add a second set.
        indicator.removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(Color.WHITE);
            dot.setBackground(circle);
            // The first dot starts at full alpha to match the first page the new adapter shows.
            dot.setAlpha(i == 0 ? 1f : 0.5f);
            // 6 dp dots with 3 dp on each side, so dot centres are 12 dp apart.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.setMargins(dp(3), 0, dp(3), 0);
            indicator.addView(dot, params);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a view belongs
                // to a key only when they are the same object.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(scaleType);
                // The ImageLoader is raw here, so any list element is passed to it unchecked.
                imageLoader.displayImage(container.getContext(), images.get(position), imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The index is passed as both position and id.
                            listener.onItemClick(null, v, position, position);
                        }
                    }
                });
                // The view must be in the container before the pager gets its key back.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The pager calls this for pages it no longer keeps near the current one, so their
                // ImageViews are dropped and made again if needed.
                container.removeView((View) object);
            }
        });
        // Restarts the timer, so the first turn comes a full DELAY after start().
        turnLater();
        return this;
    }

    private void turnLater() {
        // Removes any queued turn first, so start and attach together still leave at most one
        // chain running; with zero or one image nothing is posted.
        removeCallbacks(turn);
        if (images.size() > 1) {
            postDelayed(turn, DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        turnLater();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this the turn chain would keep reposting while the view is off the screen.
        removeCallbacks(turn);
    }
}
