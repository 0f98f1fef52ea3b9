/*
 * Gives every RecyclerView item the same space on its left, right and bottom, and on its top only
 * at layout position 0, so one gap lies between neighbouring items and the first item also gets
 * one above it.
 */
package it.ixrafen.annuncilibrary.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SegnalaListItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SegnalaListItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;

        // Add top margin only for the first item
        if(parent.getChildLayoutPosition(view) == 0)
            outRect.top = space;
        else
            outRect.top = 0;
    }
}
