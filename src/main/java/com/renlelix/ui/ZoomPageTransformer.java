package com.renlelix.ui;

import android.support.v4.view.ViewPager.PageTransformer;
import android.view.View;

public class ZoomPageTransformer implements PageTransformer {

	/**
	 * This is the smallest scale a page reaches, at position 1. At position 0.5 the scale is 0.1 +
	 * 0.9 * 0.5 = 0.55.
	 */
	private static float min_scale= 0.1f;
	
	@Override
	public void transformPage(View view, float position) {
		
		int pageWidth = view.getWidth();
        
        // Off-screen pages only get alpha; their translation and scale keep their last values.
        if(position < -1){ //[-Infinity,-1)
            //This page is way off-screen to the left.
            view.setAlpha(0); 
            
        } else if(position <= 0){ //[-1,0]

        	// A page moving left from the right side would keep its shrink and offset unless they
        	// are reset here.
        	view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
            
        } else if(position <= 1){ //(0,1]
            //Fade the page out.
            view.setAlpha(1 - position);
            
            //Counteract the default slide transition
            view.setTranslationX(pageWidth * -position);
            
            //Scale the page down (between min_scale and 1)
            float scaleFactor = min_scale + (1 - min_scale) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            
        } else { //(1,+Infinity]
            //This page is way off-screen to the right.
            view.setAlpha(0);
        }
		
		
	}

}
