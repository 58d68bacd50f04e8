/*
 * Drives the brain-training programme s5 from the test backend through two entry points, the
 * scheme screen and a unit's detail screen. Each path must activate a WAIT_ACTIVE programme before
 * it opens the training screen. The test then fetches the training screen's gameUrl and checks the
 * page for the expected game names. status reads the programme's state at the backend. get
 * downloads a URL as UTF-8 text.
 */
package com.caltania.hometrain.business.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.caltania.hometrain.business.home.model.HomeServiceResponseData;
import com.caltania.hometrain.stubs.Backend;
import com.caltania.hometrain.stubs.Phone;
import com.caltania.hometrain.vendor.utils.GsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * J45 a WAIT_ACTIVE programme is activated on the way to training, locked units say so; J46 a
 * unit's games and the training page the backend serves.
 */
@RunWith(RobolectricTestRunner.class)
public class WJWLSchemeTest {

    private final Phone phone = new Phone();
    private Backend backend;

    @Before
    public void setUp() {
        backend = Phone.backend();
        Phone.clearAppData();
        Phone.logIn("13800000001", "王丽");
    }

    /**
     * The found text view is not necessarily the clickable one. This walks up to the nearest
     * ancestor with a click listener, so the text must sit inside a clickable row.
     */
    private void tapRow(String text) {
        View view = phone.find(text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        phone.settle();
    }

    /**
     * Reads the status of programme s5 for the logged-in user, straight from the backend state.
     */
    private String status() {
        return backend.programme("13800000001", "s5").get("status").getAsString();
    }

    /**
     * Throws on any connection or read error; try-with-resources closes the stream either way.
     */
    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void waitActiveProgrammeActivatesAndOpensTraining() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WJWLSchemeActivity.class);
        intent.putExtra("service", (Parcelable) GsonUtil.create().fromJson("{\"serviceId\":\"s5\",\"serviceName\":\"脑健康\"}", HomeServiceResponseData.class));
        phone.start(intent);
        phone.settle();

        tapRow("记忆力训练（第2单元）");
        // A locked unit only shows a toast and leaves the programme unactivated.
        assertEquals("单元未解锁", Phone.toast());
        assertEquals("WAIT_ACTIVE", status());

        phone.tap("去训练");
        phone.settle();
        // Going to training activates the programme at the backend before the training screen
        // opens.
        assertEquals("SERVICE_IN", status());
        assertTrue(phone.current() instanceof WJWLTrainActivity);
        String page = get(phone.current().getIntent().getStringExtra("gameUrl"));
        assertTrue(page.contains("注意力训练"));
        assertTrue(page.contains("舒尔特方格"));
    }

    @Test
    public void unitDetailListsGamesAndActivatesBeforeTraining() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WJWLSchemeDetailActivity.class);
        intent.putExtra("treatmentId", "W5");
        intent.putExtra("unitId", "U1");
        intent.putExtra("userProgramId", "P1");
        // These extras describe a unit whose programme is still WAIT_ACTIVE, so starting training
        // must activate it first.
        intent.putExtra("complete", "-1");
        intent.putExtra("status", "1");
        intent.putExtra("treatmentStatus", "WAIT_ACTIVE");
        phone.start(intent);
        phone.settle();
        assertTrue(phone.find("数字记忆") != null);

        phone.tap("开始训练");
        phone.settle();
        assertEquals("SERVICE_IN", status());
        assertTrue(phone.current() instanceof WJWLTrainActivity);
        assertTrue(get(phone.current().getIntent().getStringExtra("gameUrl")).contains("数字记忆"));
    }
}
