/*
 * Process-wide singleton holding one int state that starts at 0. init overwrites the state and
 * getState reads it back.
 */
package app.download;

/**
 * 进程内的应用启动状态：0 表示入口页（WebViewActivityOAuth）尚未启动，入口页启动时置为 1
 */
public class AppSettings {
    public static final AppSettings instance = new AppSettings();

    public int state = 0;

    public static AppSettings getInstance() {
        return instance;
    }

    public void init(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
