package androidx.base;

/** Starts and stops the app-wide services while the main screen lives: the local push server. */
public class AppManager {
    private static final AppManager instance = new AppManager();

    public static AppManager getInstance() {
        return instance;
    }

    public void start() {
        PushServer.getInstance().start();
    }

    public void stop() {
        PushServer.getInstance().stop();
    }
}
