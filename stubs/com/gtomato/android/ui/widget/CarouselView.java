package com.gtomato.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in (stubs/) for gtomato's CarouselView, which is not served: a horizontal list that turns
 * endlessly when infinite (positions past either end wrap round), reports item clicks and the
 * selected item, and lets its transformer shape each item by its distance from the current one.
 */
public class CarouselView extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, View view, int position, int adapterPosition);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(CarouselView carouselView, int position, int adapterPosition, RecyclerView.Adapter<?> adapter);

        void onItemDeselected(CarouselView carouselView, int position, int adapterPosition, RecyclerView.Adapter<?> adapter);
    }

    /** Shapes an item; position is its distance in items from the current one (0 = current). */
    public interface ViewTransformer {
        void transform(View view, float position);
    }

    private ViewTransformer transformer;
    private boolean infinite;
    private boolean clickToScroll = true;
    private int currentPosition;
    private OnItemClickListener onItemClickListener;
    private OnItemSelectedListener onItemSelectedListener;

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
    }

    public void setTransformer(ViewTransformer transformer) {
        this.transformer = transformer;
    }

    public void setInfinite(boolean infinite) {
        this.infinite = infinite;
    }

    /** When true, a click on another item than the current one turns to it instead of reporting. */
    public void setClickToScroll(boolean clickToScroll) {
        this.clickToScroll = clickToScroll;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getCurrentAdapterPosition() {
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        return count == 0 ? 0 : Math.floorMod(currentPosition, count);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        currentPosition = 0;
    }

    /** Turns to the position; positions past either end wrap round when infinite, else stop there. */
    @Override
    public void smoothScrollToPosition(int position) {
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        if (count == 0) {
            return;
        }
        if (!infinite) {
            position = Math.max(0, Math.min(count - 1, position));
        }
        int previous = currentPosition;
        int previousAdapterPosition = getCurrentAdapterPosition();
        currentPosition = position;
        super.smoothScrollToPosition(getCurrentAdapterPosition());
        transformChildren();
        if (onItemSelectedListener != null && previous != position) {
            onItemSelectedListener.onItemDeselected(this, previous, previousAdapterPosition, getAdapter());
            onItemSelectedListener.onItemSelected(this, position, getCurrentAdapterPosition(), getAdapter());
        }
    }

    @Override
    public void onChildAttachedToWindow(final View child) {
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                int adapterPosition = getChildAdapterPosition(view);
                int position = currentPosition + adapterPosition - getCurrentAdapterPosition();
                if (clickToScroll && position != currentPosition) {
                    smoothScrollToPosition(position);
                } else if (onItemClickListener != null) {
                    onItemClickListener.onItemClick((Adapter<ViewHolder>) getAdapter(), view, position, adapterPosition);
                }
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        transformChildren();
    }

    private void transformChildren() {
        if (transformer == null || getAdapter() == null) {
            return;
        }
        int count = getAdapter().getItemCount();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = getChildAdapterPosition(child) - getCurrentAdapterPosition();
            if (infinite && Math.abs(distance) > count / 2) {
                // round the circle the other way is nearer
                distance -= Integer.signum(distance) * count;
            }
            transformer.transform(child, distance);
        }
    }
}
