/*
 * Exercises the scheme, report and record lists reached from the Personal tab or the scheme
 * screen, against the backend's seeded JSON state. Two helpers lead in. open logs in, launches,
 * closes the Home banner popup, switches the bottom navigation to Personal and taps one function
 * button. openScheme starts SchemeActivity with a service parsed from JSON. Tests then count list
 * rows through rows(), follow taps into detail screens and check their Intent extras. For
 * web-backed detail screens, page() fetches the document at the web view's URL and checks its
 * text. Some tests first edit backend.state (CLIENT_TYPE, a programme's status, extra records) to
 * change what the app is served.
 */
package com.caltania.hometrain.business.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.home.activity.QuestionnaireActivity;
import com.caltania.hometrain.business.home.model.HomeServiceResponseData;
import com.caltania.hometrain.business.train.activity.OperationGuideActivity;
import com.caltania.hometrain.business.train.activity.SchemeActivity;
import com.caltania.hometrain.business.train.activity.WJWLSchemeDetailActivity;
import com.caltania.hometrain.stubs.Backend;
import com.caltania.hometrain.stubs.Phone;
import com.caltania.hometrain.vendor.uikit.BaseWebViewActivity;
import com.caltania.hometrain.vendor.utils.GsonUtil;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.caltania.hometrain.workbench.activity.WorkbenchActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * J11 the symptom questionnaire before the first assessment, J26 scheme history, J27 assessment
 * reports and J28 training records, from the scheme screen and the Personal tab's function
 * buttons: the app's own records, or the brain-health partner's when CLIENT_TYPE says so.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1280dp")
public class TreatRecordsTest {

    private final Phone phone = new Phone();
    private Backend backend;

    @Before
    public void setUp() {
        backend = Phone.backend();
        Phone.clearAppData();
        // Granting through Robolectric's application shadow means any permission check for
        // external storage in these screens passes without user action.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SysSharePres.getInstance().putBoolean("firstInstall", false);
    }

    @After
    public void tearDown() {
        // Quitting after each test keeps one test's activities from surviving into the next.
        phone.quit();
    }

    /** The user's Personal tab, and one of its function buttons (scheme, report, record). */
    private void open(String uid, String name, String button) {
        // Logging in comes before the launch, so the app starts already signed in.
        Phone.logIn(uid, name);
        phone.launch().settle();
        // The Home tab's banner popup comes first.
        phone.tap("关闭");
        ((WorkbenchActivity) phone.current()).binding.bottomNavigation.setSelectedItemId(R.id.tab_personal);
        phone.settle();
        phone.tap(button);
        // A second on the phone's clock lets the opened list load before any test reads its rows.
        phone.pass(1000);
    }

    /** The scheme screen of a service (its JSON), for the user. */
    private void openScheme(String uid, String name, String service) {
        Phone.logIn(uid, name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SchemeActivity.class);
        // The service JSON is parsed with the app's own GsonUtil; the cast to Parcelable selects
        // the Parcelable overload of putExtra.
        intent.putExtra("service", (Parcelable) GsonUtil.create().fromJson(service, HomeServiceResponseData.class));
        phone.start(intent);
        phone.settle();
    }

    private int rows() {
        // Counts the adapter's items, not the views on screen, for the view found by the id
        // recyclerView on the current screen.
        return ((RecyclerView) phone.find("recyclerView")).getAdapter().getItemCount();
    }

    private String url() {
        // Valid only while a BaseWebViewActivity is on top; on any other screen the cast throws
        // ClassCastException.
        return ((BaseWebViewActivity) phone.current()).binding.webView.getUrl();
    }

