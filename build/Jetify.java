/*
 * Runs the jetifier with its default config over one jar: args[0] is read and the rewritten jar is
 * written to args[1].
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Collections;

/** Rewrites a library jar's android.support names to androidx: Jetify IN OUT. */
public class Jetify {
    public static void main(String[] args) {
        // Only one file mapping is passed, so one input gives one output.
        Processor.Companion.createProcessor(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, null, null)
                .transform(Collections.singleton(new FileMapping(new File(args[0]), new File(args[1]))), false);
    }
}
