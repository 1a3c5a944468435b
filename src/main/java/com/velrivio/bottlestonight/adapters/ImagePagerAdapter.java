/*
 * Backs a ViewPager with one page per image URL. Each page inflates a layout with an ImageView and
 * a spinner, then asks the shared Universal Image Loader instance to fetch the image. The loader
 * caches on disk and in memory, decodes as RGB_565 and scales exactly. A listener puts the bitmap
 * into the page and hides the spinner when loading finishes or fails. Pages are removed from the
 * container on destroy, and each page's identity key is the inflated layout itself.
 */
package com.velrivio.bottlestonight.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.velrivio.bottlestonight.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ImagePagerAdapter extends PagerAdapter
{
	private String[] imageUrls;
	private LayoutInflater inflater;
    private DisplayImageOptions displayOptions;
    private Context context;

	public ImagePagerAdapter(String[] imageUrls, Context context)
	{
		this.imageUrls = imageUrls;
		inflater = LayoutInflater.from(context);
        this.context = context;

        // RGB_565 stores no alpha and uses fewer bytes per pixel than ARGB_8888. Disk and memory
        // caching let a page revisited after destroyItem reload without another download.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheOnDisk(true).cacheInMemory(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		container.removeView((View) object);
	}

	@Override
	public int getCount()
	{
		// The page count equals the URL array length, so position always indexes a valid URL.
		return this.imageUrls.length;
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position)
	{
		View imageLayout = inflater.inflate(R.layout.item_pager_image, view, false);
		// This assert only runs when JVM assertions are enabled, so it does not normally guard the
		// lookups below.
		assert imageLayout != null;

		final ImageView imageView = (ImageView) imageLayout.findViewById(R.id.byob_detail_image);
        final ProgressBar spinner = (ProgressBar) imageLayout.findViewById(R.id.byob_image_progress);
        // The spinner shows from the moment the page is built until a listener callback hides it.
        spinner.setVisibility(View.VISIBLE);

        // The width and height are read right after inflation, before the page is added to the
        // container.
        ImageSize targetSize = new ImageSize(imageView.getWidth(),imageView.getHeight());

        // Loading is asynchronous, so the page is returned and shown before the bitmap arrives,
        // and the callbacks then update the captured views.
        ImageLoader.getInstance().loadImage(imageUrls[position],targetSize,displayOptions,new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                spinner.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
                spinner.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

		// Returning the layout itself makes it the key object that isViewFromObject and
		// destroyItem receive.
		view.addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

}
