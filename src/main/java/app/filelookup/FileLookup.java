/*
 * Finds a codec by reading the file named after it under a configurable directory. The file's
 * trimmed UTF-8 content is a class name, which goes to ReflectLookup. A missing file, or any read
 * or lookup failure, gives null.
 */
package app.filelookup;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import app.descriptor.Descriptor;
import app.lookup2.Codec;
import app.reflectlookup.ReflectLookup;

/**
 * A file codecs/NAME under the directory set here holds the class name of the codec.
 */
public final class FileLookup {
    /**
     * A relative path, so it resolves against the process working directory until setDirectory
     * replaces it.
     */
    private static volatile Path directory = Paths.get("codecs");

    public static void setDirectory(Path dir) {
        directory = dir;
    }

    public static Codec findByName(String name) {
        try {
            Path file = directory.resolve(name);
            // trim drops surrounding whitespace, such as a trailing newline, before the text is
            // used as a class name.
            return Files.isRegularFile(file) ? ReflectLookup.findByName(new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim()) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static Codec findByDescriptor(Descriptor descriptor) {
        return findByName(descriptor.getName());
    }
}
