/*
 * Feeds a RecyclerView with a fixed set of twelve drawable GIFs and reports a tapped item to the
 * public listener field as that drawable's resource id. The constructor fills resIds once, and
 * getItemCount and onBindViewHolder both read that list by position. Each bind has Glide load the
 * GIF into a rounded ImageView and attaches a GifItemClickListener holding this adapter and the
 * position; on a tap it looks the id up in resIds again and passes it to listener.
 */
package com.calvofen.light.callscreen.callfalsh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import com.calvofen.light.callscreen.callfalsh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * the type Gif adapter
 *
 * @see LocalThemeAdapter
 */
public class GifAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The Res ids.
     */
    public List<Integer> resIds = new ArrayList<Integer>();

    /**
     * Instantiates a new Gif adapter.
     *
     * @param context the context
     */
    public GifAdapter(Context context) {
        this.context = context;
        // Insertion order is display order: position 0 shows photo1 and position 11 shows photo12,
        // and a click on position n reports the id at index n.
        this.resIds.add(R.drawable.photo1);
        this.resIds.add(R.drawable.photo2);
        this.resIds.add(R.drawable.photo3);
        this.resIds.add(R.drawable.photo4);
        this.resIds.add(R.drawable.photo5);
        this.resIds.add(R.drawable.photo6);
        this.resIds.add(R.drawable.photo7);
        this.resIds.add(R.drawable.photo8);
        this.resIds.add(R.drawable.photo9);
        this.resIds.add(R.drawable.photo10);
        this.resIds.add(R.drawable.photo11);
        this.resIds.add(R.drawable.photo12);
    }

    /**
     * the  interface Gif select callback
     * Adapter体系中传递参数会抽象出callback接口
     */
    public interface GifSelectCallback {
        /**
         * On gif selected
         * @param resId the res id
         */
        void onGifSelected(int resId);
    }

    /**
     * Read only when an item is clicked, not at bind time, so it may be assigned after the adapter
     * is attached, but it must be non-null before the first tap.
     */
    public GifSelectCallback listener;

    /**
     * the type Gif item view holder
     * 持有者对象
     * @see LocalThemeAdapter.LocalViewHolder
     */
    public class GifViewHolder extends RecyclerView.ViewHolder {
        public ImageView gifImage;

        /**
         * Instantiates a new Gif view holder
         * 绑定配置 view
         * @param itemView the item view
         */
        public GifViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder so that later binds of a recycled holder skip
            // findViewById.
            gifImage = (ImageView) itemView.findViewById(R.id.gifImage);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.rec_gif, parent, false);

        return new GifViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final GifViewHolder viewHolder = (GifViewHolder) holder;
        // asGif makes Glide decode the drawable as an animated GIF, the loading mipmap shows until
        // it is ready, and RoundedCorners(10) rounds the corners by 10 pixels.
        Glide.with(context).asGif()
                .load(resIds.get(position))
                .apply(new RequestOptions().placeholder(R.mipmap.loading)
                        .transform(new RoundedCorners(10)))
                .into(viewHolder.gifImage);

        if (resIds != null && resIds.size() != 0) {
            // A fresh listener replaces the old one on every bind, so a recycled holder reports
            // the position it now shows rather than the one it was created for.
            viewHolder.gifImage.setOnClickListener(new GifItemClickListener(this, position));
        }
    }

    @Override
    public int getItemCount() {
        return resIds.size();
    }
}
