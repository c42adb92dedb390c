/*
 * Builds non-cancelable AlertDialogs on a given activity. showInfo renders HTML text with one
 * close button and can finish the activity. The confirm overloads pass button presses to an
 * STD_DIALOG_INTERFACE, except that the three-button form handles its negative and neutral buttons
 * itself. setCancelable(false) blocks back presses and outside taps, so a button is the only way
 * out.
 */
package com.ralvivan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;

public class STD_DIALOG
{
	
    /**
     * Callbacks for confirm's buttons. The three-button overload only ever calls positive.
     */
    public interface STD_DIALOG_INTERFACE
    { 
    	void positive();
    	void negative();
    }
    
    public static void showInfo(String title, String text, final boolean sendToActivity, final Activity activity)
    {
    	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    	builder.setTitle(title);
    	// The text is parsed as HTML, so tags are rendered and a literal "<" must be escaped.
    	builder.setMessage(Html.fromHtml(text));                     
    	        	    
    	builder.setNeutralButton("Закрыть", new DialogInterface.OnClickListener() 
    	{
    	    public void onClick(DialogInterface dialog, int id) 
    	    {
    	    		dialog.dismiss();
    	    		// When sendToActivity is true, closing the dialog also finishes the host
    	    		// activity.
    	    		if (sendToActivity)activity.finish();
    	    }
    	});
    	    	    	
    	builder.setCancelable(false);   	
    	builder.show();
    }
	
	public static void confirm(String title, String positive, String negative, Spanned text, final STD_DIALOG_INTERFACE dialog_interface, final boolean sendToActivity, final Activity activity)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(text);                     
		        	    
		builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int id) 
		    {
		    		// AlertDialog dismisses itself after a button click, so the callbacks do not
		    		// have to.
		    		dialog_interface.positive();
		    }
		});
		    	    	
		builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int id) 
		    {
		    		dialog_interface.negative();
		    }
		});
		
		builder.setCancelable(false);   	
		builder.show();	
	}
	
	/**
	 * The negative button cancels the dialog and finishes the activity without calling the
	 * interface. The neutral button only cancels.
	 */
	public static void confirm(String title, String positive, String negative, String cancel, Spanned text, final STD_DIALOG_INTERFACE dialog_interface, final boolean sendToActivity, final Activity activity)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setMessage(text);                     
		        	    
		builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
		        public void onClick(DialogInterface dialog, int id) 
		        {
		        		dialog_interface.positive();
		        }
		});
		    	    	
		builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
            	public void onClick(DialogInterface dialog, int id) 
            	{
            		dialog.cancel();
            		activity.finish();
            	}
		});
		
		builder.setNeutralButton(cancel, new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int id) 
        	{
        		dialog.cancel();
        	}
		});
		
		builder.setCancelable(false);   	
		builder.show();	
	}
}
