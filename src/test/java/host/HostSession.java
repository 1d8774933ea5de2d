package host;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Starts the host before JUnit loads a test class, so before any Minecraft class. */
public class HostSession implements LauncherSessionListener {

    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            MixinHost.start();
        } catch (Exception e) {
            // launcherSessionOpened cannot throw checked exceptions, so a failed start is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
