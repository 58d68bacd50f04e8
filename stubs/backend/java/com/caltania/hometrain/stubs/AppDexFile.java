/*
 * Shadows DexFile so that listing its entries gives the class names found beside YAKApplication
 * and ARouter on the test classpath.
 */
package com.caltania.hometrain.stubs;

import com.alibaba.android.arouter.launcher.ARouter;
import com.caltania.hometrain.application.YAKApplication;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDexFile;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarFile;
import java.util.stream.Stream;

/**
 * The installed package's dex under Robolectric: its entries are the classes of the app and of
 * the router library, so that ARouter's scan of the package finds both's route tables as on a
 * phone.
 */
@Implements(DexFile.class)
public class AppDexFile extends ShadowDexFile {

    /**
     * Ignores the file name and opens nothing, unlike DexFile, which loads the named file and
     * throws IOException on failure.
     */
    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected Enumeration<String> entries() throws IOException, URISyntaxException {
        List<String> names = new ArrayList<>();
        addClassesBeside(YAKApplication.class, names);
        addClassesBeside(ARouter.class, names);
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {
    }

    /** Adds the classes of the folder or jar that holds the given class. */
    private static void addClassesBeside(Class<?> type, List<String> names) throws IOException, URISyntaxException {
        String self = type.getName().replace('.', '/') + ".class";
        URL url = type.getClassLoader().getResource(self);
        List<String> paths = new ArrayList<>();
        if (url.getProtocol().equals("jar")) {
            URL jarUrl = ((JarURLConnection) url.openConnection()).getJarFileURL();
            try (JarFile jar = new JarFile(Paths.get(jarUrl.toURI()).toFile())) {
                jar.stream().forEach(entry -> paths.add(entry.getName()));
            }
        } else {
            Path root = Paths.get(url.toURI());
            for (String ignored : self.split("/")) {
                root = root.getParent();
            }
            Path classes = root;
            try (Stream<Path> files = Files.walk(classes)) {
                files.forEach(file -> paths.add(classes.relativize(file).toString().replace('\\', '/')));
            }
        }
        for (String path : paths) {
            if (path.endsWith(".class")) {
                names.add(path.substring(0, path.length() - 6).replace('/', '.'));
            }
        }
    }
}
