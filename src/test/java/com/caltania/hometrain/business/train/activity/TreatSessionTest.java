package com.caltania.hometrain.business.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.TextView;
import android.widget.VideoView;

import com.caltania.hometrain.R;
import com.caltania.hometrain.business.home.model.HomeServiceResponseData;
import com.caltania.hometrain.business.train.accurate.Bird;
import com.caltania.hometrain.business.train.accurate.Coin;
import com.caltania.hometrain.business.train.accurate.GameFlabbyBird;
import com.caltania.hometrain.business.train.bluetooth.LEBlueToothInstance;
import com.caltania.hometrain.business.train.model.TreatmentResponseDataCourse;
import com.caltania.hometrain.stubs.Backend;
import com.caltania.hometrain.stubs.Phone;
import com.caltania.hometrain.stubs.Stimulator;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * J38-J44: sessions of the seeded scheme of s3 (one-minute recipes) on the simulated stimulator;
 * each record reaches the backend stand-in. The session clocks run on a test clock; the device
 * and the stand-in answer in real time.
 */
@RunWith(RobolectricTestRunner.class)
public class TreatSessionTest {

    private static final String UID = "13800000001";
    private final Phone phone = new Phone();
    private final TestScheduler clock = new TestScheduler();
    private Backend backend;
    private Stimulator probe;

    @Before
    public void setUp() {
        backend = Phone.backend();
        Phone.clearAppData();
        probe = Stimulator.install();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // The voice prompts: every sound plays for a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SysSharePres.getInstance().putString("bluetooth_address", Stimulator.ADDRESS);
        LEBlueToothInstance.getInstance().initConnectors();
        Phone.logIn(UID, "王丽");
    }

