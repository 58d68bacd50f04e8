/*
 * Shows a patient's treatment courses through a two-level choice: a service, then one of that
 * service's schemes, each picked from a BottomSheet. mServices and mNums each hold two parallel
 * lists, ids at index 0 and names at index 1. serviceArray holds the services in the same order,
 * so one index addresses all three. Loading cascades from services to the selected service's
 * schemes and then to the first scheme's content. That content comes from queryYakTreatmentUnits
 * when the service's clientType is "WJWL_DEVICE" and from treatHistory otherwise.
 */
package com.caltania.hometrain.business.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caltania.hometrain.business.home.model.HomeServiceResponseData;
import com.caltania.hometrain.business.home.model.TreatHistoryResponseData;
import com.caltania.hometrain.business.home.model.TreatNumResponseData;
import com.caltania.hometrain.business.personal.adapter.TreatSchemeAdapter;
import com.caltania.hometrain.business.personal.adapter.TreatSchemeDecoration;
import com.caltania.hometrain.business.train.activity.WJWLSchemeDetailActivity;
import com.caltania.hometrain.business.train.model.TreatmentResponseDataCourse;
import com.caltania.hometrain.business.train.model.TreatmentUnitsResponseData;
import com.caltania.hometrain.databinding.ActivityTreatSchemeBinding;
import com.caltania.hometrain.server.NetSubscriberProgress;
import com.caltania.hometrain.server.home.HomeTask;
import com.caltania.hometrain.server.train.TrainTask;
import com.caltania.hometrain.vendor.bottomsheet.BottomSheet;
import com.caltania.hometrain.vendor.uikit.BaseActivity;
import com.caltania.hometrain.vendor.utils.StringUtil;
import com.caltania.hometrain.vendor.utils.UserUtil;

import java.util.ArrayList;
import java.util.List;

public class TreatSchemeActivity extends BaseActivity {

    private ActivityTreatSchemeBinding binding;
    private ArrayList<HomeServiceResponseData> serviceArray;
    /**
     * Scheme picker data, as an id list and a name list, rebuilt for each service.
     */
    private ArrayList mNums;
    private ArrayList mServices;
    private List<TreatmentResponseDataCourse> courses;
    private TreatSchemeAdapter adapter;
    /**
     * Position of the loaded service in serviceArray and mServices; it stays null until the first
     * scheme list arrives.
     */
    private Integer serviceIndex;
    private Integer schemeIndex;
    /**
     * Status from the last course history that had courses; passed to the detail screen and reused
     * when a service has no schemes.
     */
    private String mStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("治疗方案");

        // A placeholder pair of empty lists, so the pickers and the name lookup below find both
        // slots before any response.
        mServices = new ArrayList();
        mServices.add(new ArrayList<String>());
        mServices.add(new ArrayList<String>());
        mNums = new ArrayList();
        mNums.add(new ArrayList<String>());
        mNums.add(new ArrayList<String>());

