/*
 * Adapts a caller-supplied list of LocalThemeItem for a classic AdapterView. Each row shows the
 * item's previewPath through Glide and reports a tap to callback as the row position. getView
 * reuses convertView together with the LocalViewHolder stored in its tag. The list is kept by
 * reference, so changes the caller makes to it appear after the view is refreshed. callback must
 * be set before a row is tapped.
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
import app.model.LocalThemeItem;

import java.util.List;

/**
 * the type Act_LocalTheme theme adapter
 *
 */
public class LocalThemeAdapter extends BaseAdapter {
    public Context context;

    /**
     * The Items.
     */
    public List<LocalThemeItem> items;

    /**
     * Created once from the context in the constructor so getView does not look it up for every
     * row.
     */
    public LayoutInflater inflater;

    /**
     * The Callback.
     */
    public LocalThemeCallback callback;


    /**
     * The interface Local theme callback.
     */
    public interface LocalThemeCallback {
        /**
         * On local theme selected.
         * @param position the position
         */
        void onLocalThemeSelected(int position);
    }

    /**
     * the type Local view holder
     */
    public class LocalViewHolder {
        public ImageView thumbnail;
    }

    /**
     * Instantiates a new Local theme adapter.
     *
     * @param context the context
     * @param items   item datas
     */
    public LocalThemeAdapter(Context context, List<LocalThemeItem> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // An empty list gives null instead of an exception; a position outside a non-empty list
        // still throws from List.get.
        if (items.size() == 0) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LocalViewHolder holder;
        View view;

        /**
         * convertView 为空 就拼布局
         * 有就 循环利用老的
         */
        if (convertView == null) {
            // New row: inflate it, find the thumbnail once and store the holder in the view's tag
            // so recycled rows can skip findViewById.
            holder = new LocalViewHolder();
            view = inflater.inflate(R.layout.layout_down, parent, false);
            holder.thumbnail = (ImageView) view.findViewById(R.id.call_bg);
            view.setTag(holder);
        } else {
            view = convertView;
            // A recycled row brings back the holder that the branch above stored in its tag.
            holder = (LocalViewHolder) view.getTag();
        }

        if (holder != null) {
            Glide.with(context).load(items.get(position).previewPath)
                    .apply(new RequestOptions().placeholder(R.mipmap.loading).transform(new RoundedCorners(10)))
                    .into(holder.thumbnail);
            // The click listener is replaced on every call because a recycled row may previously
            // have shown another position; the final position is captured by the anonymous class.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports only the index; the receiver has to look the item up in its own
                    // list.
                    callback.onLocalThemeSelected(position);
                }
            });
        }

        return view;
    }
}
