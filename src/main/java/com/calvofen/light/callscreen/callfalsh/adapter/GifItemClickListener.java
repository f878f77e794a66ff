package com.calvofen.light.callscreen.callfalsh.adapter;

import android.view.View;

/**
 * the type Gif item click listener
 * 点击后交给 adapter 的 listener
 * @see GifAdapter
 */
public class GifItemClickListener implements View.OnClickListener {
    public final GifAdapter adapter;
    public final int position;

    /**
     * Instantiates a new gif item click listener
     *
     * @param adapter  the adapter
     * @param position the position
     */
    public GifItemClickListener(GifAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onGifSelected(adapter.resIds.get(position));
    }
}
