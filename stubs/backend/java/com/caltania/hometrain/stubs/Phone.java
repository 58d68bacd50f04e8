package com.caltania.hometrain.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.caltania.hometrain.R;
import com.caltania.hometrain.initialization.model.LoginResponseData;
import com.caltania.hometrain.initialization.model.LoginResponseDataOrginfo;
import com.caltania.hometrain.initialization.model.LoginResponseDataUserinfo;
import com.caltania.hometrain.server.RequestHeader;
import com.caltania.hometrain.vendor.utils.GreenDaoManager;
import com.caltania.hometrain.vendor.utils.SysSharePres;
import com.caltania.hometrain.vendor.utils.UserUtil;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Plays the phone for the start runner and the tests, under Robolectric: launches the manifest's
 * launcher activity against the backend stand-in, follows the activities the app starts and
 * finishes, and taps, types, goes back and reads the screen as a user would.
 */
public class Phone {

    private static Backend backend;
    /** RxJava tasks running now, such as a request waiting for its answer on the io scheduler. */
    private static final AtomicInteger running = new AtomicInteger();

    static {
        RxJavaPlugins.setScheduleHandler(task -> () -> {
            running.incrementAndGet();
            try {
                task.run();
            } finally {
                running.decrementAndGet();
            }
        });
    }
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();

