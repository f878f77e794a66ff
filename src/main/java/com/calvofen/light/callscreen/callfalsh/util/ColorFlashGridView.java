package com.calvofen.light.callscreen.callfalsh.util;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

/**
 * The theme grid, with the header videos above the items.
 */
public class ColorFlashGridView extends GridViewWithHeaderAndFooter {

    public ColorFlashGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
