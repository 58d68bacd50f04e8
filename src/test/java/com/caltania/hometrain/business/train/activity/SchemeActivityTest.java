/*
 * Opens SchemeActivity with a service parsed from JSON, as the Home tab does. It checks what the
 * scheme screen shows for the seed's services: course rows for s3, a product dialog fragment
 * tagged "product" for s11, the refusal of a session started too soon after the last one, and a
 * course's detail. The S3 text is left unclosed so tests can append extra fields, such as
 * intervalTime, before the closing brace. setUp grants all permissions and logs in before any
 * screen starts, and tearDown quits the phone.
 */
package com.caltania.hometrain.business.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.caltania.hometrain.business.home.model.HomeServiceResponseData;
import com.caltania.hometrain.business.personal.activity.SchemeDetailActivity;
import com.caltania.hometrain.stubs.Backend;
import com.caltania.hometrain.stubs.Phone;
import com.caltania.hometrain.vendor.photochoose.activity.PhotoSkimActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * J31: the scheme of the Home tab's stimulation service (seed s3) with its courses, the product
 * instead of a scheme under audit, the interval between sessions; J33: a course's detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SchemeActivityTest {

    /**
     * Lacks its closing brace: callers append "}" alone, or extra fields first, as in S3 +
     * ",\"intervalTime\":\"60\"}".
     */
    private static final String S3 = "{\"serviceId\":\"s3\",\"serviceName\":\"盆底康复\",\"clientType\":\"ELECTRICAL_DEVICE\","
            + "\"businessType\":\"PELVIC\",\"prodId\":\"P1001\",\"needReport\":1";
    private final Phone phone = new Phone();
    private Backend backend;

    @Before
    public void setUp() {
        backend = Phone.backend();
        Phone.clearAppData();
        Phone.allowAll();
        // Login comes before any screen is started, so the scheme loads for that user.
        Phone.logIn("20000000000", "张三");
    }

    @After
    public void tearDown() {
        phone.quit();
    }

    /** Opens the scheme of the service given as JSON, as the Home tab does. */
    private void open(String service) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchemeActivity.class);
        // The cast to Parcelable selects the Parcelable overload of putExtra.
        intent.putExtra("service", (Parcelable) new Gson().fromJson(service, HomeServiceResponseData.class));
        phone.start(intent);
        phone.settle();
    }

    private boolean productShown() {
        // The product counts as shown exactly when a fragment tagged "product" is attached.
        return ((FragmentActivity) phone.current()).getSupportFragmentManager().findFragmentByTag("product") != null;
    }

    @Test
    public void j31TheSchemeShowsItsCourses() {
        open(S3 + "}");
        assertEquals("盆底肌康复方案", ((TextView) phone.find("course")).getText().toString());
        assertNotNull(phone.find("第1疗程"));
        assertNotNull(phone.find("状态: 未完成"));
        assertNotNull(phone.find("第2疗程"));
        assertNotNull(phone.find("go_train"));
        // A scheme with courses shows no product dialog.
        assertFalse(productShown());
    }

    @Test
    public void j31ASchemeUnderAuditOpensTheProductInstead() {
        open("{\"serviceId\":\"s11\",\"serviceName\":\"产后康复\",\"prodId\":\"P1001\",\"needReport\":1}");
        assertTrue(productShown());
        // The train button is INVISIBLE, not GONE, so it still takes its place in the layout.
        assertEquals(View.INVISIBLE, phone.current().findViewById(com.caltania.hometrain.R.id.go_train).getVisibility());
        assertNull(phone.find("第1疗程"));
        // J32: the product's two pictures show, and one opens them full screen.
        ViewGroup pictures = ((DialogFragment) ((FragmentActivity) phone.current()).getSupportFragmentManager().findFragmentByTag("product"))
                .getDialog().findViewById(com.caltania.hometrain.R.id.content);
        // The pictures arrive after the dialog opens, so the test polls until both child views
        // exist.
        assertTrue(phone.until(() -> pictures.getChildCount() == 2));
        // performClick on the first picture stands for the user's tap.
        pictures.getChildAt(0).performClick();
        phone.settle();
        assertTrue(phone.current() instanceof PhotoSkimActivity);
    }

    @Test
    public void j31TheProductIsOpenedAfreshWhenThePhoneIsTurned() {
        open("{\"serviceId\":\"s11\",\"serviceName\":\"产后康复\",\"prodId\":\"P1001\",\"needReport\":1}");
        phone.rotate();
        long products = ((FragmentActivity) phone.current()).getSupportFragmentManager().getFragments().stream()
                .filter(f -> "product".equals(f.getTag())).count();
        // After the turn exactly one product fragment exists, not a restored copy beside a new
        // one.
        assertEquals(1, products);
    }

    @Test
    public void j31TheIntervalGateRefusesASessionStartedTooSoon() {
        // The user's last session began ten minutes ago.
        JsonObject record = backend.state.getAsJsonArray("acography").get(1).getAsJsonObject(); // A2, 张三's
        // The seed session A2 gets a begin time 600000 ms, that is ten minutes, before now,
        // formatted in the device's default time zone.
        record.addProperty("timeBegin", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 600000)));
        open(S3 + ",\"intervalTime\":\"60\"}");
        phone.tap("go_train");
        // The first course asks for an assessment first: the user has none.
        phone.tap("继续治疗");
        // The gate answers with a toast, and the scheme screen stays on top.
        assertEquals("两次治疗时间需要间隔1小时", Phone.toast());
        assertTrue(phone.current() instanceof SchemeActivity);
    }

    @Test
    public void j33ACourseShowsItsRecipesAndRecordsAndStartsTraining() {
        open(S3 + "}");
        phone.tap("第2疗程");
        assertTrue(phone.current() instanceof SchemeDetailActivity);
        assertNotNull(phone.find("第1处方：低频电刺激"));
        // The second course's detail has no train button.
        assertNull(phone.find("train"));
        phone.back();

        phone.tap("第1疗程");
        assertNotNull(phone.find("第1处方：神经肌肉电刺激"));
        assertNotNull(phone.find("1、神经肌肉电刺激"));
        assertNotNull(phone.find("电流：15mA"));
        phone.tap("train");
        phone.tap("继续治疗");
        // From the first course, training goes through the continue prompt to the operation guide,
        // whose footer reads 开始训练.
        assertTrue(phone.current() instanceof OperationGuideActivity);
        assertEquals("开始训练", ((TextView) phone.find("footer")).getText().toString());
    }
}
