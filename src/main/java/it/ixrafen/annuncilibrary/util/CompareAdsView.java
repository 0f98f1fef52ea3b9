/*
 * Combines two RecyclerViews and a ScrollView, inflated from a merge layout, and drives all three
 * from one gesture stream so the lists move together. Every touch is intercepted and fed to a
 * GestureDetector. The inner GestureListener locks each drag to the axis that moved most, then
 * either scrolls both recyclers by the same horizontal distance or scrolls the ScrollView
 * vertically. When a horizontal drag or fling ends, the leftmost header column snaps into place
 * and both lists follow. A shared scrolltype field carries the lock between callbacks until the
 * gesture settles.
 */
package it.ixrafen.annuncilibrary.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

import it.ixrafen.annuncilibrary.R;

public class CompareAdsView extends LinearLayout
{

    private RecyclerView recyclerTestata;
    private RecyclerView recyclerDettaglio;
    private ScrollView scrollView;
    private GestureDetectorCompat gestureDetector;
    private GestureListener myGestureListener;

    public CompareAdsView(Context context)
    {
        super(context);
        initialize(context);
    }

    public CompareAdsView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initialize(context);
    }

    public CompareAdsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    public CompareAdsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context);
    }

    private void initialize(Context context)
    {
        // The layout is merged into this LinearLayout, so the three children can be found on this
        // view right after inflation.
        LayoutInflater.from(context).inflate(R.layout.merge_compare_ads_view, this);
        recyclerTestata = findViewById(R.id.header);
        recyclerDettaglio = findViewById(R.id.features);
        scrollView = findViewById(R.id.scroll_view);
        myGestureListener = new GestureListener(this);
        gestureDetector = new GestureDetectorCompat(getContext(), myGestureListener);
    }

    public RecyclerView getHeader()
    {
        return recyclerTestata;
    }

    public RecyclerView getFeatures()
    {
        return recyclerDettaglio;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        int action = ev.getAction();
        // Down and cancel events go straight to the header list, so it sees the start and abort of
        // each gesture; other actions reach it only through the detector.
        if(action==MotionEvent.ACTION_DOWN || action==MotionEvent.ACTION_CANCEL)
        {
            recyclerTestata.dispatchTouchEvent(ev);
        }
        boolean returnValue =  gestureDetector.onTouchEvent(ev);
        // An up that the detector left unhandled ends a drag without a fling. The children get a
        // cancel, a horizontal lock snaps the columns, and a vertical lock is simply cleared.
        if(!returnValue && action==MotionEvent.ACTION_UP)
        {
            dispatchTouchEvents(ev);
            if(myGestureListener.scrolltype==ScrollType.HORIZONTAL)
            {
                myGestureListener.horizontalFling();
            }
            else if(myGestureListener.scrolltype==ScrollType.VERTICAL) myGestureListener.scrolltype= ScrollType.NONE;
            returnValue = true;
        }
        return returnValue;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Taking every event here stops the recyclers from handling touches on their own; they see
        // only what this view forwards.
        return true;
    }

    private void dispatchTouchEvents(MotionEvent e)
    {
        // A synthetic cancel built from the up or fling event tells both lists the gesture is
        // over.
        MotionEvent cancelEvent = MotionEvent.obtain(e.getDownTime(), e.getEventTime(), MotionEvent.ACTION_CANCEL, e.getX(), e.getY(), e.getMetaState());
        recyclerTestata.dispatchTouchEvent(cancelEvent);
        recyclerDettaglio.dispatchTouchEvent(cancelEvent);
    }

    private enum ScrollType
    {
        NONE, VERTICAL, HORIZONTAL
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener
    {

        final CompareAdsView compareAdsView;
        /**
         * Holds the axis lock for the current gesture: NONE until the first scroll decides it,
         * then kept until a fling or snap resets it.
         */
        private ScrollType scrolltype;

        private GestureListener(CompareAdsView compareAdsView)
        {
            this.compareAdsView = compareAdsView;
            scrolltype = ScrollType.NONE;
        }

        @Override
        public boolean onDown(MotionEvent e)
        {
            // Halts any smooth scroll still running from a previous snap, so a new gesture starts
            // from rest.
            compareAdsView.recyclerTestata.stopScroll();
            compareAdsView.recyclerDettaglio.stopScroll();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            // Only the header list receives the tap.
            compareAdsView.recyclerTestata.dispatchTouchEvent(e);
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
        {

            // The first scroll of a gesture picks the axis with the larger distance. For example,
            // distanceX 12 and distanceY 5 lock it horizontal, and later events then ignore the
            // vertical distance.
            if (scrolltype == ScrollType.NONE)
            {
                if (Math.abs(distanceY) > Math.abs(distanceX))
                {
                    scrollVertical((int)distanceY);
                }
                else
                {
                    scrollHorizontal((int)distanceX);
                }
            }
            else if (scrolltype == ScrollType.VERTICAL)
            {
                scrollVertical((int)distanceY);
            }
            else
            {
                scrollHorizontal((int)distanceX);
            }

            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
        {
            // Any fling that is not locked horizontal, including one with no lock yet, becomes a
            // vertical fling.
            compareAdsView.dispatchTouchEvents(e2);
            if (scrolltype == ScrollType.HORIZONTAL)
            {
                horizontalFling();

            }
            else
            {
                // The velocity is negated because the detector's velocity follows the finger,
                // while ScrollView.fling takes the scroll direction.
                verticalFling(-(int) velocityY);
            }
            return true;
        }

        private void verticalFling(int velocityY)
        {
            compareAdsView.scrollView.fling(velocityY);
            scrolltype = ScrollType.NONE;
        }

        // Snaps the first visible column either to the next one or back into alignment
        private void horizontalFling()
        {
            // Child 0 of the header is the leftmost laid-out column, with its right edge measured
            // from the list's left side. With width 300, a right edge of 100 is under half, so
            // scrolling by 100 brings the next column to the start. A right edge of 200 gives
            // toScroll -100, which slides the partial column back fully into view.
            View child = compareAdsView.recyclerTestata.getChildAt(0);
            if(child!=null)
            {
                int rightBounds = child.getRight();
                int width = rightBounds-child.getLeft();
                if(rightBounds<width/2)
                {
                    compareAdsView.recyclerTestata.smoothScrollBy(rightBounds, 0);
                    compareAdsView.recyclerDettaglio.smoothScrollBy(rightBounds, 0);
                }
                else
                {
                    int toScroll = -width+rightBounds;
                    compareAdsView.recyclerTestata.smoothScrollBy(toScroll, 0);
                    compareAdsView.recyclerDettaglio.smoothScrollBy(toScroll, 0);
                }
                // The lock is reset only when a child exists; with an empty header, the horizontal
                // lock stays.
                scrolltype = ScrollType.NONE;
            }
        }

        private void scrollHorizontal(int distanceX)
        {
            // Both lists move by the same distance, so their columns stay lined up.
            compareAdsView.recyclerDettaglio.scrollBy(distanceX, 0);
            compareAdsView.recyclerTestata.scrollBy(distanceX, 0);
            scrolltype = ScrollType.HORIZONTAL;
        }


        private void scrollVertical(int distanceY)
        {
            compareAdsView.scrollView.scrollBy(0, distanceY);
            scrolltype = ScrollType.VERTICAL;
        }
    }
}
