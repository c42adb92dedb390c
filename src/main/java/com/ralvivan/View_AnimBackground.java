/*
 * Fills the view with a colour that fades from (0,191,255) to (0,151,215) and then holds. Each
 * onDraw schedules a runnable after FRAME_DELAY. The runnable steps green and blue down by one and
 * invalidates, which triggers the next onDraw, so the two keep each other running.
 */
package com.ralvivan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class View_AnimBackground extends View
{		
	/**
	 * Start colour channels. r stays 0, while g and b fall together in the runnable.
	 */
	int r=0;
	int g=191;
	int b=255;
	
	Paint C_Paint;
	Path C_Path;
	
	private Handler handler;
	/**
	 * The delay in milliseconds between frames.
	 */
	private final int FRAME_DELAY = 8;
		
    public View_AnimBackground(Context context, AttributeSet attrs)
    {
    	super(context, attrs);
    	
    	handler = new Handler();
    	C_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	C_Paint.setStrokeWidth(3);
    	    	  
    	C_Path = new Path();
   	}
	    
	@Override
	protected void onDraw(Canvas canvas)
	{						
		canvas.drawRGB(r,g,b);

		C_Paint.setStyle(Paint.Style.STROKE);
		canvas.drawPath(C_Path, C_Paint);	
		
		handler.postDelayed(runnable, FRAME_DELAY);												 
	}
	
	
	 private Runnable runnable = new Runnable() 
	 { 
	 	    public void run()
		 	{
		 		// Green stops at 151 after 191 − 151 = 40 steps, leaving blue at 255 − 40 = 215.
		 		// At 8 ms per frame the fade takes at least 320 ms.
		 		if (g != 151)
		 		{
		 			g--;
		 			b--;
		 		}
				
			    // Called even after the fade ends, so frames keep being scheduled at the same
			    // rate.
			    invalidate();	    	
		    }
	 };
};
