package com.caltania.hometrain.scratch;

import android.content.Intent;
import android.os.Parcelable;

import com.caltania.hometrain.business.home.model.HomeServiceResponseData;
import com.caltania.hometrain.business.train.activity.SchemeActivity;
import com.caltania.hometrain.stubs.Phone;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
    @Test
    public void scratch() throws Exception {
        Phone.backend();
        Phone.clearAppData();
        Phone.logIn("13800000001", "王丽");
        android.app.Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        HomeServiceResponseData service = new Gson().fromJson("{\"serviceId\":\"s10\",\"serviceName\":\"双部位训练\",\"clientType\":\"ELECTRICAL_DEVICE\","
                + "\"deviceNum\":2,\"deviceParams\":\"[\\\"左侧\\\",\\\"右侧\\\"]\"}", HomeServiceResponseData.class);
        Phone phone = new Phone();
        Intent intent = new Intent(app, SchemeActivity.class);
        intent.putExtra("service", (Parcelable) service);
        phone.start(intent);
        phone.settle();
        System.out.println(phone.screen());
        java.lang.reflect.Field f = SchemeActivity.class.getDeclaredField("adapter"); f.setAccessible(true);
        System.out.println("ADAPTER " + f.get(phone.current()));
        com.caltania.hometrain.server.train.TrainTask.queryTreatment("13800000001", "s10").subscribe(r -> System.out.println("Q " + new Gson().toJson(r)), e -> e.printStackTrace(System.out));
        phone.settle();
        try { ((SchemeActivity) phone.current()).initData(); } catch (Throwable t) { t.printStackTrace(System.out); }
        System.out.println("TOAST " + (ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast()));
    }
}