    /** The page the web view shows, as the stand-in serves it. */
    private String page() throws Exception {
        // Reads the whole response body as UTF-8; try-with-resources closes the stream even if
        // reading fails.
        try (InputStream in = new URL(url()).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void j26EachServiceShowsItsSchemeCoursesOrUnits() {
        open("13800000001", "王丽", "scheme");
        assertEquals("缺血预适应", ((TextView) phone.find("service")).getText().toString());
        // The first service listed has no scheme rows for this user.
        assertEquals(0, rows());
        phone.tap("service_container");
        phone.tap("雅康理疗");
        assertNotNull(phone.find("理疗方案"));
        phone.tap("第1疗程");
        assertTrue(phone.current() instanceof SchemeDetailActivity);
        // Opened from history, the course detail gets notTreat set to true.
        assertTrue(phone.current().getIntent().getBooleanExtra("notTreat", false));

        phone.back();
        phone.tap("service_container");
        phone.tap("脑健康");
        phone.tap("记忆力训练（第2单元）");
        assertTrue(phone.current() instanceof WJWLSchemeDetailActivity);
        assertEquals("U2", phone.current().getIntent().getStringExtra("unitId"));
        // A brain-health unit opens the partner's detail screen instead, passing the unit id and
        // fromYak as strings.
        assertEquals("YES", phone.current().getIntent().getStringExtra("fromYak"));
    }

    @Test
    public void j11AnswersAreSavedAndTheNextAssessmentSkipsTheQuestionnaire() {
        // needReport 1 with no earlier assessment is the case that sends the user through the
        // questionnaire first.
        openScheme("20000000000", "张三", "{\"serviceId\":\"s3\",\"serviceName\":\"盆底康复\",\"needReport\":1}");
        phone.tap("去评估");
        assertTrue(phone.current() instanceof QuestionnaireActivity);
        phone.tap("咳嗽漏尿");
        phone.tap("阴道异物感");
        phone.tap("提交");
        assertTrue(phone.current() instanceof OperationGuideActivity);
        JsonArray answers = backend.state.getAsJsonArray("symptoms");
        // One symptom entry is stored per tapped answer, in tap order, each carrying the user's
        // uid and the serviceId, so two taps give two entries.
        assertEquals(2, answers.size());
        JsonObject first = answers.get(0).getAsJsonObject();
        assertEquals("咳嗽漏尿", first.get("value").getAsString());
        assertEquals("20000000000", first.get("uid").getAsString());
        assertEquals("s3", first.get("serviceId").getAsString());
        assertEquals("阴道异物感", answers.get(1).getAsJsonObject().get("value").getAsString());

        phone.back();
        assertTrue(phone.current() instanceof SchemeActivity);
        phone.tap("去评估");
        // The second tap on the same button skips the questionnaire, because the answers are
        // already saved.
        assertTrue(phone.current() instanceof OperationGuideActivity);
    }

    @Test
    public void j26FromTheSchemeScreenOnlyThatService() {
        openScheme("13800000001", "王丽", "{\"serviceId\":\"s6\",\"serviceName\":\"雅康理疗\",\"needReport\":1,\"clientType\":\"TXJ_DEVICE\"}");
        phone.tap("header");
        phone.tap("训练记录");
        // Reached from a scheme, the history screen is limited to that one service.
        assertTrue(phone.current() instanceof TreatSchemeActivity);
        assertEquals("雅康理疗", ((TextView) phone.find("service")).getText().toString());
        assertNotNull(phone.find("第1疗程"));
        phone.tap("service_container");
        // The service picker there does not offer the user's other services.
        assertNull(phone.find("脑健康"));
    }

    @Test
    public void j27ReportsOfTheUserOpenTheirPage() throws Exception {
        open("20000000000", "张三", "report");
        assertEquals(1, rows());
        phone.tap("盆底肌评估报告");
        assertTrue(phone.current() instanceof TreatReportDetailActivity);
        assertTrue(url(), url().endsWith("/report/RP2.html"));
        // The detail's URL ends in the report's own page, and the page actually served contains
        // the score text.
        assertTrue(page().contains("评分：80"));
    }

    @Test
    public void j27j28PartnerClientListsThePartnersReportsAndRecords() throws Exception {
        // Both edits come before open, so the app sees the partner client type and a running
        // partner programme on its first requests.
        backend.state.getAsJsonObject("dictParameters").addProperty("CLIENT_TYPE", "WJWL_DEVICE");
        backend.programme("13800000001", "s5").addProperty("status", "SERVICE_IN");
        open("13800000001", "王丽", "report");
        assertEquals(1, rows());
        phone.tap("认知评估报告");
        // Partner reports open as a web page carrying an h query parameter rather than a local
        // report page.
        assertTrue(url(), url().contains("report/dtx/evaluation?h="));
        assertTrue(page().contains("认知评估报告"));

        phone.back();
        // Two backs leave the web page and the report list and return to the Personal tab.
        phone.back();
        phone.tap("record");
        phone.pass(1000);
        assertEquals(1, rows());
        assertNotNull(phone.find("--"));
        phone.tap("每日训练报告");
        assertTrue(url(), url().contains("report/dtx/daily?h="));
        // The record's id travels in the URL as the id parameter, here WK1.
        assertTrue(url(), url().contains("&id=WK1&"));
        assertTrue(page().contains("每日训练报告"));
    }

    @Test
    public void j28RecordsComeAPageAtATimeAndACourseShowsItsSessions() {
        // Twenty-one copies of the user's seed session A2 are added, each under its own courseId
        // X0 to X20, so the user has 22 records in all.
        JsonArray records = backend.state.getAsJsonArray("acography");
        for (int i = 0; i < 21; i++) {
            JsonObject r = records.get(1).getAsJsonObject().deepCopy(); // A2, the seed's session of 张三
            r.addProperty("courseId", "X" + i);
            // All copies share one end time, so page boundaries cannot depend on differing times.
            r.addProperty("timeEnd", "2026-11-01 20:20:00");
            records.add(r);
        }
        open("20000000000", "张三", "record");
        // The first page holds 20 rows, which leaves 2 for the second page: 22 minus 20.
        assertEquals(20, rows());
        assertEquals("第1疗程", ((TextView) phone.find("course")).getText().toString());
        // The first page's refresh closes on the phone's clock; a load-more waits for that.
        phone.pass(1000);
        ((SmartRefreshLayout) phone.find("refresh")).autoLoadMore();
        phone.pass(1000);
        // until polls the phone until the second page has been appended.
        phone.until(() -> rows() == 22);
        assertEquals(22, rows());

        phone.tap("第1疗程");
        assertTrue(phone.current() instanceof TreatRecordDetailActivity);
        // The course detail lists the one recorded session with its recipe and current.
        assertEquals(1, rows());
        assertNotNull(phone.find("1、神经肌肉电刺激"));
        assertNotNull(phone.find("电流：15mA"));
    }
}
