/*
 * First step of creating a task: the user picks a point on a Google map, optionally after the
 * camera has moved to the saved default address or a searched one, and then goes on to step 2. A
 * map tap stores the point's coordinates and a reverse-geocoded place name in static fields. It
 * then redraws a single marker plus a circle sized by the stored activation radius, and reveals
 * the floating next button. The static fields and aStep1 let other screens read the chosen point
 * and reach this activity. GeocoderTask runs address searches and only moves the camera; it never
 * selects a point.
 */
package com.ralvivan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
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

public class App_Step1 extends FragmentActivity {
    GoogleMap GMap;
    View_FloatingActionButton FAB;
    public static Activity aStep1;
    DSP dsp = null;

    static RelativeLayout mRelativeLayout;
    /**
     * -1 means no point chosen and is what the next button checks; being static, these keep the
     * last chosen point until a new tap overwrites them.
     */
    static double mLatitude = -1, mLongitude = -1;
    static String mLocationPlace = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_step1);
        dsp = new DSP(getBaseContext());
        getActionBar().setTitle("Шаг 1");
        STD.showToast("Выберите точку на карте", getBaseContext());

        mRelativeLayout = findViewById(R.id.step1_layout);
        mRelativeLayout.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.activity_alpha_in));
        aStep1 = App_Step1.this;

        setRequestedOrientation(STD.screenOrientation(App_Step1.this));

        GMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
        // The my-location layer needs location permission, which the main menu checks before
        // opening this screen on API 23 and later.
        GMap.setMyLocationEnabled(true);

        // With the default-address setting on, the saved address is geocoded and the camera moved
        // there; otherwise the map zooms out to level 3 to show a wide area.
        if (STD.SP.settings.getBoolean("SP_Settings_step1_default_address", false, getBaseContext())) {
            new GeocoderTask().execute(STD.SP.settings.getString("SP_Settings_ET_default_address", "", getBaseContext()));
            new GeocoderTask().execute(STD.SP.settings.getString("SP_Settings_ET_default_address", "", getBaseContext()));
        } else {
            GMap.animateCamera(CameraUpdateFactory.zoomTo(3));
        }


        // Built and then hidden, so the button appears only after a tap's lookup has finished and
        // the map was redrawn.
        FAB = new View_FloatingActionButton.Builder(this)
                .withDrawable(getResources().getDrawable(R.drawable.fb_next, getTheme()))
                .withButtonColor(Color.parseColor(STD.constant.COLOR_FAB))
                .withGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .withMargins(0, 0, 0, 15)
                .create();
        FAB.hideFloatingActionButton();
        FAB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks going on while the coordinates still hold their initial -1.
                if (mLatitude != -1 && mLongitude != -1)
                    startActivity(new Intent(App_Step1.this, App_Step2.class));
            }
        });

        GMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(final LatLng point) {
                mLatitude = point.latitude;
                mLongitude = point.longitude;
                // Cleared first so a failed lookup leaves the name empty instead of keeping the
                // previous point's name.
                mLocationPlace = "";

                final MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.marker));
                markerOptions.position(point);

                // The reverse lookup runs off the UI thread, the taps' lookups in turn. On any
                // exception the marker gets no title and mLocationPlace stays empty.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... none) {
                        try {
                            Geocoder myLocation = new Geocoder(App_Step1.this.getBaseContext(), Locale.getDefault());
                            List<Address> myList = myLocation.getFromLocation(point.latitude, point.longitude, 1);
                            // No match gives a fixed placeholder name; a match joins the first
                            // address line, the admin area and the country, e.g. line "A", area
                            // "B", country "C" gives "A B, C", which also becomes the marker
                            // title.
                            if (!myList.isEmpty()) {
                                mLocationPlace = myList.get(0).getAddressLine(0) + " " + myList.get(0).getAdminArea() + ", " + myList.get(0).getCountryName();
                                markerOptions.title(mLocationPlace);
                            }  else {
                                mLocationPlace = "Без названия";
                                markerOptions.title(mLocationPlace);
                            }
                        } catch (Exception e) {
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void none) {
                        // Clearing removes the previous marker and circle, so only the latest pick
                        // stays on the map.
                        GMap.clear();
                        GMap.animateCamera(CameraUpdateFactory.newLatLng(point));
                        GMap.addMarker(markerOptions);
                        GMap.addCircle(new CircleOptions()
                                .center(new LatLng(mLatitude, mLongitude))
                                .radius(dsp.getInt("pr_settings_radius", 20))
                                .strokeColor(Color.argb(50, 0, 191, 255))
                                .strokeWidth(0f)
                                .fillColor(Color.argb(50, 0, 191, 255)));

                        FAB.hideFloatingActionButton();
                        FAB.showFloatingActionButton();
                    }
                }.execute();
            }
        });
    }

    /**
     * The toggle only flips between normal and hybrid, so this tracks which one is showing; it
     * starts as normal.
     */
    int currentMapType = GoogleMap.MAP_TYPE_NORMAL;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ab_map, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isReturned = false;
        if (item.getItemId() == R.id.menu_searchButton) {
            SearchAddress("Поиск места", "Введите нужный Вам адрес, где задача должна выполниться\n", App_Step1.this);
            isReturned = true;
        } else if (item.getItemId() == R.id.menu_changeviewButton) {
            isReturned = true;
            if (currentMapType == GoogleMap.MAP_TYPE_NORMAL)
                currentMapType = GoogleMap.MAP_TYPE_HYBRID;
            else
                currentMapType = GoogleMap.MAP_TYPE_NORMAL;
            GMap.setMapType(currentMapType);
        } else
            isReturned = super.onOptionsItemSelected(item);
        return isReturned;
    }

    /**
     * Holds the last submitted search text so the dialog opens prefilled with it.
     */
    String defaultSearchText = "";

    public void SearchAddress(String title, String message, Context context) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle(title);

        alert.setMessage(message);

        final EditText etSearch = new EditText(context);
        alert.setView(etSearch);
        etSearch.setHint("Ввести адрес...");
        etSearch.setText(defaultSearchText);

        alert.setPositiveButton("Найти", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Without a connection the typed text is neither searched nor kept for the next
                // time the dialog opens.
                if (STD.isNetConnect(getBaseContext())) {
                    new GeocoderTask().execute(etSearch.getText().toString());
                    defaultSearchText = etSearch.getText().toString();
                } else
                    STD.showToast("Потеряна связь с интернетом", getBaseContext());
            }
        });

        alert.setNegativeButton("Отмена",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });

        alert.show();

    }

    /**
     * Forward geocoding off the UI thread: only the first string is used, up to 3 matches are
     * asked for, and an IOException yields null, which onPostExecute treats like an empty result.
     */
    private class GeocoderTask extends AsyncTask<String, Void, List<Address>> {
        @Override
        protected List<Address> doInBackground(String... locationName) {
            Geocoder myGeocoder = new Geocoder(getBaseContext());
            List<Address> adrs = null;
            try {
                adrs = myGeocoder.getFromLocationName(locationName[0], 3);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return adrs;
        }

        @Override
        protected void onPostExecute(List<Address> adrs) {

            // Any Throwable from reading the result or moving the map ends in a connection-error
            // toast instead of a crash.
            try {
                if (adrs == null || adrs.size() == 0) {
                    STD.showToast("Ничего не найдено", getBaseContext());
                    return;
                }

                // The camera goes to the first, best match at zoom 15.
                Address add = adrs.get(0);
                LatLng gp = new LatLng(add.getLatitude(), add.getLongitude());
                // Centres without animation first, so only the zoom change that follows is
                // animated.
                GMap.moveCamera(CameraUpdateFactory.newLatLng(gp));
                GMap.animateCamera(CameraUpdateFactory.zoomTo(15));

            } catch (Throwable f) {
                STD.showToast("Ошибка.\nПроверьте качество соединения с интернетом", getBaseContext());
            }
        }
    }
}
