/*
 * Fragment whose only behaviour is to open TestAct when its text view is tapped. Each lifecycle
 * callback it overrides calls the superclass first and then writes an error-level log line tagged
 * "DiscoverFragment", so the order of callbacks can be followed in logcat.
 */
package com.hp.hpzx.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hp.hpzx.R;

public class DiscoverFragment extends Fragment {

    private TextView text;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.e("DiscoverFragment", "onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("DiscoverFragment", "onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.e("DiscoverFragment", "onCreateView");
        // The layout is inflated from the fragment's context with a null parent, ignoring the
        // given inflater and container, so the root view gets no layout params from the container
        // and is not attached here.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_discover, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.e("DiscoverFragment", "onViewCreated");
        // The cast assumes R.id.text in fragment_discover is a TextView; if the id is absent,
        // findViewById returns null and setOnClickListener throws.
        text = (TextView) view.findViewById(R.id.text);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TestAct.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.e("DiscoverFragment", "onStart");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("DiscoverFragment", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e("DiscoverFragment", "onPause");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Log.e("DiscoverFragment", "onDetach");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("DiscoverFragment", "onDestroy");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("DiscoverFragment", "onHiddenChanged---" + hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("DiscoverFragment", "setUserVisibleHint---" + isVisibleToUser);
    }
}