    /** The backend stand-in, started once; the app's "hometrain.server" setting points at it. */
    public static synchronized Backend backend() {
        if (backend == null) {
            try {
                backend = Backend.start(Integer.getInteger("hometrain.port", 0));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("hometrain.server", backend.address());
            System.setProperty("hometrain.upload", "http://" + backend.address() + "/upload");
        }
        return backend;
    }

    /**
     * Clears what the app keeps, as a new install has it: Robolectric gives each test a new
     * application, but the app's process-wide singletons outlive it within one test JVM.
     */
    public static void clearAppData() {
        try {
            backend().reset();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        SysSharePres.getInstance().clear();
        GreenDaoManager.getInstance().getDaoSession().getLoginResponseDataDao().deleteAll();
        UserUtil.getInstance().loginResp = null;
        RequestHeader.getInstance().getHeaders().clear();
    }

    /**
     * A logged-in user of org 101: a session at the backend stand-in under the token
     * "token-" + uid, and the app's stored login with that token (and the user's numeric id, as
     * the stand-in's login gives it). Returns the session.
     */
    public static JsonObject logIn(String uid, String name) {
        JsonObject session = new JsonObject();
        session.addProperty("uid", uid);
        session.addProperty("orgId", "101");
        backend().sessions.put("token-" + uid, session);
        LoginResponseDataOrginfo org = new LoginResponseDataOrginfo();
        org.orgId = "101";
        org.orgName = "康复医院";
        LoginResponseDataUserinfo user = new LoginResponseDataUserinfo(uid, name, "", "");
        for (JsonElement e : backend().state.getAsJsonArray("users")) {
            if (uid.equals(e.getAsJsonObject().get("uid").getAsString())) {
                user.id = e.getAsJsonObject().get("id").getAsLong();
            }
        }
        UserUtil.getInstance().setLoginResp(new LoginResponseData(null, "token-" + uid, user, org));
        return session;
    }

    /** The text a toast shows. */
    public static String text(Toast toast) {
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** The text of the newest toast shown, or null when none was. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : text(toast);
    }

    /** The user allows every permission the app asks for, and the phone's location (GPS) is on. */
    public static void allowAll() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** From now on the camera (the CameraX stand-in) sees this picture, saved as name.png in the app's files. */
    public static File cameraSees(Bitmap picture, String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("hometrain.camera.picture", file.getAbsolutePath());
        return file;
    }

    /**
     * A new install with 张三 logged in, the camera allowed and seeing a picture of one colour,
     * saved as name.png. Returns the backend stand-in.
     */
    public static Backend cameraUser(int color, String name) throws IOException {
        Backend backend = backend();
        clearAppData();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        cameraSees(picture, name);
        logIn("20000000000", "张三");
        return backend;
    }

    /** A 300x300 picture of the QR code of the text, black on white. */
    public static Bitmap qrCode(String text) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    /** Fills the login form on screen (agreement, mobile, the code the stand-in sent) and logs in. */
    public void logInWithCode(String mobile) {
        RecyclerView form = current().findViewById(R.id.input_view);
        tap("license_cb");
        ((EditText) form.getChildAt(1).findViewById(R.id.login_input)).setText(mobile);
        tap("获取验证码");
        String code = backend().smsCodes.get("APP_LOGIN:" + mobile).get("code").getAsString();
        ((EditText) form.getChildAt(2).findViewById(R.id.login_input)).setText(code);
        tap("登录");
    }

    /** Starts the launcher activity, as the phone's home screen does. */
    public Phone launch() {
        backend();
        // The phone plays the app's sounds: each lasts a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        main.setClassName(app, launchers.get(0).activityInfo.name);
        start(main);
        return this;
    }

    @SuppressWarnings("unchecked")
    public void start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (clearTop(type, intent)) {
                return;
            }
            // As on a phone, the activity below pauses, the new one comes up, then the one below
            // stops: the app never has no started activity on the way.
            ActivityController<? extends Activity> below = stack.peek();
            if (below != null) {
                below.pause();
            }
            ActivityController<? extends Activity> started = Robolectric.buildActivity(type, intent).setup();
            if (below != null) {
                below.stop();
            }
            // A new task in place of the old one: every activity of the old one ends.
            while ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && !stack.isEmpty()) {
                stack.pop().destroy();
            }
            stack.push(started);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP with SINGLE_TOP, when the task holds an activity of that class: the
     * ones above it end, and it gets the intent (onNewIntent) and comes to the front.
     */
    private boolean clearTop(Class<? extends Activity> type, Intent intent) {
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        for (ActivityController<? extends Activity> found : stack) {
            if ((intent.getFlags() & flags) == flags && found.get().getClass() == type) {
                ActivityController<? extends Activity> top = stack.peek().pause();
                while (stack.peek() != found) {
                    ActivityController<? extends Activity> above = stack.pop();
                    (above == top ? above.stop() : above).destroy();
                }
                (found == top ? found : found.restart()).newIntent(intent).resume();
                return true;
            }
        }
        return false;
    }

    /** The home key: the app goes to the background. */
    public void home() {
        stack.peek().pause().stop();
        settle();
    }

    /** The app's icon again: the app comes back to the foreground. */
    public void reopen() {
        stack.peek().restart().resume();
        settle();
    }

    /** The phone is turned: the top activity is made again from its saved state. */
    public void rotate() {
        stack.push(stack.pop().recreate());
        settle();
    }

    /**
     * The app is swiped away: its activities are destroyed, top first, so none of them goes on
     * hearing the app's events in the next test.
     */
    public void quit() {
        if (!stack.isEmpty()) {
            stack.pop().pause().stop().destroy();
        }
        while (!stack.isEmpty()) {
            stack.pop().destroy();
        }
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /**
     * Runs the main thread until the app is quiet: no RxJava task running (a request waiting for
     * its answer) and no main-thread task due for 300 ms, or 10 s have passed. Then follows started and finished activities.
     */
    public void settle() {
        // The app's alarms are set on the wall clock (RTC), which runs in real time: those due go off.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.getTriggerAtMs() <= System.currentTimeMillis()) {
                alarms.fireAlarm(alarm);
            }
        }
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 15 && System.currentTimeMillis() < deadline) {
            if (running.get() > 0) {
                quiet = 0;
            } else if (looper.isIdle()) {
                quiet++;
            } else {
                looper.idle();
                quiet = 0;
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
                quiet = 0;
            }
            while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
                ActivityController<? extends Activity> finished = stack.pop().pause();
                Activity done = finished.get();
                if (!stack.isEmpty()) {
                    returnResult(done, stack.peek().get());
                    stack.peek().restart().resume();
                }
                finished.stop().destroy();
                quiet = 0;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Settles the app again and again until the condition holds or 10 s pass (the devices answer
     * in real time); whether it holds.
     */
    public boolean until(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            settle();
        }
        return condition.getAsBoolean();
    }

    /**
     * Runs only the main thread until the condition holds or the milliseconds pass: for what a
     * device answers in real time, while the app's own clocks stand still.
     */
    public static void idleUntil(BooleanSupplier condition, long millis) {
        long deadline = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets time pass on the phone's clock (animations, delayed tasks), then settles. */
    public void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Lets time pass on the phone's clock and as much real time: the devices' and RxJava's timers run on it. */
    public void waitFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        pass(millis);
        while (System.currentTimeMillis() < end) {
            settle();
        }
    }

