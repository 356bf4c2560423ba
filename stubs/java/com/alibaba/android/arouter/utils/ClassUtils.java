// Replacement of arouter-api 1.5.2's ClassUtils (com.alibaba.android.arouter.utils.ClassUtils): the
// stock one scans the APK's dex files, which do not exist on the JVM; this one lists the classes of
// a package found on the class path (directories and jar files).
package com.alibaba.android.arouter.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ClassUtils {

    /** The names of the classes in packageName and its sub-packages. */
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        // The context goes unused here; arouter's own version reads the app's APK source paths
        // from it to find the dex files it scans.
        Set<String> classNames = new HashSet<>();
        String path = packageName.replace('.', '/');
        Enumeration<URL> urls = ClassUtils.class.getClassLoader().getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("jar".equals(url.getProtocol())) {
                JarURLConnection connection = (JarURLConnection) url.openConnection();
                connection.setUseCaches(false);
                try (JarFile jar = connection.getJarFile()) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        addClass(classNames, entries.nextElement().getName(), path);
                    }
                }
            } else if ("file".equals(url.getProtocol())) {
                try {
                    addDirectory(classNames, new File(url.toURI()), path);
                } catch (URISyntaxException e) {
                    throw new IOException(e);
                }
            }
        }
        return classNames;
    }

    private static void addDirectory(Set<String> classNames, File directory, String path) {
        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    addDirectory(classNames, file, path + "/" + file.getName());
                } else {
                    addClass(classNames, path + "/" + file.getName(), path);
                }
            }
        }
    }

    private static void addClass(Set<String> classNames, String entryName, String path) {
        if (entryName.startsWith(path + "/") && entryName.endsWith(".class")) {
            classNames.add(entryName.substring(0, entryName.length() - ".class".length()).replace('/', '.'));
        }
    }
}
