/*
 * Lets the user move a task's location on a Google map. The task is chosen by
 * App_TasksManager.idTask, and its name, coordinates and address are read from the tasks
 * SharedPreferences under keys ending in that id. The screen draws a marker and a radius circle
 * there. Each map tap stores the new point at once, looks up its address in the background, and
 * then redraws the marker and circle. The options menu searches for an address, which only moves
 * the camera, or switches the map view. Save writes the shared fields mLatitude, mLongitude and
 * mLocationPlace back to the same keys and closes the screen.
 */
package com.ralvivan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class App_ChangeTaskMap extends Activity
{	
	/**
	 * Each task field is stored as a string under a key prefix plus the task id. For task 3, for
	 * example, the latitude key is SP_Tasks_Latitude3.
	 */
	SharedPreferences ShP_Tasks;
	SharedPreferences.Editor ShP_Editor;
	
	GoogleMap GMap;
    RelativeLayout mRelativeLayout;	
	DSP dsp = null;
	/**
	 * The point that Save writes. onCreate loads it from the task, each map tap replaces it, and a
	 * search never changes it.
	 */
	double mLatitude = 0, mLongitude = 0;
	String mLocationPlace = "";
	/**
	 * Starts empty and changes only when a search is started while the device is online.
	 */
	String defaultSearchText = "";
	/**
	 * Records the map type currently shown, so the menu item can switch between normal and hybrid.
	 */
	int idTask = 0, currentMapType = GoogleMap.MAP_TYPE_NORMAL;

    @Override
    protected void onCreate(Bundle savedInstanceState)
	    {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.app_change_task_map);
	    dsp = new DSP(getBaseContext());	
	    setRequestedOrientation(STD.screenOrientation(this));

	    //Считывание настроек
	    ShP_Tasks = getBaseContext().getSharedPreferences(STD.SP.tasks.TASKS, Context.MODE_PRIVATE);
	    // Every preference key used below ends with this id, so it must be set before this screen
	    // opens.
	    idTask = App_TasksManager.idTask;
	    getActionBar().setTitle("Задача '" + ShP_Tasks.getString("SP_Tasks_TaskName" + idTask, "") + "'");
	    
	    //Подсказка
		STD.showToast("Выберите точку на карте", getBaseContext());


        //Настройка карты
	    mRelativeLayout = findViewById(R.id.step1_layout);
	    mRelativeLayout.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.activity_alpha_in));
	    GMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
      GMap.setMyLocationEnabled(true);
      GMap.animateCamera(CameraUpdateFactory.zoomTo(5));

      //Установка местоположения задачи на карте
      mLatitude = Double.parseDouble(ShP_Tasks.getString("SP_Tasks_Latitude" + idTask,""));
      mLongitude = Double.parseDouble(ShP_Tasks.getString("SP_Tasks_Longitude" + idTask,""));
      mLocationPlace = ShP_Tasks.getString("SP_Tasks_Address" + idTask,"");
      final LatLng mPoint = new LatLng(mLatitude, mLongitude);

      // Map calls are made on the UI thread, so the sleeping background thread hands the camera
      // move back through runOnUiThread. The zoom animations in onCreate run while it sleeps.
      new Thread(new Runnable()    // делаем задержку перед перемещением камеры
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
                  GMap.moveCamera(CameraUpdateFactory.newLatLng(mPoint));
              }
          });
          }
      }).start();

      //Установка начальных параметров для GoogleMap
	    GMap.animateCamera(CameraUpdateFactory.zoomTo(15f));
	    GMap.addMarker(new MarkerOptions()
	    .position(new LatLng(mLatitude, mLongitude))
	    .title(ShP_Tasks.getString("SP_Tasks_TaskName" + idTask,""))
	    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker)));

	    // Each color has alpha 50 of 255, so the fill is a light blue about 20% opaque. A stroke
	    // width of 0 draws no outline.
	    GMap.addCircle(new CircleOptions()                //Отображаем радиус вокруг задачи
	    .center(new LatLng(mLatitude, mLongitude))
	    .radius(dsp.getInt("pr_settings_radius", 20))
	    .strokeColor(Color.argb(50, 0, 191, 255))
	    .strokeWidth(0)
	    .fillColor(Color.argb(50, 0, 191, 255)));

  	    View FabSaveTask = STD.FAB(this, R.drawable.ic_save_white_36dp, "center");

	    FabSaveTask.setOnClickListener(new View.OnClickListener()
	    {
		public void onClick(View v)
		    {		
		// If no tap was made, this writes back the loaded coordinates and address. commit()
		// finishes before finish() closes the screen.
		ShP_Editor = ShP_Tasks.edit();
		ShP_Editor.putString("SP_Tasks_Latitude"+idTask, ""+mLatitude);
		ShP_Editor.putString("SP_Tasks_Longitude"+idTask, ""+mLongitude);		
		ShP_Editor.putString("SP_Tasks_Address"+idTask, mLocationPlace);	    			    
		ShP_Editor.commit();
		finish();
	    	}});
    
	    GMap.setOnMapClickListener(new GoogleMap.OnMapClickListener()
	    {
        public void onMapClick (final LatLng latLng)
	        {	
			// The coordinates are stored before geocoding, so a failed lookup still saves the
			// tapped point, with no address.
			mLatitude = latLng.latitude;
		    mLongitude = latLng.longitude;
		    mLocationPlace = "";
		    // The background lookup gives this marker its title. The marker is added to the map
		    // only in onPostExecute, which runs on the UI thread.
		    final MarkerOptions markerOptions = new MarkerOptions(); //В связи с необходимостью получения адреса точки
		    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
		    markerOptions.position(latLng);

		    // The lookup runs off the UI thread; AsyncTask runs the taps' lookups in turn, so the
		    // last tap is drawn last.
		    new AsyncTask<Void, Void, Void>() {
		    @Override
		    protected Void doInBackground(Void... none)
		    {
		    //Получение адреса
		    Geocoder geocoder = new Geocoder(getBaseContext(), Locale.getDefault());
	        // Any geocoder error is swallowed. mLocationPlace then stays empty, and the marker has
	        // no title.
	        try
			    {
				List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
				// Asks for at most one result. When the returned list is empty, a placeholder name
				// is used, so a lookup that returns a list always leaves mLocationPlace non-empty.
				if(addresses.isEmpty())
				    { 
			        mLocationPlace = "Без названия";			    
				    markerOptions.title(mLocationPlace);				    
				    }
		        else
				    {
			    	// The address is built as "line adminArea, country". For example, "Main St 1",
			    	// "Region" and "Country" give "Main St 1 Region, Country". Any part that is
			    	// null appears as the text null.
			    	mLocationPlace = addresses.get(0).getAddressLine(0) + " " + addresses.get(0).getAdminArea() + ", "+ addresses.get(0).getCountryName();
			        markerOptions.title(mLocationPlace);			        
			        }
			    } catch (Exception e) { }
		    return null;
		    }

		    @Override
		    protected void onPostExecute(Void none)
		    {
		    //Необходимые прорисовки		    
		    GMap.clear();
			GMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
			GMap.addMarker(markerOptions);
			// The circle is centred on the fields, not on latLng. If another tap came before this
			// lookup finished, the circle already shows the newer point until that tap's own
			// redraw runs.
			GMap.addCircle(new CircleOptions()                //Отображаем радиус вокруг задачи
		    .center(new LatLng(mLatitude, mLongitude))
		    .radius(dsp.getInt("pr_settings_radius", 20))
		    .strokeColor(Color.argb(50, 0, 191, 255))
		    .strokeWidth(0)
		    .fillColor(Color.argb(50, 0, 191, 255)));
		    }
		    }.execute();
			} 
        });           
    }
    
    
    
    //Создание окна поиска
	@Override
	public boolean onCreateOptionsMenu (Menu menu)
	    {
	    getMenuInflater().inflate(R.menu.menu_ab_map, menu);
	    return true;
	    }
	
	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	    {
		boolean ret = true;
		// The search item opens the address dialog and the view item switches the map type. Any
		// other item goes to the default handling, and that result is returned.
		if(item.getItemId() == R.id.menu_searchButton)
		    {
			SearchAddress("Поиск места", "Введите нужный Вам адрес, где задача должна выполнится\n", App_ChangeTaskMap.this);
		    } 
		else if (item.getItemId() == R.id.menu_changeviewButton)
	        {
			if(currentMapType == GoogleMap.MAP_TYPE_NORMAL)	currentMapType = GoogleMap.MAP_TYPE_HYBRID; 
			else currentMapType = GoogleMap.MAP_TYPE_NORMAL;			
			GMap.setMapType(currentMapType);
		    }
		else { ret = super.onOptionsItemSelected(item); }
		return ret;
	    }
	    
	    
	/**
	 * The input is prefilled with the last submitted query.
	 */
	public void SearchAddress(String title, String message,  final Context context)
	    {
		AlertDialog.Builder BuilderInput = new AlertDialog.Builder(context);	
		BuilderInput.setTitle(title);
		BuilderInput.setMessage(message);
		final EditText etSearch = new EditText(context); 
		BuilderInput.setView(etSearch);

	    etSearch.setHint("Ввести адрес...");
		etSearch.setText(defaultSearchText);

		BuilderInput.setPositiveButton("Найти", new DialogInterface.OnClickListener()
		{
		@Override
        public void onClick(DialogInterface dialog, int which)
              {
	          // The network check runs when Find is pressed. When offline, nothing is searched and
	          // the saved query is left as it was.
	          if(STD.isNetConnect(getBaseContext()))
	          {
		      new GeocoderTask().execute(etSearch.getText().toString());
		      defaultSearchText = etSearch.getText().toString();
	          }
	          else STD.showToast("Потеряна связь с интернетом", getBaseContext());
              }
		});

		BuilderInput.setNegativeButton("Отмена", new DialogInterface.OnClickListener()
	    {
	    @Override
	    public void onClick(DialogInterface dialog, int which)
	        {
	         dialog.cancel();
	        }
	    });
		
		BuilderInput.show();
        }
    
    /** Сам поиск координат адреса */
