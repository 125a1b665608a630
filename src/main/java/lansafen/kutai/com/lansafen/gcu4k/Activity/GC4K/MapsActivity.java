/*
 * Shows the devices of the stored address book as markers on a Google map and returns the tapped
 * device's ID and password to the caller. onCreate requests the map asynchronously and reads the
 * centre point from the "Lat" and "Log" extras. onMapReady then parses the stored JSON, and setAll
 * adds one marker per device through setMarker. setMarker records each marker's ID together with
 * the device's credentials in markerList, and the click listener looks up the tapped marker there.
 * The map field is assigned only in onMapReady, so setAll and setMarker depend on that callback
 * having run.
 */
package lansafen.kutai.com.lansafen.gcu4k.Activity.GC4K;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.function.MyJSON;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

    /**
     * These keys serve both as keys of the markerList maps and as extras of the result Intent.
     */
    public static final String KEY_MARKER_ID = "marker_id";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_DEVICE_PASSWORD = "device_password";

    private GoogleMap map;
    /**
     * Holds one entry per marker placed, in the order the markers were added.
     */
    ArrayList<HashMap<String, Object>> markerList;
    LatLng mainLatLng;

    private static String TAG = "MapsActivity";
    private static boolean DEBUG = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_map);
        // Obtain the MapFragment and get notified when the map is ready to be used.
        MapFragment mapFragment = (MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        markerList = new ArrayList<>();

        Intent intent = this.getIntent();
        // A missing extra defaults to 0, which centres the camera at 0,0.
        double Lat = intent.getDoubleExtra("Lat", 0);
        double Log = intent.getDoubleExtra("Log", 0);

        mainLatLng = new LatLng(Lat, Log);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        JSONObject localJSON;
        try {
            // If the stored string is not valid JSON, no markers are added and the camera is not
            // moved, but the click listener is still set.
            localJSON = new JSONObject(MyJSON.getJSON(this, "xxxAddressBook"));
            setAll(localJSON, mainLatLng);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The tapped marker is matched by the ID string that addMarker returned when the
                // marker was created.
                for (int i = 0, l = markerList.size(); i < l; i++) {
                    HashMap<String, Object> map = markerList.get(i);
                    String mid = (String) map.get(KEY_MARKER_ID);
                    if (mid.equals(marker.getId())) {
                        String device_id = (String) map.get(KEY_DEVICE_ID);
                        String device_password = (String) map.get(KEY_DEVICE_PASSWORD);
                        Intent intent = new Intent();
                        intent.putExtra(KEY_DEVICE_ID, device_id);
                        intent.putExtra(KEY_DEVICE_PASSWORD, device_password);
                        // Result code 241 carries the device ID and password extras back to the
                        // caller.
                        setResult(241, intent);
                        finish();
                    }
                }
                // Returning false lets the map apply its default marker behaviour: it centres on
                // the marker and shows its info window.
                return false;
            }
        });
    }

    // Places a marker for every device of the address book and centres the camera

    private void setAll(JSONObject localJSON, LatLng mainLatLng) {

        // names() returns null for an empty object; then no markers are added, but the camera
        // still moves.
        JSONArray nameObject = localJSON.names();
        int len;
        if (nameObject != null) {
            len = nameObject.length();
            for (int p = 0; p < len; p++) {
                JSONObject jsonDevice;
                try {
                    // A missing key throws JSONException. The exception is caught for each device,
                    // so the remaining devices are still processed.
                    jsonDevice = localJSON.getJSONObject(nameObject.getString(p));
                    String new_name = jsonDevice.getString("DEVICE_NAME");
                    String new_device_id = jsonDevice.getString("DEVICE_ID");
                    String new_password = jsonDevice.getString("PASSWORD");
                    // Coordinates are stored as strings; a non-numeric one throws
                    // NumberFormatException, and that device is skipped.
                    double lat = Double.parseDouble(jsonDevice.getString("DEVICE_LATITUDE_POSITION"));
                    double log = Double.parseDouble(jsonDevice.getString("DEVICE_LONGITUDE_POSITION"));
                    int online_state = jsonDevice.getInt("ONLINE");
                    setMarker(lat, log, new_name, online_state, new_device_id, new_password);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        // Centres on the point from the extras at zoom level 16, whatever markers were placed.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(mainLatLng, 16));
    }

    private void setMarker(double lat, double log, String name, int online_state,
                           String device_id, String device_password) {
        // A position of exactly 0,0 counts as unset. A device is skipped only when both values are
        // zero, so 0 latitude with 10 longitude still gets a marker.
        if (lat != 0 || log != 0) {
            LatLng latLng = new LatLng(lat, log);
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(latLng);
            // ONLINE equal to 1 selects the running icon; any other value selects the shutdown
            // icon.
            if (online_state == 1)
                markerOptions.icon(
                        BitmapDescriptorFactory.fromResource(R.mipmap.genset));
            else
                markerOptions.icon(
                        BitmapDescriptorFactory.fromResource(R.mipmap.genset_shutdown));
            markerOptions.title(name);
            HashMap<String, Object> map = new HashMap<>();
            // The ID returned by addMarker is the key the click listener compares against.
            map.put(KEY_MARKER_ID, this.map.addMarker(markerOptions).getId());
            map.put(KEY_DEVICE_ID, device_id);
            map.put(KEY_DEVICE_PASSWORD, device_password);
            markerList.add(map);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
