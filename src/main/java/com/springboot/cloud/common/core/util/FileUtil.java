/*
 * File helpers that write bytes into a directory, read a whole file, and delete a directory tree.
 */
package com.springboot.cloud.common.core.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class FileUtil {
    private FileUtil() {
    }

    public static File getFileByBytes(byte[] bytes, String dir, String name) throws IOException {
        // Missing directories are created, and an existing file of that name is overwritten.
        Path d = Files.createDirectories(Paths.get(dir));
        return Files.write(d.resolve(name), bytes).toFile();
    }

    public static byte[] getFileContent(String path) {
        try {
            return Files.readAllBytes(Paths.get(path));
        } catch (IOException | RuntimeException e) {
            // Any read failure, such as a missing file, yields null.
            return null;
        }
    }

    public static void deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            // Children are deleted first because a non-empty directory cannot be deleted. Delete
            // failures are ignored.
            for (File c : children) deleteDir(c);
        }
        dir.delete();
    }
}
