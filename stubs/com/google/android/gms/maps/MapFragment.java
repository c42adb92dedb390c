// Stand-in for Google Maps (a renderer fed by a map server, not to be had here): the fragment that shows the map as a plain
// background with a dot for each marker and a ring for each circle, to the camera's scale.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;

/**
 * Shows the GoogleMap in a MapView, set on it by onCreateView, that draws its circles, then marker
 * dots, and reports each finger lift as a tap.
 */
public class MapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    public GoogleMap getMap() {
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map.view = new MapView(inflater.getContext(), map);
        return map.view;
    }

    static class MapView extends View {
        private final GoogleMap map;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapView(Context context, GoogleMap map) {
            super(context);
            this.map = map;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(map.mapType == GoogleMap.MAP_TYPE_HYBRID ? Color.rgb(46, 77, 46) : Color.rgb(232, 224, 200));
            for (CircleOptions c : map.circles) {
                float r = (float) (c.getRadius() / 111320 * map.scale());
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(c.getFillColor());
                canvas.drawCircle(map.x(c.getCenter()), map.y(c.getCenter()), r, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(c.getStrokeWidth());
                paint.setColor(c.getStrokeColor());
                canvas.drawCircle(map.x(c.getCenter()), map.y(c.getCenter()), r, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(213, 0, 0));
            for (Marker m : map.markers)
                canvas.drawCircle(map.x(m.getPosition()), map.y(m.getPosition()), 8 * getResources().getDisplayMetrics().density, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Unlike the real map, drags and pinches do nothing here.
            if (event.getAction() == MotionEvent.ACTION_UP) map.tap(event.getX(), event.getY());
            return true;
        }
    }
}
