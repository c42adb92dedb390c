/*
 * Shows the saved tasks as a list and as map markers, and lets the user view, activate or
 * deactivate, edit, delete and add tasks. Each task lives in the STD.SP.tasks store as keys made
 * of a field name plus the task index, from 0 to SP_Tasks_TasksCount. So the count holds the
 * highest index, and -1 means there are no tasks. onCreate sets the static fields and listeners,
 * then calls the static updateTaskManager, which rebuilds the list, the active-task label and the
 * markers from that store; it needs onCreate to have run first. The task service is started or
 * stopped from the menu, and is stopped when no task is active.
 */
package com.ralvivan;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class App_TasksManager extends Activity implements GoogleMap.OnMarkerClickListener
{
	/** DEFINITIONS */
	private final int REQUEST_CODE_ASK_PERMISSIONS = 123;
	/**
	 * Set in onCreate and used by the static updateTaskManager and setTV_TService_monitor, which
	 * have no instance of their own; mActivity is also cast to the marker click listener.
	 */
	static Context mContext;
	static Activity mActivity;

	static GoogleMap GMap;
	static ListView mListView;
	/**
	 * Backs mAdapter; updateTaskManager refills it in index order, so a list position equals the
	 * task index that the click handlers use as a key suffix.
	 */
	static ArrayList<String> mArrayList;
	static ArrayAdapter<String> mAdapter;
	static TextView TV_TasksInfo, 
					TV_TaskServiceMonitor, 
					TV_NoMatchTasks;
	static MapFragment mMapFragment;
    static MarkerOptions mMarker;
    /**
     * Set to true when the new-task screen is launched and to false on back.
     */
    static boolean isActivityOpen;
    /**
     * Holds the index of the task picked for editing; it is set just before App_ChangeTask starts.
     */
    static int idTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_tasks_manager);
		
		getActionBar().setTitle("Менеджер задач");
		
		setRequestedOrientation(STD.screenOrientation(this) );
		
		mContext = this;
		mActivity = this;
		
		GMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
		// The fragment is kept so its view can be hidden and shown by the map menu item.
		mMapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
		
		TV_NoMatchTasks = findViewById(R.id.textView1);
		TV_TasksInfo = findViewById(R.id.textView2);
		TV_TaskServiceMonitor = findViewById(R.id.textView3);
			// Called only after TV_TaskServiceMonitor is assigned, because it writes into that
			// view.
			setTV_TService_monitor();
			
		STD.FAB(this, R.drawable.ic_add_white_36dp, "right" ).setOnClickListener(new View.OnClickListener()
		{
			@Override public void onClick(View v)
			{
				// Without a connection only a toast is shown and nothing opens.
				if(STD.isNetConnect( getBaseContext() ) )
				{
					// Runtime permissions exist only from Android 6.0; below that, App_Step1 opens
					// at once.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) 
			        {
			            if (!checkPermissions() )
			            {
			                // Нет доступа к разрешениям. Если первый запуск, то покажется диалог запроса разрешений
			                // В противном случае будет предложено перейти в настройки приложения и предоставить доступ
			                // Это сделано после того, как пользователь нажмет "отмена" либо "больше не спрашивать"
			            	requestPermissions(permission,REQUEST_CODE_ASK_PERMISSIONS);
			            }
			            else
			            {
			            	startActivity(new Intent(App_TasksManager.this, App_Step1.class) );
			            	isActivityOpen = true;
			            }
			        }
					else
					{
						startActivity( new Intent( App_TasksManager.this, App_Step1.class) );
			        	isActivityOpen = true;
					}
				}
				else STD.showToast("Нет связи с интернетом", getBaseContext() ); 
			} 
		});
		
		mListView = findViewById(R.id.listView1);
		mArrayList = new ArrayList<String>();
		// The adapter must exist before updateTaskManager, which clears and refills it.
		mAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, mArrayList);
		
		updateTaskManager();
		
		mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id)
			{
				// Item order sets the which values handled below: 0 info, 1 toggle, 2 edit, 3
				// delete; 4 has no branch, so it just closes the dialog. A missing isActiveTask
				// flag reads as 1, so such a task counts as active and offers "Deactivate".
				String[] items={"Сведения",
								( ( STD.SP.tasks.getInt("SP_Tasks_isActiveTask" + position,1,mContext) != 0 )?"Деактивировать":"Активировать"),
								"Изменить", 
								"Удалить", 
								"Отмена"};
				
		        final AlertDialog.Builder builder = new AlertDialog.Builder(App_TasksManager.this);
		        builder.setTitle(STD.SP.tasks.getString("SP_Tasks_TaskName" + position,"",mContext) );
		        builder.setItems(items, new DialogInterface.OnClickListener() 
		        {
		        	@Override public void onClick(DialogInterface dialog, int which)
		            {
		                if(which == 0)
		                	STD_DIALOG.showInfo(STD.SP.tasks.getString("SP_Tasks_TaskName" + Integer.toString(position),"",mContext),
		                						getTaskInfo(position),
		                						false,
		                						App_TasksManager.this);
		                else
		                if(which == 1)
		                {
		                	// Flips the flag between 0 and 1. updateTaskManager then recounts
		                	// active tasks and stops the service if none remain.
		                	if(STD.SP.tasks.getInt("SP_Tasks_isActiveTask" + position,1,mContext) != 0)
		                	{
		                		STD.SP.tasks.setInt("SP_Tasks_isActiveTask" + position,0,mContext);
			                	STD.showToast("Задача '" + STD.SP.tasks.getString("SP_Tasks_TaskName" + position,"",mContext) + "' деактивирована", mContext);
		                	}
		                	else
		                	{
		                		STD.SP.tasks.setInt("SP_Tasks_isActiveTask" + position,1,mContext);
		                		STD.showToast("Задача '" + STD.SP.tasks.getString("SP_Tasks_TaskName" + position,"",mContext) + "' активирована", mContext);
		                	}
		                	updateTaskManager();
		                }
		                else
		                if(which == 2)
		                {
		                	idTask = position;
		                	startActivity( new Intent(mContext,App_ChangeTask.class) );
		                }
		                else
		                if(which == 3)
		                {
		                	// The delete needs a second confirmation; only "Yes" changes stored
		                	// data.
		                	AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		            		builder.setTitle("Подтверждение");
		            		builder.setMessage("Вы действительно хотите удалить задачу с названием '" + STD.SP.tasks.getString("SP_Tasks_TaskName" + Integer.toString(position),"",mContext) + "'");
		            		builder.setPositiveButton("Да", new DialogInterface.OnClickListener()
		            		{
		            		    @Override public void onClick(DialogInterface dialog, int id)
		            		    {
		            		    	// Removes the deleted task's name, then shifts the tasks after
		            		    	// it down one slot.
		            		    	STD.SP.tasks.keyRemove("SP_Tasks_TaskName" + Integer.toString(position), mContext);
		            				
		            				for(int i = position; i <= STD.SP.tasks.getInt("SP_Tasks_TasksCount",0,mContext); i++)
		            					if(STD.SP.tasks.getString("SP_Tasks_TaskName" + i, "", mContext) == "")
		            					{
		            						// For each slot handled, all 21 fields listed by
		            						// STD.SPkeys are copied from index i+1 to i. The type
		            						// depends on the field number: 0–8 are strings, 9–13
		            						// ints and 14–20 booleans, so a new field must go in
		            						// the matching range.
		            						for(int s = 0; s <= 20; s++)
		            						{
		            							if( (s >= 0) && (s <= 8) ) STD.SP.tasks.setString( STD.SPkeys(s) + i,
		            																				STD.SP.tasks.getString(STD.SPkeys(s) + (i + 1),"",mContext),
		            																				mContext);	
		            							else
		            							if( (s >= 9) && (s <= 13) ) STD.SP.tasks.setInt( STD.SPkeys(s) + i,
	            																			STD.SP.tasks.getInt(STD.SPkeys(s) + (i + 1),0,mContext),
	            																			mContext);
		            							else
		            							if( (s >= 14) && (s <= 20) ) STD.SP.tasks.setBoolean( STD.SPkeys(s) + i,
	            																				STD.SP.tasks.getBoolean(STD.SPkeys(s) + (i + 1),false,mContext),
	            																				mContext);
		            							// Removing the i+1 key after copying leaves the old
		            							// last slot with no stored values.
		            							STD.SP.tasks.keyRemove(STD.SPkeys(s) + (i + 1), mContext);
		            						}
		            					}
		            				// The highest index drops by one; for example, a count of 2
		            				// (three tasks) becomes 1.
		            				STD.SP.tasks.setInt("SP_Tasks_TasksCount",STD.SP.tasks.getInt("SP_Tasks_TasksCount",0,mContext) -1, mContext);
		            				updateTaskManager();
		            				// user clicked OK
		            		    }
		            		});
		            		builder.setNegativeButton("Отмена", new DialogInterface.OnClickListener()
		            		{
		            			@Override public void onClick(DialogInterface dialog, int id){}
		            		});
		            		builder.show();
		                	// Closes the item menu while the confirmation dialog stays open.
		                	dialog.dismiss();
		                }
		        	}
		        });
		        AlertDialog alert = builder.create();
		        alert.show();
		        
				// Returning true consumes the long click.
				return true;
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// A plain tap shows the same info dialog as the "Details" menu item.
				STD_DIALOG.showInfo(STD.SP.tasks.getString("SP_Tasks_TaskName" + Integer.toString(position),"",mContext),
									getTaskInfo(position),false,App_TasksManager.this);
			}
		});
		
		mAdapter.notifyDataSetChanged();
		mListView.setAdapter(mAdapter);
	}
	
	/**
	 * Builds HTML with BR breaks for STD_DIALOG.showInfo. The address line always appears, and
	 * each action line appears only when its checkbox flag is stored as true.
	 */
	public String getTaskInfo(int idTask)
	{
		String info = "";
		
		// Адрес:
		info += "Адрес:<BR>" + STD.SP.tasks.getString("SP_Tasks_Address" + idTask,"",mContext) + "<BR><BR>";
		
		// СМС
		if( STD.SP.tasks.getBoolean("SP_Tasks_ChB_SMS" + idTask, false, mContext) ) info += "- Отправить СМС на номер " + STD.SP.tasks.getString("SP_Tasks_SMS_Number" + idTask,"",mContext) + 
		" с текстом '" + STD.SP.tasks.getString("SP_Tasks_SMS_Text" + idTask,"",mContext) +
		"'<BR>";
		
		// Звук
		if( STD.SP.tasks.getBoolean("SP_Tasks_ChB_Sound" + idTask, false, mContext) )
		{
			// For sound a radio value of 0 means turn on and any other value turn off (the service
			// mutes for nonzero); for Wifi, Bluetooth and auto sync 0 means turn off.
			if( STD.SP.tasks.getInt("SP_Tasks_RB_Sound" + idTask,0,mContext) == 0) info += "- Включить звук<BR>";
			else info += "- Отключить звук<BR>";
		}
		
		// Wifi
		if( STD.SP.tasks.getBoolean("SP_Tasks_ChB_Wifi" + idTask, false, mContext) )
		{
			// Here 0 means turn off, the reverse of the sound setting above.
			if( STD.SP.tasks.getInt("SP_Tasks_RB_Wifi" + idTask,0,mContext) == 0) info += "- Отключить Wifi<BR>";
			else info += "- Включить Wifi<BR>";
		}
		
		// Bluetooth
		if( STD.SP.tasks.getBoolean("SP_Tasks_ChB_Bluetooth" + idTask, false, mContext) )
		{
			if( STD.SP.tasks.getInt("SP_Tasks_RB_Bluetooth" + idTask,0,mContext) == 0) info += "- Отключить Bluetooth<BR>";
			else info += "- Включить Bluetooth<BR>";
		}
		
		// Auto Sync
		if( STD.SP.tasks.getBoolean("SP_Tasks_ChB_AutoSync" + idTask, false, mContext) )
		{
			if( STD.SP.tasks.getInt("SP_Tasks_RB_AutoSync" + idTask,0,mContext) == 0) info += "- Отключить Автосинхронизацию<BR>";
			else info += "- Включить Автосинхронизацию<BR>";
		}
		
		// Reminder
		if( STD.SP.tasks.getBoolean("SP_Tasks_ChB_Reminder" + idTask,false,mContext) )
			info +=	"- Напомнить: '" + STD.SP.tasks.getString("SP_Tasks_ET_Reminder_Text" + idTask,"",mContext) + "'<BR>";
		
		// Проверка на приложение
		if(STD.SP.tasks.getBoolean("SP_Tasks_ChB_App" + idTask, false, mContext) ) info +=
			"- Открыть приложение '" + STD.SP.tasks.getString("SP_Tasks_TV_App" + idTask,"",mContext) + "'<BR>";
			
		return info;
	}
	
	/**
	 * Starts from the empty-state layout and switches to the list only when SP_Tasks_TasksCount is
	 * 0 or more; a missing count reads as -1.
	 */
	public static void updateTaskManager()
	{
		TV_TasksInfo.clearAnimation();
		TV_TasksInfo.setVisibility(View.GONE);
		mListView.setVisibility(View.GONE);
		TV_NoMatchTasks.setVisibility(View.VISIBLE);
		
		// Clearing the adapter also empties mArrayList, so names from the last rebuild are dropped
		// before refilling.
		mAdapter.clear();
		if(STD.SP.tasks.getInt("SP_Tasks_TasksCount",-1,mContext) > -1)
		{
			TV_TasksInfo.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.VISIBLE);
			TV_NoMatchTasks.setVisibility(View.GONE);
			
			int activeTasks = 0;				
			
			// Walks from the highest index down and inserts each name at position 0, which leaves
			// the list in index order. For example, with count 2 and flags 1, 0 and unset, three
			// names are added and activeTasks is 2.
			for(int i = STD.SP.tasks.getInt("SP_Tasks_TasksCount",-1,mContext); i >= 0; i--)
			{
				mArrayList.add(0, STD.SP.tasks.getString("SP_Tasks_TaskName" + i,"", mContext) );
				if(STD.SP.tasks.getInt("SP_Tasks_isActiveTask" + i,1,mContext) != 0) activeTasks++;
			}
			
			// With no active tasks the service is stopped and the status label refreshed.
			if(activeTasks <= 0)
			{
				mContext.stopService(new Intent(mContext, App_Task_Service.class) );
				setTV_TService_monitor();
			}
			
			TV_TasksInfo.setText("Активных задач: " + activeTasks);
			TV_TasksInfo.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.object_translate_info));
		}
		else
		{
			TV_TasksInfo.clearAnimation();
			TV_TasksInfo.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			TV_NoMatchTasks.setVisibility(View.VISIBLE);

			mContext.stopService(new Intent(mContext, App_Task_Service.class) );
			setTV_TService_monitor();
		}
		
		GMap.getUiSettings().setZoomControlsEnabled(false);
        GMap.getUiSettings().setCompassEnabled(false);
        
        GMap.clear();
        // Coordinates are stored as strings, with "0.0" used when unset. Double.parseDouble throws
        // NumberFormatException on stored text that is not a number.
        for(int i = 0; i <= STD.SP.tasks.getInt("SP_Tasks_TasksCount",0,mContext); i++)
        {
        	Double lat = Double.parseDouble( STD.SP.tasks.getString("SP_Tasks_Latitude" + i,"0.0",mContext) );
			Double lng = Double.parseDouble( STD.SP.tasks.getString("SP_Tasks_Longitude" + i,"0.0",mContext) );
			
			final LatLng mLatLng = new LatLng(lat,lng);
	        mMarker = new MarkerOptions();
			mMarker.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
			mMarker.title( STD.SP.tasks.getString("SP_Tasks_TaskName" + i,"",mContext) );
			mMarker.position( mLatLng );
			
			GMap.setOnMarkerClickListener(((GoogleMap.OnMarkerClickListener) mActivity));
			
			// The camera moves to each marker in turn, so it ends on the task with the highest
			// index.
			GMap.animateCamera( CameraUpdateFactory.newLatLng(mLatLng) );
			GMap.addMarker( mMarker);
        }
        
        GMap = mMapFragment.getMap();
		// The map is hidden after every rebuild; the map menu item shows it again.
		mMapFragment.getView().setVisibility(View.GONE);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_ab_task_manager, menu);
		return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean flag = true;
        
        if (item.getItemId() == R.id.menu_switchApp)
        {
        	// Toggles the service. It starts only when at least one task exists and at least one
        	// is active; otherwise a toast says why.
        	if( !STD.isTaskServiceRunning(App_Task_Service.class, mContext) )
        	{
        		if(STD.SP.tasks.getInt("SP_Tasks_TasksCount",-1,mContext) >= 0)
        		{
        			int activeTasks = 0;
					// Uses the same missing-means-active default (1) as updateTaskManager.
					for(int i = STD.SP.tasks.getInt("SP_Tasks_TasksCount",-1,mContext); i >= 0; i--)
						if(STD.SP.tasks.getInt("SP_Tasks_isActiveTask" + i,1,mContext) != 0) activeTasks++;
					if(activeTasks > 0) startService(new Intent(mContext, App_Task_Service.class) );
					else{ STD.showToast("Все задачи деактивированы.\nЧтобы запустить сервис, активируйте хотя бы одну задачу.", mContext); }
        		}
        		else{ STD.showToast("Создайте хотя бы одну задачу", mContext); }
        	}
        	else stopService(new Intent(mContext, App_Task_Service.class) );
        	
			// Refreshes the label whichever branch ran, even when nothing was started.
			setTV_TService_monitor();
        }
        else if(item.getItemId() == R.id.menu_map_of_tasks)
        {
        	// The map and the list take turns being visible. The map opens only when tasks exist
        	// and the network is connected.
        	if(mMapFragment.getView().getVisibility() == View.VISIBLE)
        	{
        		mListView.setVisibility(View.VISIBLE);
        		mMapFragment.getView().setVisibility(View.GONE);
        	}
        	else
        	{
        		if(STD.SP.tasks.getInt("SP_Tasks_TasksCount",-1,mContext) >= 0)
        		{
        			if(STD.isNetConnect(mContext) )
        			{
			        	mListView.setVisibility(View.GONE);
			        	mMapFragment.getView().setVisibility(View.VISIBLE);
        			}
        			else STD.showToast("Нет доступа к интернету", mContext);
        		}
        		else STD.showToast("У Вас нет задач", mContext);
        	}
        }
        else flag = super.onOptionsItemSelected(item);
               
        return flag;
    }

	/**
	 * Refreshes the service status label on this screen and, once a main menu exists, on the main menu.
	 */
	public static void setTV_TService_monitor()
	{
		STD.TService_monitor(TV_TaskServiceMonitor,mContext);
		if(App_MainMenu.TV_TaskServiceMonitor != null)
			STD.TService_monitor(App_MainMenu.TV_TaskServiceMonitor,mContext);
	}
	
	@Override
	public void onBackPressed()
	{
		// Clears the flag before closing so other code can see this screen has been left.
		isActivityOpen = false;
		finish();
	}

	@Override
	public boolean onMarkerClick(Marker marker)
	{
		// The first task whose name is the marker title wins, so with duplicate names the lowest
		// index is shown.
		for(int i = 0; i <= STD.SP.tasks.getInt("SP_Tasks_TasksCount",0,mContext); i++)
			if( marker.getTitle().equals( STD.SP.tasks.getString("SP_Tasks_TaskName" + i,"",mContext) ) )
			{
				// Looks up the info by index, since the marker only carries the task name as its
				// title.
				STD_DIALOG.showInfo(STD.SP.tasks.getString("SP_Tasks_TaskName" + Integer.toString(i),"",mContext), getTaskInfo(i), false, this);
				break;
			}
		// Returning true tells the map the click is handled, so its default marker behaviour does
		// not run.
		return true;
	}

    /**
     * Both location permissions are checked and requested together.
     */
    String[] permission = new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION };
    
    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkPermissions()
    {
        // Returns false on the first permission not granted, so the result is true only when both
        // are granted.
        for (int i = 0; i < permission.length; i++)
            if (checkSelfPermission(permission[i]) != PackageManager.PERMISSION_GRANTED) return false;
        return true;
    }    
    
    /**
     * Used by the confirm dialog after a denial: the positive button asks again and the negative
     * button does nothing.
     */
    STD_DIALOG.STD_DIALOG_INTERFACE	stddi_isContinue = new STD_DIALOG.STD_DIALOG_INTERFACE()
    {
		@Override
		@TargetApi(Build.VERSION_CODES.M)
		public void positive()
		{
			requestPermissions(permission,REQUEST_CODE_ASK_PERMISSIONS);
		}
		@Override public void negative() {}
    };
    
    @SuppressLint("NewApi")
	@Override
    public void onRequestPermissionsResult(int requestCode,
            String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Checks the live permission state instead of grantResults. When granted, nothing
                // more happens here, so the user presses the add button again to continue.
                if (checkPermissions() ) {}
                else
                {
                	// When a permission is still missing, explains that Android 6.0 and later need
                	// it and offers to ask again through stddi_isContinue.
                	STD_DIALOG.confirm("Уважаемый пользователь!",
                					   "Еще раз",
									   "Назад", 
									   Html.fromHtml("Для работы приложения требуется подтвердить данные разрешения.<br><br>Такова политика Android версии 6.0.x и выше"),
									   stddi_isContinue,
									   false,
									   this);
                }
                break;
            default: super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
