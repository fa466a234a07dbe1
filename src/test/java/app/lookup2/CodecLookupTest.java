/*
 * Checks the sources CodecLookup consults when resolving a codec by name or by Descriptor key: a
 * codec registered with ExactLookup, a class with that name, a classpath resource naming a class,
 * an asset and a file in the directory set on FileLookup. DefaultLookup's codec is returned only
 * when no source knows the name. A registered codec wins over the class of the same name, and the
 * asset source answers name lookups but not key lookups.
 */
package app.lookup2;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;

import app.defaultlookup.DefaultLookup;
import app.descriptor.Descriptor;
import app.filelookup.FileLookup;

public class CodecLookupTest {
    public static class Plain implements Codec {
        public String getName() { return "plain"; }
    }

    public static class Other implements Codec {
        public String getName() { return "other"; }
    }

    @After
    public void reset() {
        // DefaultLookup keeps its codec statically, so it is cleared after each test.
        DefaultLookup.setDefault(null);
    }

    @Test
    public void firstSourceThatKnowsTheNameWins() throws Exception {
        // Registered under Other's class name; getting this object back, rather than a new Other,
        // shows registration is consulted before the class-name source.
        Codec registered = new Plain() { public String getName() { return Other.class.getName(); } };
        ExactLookup.register(registered);
        assertSame(registered, CodecLookup.lookupByName(Other.class.getName()));
        assertTrue(CodecLookup.lookupByName(Plain.class.getName()) instanceof Plain);
        // src/test/resources/codecs/viaResource names Other
        assertTrue(CodecLookup.lookupByKey(new Descriptor("viaResource")) instanceof Other);
        assertTrue(CodecLookup.lookupByName("viaAsset") instanceof Plain);
        // The asset name resolves by name but gives null by Descriptor key, so key lookups don't
        // use that source.
        assertNull(CodecLookup.lookupByKey(new Descriptor("viaAsset")));

        Path dir = Files.createTempDirectory("codecs");
        // The file's content is the name of the class to instantiate, so viaFile yields a Plain
        // once the directory is set.
        Files.write(dir.resolve("viaFile"), Plain.class.getName().getBytes());
        FileLookup.setDirectory(dir);
        assertTrue(CodecLookup.lookupByName("viaFile") instanceof Plain);

        assertNull(CodecLookup.lookupByName("unknown"));
        Codec fallback = new Other();
        // With no default an unknown name gives null; once one is set, both name and key lookups
        // return that same instance.
        DefaultLookup.setDefault(fallback);
        assertSame(fallback, CodecLookup.lookupByName("unknown"));
        assertSame(fallback, CodecLookup.lookupByKey(new Descriptor("unknown")));
    }
}
