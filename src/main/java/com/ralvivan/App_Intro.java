/*
 * Plays the intro animation. The welcome text fades in and slides up about 1 s later. When the
 * slide ends, two background threads each wait about 1 s and then, on the UI thread, show the icon
 * and start button, and the title. Pressing start saves SP_isApp_IntroShowed as true in settings
 * and closes the screen, while the back key is ignored.
 */
package com.ralvivan;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class App_Intro extends Activity
{
	
@Override
public void onCreate(Bundle savedInstanceState)
    {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.app_intro);

    final TextView TV_Welcome = findViewById(R.id.TV_Tut_Welcome);
    final TextView TV_Title = findViewById(R.id.TV_Tut_Title);
    final Button Btn_StartWork = findViewById(R.id.Btn_Tut_Start);
    final ImageButton IB_Icon = findViewById(R.id.IB_Tut_icon);

    final Animation AnimDecelUp = AnimationUtils.loadAnimation(this, R.anim.object_decelerate_up);
    final Animation AnimDecelDown = AnimationUtils.loadAnimation(this, R.anim.object_decelerate_down);
    final Animation AnimFadeIn = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
    // A single AnimFadeIn object is used here and again later for both the icon and the button.
    TV_Welcome.startAnimation(AnimFadeIn);

     new Thread(new Runnable()    // делаем задержку между анимациями
     {
    public void run()
    {
     try {
         Thread.sleep(1000);
     } catch (InterruptedException e) {
         e.printStackTrace();
     }
     runOnUiThread(new Runnable() {
         public void run() {
            TV_Welcome.startAnimation(AnimDecelUp);
         }
     });
    }
    }).start();

    // The listener is attached after the thread starts. The slide-up cannot begin until that
    // thread's 1 s sleep ends, so the listener is already in place. onAnimationEnd runs once each
    // time AnimDecelUp finishes.
    AnimDecelUp.setAnimationListener(new Animation.AnimationListener()
    {
    @Override
    public void onAnimationEnd(Animation arg0)
    {
      new Thread(new Runnable()    // делаем задержку между анимациями
      {
      public void run()
      {
      try {
          Thread.sleep(1000);
      } catch (InterruptedException e) {
          e.printStackTrace();
      }
      runOnUiThread(new Runnable() {
          public void run() {
              IB_Icon.setVisibility(View.VISIBLE);
              IB_Icon.startAnimation(AnimFadeIn);
              Btn_StartWork.setVisibility(View.VISIBLE);
              Btn_StartWork.startAnimation(AnimFadeIn);
          }
      });
      }
      }).start();

      // Both threads sleep the same 1 s, so the icon, button and title appear at about the same
      // moment, in no fixed order.
      new Thread(new Runnable()    // делаем задержку между анимациями
      {
      public void run()
      {
      try {
          Thread.sleep(1000);
      } catch (InterruptedException e) {
          e.printStackTrace();
      }
      runOnUiThread(new Runnable() {
          public void run() {
              TV_Title.setVisibility(View.VISIBLE);
              TV_Title.startAnimation(AnimDecelDown);
          }
      });
      }
      }).start();

    }
	@Override
    public void onAnimationRepeat(Animation arg0) { }
	@Override
    public void onAnimationStart(Animation arg0) { }
    });

    Btn_StartWork.setOnClickListener(new View.OnClickListener() {
	public void onClick(View v)
	    {
	    STD.SP.settings.setBoolean("SP_isApp_IntroShowed", true, getBaseContext());
	    finish();
    	}});
    
    Btn_StartWork.setOnTouchListener(new View.OnTouchListener() 
    {
    // Dims the button to 60% opacity while it is pressed and restores full opacity on release or
    // cancel. Returning false lets the click listener still receive the tap.
    public boolean onTouch(View v, MotionEvent event) 
        {
        switch(event.getAction())
            {
            case MotionEvent.ACTION_CANCEL:
            Btn_StartWork.setAlpha(1.0f);
		    break;                
            case MotionEvent.ACTION_DOWN:
            Btn_StartWork.setAlpha(0.6f);
			break;
            case MotionEvent.ACTION_UP:
            Btn_StartWork.setAlpha(1.0f);
            break;            
            }
		return false;
        }
    });
    
}

/**
 * Because super is not called, the back key does not finish this activity. Only the start button's
 * finish() closes it from here.
 */
@Override
public void onBackPressed()
    {
	
    }

}
