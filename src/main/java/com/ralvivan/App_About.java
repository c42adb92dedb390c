/*
 * Shows the about screen, where two views open other apps when tapped. Tapping the logo image
 * opens a chooser of mail apps with the recipient and subject already filled in. Tapping the
 * developer label opens a web page through ACTION_VIEW.
 */
package com.ralvivan;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class App_About extends Activity{

    ImageView iv_gmail;
    TextView tv_about_developer;

	@Override
    protected void onCreate(Bundle savedInstanceState)
	    {
	    super.onCreate(savedInstanceState);
        setContentView(R.layout.app_about);
        getActionBar().setTitle("О приложении");
        // The orientation is decided by STD.screenOrientation for this activity, the same as on the
        // other screens.
        setRequestedOrientation(STD.screenOrientation(this));

        iv_gmail = findViewById(R.id.IV_GmailLogo);
        tv_about_developer = findViewById(R.id.TV_AboutDev);
        tv_about_developer.setText("Разработчик: Иван Петров");

        iv_gmail.setOnClickListener(new View.OnClickListener()
	    {
      @Override
	    public void onClick(View arg0)
	        {
	        Intent i = new Intent(Intent.ACTION_SEND);
	        // The message/rfc822 type limits the chooser to apps that handle e-mail. EXTRA_EMAIL
	        // must be a String array, even for a single recipient.
	        i.setType("message/rfc822");
	        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"apps@devstudio.example"});
	        i.putExtra(Intent.EXTRA_SUBJECT, "GPS-задачи");
	        i.putExtra(Intent.EXTRA_TEXT,"");
	        try
	        {
	        // createChooser asks the user to pick an app every time. If no activity can take the
	        // intent, the catch shows a toast and the exception does not reach the activity.
	        startActivity(Intent.createChooser(i, "Отправить через"));
	        }
	    catch (ActivityNotFoundException ex)
	        {
	        STD.showToast("Письмо не отправлено", getBaseContext());
            }
        }
	    });

	    tv_about_developer.setOnClickListener(new View.OnClickListener()
	    {
          public void onClick(View arg0)
          {
            // The URL goes to whichever installed app handles it.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
            startActivity(i);
          }
	    });

    }

}
