package com.calvofen.light.callscreen.callfalsh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import c.b.a.o.l;
import c.b.a.o.p.b.t;
import c.b.a.s.f;

import com.calvofen.light.callscreen.callfalsh.R;
import com.calvofen.light.callscreen.callfalsh.bean.NetworkThemeItem;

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
        this.items = items;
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
        NetworkViewHolder holder;
        View view;

        if (convertView == null) {
            holder = new NetworkViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_call, parent, false);
            holder.thumbnail = (ImageView) view.findViewById(R.id.call_bg);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (NetworkViewHolder) view.getTag();
        }

        if (holder != null) {
            /**
             * render bitmap form url
             */
            c.b.a.c_2.d(context).a(items.get(position).photo)
                    .a(new f().a(R.mipmap.loading).a(new l[]{new t(10)}))
                    .a(holder.thumbnail);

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
