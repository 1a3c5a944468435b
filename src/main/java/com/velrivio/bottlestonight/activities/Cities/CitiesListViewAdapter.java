/*
 * Binds City objects to list rows: locale2 in upper case is the title, locale1 in upper case is
 * the subtitle, and the image URL loads into the icon through the shared ImageLoader. Recycled
 * rows keep their looked-up child views in a CityViewHolder stored as the row's tag.
 */
package com.velrivio.bottlestonight.activities.Cities;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrivio.bottlestonight.R;
import com.velrivio.bottlestonight.models.City;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import unnamed.CityViewHolder;

public class CitiesListViewAdapter extends ArrayAdapter<City> {

    LayoutInflater inflater;
    private Context context;
    private DisplayImageOptions imageOptions;
    private ImageLoader imageLoader;
    /**
     * Same list passed to the ArrayAdapter superclass; getView reads rows from this reference.
     */
    private ArrayList<City> cities;

    public CitiesListViewAdapter(Context context, int resource, ArrayList<City> cities) {
        super(context, resource, cities);

        this.cities = cities;
        this.context = context;

        inflater = LayoutInflater.from(context);
        // Caches images on disk and in memory, applies EXIF orientation, decodes to RGB_565 at two
        // bytes per pixel, and scales exactly. resetViewBeforeLoading clears a recycled icon, so a
        // row doesn't show the previous city's image while the new one loads.
        imageOptions = new DisplayImageOptions.Builder()
                                .cacheOnDisk(true).cacheInMemory(true)
                                .considerExifParams(true)
                                .bitmapConfig(Bitmap.Config.RGB_565)
                                .imageScaleType(ImageScaleType.EXACTLY)
                                .resetViewBeforeLoading(true)
                                .build();
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder viewHolder;
        // A new row is inflated and its holder cached in the tag. A recycled row reuses that
        // holder, so every row's tag must hold a CityViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_city, parent, false);
            viewHolder = new CityViewHolder();

            viewHolder.titleView = (TextView)convertView.findViewById(R.id.list_item_city_title);
            viewHolder.subtitleView = (TextView)convertView.findViewById(R.id.list_item_city_sub_title);
            viewHolder.iconView = (ImageView)convertView.findViewById(R.id.list_item_city_image);

            convertView.setTag(viewHolder);

        } else
            viewHolder = (CityViewHolder)convertView.getTag();

        City city = cities.get(position);

        // Both getLocale2 and getLocale1 must be non-null for toUpperCase, which uses the device's
        // default locale.
        viewHolder.titleView.setText(city.getLocale2().toUpperCase());
        viewHolder.subtitleView.setText(city.getLocale1().toUpperCase());

        String url = city.getImageUrl();
        // The image is loaded asynchronously with the options built in the constructor.
        imageLoader.displayImage(url, viewHolder.iconView, imageOptions);

        return convertView;
    }
}
