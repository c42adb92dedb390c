/*
 * Hosts the settings screen: the activity puts a preference fragment built from the pref XML into
 * its content area, starts the license check and sets the screen orientation. The fragment adds
 * two behaviours to the preferences. Tapping the notification checkbox refreshes notifications
 * through NotifManager. Tapping the radius entry opens a dialog whose seek bar writes the
 * activation radius into DSP storage on every move. The fragment registers itself as a
 * shared-preference listener in init and unregisters in onDestroy, both on the activity captured
 * in init.
 */
package com.ralvivan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class App_Settings extends PreferenceActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replacing android.R.id.content places the fragment in the activity's root view, so no
        // layout file is needed.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        STD.CheckLicense.checkLicense(getBaseContext(), this);
        getActionBar().setTitle("Настройки");
        setRequestedOrientation(STD.screenOrientation(getBaseContext()));
    }

    public static class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
        /**
         * The activity this fragment was created in.
         */
        public Activity activity;
        Preference pr_radius = null;
        CheckBoxPreference pr_settings_isNotification = null;
        DSP dsp=null;

        /**
         * Needs the fragment to be attached, since getActivity supplies both the listener's
         * preferences and the DSP context; onCreate calls it right after the preferences are
         * loaded.
         */
        public void init() {
            activity = getActivity();
            PreferenceManager.getDefaultSharedPreferences(activity).registerOnSharedPreferenceChangeListener(this);
            dsp=new DSP(activity.getBaseContext());
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The two keys looked up below must exist in this XML, because the results are used
            // without a null check.
            addPreferencesFromResource(R.xml.pref);
            init();

            pr_settings_isNotification = (CheckBoxPreference) findPreference("pr_settings_isNotification");
            pr_settings_isNotification.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    new NotifManager( SettingsFragment.this.getActivity().getBaseContext()).refresh();
                    // Returning false leaves the click unconsumed, so the preference's own click
                    // handling still runs.
                    return false;
                }
            });

            pr_radius=findPreference("pr_settings_radius");
            pr_radius.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    AlertDialog.Builder ad=new AlertDialog.Builder(SettingsFragment.this.getActivity());
                    ad.setTitle("Радиус активации");
                    ad.setMessage("Отрегулируйте ползунком радиус в метрах");
                    View v= LayoutInflater.from(SettingsFragment.this.getActivity()).inflate(R.layout.custom_dialog, null);
                    LinearLayout ll=v.findViewById(R.id.ll);
                    TextView tv=v.findViewById(R.id.textView);
                    SeekBar sb=v.findViewById(R.id.seekBar1);
                    // the seek bar starts at 0, the radius at 20 m
                    sb.setProgress(dsp.getInt("pr_settings_radius",20)-STD.constant.MIN_RANGE);
                    // The label shows the radius, not the raw progress: with the default of 20
                    // stored, progress is 20 minus MIN_RANGE and the label adds MIN_RANGE back to
                    // show 20.
                    tv.setText(""+(sb.getProgress()+STD.constant.MIN_RANGE));
                    sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // Each movement is stored at once, so closing the dialog in any way
                            // keeps the last position; the label is read back from storage to show
                            // the saved value.
                            dsp.setInt("pr_settings_radius",progress+STD.constant.MIN_RANGE);
                            tv.setText(""+dsp.getInt("pr_settings_radius",20));
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });
                    ad.setView(ll);
                    // A null listener makes the positive button only close the dialog, since the
                    // value is already stored.
                    ad.setPositiveButton("Готово", null);
                    ad.setNegativeButton("По умолчанию", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Stores 20, the same default used whenever the radius is read, so the
                            // next opening of the dialog starts the seek bar from there.
                            dsp.setInt("pr_settings_radius",20);
                        }
                    });
                    ad.setCancelable(true);
                    ad.show();
                    return false;
                }
            });
        }

        @Override
        public void onDestroy() {
            // Uses the activity captured in init, so the listener is removed from the same
            // preferences it was registered on.
            PreferenceManager.getDefaultSharedPreferences(activity).unregisterOnSharedPreferenceChangeListener(this);
            super.onDestroy();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        }
    }
}
