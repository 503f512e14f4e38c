/*
 * Stand-in for com.jama.carouselview.CarouselView (jama carouselview), not the real library.
 * Shows setSize pages side by side in a horizontal list that snaps to one page at a time. Each
 * page is inflated from the item layout named by the XML attribute app:resource (as with the
 * library) and filled by the CarouselViewListener. Auto play moves to the next page every 2.5
 * seconds while the view is attached. No page indicator is drawn; the indicator type and offset
 * are only kept.
 */
package com.jama.carouselview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jama.carouselview.enums.IndicatorAnimationType;
import com.jama.carouselview.enums.OffsetType;

public class CarouselView extends FrameLayout {

    private static final String ATTR_RESOURCE = "resource";
    private static final long AUTO_PLAY_DELAY = 2500;

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int resource;
    private int size;
    private boolean autoPlay;
    private IndicatorAnimationType indicatorAnimationType;
    private OffsetType carouselOffset;
    private CarouselViewListener carouselViewListener;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (size > 0) {
                int next = (layoutManager.findFirstVisibleItemPosition() + 1) % size;
                recyclerView.smoothScrollToPosition(next);
            }
            handler.postDelayed(this, AUTO_PLAY_DELAY);
        }
    };

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (ATTR_RESOURCE.equals(attrs.getAttributeName(i))) {
                    resource = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setIndicatorAnimationType(IndicatorAnimationType indicatorAnimationType) {
        this.indicatorAnimationType = indicatorAnimationType;
    }

    public void setCarouselOffset(OffsetType carouselOffset) {
        this.carouselOffset = carouselOffset;
    }

    public void setCarouselViewListener(CarouselViewListener carouselViewListener) {
        this.carouselViewListener = carouselViewListener;
    }

    /**
     * Builds the pages with the settings made so far and starts auto play if it is on.
     */
    public void show() {
        recyclerView.setAdapter(new PageAdapter());
        handler.removeCallbacks(autoPlayTask);
        if (autoPlay && isAttachedToWindow()) {
            handler.postDelayed(autoPlayTask, AUTO_PLAY_DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(autoPlayTask);
        if (autoPlay && recyclerView.getAdapter() != null) {
            handler.postDelayed(autoPlayTask, AUTO_PLAY_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View page = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
            return new RecyclerView.ViewHolder(page) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (carouselViewListener != null) {
                carouselViewListener.onBindView(holder.itemView, position);
            }
        }

        @Override
        public int getItemCount() {
            return size;
        }
    }
}
