/*
 * RecyclerView with a helper that resizes it in dp.
 */
package com.game.sdk.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class PullRecyclerView extends RecyclerView {
    public PullRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 宽高以 dp 计，0 表示不变 */
    public void setLayout(int width, int height) {
        // This needs existing layout params, which a view gets once it is placed in a parent.
        ViewGroup.LayoutParams params = getLayoutParams();
        float density = getResources().getDisplayMetrics().density;
        if (width != 0) {
            // The cast truncates: 101 dp at density 1.5 gives 151 px, not 151.5.
            params.width = (int) (width * density);
        }
        if (height != 0) {
            params.height = (int) (height * density);
        }
        setLayoutParams(params);
    }
}