    @After
    public void tearDown() {
        phone.quit();
        LEBlueToothInstance.getInstance().disConnect();
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /** The seeded course of the scheme of s3, as the scheme screen hands it on. */
    private TreatmentResponseDataCourse course(String courseId) {
        for (JsonElement c : backend.scheme(UID, "s3").getAsJsonArray("courses")) {
            if (courseId.equals(c.getAsJsonObject().get("courseId").getAsString())) {
                TreatmentResponseDataCourse course = new Gson().fromJson(c, TreatmentResponseDataCourse.class);
                course.serviceId = "s3";
                course.serviceName = "盆底肌康复";
                return course;
            }
        }
        throw new IllegalArgumentException(courseId);
    }

    private void startSession(TreatmentResponseDataCourse course, Class<?> activity) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity);
        intent.putExtra("recipe", (Parcelable) course.recipes.get(0));
        intent.putExtra("course", (Parcelable) course);
        phone.start(intent);
    }

    /** Runs the session clock on in 100 ms steps until the condition holds, at most 3 minutes. */
    private void runUntil(BooleanSupplier condition) {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            clock.advanceTimeBy(100, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        assertTrue(phone.screen(), condition.getAsBoolean());
    }

    /** The user's records of the recipe at the stand-in, oldest first. */
    private List<JsonObject> records(String recipeId) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement e : backend.state.getAsJsonArray("acography")) {
            JsonObject r = e.getAsJsonObject();
            if (UID.equals(r.get("uid").getAsString()) && recipeId.equals(r.get("recipeId").getAsString())) {
                records.add(r);
            }
        }
        return records;
    }

    /** The user's latest record of the recipe, or null. */
    private JsonObject record(String recipeId) {
        List<JsonObject> records = records(recipeId);
        return records.isEmpty() ? null : records.get(records.size() - 1);
    }

    private boolean shows(String text) {
        return phone.find(text) != null;
    }

    /**
     * Runs the session to its end; true when the device gave output on the way. The record
     * carries the uploaded chart unless the session draws none (the game).
     */
    private boolean runSessionToItsRecord(String recipeId) {
        boolean[] stimulated = {false};
        runUntil(() -> {
            stimulated[0] |= probe.output == 1;
            return record(recipeId) != null;
        });
        runUntil(() -> shows("训练已完成，请继续坚持训练"));
        assertEquals("SERVICE_END", record(recipeId).get("status").getAsString());
        JsonElement chart = record(recipeId).get("recipeUrl");
        assertTrue(chart == null || chart.getAsString().contains("/device/file/2/"));
        assertEquals(0, probe.output);
        return stimulated[0];
    }

    @Test
    public void typeAStimulatesWithTheRecipeWaveThenSavesTheRecord() {
        startSession(course("C1"), NeuromuscularChartActivity.class);
        // The start prompt confirms itself after its countdown.
        runUntil(() -> probe.output == 1 && probe.current == 10);
        assertEquals(1, probe.mode);
        assertEquals(50, probe.frequency);
        assertEquals(200, probe.pulseWidth);
        assertTrue(runSessionToItsRecord("R101"));
    }

    @Test
    public void emgTriggeredSessionStimulatesWhenTheProbeMeasuresThenSavesTheRecord() {
        Stimulator.setEmg(40);
        startSession(course("C2"), ElectromyographyTreatActivity.class);
        assertTrue(runSessionToItsRecord("R102"));
    }

    @Test
    public void kegelReadsTheProbeInDetectionModeThenSavesTheRecord() {
        probe.mode = 1;
        startSession(course("C3"), KegelTreatActivity.class);
        runUntil(() -> probe.mode == 0);
        assertFalse(runSessionToItsRecord("R103"));
        // The course's progress follows at the stand-in.
        assertEquals("SERVICE_END", course("C3").status);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // Robolectric marks the window visible, as a phone does, only here: the drawee loads then.
    public void multimediaSessionOnlyReadsTheProbeAndSavesTheRecord() {
        Stimulator.setEmg(40);
        startSession(course("C4"), MultimediaTreatActivity.class);
        assertFalse(runSessionToItsRecord("R104"));
        assertEquals(0, probe.mode);
        assertTrue(((SimpleDraweeView) phone.find("iv_animation")).getHierarchy().hasImage());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void birdGameFliesOnTheProbesReadingsThenSavesTheRecord() throws IOException {
        Stimulator.setEmg(40);
        // The game's music loops; Robolectric's player spins at the loop's end, so it outlasts the session.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        TreatmentResponseDataCourse course = course("C4");
        // A type-D recipe without work and rest times is the game.
        course.recipes.get(0).tong = "0";
        course.recipes.get(0).duan = "0";
        startSession(course, AccurateTreatActivity.class);
        GameFlabbyBird game = (GameFlabbyBird) phone.find("game");
        runUntil(() -> game.myoelectric == 40);
        // What the game draws on its surface shows in the screen's picture: not one colour top to bottom.
        File picture = new File("target/screens/game.png");
        phone.png(picture);
        Bitmap screen = BitmapFactory.decodeFile(picture.getPath());
        int[] at = new int[2];
        game.getLocationInWindow(at);
        Set<Integer> colours = new HashSet<>();
        for (int y = at[1]; y < at[1] + game.getHeight(); y++) {
            colours.add(screen.getPixel(at[0] + game.getWidth() / 2, y));
        }
        assertTrue(colours.size() > 1);
        assertFalse(runSessionToItsRecord("R104"));
        assertEquals(0, probe.mode);
    }

    @Test
    public void aLaterBirdGamesCoinsChimeToo() {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap square = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        GameFlabbyBird first = new GameFlabbyBird(app);
        new Coin(app, 1200, 1200, square, 100f, new Point(300, 600));
        first.releaseMusicPlayer();
        new GameFlabbyBird(app);
        // The coin lies on the bird, which keeps to a quarter of the scene's width and its middle.
        Coin coin = new Coin(app, 1200, 1200, square, 100f, new Point(300, 600));
        assertTrue(coin.touchBird(new Bird(1200, 1200, square)));
        assertTrue(shadowOf(GameFlabbyBird.soundPool).wasResourcePlayed(R.raw.coin));
    }

    @Test
    public void combinationAlternatesStimulationAndDetectionThenSavesTheRecord() {
        Stimulator.setEmg(40);
        startSession(course("C5"), CombinationTreatActivity.class);
        // D30*5*5*50*200: 30 s of 50 Hz, 200 us, 5 s on and 5 s off; then F30*10, detection.
        runUntil(() -> probe.output == 1 && probe.frequency == 50);
        assertEquals(200, probe.pulseWidth);
        assertEquals(5, probe.work);
        runUntil(() -> probe.mode == 0);
        runSessionToItsRecord("R105");
    }

    @Test
    public void videoCoursePlaysEachRecipeAndSavesItsRecord() {
        TreatmentResponseDataCourse course = course("C6");
        course.recipes.addAll(course("C7").recipes);
        startSession(course, VideoTreatActivity.class);
        for (String recipeId : new String[]{"R106", "R107"}) {
            VideoView video = (VideoView) phone.find("video_view");
            assertTrue(shadowOf(video).getVideoURIString().endsWith(recipeId.equals("R106") ? "guide.mp4" : "relax.mp3"));
            phone.tap("center_play");
            assertTrue(video.isPlaying());
            // The video plays to its end.
            shadowOf(video).getOnCompletionListener().onCompletion(null);
            phone.settle();
            assertEquals("SERVICE_END", record(recipeId).get("status").getAsString());
            phone.tap("next_view");
        }
        assertEquals("放松音乐", ((TextView) phone.find("recipe_name_tv")).getText().toString());
    }

    /** Starts a background session of C1 and waits until the device counts down and the record is kept. */
    private void startBackgroundSession() {
        startSession(course("C1"), NeuromuscularBackendActivity.class);
        runUntil(() -> probe.output == 1 && record("R101") != null);
        assertEquals(60, probe.countdown);
    }

    @Test
    public void backgroundSessionLeavesTheCountdownToTheDeviceAndGivingUpCancelsIt() {
        startBackgroundSession();
        assertEquals(50, probe.frequency);
        String plannedEnd = record("R101").get("timeEnd").getAsString();
        phone.find("done_button").performClick();
        runUntil(() -> shows("是否放弃治疗？"));
        phone.find("确定").performClick();
        runUntil(() -> probe.output == 0 && !plannedEnd.equals(record("R101").get("timeEnd").getAsString()));
        assertEquals("SERVICE_IN", record("R101").get("status").getAsString());
        // The course is open again.
        assertEquals("SERVICE_IN", course("C1").status);
    }

    @Test
    public void backgroundSessionResumesWithinHalfAnHourFromTheLocalRecord() {
        startBackgroundSession();
        // The app is swiped away while the device counts down; the user opens the scheme again.
        phone.quit();
        Phone.allowAll();
        Application app = RuntimeEnvironment.getApplication();
        HomeServiceResponseData service = new Gson().fromJson("{\"serviceId\":\"s3\",\"serviceName\":\"盆底肌康复\","
                + "\"deviceNum\":1,\"needReport\":0,\"runBackground\":true}", HomeServiceResponseData.class);
        phone.start(new Intent(app, SchemeActivity.class).putExtra("service", (Parcelable) service));
        phone.settle();
        ((SchemeActivity) phone.current()).showDeviceTrainController(course("C1"));
        // It connects to the device and opens the session.
        for (int i = 0; i < 30 && !(phone.current() instanceof NeuromuscularBackendActivity); i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            phone.settle();
        }
        runUntil(() -> records("R101").size() == 2);
        // Resumed straight away, without the start prompt, for the minute left.
        assertFalse(shows("下面开始训练，请保持放松状态"));
        assertEquals(1, probe.output);
        assertEquals(60, probe.countdown);
    }
}
