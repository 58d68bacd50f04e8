/*
 * Shows one page of device records. newInstance turns the page index into a data type and stores
 * both in the fragment arguments. onCreate passes the index to the page ViewModel, and
 * createDataItemAdapter builds the list adapter for the type and appends the records that
 * queryXytDeviceData returns. The binding exists only between onCreateView and onDestroyView.
 */
package com.caltania.hometrain.business.train.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.CollectionUtils;
import com.caltania.hometrain.business.train.adapter.XytDeviceDataItemAdapter;
import com.caltania.hometrain.business.train.model.XtyDeviceDataPageViewModel;
import com.caltania.hometrain.business.train.model.XytDeviceTrainResponseData;
import com.caltania.hometrain.databinding.FragmentXytDeviceDetailBinding;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.train.TrainTask;

import java.util.ArrayList;
import java.util.List;

public class XytDeviceDataItemFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String ARG_DATA_TYPE = "data_type";

    private XtyDeviceDataPageViewModel pageViewModel;
    private FragmentXytDeviceDetailBinding binding;
    private XytDeviceDataItemAdapter dataItemAdapter;
    private List<XytDeviceTrainResponseData> deviceDataList;

    /**
     * Index 1 maps to "TRAIN" and every other index to "TEST"; for example, newInstance(0) gives a
     * TEST page.
     */
    public static XytDeviceDataItemFragment newInstance(int index) {
        XytDeviceDataItemFragment fragment = new XytDeviceDataItemFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        String dataType = "TEST";
        if (index == 1) {
            dataType = "TRAIN";
        }
        bundle.putString(ARG_DATA_TYPE, dataType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageViewModel = new ViewModelProvider(this).get(XtyDeviceDataPageViewModel.class);
        // Defaults to 1 when there are no arguments, which matches the "TRAIN" default in
        // createDataItemAdapter.
        int index = 1;
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_SECTION_NUMBER);
        }
        pageViewModel.setIndex(index);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentXytDeviceDetailBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        // Runs after the binding is inflated, because it sets the adapter on the binding's
        // RecyclerView.
        createDataItemAdapter();

        // The observer is tied to the view lifecycle, so it stops when the view is destroyed; it
        // only logs the text.
        pageViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String text) {
                Log.println(1, "ab", text);
            }
        });
        return root;

    }

    private void createDataItemAdapter() {
        String dataType = "TRAIN";
        if (getArguments() != null) {
            dataType = getArguments().getString(ARG_DATA_TYPE);
        }
        // TRAIN pages use the one-argument adapter constructor, and any other type, including null
        // from arguments without it, passes the type along.
        if ("TRAIN".equals(dataType)) {
            dataItemAdapter = new XytDeviceDataItemAdapter(new ArrayList<>());
        } else {
            dataItemAdapter = new XytDeviceDataItemAdapter(new ArrayList<>(),dataType);
        }
        binding.rvDevicedata.setAdapter(dataItemAdapter);


        TrainTask.queryXytDeviceData(dataType)
                .subscribe(new NetSubscriberProgress<List<XytDeviceTrainResponseData>>(getActivity()) {
                    @Override
                    public void onNext(List<XytDeviceTrainResponseData> deviceTrainResponseData) {
                        super.onNext(deviceTrainResponseData);

                        // A null or empty response becomes an empty list, so addData always gets a
                        // list and deviceDataList is never null after a response.
                        deviceDataList = CollectionUtils.isEmpty(deviceTrainResponseData) ? new ArrayList<>() : deviceTrainResponseData;
                        dataItemAdapter.addData(deviceDataList);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view binding once the view is gone; the fragment itself may outlive its
        // view.
        binding = null;
    }
}
