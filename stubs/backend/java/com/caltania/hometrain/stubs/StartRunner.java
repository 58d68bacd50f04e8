package com.caltania.hometrain.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.widget.Toast;

import com.caltania.hometrain.initialization.model.LoginResponseData;
import com.caltania.hometrain.server.chat.ConversationProto;
import com.caltania.hometrain.vendor.utils.GreenDaoManager;
import com.caltania.hometrain.vendor.utils.UserUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The start command (README): starts the backend stand-in and the app's launcher activity under
 * Robolectric, then reads commands from standard input and prints the screen after each:
 * tap TEXT|ID, hold TEXT|ID [MS] (a long press, or a finger held MS), type ID TEXT, back, wait MS (time passes), screen
 * (also writes screens/NNN.png), emg N (the simulated probe's EMG level), reply TEXT (another member of the
 * conversation on screen says it), restart (the app again, its data kept), quit. The toasts
 * shown are printed after the screen. The phone's maker (Build.MANUFACTURER) is the setting
 * "hometrain.maker", if given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    /** How many of the toasts shown are printed. */
    private int toasts;

    public static void main(String[] args) {
        JUnitCore core = new JUnitCore();
        core.addListener(new TextListener(System.out));
        System.exit(core.run(StartRunner.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        Stimulator.install();
        Stimulator.add("EMG-STIM-2", "C0:3C:10:00:00:02");
        TxjDevice.install();
        // The user allows what the app asks for; the gallery holds the pictures of a folder.
        Phone.allowAll();
        if (!System.getProperty("hometrain.maker", "").isEmpty()) {
            ShadowBuild.setManufacturer(System.getProperty("hometrain.maker"));
        }
        String gallery = System.getProperty("hometrain.gallery", "");
        if (!gallery.isEmpty()) {
            // In name order as the gallery lists them, the newest first: the last put is the newest.
            File[] pictures = new File(gallery).listFiles();
            Arrays.sort(pictures, Comparator.reverseOrder());
            Gallery.put(pictures);
        }
        Phone phone = new Phone().launch();
        phone.settle();
        System.out.println("backend stand-in on " + Phone.backend().address());
        show(phone);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        int shots = 0;
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split(" ", 3);
            try {
                switch (words[0]) {
                    case "tap":
                        phone.tap(line.trim().substring(4));
                        break;
                    case "hold":
                        // hold TEXT|ID MS: the finger stays that many milliseconds (a text that is
                        // on screen as it is written is held for the long-press time).
                        String held = line.trim().substring(5);
                        int space = held.lastIndexOf(' ');
                        if (space > 0 && held.substring(space + 1).matches("\\d+") && phone.find(held) == null) {
                            phone.hold(held.substring(0, space), Long.parseLong(held.substring(space + 1)));
                        } else {
                            phone.hold(held);
                        }
                        break;
                    case "reply":
                        reply(phone, line.trim().substring(6));
                        break;
                    case "type":
                        phone.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "back":
                        phone.back();
                        break;
                    case "screen":
                        File file = new File(String.format("screens/%03d.png", ++shots));
                        phone.png(file);
                        System.out.println("picture: " + file.getPath());
                        break;
                    case "wait":
                        phone.waitFor(Long.parseLong(words[1]));
                        break;
                    case "emg":
                        Stimulator.setEmg(Integer.parseInt(words[1]));
                        break;
                    case "restart":
                        // Not a new process: the activities end and the launcher starts again; only the
                        // login the app stored is read again, as a new process would read it.
                        phone.quit();
                        List<LoginResponseData> stored = GreenDaoManager.getInstance().getDaoSession().getLoginResponseDataDao().loadAll();
                        UserUtil.getInstance().loginResp = stored.isEmpty() ? null : stored.get(0);
                        phone = new Phone().launch();
                        phone.settle();
                        break;
                    case "quit":
                        return;
                    case "":
                        continue;
                    default:
                        System.out.println("commands: tap TEXT|ID, hold TEXT|ID [MS], type ID TEXT, back, wait MS, screen, emg N, reply TEXT, restart, quit");
                        continue;
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e.getMessage());
            }
            show(phone);
        }
    }

    /** Prints the screen, then the toasts shown since the last time. */
    private void show(Phone phone) {
        System.out.print(phone.screen());
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < shown.size(); toasts++) {
            System.out.println("toast \"" + Phone.text(shown.get(toasts)) + "\"");
        }
    }

    /** Another member of the conversation on screen says the text, over its own chat socket. */
    private static void reply(Phone phone, String text) throws Exception {
        Serializable shown = phone.current().getIntent().getSerializableExtra("conversation");
        if (!(shown instanceof ConversationProto.OnlineConversation)) {
            throw new IllegalStateException("no conversation on screen");
        }
        String id = ((ConversationProto.OnlineConversation) shown).getConversationId();
        String me = UserUtil.getInstance().loginResp.userInfo.uid;
        for (JsonElement e : Phone.backend().state.getAsJsonArray("conversations")) {
            JsonObject c = e.getAsJsonObject();
            for (JsonElement m : c.get("conversationId").getAsString().equals(id) ? c.getAsJsonArray("members") : new JsonArray()) {
                String uid = m.getAsJsonObject().get("uid").getAsString();
                if (!uid.equals(me)) {
                    ChatMember member = new ChatMember(Phone.backend().address(), uid, c.get("orgId").getAsString());
                    member.connectBlocking();
                    member.say(id, text);
                    member.next("OnlineMessageRsp-member");
                    member.closeBlocking();
                    phone.settle();
                    return;
                }
            }
        }
        throw new IllegalStateException("no other member");
    }
}
