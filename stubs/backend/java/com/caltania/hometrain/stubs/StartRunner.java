package com.caltania.hometrain.stubs;

import android.app.Application;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The start command (README): starts the backend stand-in and the app's launcher activity under
 * Robolectric, then reads commands from standard input and prints the screen after each:
 * tap TEXT|ID, type ID TEXT, back, screen (also writes screens/NNN.png), emg N (the simulated
 * probe's EMG level), quit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    public static void main(String[] args) {
        JUnitCore core = new JUnitCore();
        core.addListener(new TextListener(System.out));
        System.exit(core.run(StartRunner.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void session() throws Exception {
        Stimulator.install();
        TxjDevice.install();
        // The user allows what the app asks for; the gallery holds the pictures of a folder.
        Application app = RuntimeEnvironment.getApplication();
        String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        Shadows.shadowOf(app).grantPermissions(permissions);
        String gallery = System.getProperty("hometrain.gallery", "");
        if (!gallery.isEmpty()) {
            Gallery.put(new File(gallery).listFiles());
        }
        Phone phone = new Phone().launch();
        phone.settle();
        System.out.println("backend stand-in on " + Phone.backend().address());
        System.out.print(phone.screen());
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
                    case "emg":
                        Stimulator.setEmg(Integer.parseInt(words[1]));
                        break;
                    case "quit":
                        return;
                    case "":
                        continue;
                    default:
                        System.out.println("commands: tap TEXT|ID, type ID TEXT, back, screen, emg N, quit");
                        continue;
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e.getMessage());
            }
            System.out.print(phone.screen());
        }
    }
}
