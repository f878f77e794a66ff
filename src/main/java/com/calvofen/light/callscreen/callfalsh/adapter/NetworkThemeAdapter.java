/*
 * Adapts a list of NetworkThemeItem for a classic AdapterView, showing each item's previewUrl as a
 * rounded Glide image and forwarding a tap to callback as the row position. Rows are recycled
 * through convertView, and each row's NetworkViewHolder is stored in its tag. The list passed to
 * the constructor replaces the field's initial empty list and is kept by reference, so getCount,
 * getItem and getView all read the caller's list. callback must be set before any row is tapped.
 */
package com.calvofen.light.callscreen.callfalsh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.calvofen.light.callscreen.callfalsh.R;
import app.model.NetworkThemeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * the type Act_NetWorkTheme theme adapter.
 *
 */
public class NetworkThemeAdapter extends BaseAdapter {
    public Context context;
    /**
     * The Items.
     * @see #getView(int, View, ViewGroup)
     */
    public List<NetworkThemeItem> items = new ArrayList<>();

    /**
     * The Callback.
     * 委托
     */
    public NetworkThemeCallback callback;

    /**
     * The interface Network theme callback.
     *
     */
    public interface NetworkThemeCallback {
        /**
         * On network theme selected.
         * @param position the position
         */
        void onNetworkThemeSelected(int position);
    }

    /**
     * the  ViewHolder
     */
    public class NetworkViewHolder {
        public ImageView thumbnail;

    }

    /**
     * Instantiates a new Network theme adapter.
     *
     * @param context the context
     * @param items   item datas
     */
    public NetworkThemeAdapter(Context context, List<NetworkThemeItem> items) {
        this.context = context;
        // Overwrites the empty default list, so a null argument here would make getCount throw.
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an empty list; a position beyond the end of a non-empty list still
        // throws.
        if (items.size() == 0) {
            return null;
        }

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across reordering.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NetworkViewHolder holder;
        View view;

        if (convertView == null) {
            // First use of a row: inflate layout_call, find call_bg once and keep the holder in
            // the tag for reuse.
            holder = new NetworkViewHolder();
            // The inflater is fetched from the context on each new row, not cached as a field.
            view = LayoutInflater.from(context).inflate(R.layout.layout_call, parent, false);
            holder.thumbnail = (ImageView) view.findViewById(R.id.call_bg);
            view.setTag(holder);
        } else {
            view = convertView;
            // A reused row gives back the holder stored in its tag when it was created.
            holder = (NetworkViewHolder) view.getTag();
        }

        if (holder != null) {
            /**
             * render bitmap form url
             */
            Glide.with(context).load(items.get(position).previewUrl)
                    .apply(new RequestOptions().placeholder(R.mipmap.loading).transform(new RoundedCorners(10)))
                    .into(holder.thumbnail);

            // Set again on every call so a recycled row reports its current position, not an
            // earlier one.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onNetworkThemeSelected(position);
                }
            });
        }

        return view;
    }
}
