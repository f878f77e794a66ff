package com.calvofen.light.callscreen.callfalsh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import c.b.a.o.p.b.t;
import c.b.a.s.f;

import com.calvofen.light.callscreen.callfalsh.R;
import com.calvofen.light.callscreen.callfalsh.bean.LocalThemeItem;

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
        if (items.size() == 0) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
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
            holder = new LocalViewHolder();
            view = inflater.inflate(R.layout.layout_down, parent, false);
            holder.thumbnail = (ImageView) view.findViewById(R.id.call_bg);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (LocalViewHolder) view.getTag();
        }

        if (holder != null) {
            c.b.a.c_2.d(context).a(items.get(position).image)
                    .a(new f().a(R.mipmap.loading).a(new t(10), true))
                    .a(holder.thumbnail);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.onLocalThemeSelected(position);
                }
            });
        }

        return view;
    }
}