        adapter = new TreatSchemeAdapter();
        adapter.setListener(new TreatSchemeAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(Object object) {
                if (object instanceof TreatmentResponseDataCourse){
                    TreatmentResponseDataCourse course = (TreatmentResponseDataCourse) object;
                    Intent intent = new Intent(TreatSchemeActivity.this, SchemeDetailActivity.class);
                    // Copies the selected service's name onto the course for the detail screen;
                    // skipped while the names list is still the empty placeholder.
                    final List<String> serviceNames = (List<String>) mServices.get(1);
                    if (serviceNames.size()>0) {
                        final String serviceName = serviceNames.get(serviceIndex);
                        if (serviceName != null) {
                            course.serviceName = serviceName;
                        }
                    }
                    // The cast picks the Parcelable overload of putExtra.
                    intent.putExtra("course",(Parcelable) course);
                    intent.putExtra("notTreat",true);
                    intent.putExtra("schemeStatus",mStatus);
                    startActivity(intent);
                }else{
                    // Any item that is not a course is treated as a unit from the WJWL_DEVICE
                    // path.
                    TreatmentUnitsResponseData data = (TreatmentUnitsResponseData) object;
                    Intent intent = new Intent(TreatSchemeActivity.this, WJWLSchemeDetailActivity.class);
                    intent.putExtra("unitId",data.unitId);
                    intent.putExtra("complete","1");
                    intent.putExtra("status","0");
                    intent.putExtra("fromYak", "YES");
                    startActivity(intent);
                }
            }
        });
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.addItemDecoration(new TreatSchemeDecoration());

        // A service passed in by the caller locks the screen to it, with single-entry lists, index
        // 0, a disabled picker and a different title.
        HomeServiceResponseData service = getIntent().getParcelableExtra("service");
        if (service!=null && StringUtil.isNotEmpty(service.serviceId)){
            binding.service.setText(StringUtil.getString(service.serviceName));
            mServices = new ArrayList();
            ArrayList<String> tempId = new ArrayList<String>();
            tempId.add(service.serviceId);
            ArrayList<String> tempName = new ArrayList<String>();
            tempName.add(service.serviceName);
            mServices.add(tempId);
            mServices.add(tempName);
            serviceArray = new ArrayList<>();
            serviceArray.add(service);
            setTitle("治疗记录");
            setUptreatNumService(StringUtil.getString(service.serviceId),0);
            binding.serviceContainer.setClickable(false);
            binding.servicePop.setVisibility(View.INVISIBLE);
        }else{
            setUpQueryHomeServiceService();
        }
    }

    public void setUpQueryHomeServiceService() {
        HomeTask.queryHomeService(String.format("/device/index/user/service/%s",
                UserUtil.getInstance().loginResp.userInfo.uid))
                .subscribe(new NetSubscriberProgress<List<HomeServiceResponseData>>(this) {

                    @Override
                    public void onNext(List<HomeServiceResponseData> responseData) {
                        super.onNext(responseData);
                        mServices = new ArrayList();
                        ArrayList<String> tempId = new ArrayList<String>();
                        // serviceArray keeps the response order, matching tempId and tempName, so
                        // a picker index also indexes serviceArray.
                        serviceArray = new ArrayList(responseData);
                        ArrayList<String> tempName = new ArrayList<String>();
                        for (HomeServiceResponseData homeServiceResponseData : responseData) {
                            tempId.add(homeServiceResponseData.serviceId);
                            tempName.add(homeServiceResponseData.serviceName);
                        }
                        mServices.add(tempId);
                        mServices.add(tempName);
                        // With no services, nothing further is requested.
                        if (tempId.size() > 0) {
                            binding.service.setText(tempName.get(0));
                            setUptreatNumService(tempId.get(0),0);
                        }
                    }
                });
    }

    /**
     * index is the picker position of serviceId. It becomes serviceIndex only on success, so a
     * failed request leaves the previous selection in place.
     */
    public void setUptreatNumService(String serviceId,int index) {
        HomeTask.treatNum(UserUtil.getInstance().loginResp.userInfo.uid,serviceId).subscribe(new NetSubscriberProgress<List<TreatNumResponseData>>(this){
            @Override
            public void onNext(List<TreatNumResponseData> responseData) {
                super.onNext(responseData);
                serviceIndex = index;
                mNums = new ArrayList();
                List<String> tempId = new ArrayList<>();
                List<String> tempName = new ArrayList<>();
                for (TreatNumResponseData treatNumResponseData:responseData){
                    tempId.add(treatNumResponseData.treatmentId);
                    tempName.add(treatNumResponseData.treatmentName);
                }
                mNums.add(tempId);
                mNums.add(tempName);
                // The first scheme is shown at once, and its content is loaded with schemeIndex 0.
                if (tempId.size() > 0){
                    binding.schemeContainer.setVisibility(View.VISIBLE);
                    binding.scheme.setText(tempName.get(0));
                    // The selected service's clientType decides which backend supplies the
                    // scheme's content.
                    if (serviceArray.get(serviceIndex).clientType.equals("WJWL_DEVICE")){
                        setUpYakTreatmentUnitsService(tempId.get(0),0);
                    }else{
                        setUpTreatHistoryService(tempId.get(0),0);
                    }
                }else{
                    // With no schemes, the picker row is hidden and the list emptied. The chase
                    // flag comes from mStatus, the status kept from an earlier history load.
                    binding.schemeContainer.setVisibility(View.INVISIBLE);
                    courses = new ArrayList<>();
                    boolean showChase = false;
                    if (mStatus != null && mStatus.equals("SERVICE_AUDIT")){
                        showChase = true;
                    }
                    adapter.reloadData(courses,showChase);
                }
            }
        });
    }

    public void setUpYakTreatmentUnitsService(String treatId,int index) {
        TrainTask.queryYakTreatmentUnits(treatId).subscribe(new NetSubscriberProgress<List<TreatmentUnitsResponseData>>() {
            @Override
            public void onNext(List<TreatmentUnitsResponseData> datas) {
                super.onNext(datas);
                // Units carry no status, so the chase flag is false here.
                schemeIndex = index;
                adapter.reloadData(datas,false);
            }
        });
    }

    public void setUpTreatHistoryService(String treatId,int index) {
        HomeTask.treatHistory(treatId).subscribe(new NetSubscriberProgress<TreatHistoryResponseData>() {
            @Override
            public void onNext(TreatHistoryResponseData responseData) {
                super.onNext(responseData);
                schemeIndex = index;
                courses = responseData.courses;
                // An empty or missing course list leaves the adapter and mStatus as they were,
                // though schemeIndex has already moved to the new position.
                if (courses != null && courses.size() > 0){
                    boolean showChase = false;
                    // Only the SERVICE_AUDIT status turns on the chase flag.
                    if (responseData.status != null && responseData.status.equals("SERVICE_AUDIT")){
                        showChase = true;
                    }
                    mStatus = responseData.status;
                    adapter.reloadData(courses,showChase);
                }
            }
        });
    }

    /**
     * The picker opens at serviceIndex and reports the chosen position, id and name. The label
     * changes at once, but serviceIndex moves only after that service's schemes load.
     */
    public void onChooseService(View view) {
        new BottomSheet(this, serviceIndex, mServices, new BottomSheet.OnClickListener() {
            @Override
            public void onItemClick(int i,String id, String name) {
                binding.service.setText(name);
                setUptreatNumService(id,i);
            }
        }).show();
    }

    public void onChooseScheme(View view) {
        new BottomSheet(this, schemeIndex, mNums, new BottomSheet.OnClickListener() {
            @Override
            public void onItemClick(int i,String id, String name) {
                binding.scheme.setText(name);
                // Routes by the clientType of the currently loaded service, since the schemes in
                // mNums belong to it.
                if (serviceArray.get(serviceIndex).clientType.equals("WJWL_DEVICE")){
                    setUpYakTreatmentUnitsService(id,i);
                }else{
                    setUpTreatHistoryService(id,i);
                }
            }
        }).show();
    }

    @Override
    public View getBindingView() {
        // Sets binding, which onCreate and the network callbacks use.
        binding = ActivityTreatSchemeBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }
}