    /** Hands a finished activity's result to the one that started it for a result, if it did. */
    private static void returnResult(Activity done, Activity caller) {
        try {
            shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        } catch (RuntimeException notForResult) {
            // Started without asking for a result.
        }
    }

    /**
     * The dialogs showing over the current activity, bottom first; those of the activities beneath
     * it stay behind it.
     */
    private List<Dialog> dialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (!(owner instanceof Activity) && owner instanceof ContextWrapper) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && !showing.contains(dialog) && (!(owner instanceof Activity) || owner == current())) {
                showing.add(dialog);
            }
        }
        return showing;
    }

    /**
     * The roots on screen, bottom first: the activity, then each dialog showing over it, then a
     * popup window showing over them.
     */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        for (Dialog dialog : dialogs()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            roots.add(popup.getContentView().getRootView());
        }
        return roots;
    }

    /**
     * The topmost visible view whose text is the given text, or whose id has that name; with
     * "@N" after it, the N-th such view on the screen (as it lists them) when no view is named so.
     */
    public View find(String textOrId) {
        List<View> roots = roots();
        int at = textOrId.lastIndexOf('@');
        if (at > 0 && textOrId.substring(at + 1).matches("\\d+") && find(roots, textOrId) == null) {
            List<View> all = new ArrayList<>();
            for (View root : roots) {
                all(root, textOrId.substring(0, at), all);
            }
            int n = Integer.parseInt(textOrId.substring(at + 1));
            return n >= 1 && n <= all.size() ? all.get(n - 1) : null;
        }
        return find(roots, textOrId);
    }

    private View find(List<View> roots, String textOrId) {
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = find(roots.get(i), textOrId);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private View find(View view, String textOrId) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The toolbar's back arrow, which has no text or id, answers to "返回".
        boolean arrow = view instanceof ImageButton && view.getParent() instanceof Toolbar
                && ((ImageButton) view).getDrawable() == ((Toolbar) view.getParent()).getNavigationIcon();
        if (view instanceof TextView && textOrId.equals(((TextView) view).getText().toString())
                || textOrId.equals(idName(view)) || view instanceof EditText && textOrId.equals(hint(view))
                || arrow && textOrId.equals("返回") || span(view, textOrId) != null
                || unnamed(view) && textOrId.equals(view.getClass().getSimpleName())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), textOrId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** As a finger does, scrolls the lists under the view row by row until one shows the text or id. */
    private View scrolledTo(View view, String textOrId) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            for (int i = 0; i < ((RecyclerView) view).getAdapter().getItemCount(); i++) {
                ((RecyclerView) view).scrollToPosition(i);
                settle();
                View found = find(view, textOrId);
                if (found != null) {
                    return found;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = scrolledTo(((ViewGroup) view).getChildAt(i), textOrId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void all(View view, String textOrId, List<View> found) {
        View match = find(view, textOrId);
        if (match == view) {
            found.add(view);
        } else if (match != null) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all(group.getChildAt(i), textOrId, found);
            }
        }
    }

    /**
     * The view a finger on the text or id reaches, a list row scrolled to if need be; refused,
     * saying why, when it is not on screen or lies beneath a dialog.
     */
    private View reach(String textOrId) {
        View view = find(textOrId);
        List<View> roots = roots();
        for (int i = roots.size() - 1; view == null && i >= 0; i--) {
            view = scrolledTo(roots.get(i), textOrId);
        }
        if (view == null) {
            throw new IllegalArgumentException("nothing on screen is " + textOrId);
        }
        List<Dialog> dialogs = dialogs();
        if (!dialogs.isEmpty() && roots.indexOf(view.getRootView()) < roots.indexOf(dialogs.get(dialogs.size() - 1).getWindow().getDecorView())) {
            throw new IllegalArgumentException(textOrId + " lies beneath a dialog");
        }
        return view;
    }

    public void tap(String textOrId) {
        View view = reach(textOrId);
        ClickableSpan span = span(view, textOrId);
        // As with a finger, a view that takes no clicks passes the tap to its clickable parent.
        while (span == null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (!view.isEnabled()) {
            throw new IllegalArgumentException(textOrId + " is disabled (greyed out): a tap does nothing");
        }
        if (span != null) {
            span.onClick(view);
        } else {
            view.performClick();
        }
        settle();
    }

    /** A long press: holds a finger on the view for the long-press time, then lifts it. */
    public void hold(String textOrId) {
        hold(textOrId, ViewConfiguration.getLongPressTimeout());
    }

    /**
     * Puts a finger down on the middle of the view, holds it there for the milliseconds given (on
     * the phone's clock and in real time), then lifts it: the touches go to the view's window, as
     * a finger's do.
     */
    public void hold(String textOrId, long millis) {
        View view = reach(textOrId);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        waitFor(millis);
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    public void type(String id, String text) {
        View view = find(id);
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException("no text field " + id);
        }
        ((EditText) view).setText(text);
        settle();
    }

    public void back() {
        List<Dialog> showing = dialogs();
        if (!showing.isEmpty()) {
            showing.get(showing.size() - 1).onBackPressed();
        } else if (current() != null) {
            current().onBackPressed();
        }
        settle();
    }

    /**
     * What the screen shows: a line per visible view that has text or an id, then the titles of
     * the notifications posted.
     */
    public String screen() {
        StringBuilder out = new StringBuilder();
        out.append("== ").append(current() == null ? "(no activity)" : current().getClass().getSimpleName()).append('\n');
        for (View root : roots()) {
            dump(root, out, "");
        }
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            out.append("notification \"").append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append("\"\n");
        }
        return out.toString();
    }

    private void dump(View view, StringBuilder out, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (id != null || !text.isEmpty() || unnamed(view)) {
            out.append(indent).append(view.getClass().getSimpleName());
            if (id != null) {
                out.append(" #").append(id);
            }
            if (!text.isEmpty()) {
                out.append(" \"").append(text.replace("\n", "\\n")).append('"');
            }
            if (text.isEmpty() && view instanceof EditText && hint(view) != null) {
                out.append(" hint \"").append(hint(view)).append('"');
            }
            out.append('\n');
            indent = indent + "  ";
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), out, indent);
            }
        }
    }

    /** A view that takes taps but has neither id nor text: the screen lists it by its class alone. */
    private static boolean unnamed(View view) {
        return view.isClickable() && idName(view) == null && !(view instanceof TextView && ((TextView) view).length() > 0);
    }

    /** The clickable span (a link) over the text inside a text view's text, or null. */
    private static ClickableSpan span(View view, String text) {
        CharSequence shown = view instanceof TextView ? ((TextView) view).getText() : "";
        int at = shown.toString().indexOf(text);
        for (ClickableSpan span : shown instanceof Spanned && at >= 0 ? ((Spanned) shown).getSpans(at, at + text.length(), ClickableSpan.class) : new ClickableSpan[0]) {
            if (((Spanned) shown).getSpanStart(span) <= at && ((Spanned) shown).getSpanEnd(span) >= at + text.length()) {
                return span;
            }
        }
        return null;
    }

    /** An empty text field's hint: it tells fields of the same id apart. */
    private static String hint(View view) {
        CharSequence hint = ((EditText) view).getHint();
        return hint == null ? null : hint.toString();
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** Draws the screen, dialogs centred over the activity, into a PNG file. */
    public void png(File file) throws IOException {
        View decor = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        List<View> roots = roots();
        for (View root : roots) {
            if (root != decor) {
                canvas.drawColor(0x99000000);
            }
            int save = canvas.save();
            canvas.translate((decor.getWidth() - root.getWidth()) / 2f, (decor.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            drawSurfaces(root, canvas);
            canvas.restoreToCount(save);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Draws each shown surface's last frame (the bird game's) and each video view's frame playing
     * now where its view stands, as a phone shows them over the window.
     */
    private static void drawSurfaces(View view, Canvas canvas) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        Object shadow = Shadow.extract(view);
        if (shadow instanceof PhoneSurfaceView || shadow instanceof PhoneVideoView) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            int save = canvas.save();
            canvas.translate(at[0], at[1]);
            if (shadow instanceof PhoneVideoView) {
                ((PhoneVideoView) shadow).drawFrame(canvas);
            } else {
                ((PhoneSurfaceView) shadow).drawFrame(canvas);
            }
            canvas.restoreToCount(save);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                drawSurfaces(((ViewGroup) view).getChildAt(i), canvas);
            }
        }
    }
}
