// Stand-in for yasea's (obfuscated) engine callback net.ossrs.yasea.f.
package net.ossrs.yasea;

public interface f {
    void onRunning(int connectTimes, String msg);

    void onFirstFrame();

    void onPrepare();
}
