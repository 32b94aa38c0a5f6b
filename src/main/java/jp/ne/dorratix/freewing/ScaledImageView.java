/*
 * A scrolling view built on FullScrollView that shows one bitmap and can redraw it at a zoom
 * factor within fixed size limits. setBitmap must be called before setZoom, which scales from the
 * stored copy and records in isZoomMaxed whether a limit cut the requested size. Both methods
 * store bitmaps in RGB_565, which drops alpha and uses two bytes per pixel.
 */
package jp.ne.dorratix.freewing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ScaledImageView extends FullScrollView {
	
	// method scales the bitmap preserving approximate proportions
	// maxSide specifies the maximum length of any dimension
	// maxPixels specifies the maximum total number of pixels
	public static double maxSide = 1460.0;
	/**
	 * Caps the scaled image's area in pixels; as a public static, it is shared by every instance.
	 */
	public static double maxPixels = 980000.0;
	private Bitmap bitmap;
	private ImageView imageView;
	/**
	 * True when the last setZoom had to shrink the requested size.
	 */
	private boolean scaled;
	
	public ScaledImageView(Context context) {
		super(context);
		
		// Set Layouts
		LinearLayout.LayoutParams imageLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
		LinearLayout.LayoutParams innerLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 10);
		
		FrameLayout.LayoutParams outerLayout = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
				100);
				
		LinearLayout subSubLayout = new LinearLayout(context);
		subSubLayout.setLayoutParams(innerLayout);
		subSubLayout.setOrientation(LinearLayout.VERTICAL);
		
		imageView = new ImageView(context);
		imageView.setLayoutParams(imageLayout);
		imageView.setPadding(getVerticalScrollbarWidth() / 2, getHorizontalScrollbarHeight() / 2, getVerticalScrollbarWidth(), getHorizontalScrollbarHeight());
		imageView.setBackgroundColor(Color.BLACK);
        subSubLayout.addView(imageView);
		this.setLayoutParams(outerLayout);
		
		// Set Colors
		this.setBackgroundColor(Color.LTGRAY);
		
		// Set Background/Scrollbars
		this.setHorizontalScrollBarEnabled(true);
		this.setVerticalScrollBarEnabled(true);
		this.setHorizontalFadingEdgeEnabled(true);
		this.setVerticalFadingEdgeEnabled(true);
		
		// Create Layout
		this.addView(subSubLayout);
		
		scaled = false;
	}
	
	/**
	 * Example: a 1000x800 bitmap at zoom 2.0 requests 2000x1600. The width clamp gives 1460x1168.
	 * That area, 1705280, exceeds 980000, so radical is sqrt(1.74), about 1.319, and the result is
	 * about 1106x885.
	 */
	public synchronized void setZoom(double scaleFactor) {
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		
		scaled = false;
		int scaledWidth = (int) (width * scaleFactor);
		int scaledHeight = (int) (height * scaleFactor);
		
		if(scaledWidth > maxSide) {
			scaled = true;
			scaledWidth = (int) maxSide;
			// The other side is recomputed from the original dimensions, so the aspect ratio
			// survives the clamp.
			scaledHeight = (int) (height * (maxSide/width));
		}
		// This check runs after the width clamp, so a result that is still too tall is clamped
		// again.
		if(scaledHeight > maxSide) {
			scaled = true;
			scaledHeight = (int) maxSide;
			scaledWidth = (int) (width * (maxSide/height));
		}
		if((scaledWidth * scaledHeight) > maxPixels) {
			scaled = true;
			// Dividing both sides by the square root of the area ratio brings the area down to
			// about maxPixels while keeping proportions.
			double radical = Math.sqrt((scaledWidth * scaledHeight) / maxPixels);
			
			scaledHeight = (int) (scaledHeight / radical);
			scaledWidth = (int) (scaledWidth / radical);
		}
		
		// Detaches the old scaled bitmap and requests collection before the new one is allocated,
		// lowering peak memory use.
		imageView.setImageBitmap(null);
		System.gc();
		System.runFinalization();
		System.gc();
		// createScaledBitmap throws if either side rounds down to 0, for example with a very small
		// zoom factor.
		Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
		scaledBitmap = scaledBitmap.copy(Bitmap.Config.RGB_565, false);
		imageView.setImageBitmap(scaledBitmap);
	}
	
	public void setBitmap(Bitmap b) {
		// Keeps a private immutable copy, so every zoom starts from this original rather than from
		// the previous zoom.
		bitmap = b.copy(Bitmap.Config.RGB_565, false);
		imageView.setImageBitmap(bitmap);
		scaled = false;
	}
	
	public boolean isZoomMaxed() {
		return scaled;
	}
}
