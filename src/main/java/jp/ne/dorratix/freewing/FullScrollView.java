package jp.ne.dorratix.freewing;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A container whose one child may be larger than itself in both directions; dragging pans the
 * child both ways, within its edges.
 */
public class FullScrollView extends FrameLayout {
	private float lastX;
	private float lastY;

	public FullScrollView(Context context) {
		super(context);
	}

	@Override
	protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
		// The child takes the size it wants, unbounded both ways.
		int unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(unbounded, unbounded);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		scrollTo(getScrollX(), getScrollY());
	}

	@Override
	public void scrollTo(int x, int y) {
		View child = getChildAt(0);
		if (child != null) {
			x = Math.max(0, Math.min(x, child.getWidth() - getWidth()));
			y = Math.max(0, Math.min(y, child.getHeight() - getHeight()));
		}
		super.scrollTo(x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			scrollBy((int) (lastX - event.getX()), (int) (lastY - event.getY()));
		}
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	@Override
	protected int computeHorizontalScrollRange() {
		return getChildCount() > 0 ? getChildAt(0).getWidth() : getWidth();
	}

	@Override
	protected int computeVerticalScrollRange() {
		return getChildCount() > 0 ? getChildAt(0).getHeight() : getHeight();
	}
}
