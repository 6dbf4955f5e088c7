/*
 * Turns single taps on RecyclerView rows into item-click callbacks, by watching touches in
 * onInterceptTouchEvent. It finds the child under the touch and feeds the event to a
 * GestureDetector. When the detector reports a finished single tap, it passes that child and its
 * adapter position to the listener. It always returns false, so scrolling and the rows' own touch
 * handling carry on as usual.
 */
package app.ads;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTapListener implements RecyclerView.OnItemTouchListener
{

    public OnItemClickListener listener;
    public GestureDetector gestureDetector;



    public interface OnItemClickListener
    {
        void onItemClick(View view, int position);
    }


    public RecyclerTapListener(Context context, OnItemClickListener listener)
    {
        this.listener = listener;

        // Because onSingleTapUp returns true, gestureDetector.onTouchEvent returns true for the up
        // event that ends a tap, which is what fires the callback below.
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
        {
            @Override
            public boolean onSingleTapUp(MotionEvent e)
            {
                return true;
            }
        });
    }


    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {}


    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean isEnabled) {}

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e)
    {
        View view = null;

        float x = e.getX();
        float y = e.getY();

        int childCount = recyclerView.getChildCount();

        // find the topmost child under the touch point
        for (int i = childCount-1; i >= 0; i--)
        {
            view = recyclerView.getChildAt(i);

            float translationX = view.getTranslationX();
            float translationY = view.getTranslationY();

            // The bounds are shifted by the child's translation, so a row that is animating or
            // being swiped is hit where it is drawn.
            if (x >= view.getLeft() + translationX && x <= view.getRight() + translationX && y >= view.getTop() + translationY && y <= view.getBottom() + translationY)
                break;
            else
                view = null;
        }

        if (view != null && listener != null && gestureDetector.onTouchEvent(e))
        {
            // Stays -1 if no holder is found; getAdapterPosition can also give -1 while the
            // adapter is updating, so listeners may receive -1.
            int position = -1;

            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);

            if (holder != null)
                position = holder.getAdapterPosition();

            listener.onItemClick(view, position);
        }

        return false;
    }
}
