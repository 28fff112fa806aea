/*
 * Post-processes a folder of archives: each matching file is transformed into a sibling with a
 * ".jet" suffix, and that sibling then replaces the original, so the folder keeps its file names.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Set;

/** Rewrites the android.support references of the refresh-*.aar files in the given folder to androidx. */
public class Jetify {
    public static void main(String[] args) {
        // args[0] must name an existing directory; otherwise listFiles returns null and the loop
        // throws.
        for (File in : new File(args[0]).listFiles((d, n) -> n.startsWith("refresh-") && n.endsWith(".aar"))) {
            File out = new File(in.getPath() + ".jet");
            Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, true, null)
                    .transform2(Set.of(new FileMapping(in, out)), true, false);
            out.renameTo(in);
        }
    }
}