private class GeocoderTask extends AsyncTask<String, Void, List<Address>> { 	    
    @Override
    protected List<Address> doInBackground(String... locationName)
    {
        Geocoder geocoder = new Geocoder(getBaseContext());
        List<Address> addresses = null;        
        try
           {
            // An IOException, such as when the network or service is unavailable, leaves addresses
            // null. onPostExecute then reports it as no match.
            addresses = geocoder.getFromLocationName(locationName[0], 3);
           }
        catch (IOException e) {
        	e.printStackTrace(); }
        return addresses;
    }
    
    @Override
    protected void onPostExecute(List<Address> addresses)
       {
    	try
    	   {
           // A null list and an empty list both show the same "nothing found" toast.
           if(addresses==null || addresses.size()==0) { STD.showToast("Ничего не найдено", getBaseContext()); return; }

              Address address = addresses.get(0);
              final LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());

               // The first, best match schedules a move and zoom to 15 after about 1 s.
               new Thread(new Runnable()    // делаем задержку перед перемещением камеры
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
                       GMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                       GMap.animateCamera(CameraUpdateFactory.zoomTo(15f));
                   }
               });
               }
               }).start();

              // The first match gets an immediate pan, before the delayed move runs.
              GMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        } catch(Throwable t) { STD.showToast("Ошибка.\nПроверьте качество соединения с интернетом", getBaseContext()); }
    	  }
    }    
}
