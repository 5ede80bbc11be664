/*
 * Stand-in for the Google Maps SDK (play-services-maps is not served by Maven Central): the called
 * members only. No tiles are drawn: the map keeps its markers, camera and listeners, so the
 * code that places pins and moves the camera runs. A fragment holding one map; getMapAsync answers once the fragment's view exists.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> pending = new ArrayList<>();

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.post(this::deliver);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        pending.add(callback);
        View view = getView();
        if (view != null) view.post(this::deliver);
    }

    private void deliver() {
        List<OnMapReadyCallback> ready = new ArrayList<>(pending);
        pending.clear();
        for (OnMapReadyCallback callback : ready) callback.onMapReady(map);
    }
}
