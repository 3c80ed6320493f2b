package com.evsanor.singapore.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a file, in chunks of the given buffer size, creating the target's folder.
 */
public class FileCopier {

    /** True when source was copied to target completely. */
    public static boolean copy(String source, String target, long bufferSize) {
        File in = new File(source);
        if (!in.isFile()) return false;
        File out = new File(target);
        if (in.getAbsolutePath().equals(out.getAbsolutePath())) return true;
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        byte[] buffer = new byte[(int) Math.max(1024, Math.min(bufferSize, 8 * 1024 * 1024))];
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
            int n;
            while ((n = is.read(buffer)) != -1) os.write(buffer, 0, n);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            out.delete();
            return false;
        }
    }
}
