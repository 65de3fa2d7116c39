package com.jm.android.selrelor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.SuperNotCalledException;
import android.util.TypedValue;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jm.android.jmnetworkprobe.ShadowJMProbeManager;
import com.jm.android.jmtoken.ShadowDesTool;
import com.jm.android.selrelor.tools.URLSchemeEngine;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start, run by {@link Start} in Robolectric's sandbox once it has created the manifest's
 * Application and run its onCreate: the launcher activity starts with the MAIN/LAUNCHER intent, the
 * privacy dialog's agree button is tapped, a permission the app asks for is granted (the user taps
 * Allow), and the run follows every activity the app starts or finishes, idling the main looper in
 * step with the clock. Then the steps given on the command line. Each screen reached is printed
 * (activity class, then each visible view's text with its id name, top to bottom) and each of its
 * windows is written as a PNG to target/start/.
 */
@Config(shadows = {ShadowDesTool.class, ShadowJMProbeManager.class, StartRun.VideoPlayer.class, ShadowPageWebView.class}, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    static final String STEPS = "start.steps";
    static final String FAILED = "start.failed";
    /**
     * A step ends once nothing has started or finished for this long (the main screen's splash
     * shows for two seconds at least), or after the limit.
     */
    private static final long QUIET_MS = 6000, LIMIT_MS = 20000;

    /** One activity of the task, with the lifecycle state the run brought it to. */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Activity activity;
        Activity resultTo;
        int requestCode;
        boolean resumed = true, stopped;
        Object grantedRequest;

        Entry(ActivityController<? extends Activity> controller) {
            this.controller = controller;
            this.activity = controller.get();
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    private final List<ContentProvider> providers = new ArrayList<>();
    private PrintStream out;
    private Application app;
    private int screens, toasts;
    private StartedServices services;
    /** The notifications shown (tag:id to the one last printed), the newest last. */
    private final Map<String, android.app.Notification> notifications = new java.util.LinkedHashMap<>();

    public void run() throws Exception {
        // what the app writes to stdout/stderr goes to a log, as on a phone; the screens to the console
        PrintStream console = System.out, err = System.err;
        File log = new File(System.getProperty("user.dir"), "target/start/log.txt");
        log.getParentFile().mkdirs();
        try (PrintStream logStream = new PrintStream(new FileOutputStream(log), true, "UTF-8")) {
            System.setOut(logStream);
            System.setErr(logStream);
            org.robolectric.shadows.ShadowLog.stream = logStream; // the app's android.util.Log lines, as logcat has them
            out = console;
            runSteps();
        } finally {
            for (ContentProvider provider : providers) {
                provider.shutdown();
            }
            org.robolectric.shadows.ShadowLog.stream = null;
            System.setOut(console);
            System.setErr(err);
        }
        console.println("the app's log: target/start/log.txt");
    }

    private void runSteps() throws Exception {
        app = RuntimeEnvironment.getApplication();
        out.println("application " + app.getClass().getName() + ": created, onCreate run");
        sounds();
        gallery();
        // the phone's contacts and calendar, which AndPermission's checks read and write
        providers.add(Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY));
        providers.add(Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY));
        services = new StartedServices(app, out);
        installPermissions();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        launcher.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        String link = System.getProperty("link", "");
        // -Dlink=URL: the app starts as a phone starts it for a link tapped in another app
        launch(link.isEmpty() ? launcher : viewIntent(link));
        settle();
        print();
        List<String> steps = new ArrayList<>();
        steps.add("click=同意并继续");
        for (String step : System.getProperty(STEPS, "").split("\n")) {
            if (!step.trim().isEmpty()) {
                steps.add(step.trim());
            }
        }
        for (String step : steps) {
            out.println();
            out.println("> " + step);
            if (!step(step)) {
                System.setProperty(FAILED, step);
                return;
            }
        }
    }

    private boolean step(String step) throws Exception {
        Entry top = top();
        if (top == null) {
            return fail(step, "the app shows no screen");
        }
        String error = null;
        if (step.equals("back")) {
            View root = windows(top.activity).get(windows(top.activity).size() - 1);
            long now = SystemClock.uptimeMillis();
            root.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            root.dispatchKeyEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        } else if (step.startsWith("open=")) {
            URLSchemeEngine.openScheme(top.activity, step.substring("open=".length()));
        } else if (step.startsWith("click=")) {
            String what = step.substring("click=".length());
            View view = what.matches("#[^:]+:[0-9]+") ? nthById(top.activity, what.substring(1, what.indexOf(':')), Integer.parseInt(what.substring(what.indexOf(':') + 1)))
                    : what.startsWith("#") ? byId(top.activity, what.substring(1), View.class) : byText(top.activity, what);
            if (view == null && !what.startsWith("#") && menuItem(top.activity, what) != null) {
                view = menuItemView(top.activity, what);
            }
            if (view == null) {
                return fail(step, "no visible view " + (what.startsWith("#") ? "with that id" : "with that text"));
            }
            tap(view);
        } else if (step.startsWith("type=[") && step.indexOf("]:") > 0) {
            EditText edit = byHint(top.activity, step.substring("type=[".length(), step.indexOf("]:")));
            if (edit == null) {
                return fail(step, "no visible edit text with that hint");
            }
            type(edit, step.substring(step.indexOf("]:") + 2));
        } else if (step.startsWith("type=") && step.indexOf(':') > 0) {
            String id = step.substring("type=".length(), step.indexOf(':'));
            EditText edit = byId(top.activity, id, EditText.class);
            if (edit == null) {
                return fail(step, "no visible edit text with that id");
            }
            type(edit, step.substring(step.indexOf(':') + 1));
        } else if (step.equals("swipe") || step.startsWith("swipe=#")) {
            View scrolling = scrolling(top.activity, step.startsWith("swipe=#") ? step.substring("swipe=#".length()) : null);
            if (scrolling == null) {
                return fail(step, "no visible scrolling view" + (step.contains("#") ? " with that id" : ""));
            }
            swipe(scrolling);
        } else if (step.matches("pull(=#[^:]+)?(:[0-9]+)?|pull=[0-9]+")) {
            String id = step.startsWith("pull=#") ? step.substring("pull=#".length()).split(":")[0] : null;
            View scrolling = scrolling(top.activity, id);
            if (scrolling == null) {
                return fail(step, "no visible scrolling view" + (id != null ? " with that id" : ""));
            }
            String dp = step.replaceFirst("^pull(=#[^:]+)?:?=?", "");
            pull(scrolling, dp.isEmpty() ? PULL_DP : Integer.parseInt(dp));
        } else if (step.equals("enter")) {
            error = enter(top.activity);
        } else if (step.startsWith("link=")) {
            error = PageSteps.link(top.activity, step.substring("link=".length()));
        } else if (step.startsWith("js=")) {
            error = PageSteps.script(top.activity, step.substring("js=".length()));
        } else if (step.startsWith("push=")) {
            error = push(step.substring("push=".length()));
        } else if (step.equals("notification")) {
            error = tapNotification();
        } else if (step.startsWith("view=")) {
            launch(viewIntent(step.substring("view=".length())));
        } else if (step.matches("home=[0-9]+")) {
            home(Integer.parseInt(step.substring("home=".length())));
        } else {
            return fail(step, "not a step (open=URL, click=TEXT, click=#id_name, click=#id_name:N, type=id_name:TEXT, type=[hint]:TEXT, swipe, swipe=#id_name, "
                    + "pull, pull=#id_name, pull=DP, pull=#id_name:DP, back, enter, link=URL, js=NAME.method(ARG,…), push=KEY~VALUE|…, notification, "
                    + "view=URL, home=SECONDS)");
        }
        if (error != null) {
            return fail(step, error);
        }
        settle();
        if (top() == null) {
            out.println("the app has closed its last screen");
            return true;
        }
        print();
        return true;
    }

    private boolean fail(String step, String why) {
        out.println(step + ": " + why);
        return false;
    }

    // ---- from outside the app: links, pushes, notifications, the home key ----

    /**
     * As a phone installs the app: the permissions it asks for that the platform's manifest
     * declares with the normal protection level are granted (the others are asked at run time).
     */
    private void installPermissions() throws Exception {
        java.util.Set<String> normal = new java.util.HashSet<>();
        try (android.content.res.XmlResourceParser platform = Resources.getSystem().getAssets().openXmlResourceParser("AndroidManifest.xml")) {
            for (int event = platform.next(); event != org.xmlpull.v1.XmlPullParser.END_DOCUMENT; event = platform.next()) {
                if (event == org.xmlpull.v1.XmlPullParser.START_TAG && platform.getName().equals("permission")
                        && (platform.getAttributeIntValue("http://schemas.android.com/apk/res/android", "protectionLevel", 0)
                        & android.content.pm.PermissionInfo.PROTECTION_MASK_BASE) == android.content.pm.PermissionInfo.PROTECTION_NORMAL) {
                    normal.add(platform.getAttributeValue("http://schemas.android.com/apk/res/android", "name"));
                }
            }
        }
        List<String> granted = new ArrayList<>();
        for (String permission : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions) {
            if (normal.contains(permission)) {
                granted.add(permission);
            }
        }
        shadowOf(app).grantPermissions(granted.toArray(new String[0]));
        out.println("installed: " + granted);
    }

    /** A link opened from another app (a browser): the VIEW intent a phone resolves by the manifest's filters. */
    private static Intent viewIntent(String url) {
        return new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * push=KEY~VALUE|…: a pass-through message as the Xiaomi push service hands it to the receiver
     * the manifest declares for it (the SDK's receiver calls onReceivePassThroughMessage), with
     * those fields as the message's extras.
     */
    private String push(String fields) {
        Map<String, String> extra = new java.util.LinkedHashMap<>();
        for (String field : fields.split("\\|")) {
            int at = field.indexOf('~');
            if (at <= 0) {
                return "not KEY~VALUE: " + field;
            }
            extra.put(field.substring(0, at), field.substring(at + 1));
        }
        com.xiaomi.mipush.sdk.MiPushMessage message = new com.xiaomi.mipush.sdk.MiPushMessage();
        message.setMessageId(extra.get("uniqid"));
        message.setTitle(extra.get("title"));
        message.setDescription(extra.get("description"));
        message.setExtra(extra);
        Intent intent = new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra(com.xiaomi.mipush.sdk.PushMessageReceiver.KEY_MESSAGE, message)
                .putExtra(com.xiaomi.mipush.sdk.PushMessageReceiver.KEY_TYPE, com.xiaomi.mipush.sdk.PushMessageReceiver.TYPE_PASS_THROUGH);
        if (app.getPackageManager().queryBroadcastReceivers(intent, 0).isEmpty()) {
            return "the manifest declares no receiver for " + intent.getAction();
        }
        app.sendBroadcast(intent);
        return null;
    }

    /** notification: the newest notification shown is tapped, as the shade does (its content intent is sent). */
    private String tapNotification() throws Exception {
        android.app.NotificationManager manager = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        android.service.notification.StatusBarNotification newest = null;
        for (android.service.notification.StatusBarNotification shown : manager.getActiveNotifications()) {
            List<String> order = new ArrayList<>(notifications.keySet());
            if (newest == null || order.indexOf(shown.getTag() + ":" + shown.getId()) > order.indexOf(newest.getTag() + ":" + newest.getId())) {
                newest = shown;
            }
        }
        if (newest == null) {
            return "no notification is shown";
        }
        if (newest.getNotification().contentIntent == null) {
            return "the notification has no content intent";
        }
        if ((newest.getNotification().flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) {
            manager.cancel(newest.getTag(), newest.getId());
        }
        newest.getNotification().contentIntent.send();
        return null;
    }

    /** Each notification the app has shown or changed since the last step: its title and text. */
    private void printNotifications() {
        android.app.NotificationManager manager = (android.app.NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (android.service.notification.StatusBarNotification shown : manager.getActiveNotifications()) {
            String key = shown.getTag() + ":" + shown.getId();
            android.app.Notification notification = shown.getNotification();
            if (notifications.get(key) != notification) {
                notifications.remove(key);
                notifications.put(key, notification);
                out.println("notification: " + notification.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)
                        + " / " + notification.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
            }
        }
    }

    /**
     * home=SECONDS: the home key (the top screen is paused, and every screen stopped), the clock
     * moves on while the app is in the background, then the launcher's icon brings the app's task
     * back as a phone does (its top screen restarts and resumes; no new screen is started).
     */
    private void home(int seconds) {
        Entry top = top();
        if (top.resumed) {
            top.controller.pause();
            top.resumed = false;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).stopped) {
                stack.get(i).controller.stop();
                stack.get(i).stopped = true;
            }
        }
        out.println("home: the app is in the background for " + seconds + " s");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        follow();
        top = top();
        if (top != null) {
            top.controller.restart();
            top.stopped = false;
            top.controller.resume();
            top.resumed = true;
            out.println("<- " + top.activity.getClass().getName() + " (the launcher's icon)");
        }
    }

    // ---- the host: activities started and finished, permissions asked, the main looper ----

    private Bitmap frame;

    /**
     * A frame, as a phone's screen draws one: each window whose views have asked to be redrawn is
     * drawn (Robolectric draws none), so what moves as it draws (a Scroller's computeScroll, a
     * refresh header going back) moves on.
     */
    private void frame() {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.isShown() && root.isDirty() && root.getWidth() > 0 && root.getHeight() > 0) {
                if (frame == null || frame.getWidth() < root.getWidth() || frame.getHeight() < root.getHeight()) {
                    frame = Bitmap.createBitmap(Math.max(root.getWidth(), frame == null ? 0 : frame.getWidth()),
                            Math.max(root.getHeight(), frame == null ? 0 : frame.getHeight()), Bitmap.Config.ARGB_8888);
                }
                root.draw(new Canvas(frame));
            }
        }
    }

    /**
     * The app's own sounds (its res/raw/*.wav), as a phone's media player knows them: each plays
     * for as long as its header says. The app hands the player a sound as its resource URI
     * (MediaPlayer.create) or as the resource's open file at its offset (openRawResourceFd); in the
     * resource file each sound has its own offset.
     */
    private void sounds() throws Exception {
        Resources res = app.getResources();
        Map<Long, String> atOffset = new HashMap<>();
        for (Field field : com.jm.android.selrelor.R.raw.class.getFields()) {
            int id = field.getInt(null);
            TypedValue value = new TypedValue();
            res.getValue(id, value, true);
            if (value.string == null || !value.string.toString().endsWith(".wav")) {
                continue;
            }
            String uri = "android.resource://" + app.getPackageName() + "/" + id;
            try (InputStream in = res.openRawResource(id); AssetFileDescriptor file = res.openRawResourceFd(id)) {
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(wavMillis(in), 0));
                atOffset.put(file.getStartOffset(), uri);
            }
        }
        DataSource.setFileDescriptorTransform((fd, offset) -> atOffset.containsKey(offset) ? atOffset.get(offset) : openedFile(fd, offset));
    }

    /**
     * What a player handed an open file reads: the file's path when it reads it whole (the
     * system's table of the process's open files names it), else the descriptor at its offset.
     */
    private static String openedFile(FileDescriptor fd, long offset) {
        try {
            int number = ReflectionHelpers.getField(fd, "fd");
            if (offset == 0 && number >= 0) {
                return Files.readSymbolicLink(Paths.get("/proc/self/fd/" + number)).toString();
            }
        } catch (IOException | RuntimeException e) {
            // not a file of this machine's: the descriptor stands for itself
        }
        return fd.toString() + offset;
    }

    /**
     * The phone's pictures and videos: the files of the folder given as -Dgallery=DIR (the start's
     * example gallery by default) are copied to the phone's DCIM/Camera, mounted storage as a
     * phone's is, and the media store, a media provider in memory, indexes them. The host's media
     * player and metadata reader are told each video's length and size, whether the app hands
     * them its path, its content URI or its open file.
     */
    private void gallery() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        String given = System.getProperty("gallery", "");
        File[] files = given.isEmpty() ? null : new File(given).listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isFile()) {
                File copy = new File(camera, file.getName());
                Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
            }
        }
        MediaProvider media = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        providers.add(media);
        for (ContentValues row : media.scan(camera, Environment.DIRECTORY_DCIM + "/Camera/")) {
            Integer duration = row.getAsInteger(MediaStore.MediaColumns.DURATION);
            String path = row.getAsString(MediaStore.MediaColumns.DATA);
            int width = row.getAsInteger(MediaStore.MediaColumns.WIDTH), height = row.getAsInteger(MediaStore.MediaColumns.HEIGHT);
            out.println("gallery: " + row.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) + " (" + width + "x" + height
                    + (duration != null ? ", " + duration + " ms)" : ")"));
            if (duration == null) {
                continue;
            }
            for (String source : new String[]{path, Uri.fromFile(new File(path)).toString(),
                    ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row.getAsLong(MediaStore.MediaColumns._ID)).toString()}) {
                DataSource data = DataSource.toDataSource(source);
                ShadowMediaPlayer.addMediaInfo(data, new ShadowMediaPlayer.MediaInfo(duration, 0));
                VideoPlayer.SIZES.put(data, new int[]{width, height});
                ShadowMediaMetadataRetriever.addMetadata(data, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(duration));
                ShadowMediaMetadataRetriever.addMetadata(data, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
                ShadowMediaMetadataRetriever.addMetadata(data, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
                ShadowMediaMetadataRetriever.addMetadata(data, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
                ShadowMediaMetadataRetriever.addMetadata(data, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, row.getAsString(MediaStore.MediaColumns.MIME_TYPE));
                // its first frame: grey, of the video's size (the host decodes no video)
                Bitmap first = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
                first.eraseColor(Color.GRAY);
                ShadowMediaMetadataRetriever.addFrame(data, 0, first);
            }
        }
    }

    /** The host's media player, which knows a video's size once it has its source, as a phone's does once it has read it. */
    @Implements(MediaPlayer.class)
    public static class VideoPlayer extends ShadowMediaPlayer {
        static final Map<DataSource, int[]> SIZES = new HashMap<>();

        @Override
        public void doSetDataSource(DataSource dataSource) {
            super.doSetDataSource(dataSource);
            int[] size = SIZES.get(dataSource);
            if (size != null) {
                ReflectionHelpers.setField(ShadowMediaPlayer.class, this, "videoWidth", size[0]);
                ReflectionHelpers.setField(ShadowMediaPlayer.class, this, "videoHeight", size[1]);
            }
        }
    }

    /** A WAV file's length in milliseconds: its data chunk's size over its byte rate. */
    private static int wavMillis(InputStream in) throws IOException {
        ByteBuffer wav = ByteBuffer.wrap(in.readAllBytes()).order(ByteOrder.LITTLE_ENDIAN);
        long byteRate = 0;
        for (int chunk = 12; chunk + 8 <= wav.limit(); chunk += 8 + (wav.getInt(chunk + 4) + 1 & ~1)) {
            String name = new String(wav.array(), chunk, 4, StandardCharsets.US_ASCII);
            if (name.equals("fmt ")) {
                byteRate = wav.getInt(chunk + 16);
            } else if (name.equals("data") && byteRate > 0) {
                return (int) (wav.getInt(chunk + 4) * 1000L / byteRate);
            }
        }
        throw new IOException("not a WAV file");
    }

    /** Idles the main looper in step with the clock, following the app, until it is quiet. */
    private void settle() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long start = System.currentTimeMillis(), last = start, quietSince = start;
        while (true) {
            Thread.sleep(20);
            long now = System.currentTimeMillis();
            main.idleFor(Duration.ofMillis(now - last));
            last = now;
            frame();
            if (follow()) {
                quietSince = now;
            }
            if (now - quietSince >= QUIET_MS || now - start >= LIMIT_MS) {
                break;
            }
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            // a toast with a view of its own shows that view's texts
            String text = ShadowToast.getTextOfLatestToast();
            if (text == null && ShadowToast.getLatestToast().getView() != null) {
                List<View> texts = new ArrayList<>();
                collectTexts(ShadowToast.getLatestToast().getView(), texts);
                StringBuilder shown = new StringBuilder();
                for (View view : texts) {
                    shown.append(shown.length() > 0 ? " / " : "").append(((TextView) view).getText());
                }
                text = shown.toString();
            }
            out.println("toast: " + text);
        }
        for (String script : ShadowPageWebView.takeScripts()) {
            out.println("page loads: " + script);
        }
        printNotifications();
    }

    /** One round of what the system does between the app's calls; true if anything happened. */
    private boolean follow() {
        boolean changed = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            launch(next);
            changed = true;
        }
        if (services.follow()) {
            changed = true;
        }
        Entry top = top();
        if (top != null) {
            ShadowActivity.PermissionsRequest request = shadowOf(top.activity).getLastRequestedPermission();
            if (request != null && request != top.grantedRequest) {
                top.grantedRequest = request;
                int[] results = new int[request.requestedPermissions.length];
                shadowOf(app).grantPermissions(request.requestedPermissions);
                out.println("permission asked by " + top.activity.getClass().getSimpleName() + ": "
                        + String.join(", ", request.requestedPermissions) + " -> allowed");
                top.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                changed = true;
            }
        }
        for (Entry entry : new ArrayList<>(stack)) {
            if (entry.activity.isFinishing()) {
                close(entry);
                changed = true;
            }
        }
        return changed;
    }

    private void launch(Intent intent) {
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            return; // the system's permission dialog: answered in follow()
        }
        PackageManager pm = app.getPackageManager();
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = pm.resolveActivity(intent, 0);
            if (info == null && intent.getAction() != null && intent.getAction().startsWith("android.settings.")) {
                systemPage(intent);
                return;
            }
            if (info == null) {
                out.println("no activity takes " + intent);
                return;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        if (!component.getPackageName().equals(app.getPackageName())) {
            out.println("leaves the app: " + intent);
            return;
        }
        ActivityInfo info;
        Class<? extends Activity> type;
        try {
            info = pm.getActivityInfo(component, 0);
            type = Class.forName(info.targetActivity != null ? info.targetActivity : component.getClassName()).asSubclass(Activity.class);
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            out.println("not declared or not built: " + component.getClassName());
            return;
        }
        Entry top = top();
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            for (Entry entry : stack) {
                entry.activity.finish();
            }
        } else {
            Entry same = null;
            for (Entry entry : stack) {
                if (entry.activity.getClass() == type && !entry.activity.isFinishing()) {
                    same = entry;
                }
            }
            boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
            boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                    || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
            if (same != null && (clearTop || (singleTop && same == top))) {
                for (int i = stack.indexOf(same) + 1; i < stack.size(); i++) {
                    stack.get(i).activity.finish();
                }
                if (singleTop || info.launchMode != ActivityInfo.LAUNCH_MULTIPLE) {
                    out.println("new intent to " + type.getName());
                    same.controller.newIntent(intent);
                    return;
                }
                same.activity.finish();
            }
        }
        Intent started = new Intent(intent).setComponent(component);
        if (top != null && top.resumed) {
            top.controller.pause();
            top.resumed = false;
        }
        out.println("-> " + type.getName());
        Entry entry = new Entry(Robolectric.buildActivity(type, started));
        if (top != null) {
            ShadowActivity.IntentForResult forResult = shadowOf(top.activity).peekNextStartedActivityForResult();
            if (forResult != null && forResult.intent.filterEquals(intent)) {
                shadowOf(top.activity).getNextStartedActivityForResult();
                entry.resultTo = top.activity;
                entry.requestCode = forResult.requestCode;
            }
        }
        stack.add(entry);
        // as a phone does: an activity that finishes in onCreate goes straight to onDestroy, one
        // that finishes in onStart is not resumed (follow() then closes either); one whose onCreate
        // doesn't call through to the platform's stops the app
        entry.controller.create();
        if (!ReflectionHelpers.<Boolean>getField(entry.activity, "mCalled")) {
            throw new SuperNotCalledException("Activity " + component.toShortString() + " did not call through to super.onCreate()");
        }
        if (entry.activity.isFinishing()) {
            entry.resumed = false;
            entry.stopped = true;
            return;
        }
        entry.controller.start().postCreate(null);
        if (entry.activity.isFinishing()) {
            entry.resumed = false;
            return;
        }
        entry.controller.resume().visible().topActivityResumed(true);
        if (top != null && !top.stopped && !translucent(entry.activity)) {
            top.controller.stop();
            top.stopped = true;
        }
    }

    /**
     * A page of the system's settings, which no activity here takes: as on a phone, it covers the
     * top screen and the user comes back from it with back; the screen that started it for a result
     * gets what back gives (RESULT_CANCELED, no data), in the order close() delivers a result.
     */
    private void systemPage(Intent intent) {
        out.println("system page: " + intent.getAction() + " (back)");
        Entry top = top();
        if (top == null) {
            return;
        }
        if (top.resumed) {
            top.controller.pause();
            top.resumed = false;
        }
        if (!top.stopped) {
            top.controller.stop();
            top.stopped = true;
        }
        ShadowActivity.IntentForResult forResult = shadowOf(top.activity).peekNextStartedActivityForResult();
        if (forResult != null && forResult.intent.filterEquals(intent)) {
            shadowOf(top.activity).getNextStartedActivityForResult();
            shadowOf(top.activity).callOnActivityResult(forResult.requestCode, Activity.RESULT_CANCELED, null);
        }
        top.controller.restart();
        top.stopped = false;
        top.controller.resume();
        top.resumed = true;
        out.println("<- " + top.activity.getClass().getName());
    }

    /** A finished activity is destroyed; when it was on top, the one under it comes back. */
    private void close(Entry entry) {
        boolean wasTop = entry == top();
        if (entry.resumed) {
            entry.controller.pause();
            entry.resumed = false;
        }
        stack.remove(entry);
        Entry back = top();
        if (wasTop && back != null) {
            if (entry.resultTo == back.activity) {
                shadowOf(back.activity).callOnActivityResult(entry.requestCode,
                        shadowOf(entry.activity).getResultCode(), shadowOf(entry.activity).getResultIntent());
            }
            if (back.stopped) {
                back.controller.restart();
                back.stopped = false;
            }
            if (!back.resumed) {
                back.controller.resume();
                back.resumed = true;
            }
            out.println("<- " + back.activity.getClass().getName());
        }
        if (!entry.stopped) {
            entry.controller.stop();
        }
        entry.controller.destroy();
    }

    private Entry top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private static boolean translucent(Activity activity) {
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        try {
            return a.getBoolean(0, false);
        } finally {
            a.recycle();
        }
    }

    // ---- what the screen shows ----

    /** The activity's window, then its dialogs' and pop-ups' windows, the top one last. */
    private static List<View> windows(Activity activity) {
        List<View> windows = new ArrayList<>();
        windows.add(activity.getWindow().getDecorView());
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            // a window of this activity's, or a view the app adds to the window manager itself, with
            // no activity's context (shown over any screen; the activities' own windows are decors)
            if (root != activity.getWindow().getDecorView() && root.getVisibility() == View.VISIBLE
                    && (activityOf(root.getContext()) == activity
                    || activityOf(root.getContext()) == null && !root.getClass().getName().endsWith(".DecorView"))) {
                windows.add(root);
            }
        }
        return windows;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private void print() throws Exception {
        Activity activity = top().activity;
        screens++;
        out.println();
        out.println("== " + activity.getClass().getName());
        for (View root : windows(activity)) {
            String name = activity.getClass().getSimpleName();
            if (root != activity.getWindow().getDecorView()) {
                name = "popup";
                for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.getWindow() != null && dialog.getWindow().peekDecorView() == root) {
                        name = dialog.getClass().getSimpleName();
                    }
                }
                out.println("-- " + name);
            }
            List<View> texts = new ArrayList<>();
            collect(root, texts);
            texts.sort((a, b) -> {
                Rect ra = visibleRect(a), rb = visibleRect(b);
                return ra.top != rb.top ? Integer.compare(ra.top, rb.top) : Integer.compare(ra.left, rb.left);
            });
            if (texts.isEmpty()) {
                out.println("  (no text)");
            }
            for (View view : texts) {
                if (!(view instanceof TextView)) {
                    out.println("  " + idName(view) + ": (" + view.getClass().getSimpleName() + ")");
                    continue;
                }
                TextView text = (TextView) view;
                String shown = text.getText().length() > 0 ? text.getText().toString() : "[" + text.getHint() + "]";
                shown = shown.replaceAll("\\s*\n\\s*", " / ").trim();
                if (shown.length() > 160) {
                    shown = shown.substring(0, 160) + "…";
                }
                out.println("  " + idName(view) + ": " + shown);
            }
            if (root == activity.getWindow().getDecorView()) {
                for (MenuItem item : menuItems(activity)) {
                    out.println("  menu: " + item.getTitle());
                }
            }
            out.println("  png: " + png(root, String.format("%02d-%s", screens, name)));
        }
    }

    private static void collect(View view, List<View> into) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0 || (view instanceof EditText && text.getHint() != null && text.getHint().length() > 0)) {
                into.add(view);
            }
        } else if (view.isClickable() && view.getId() != View.NO_ID && !(view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0)) {
            into.add(view); // a button without text (an icon): click=#id_name taps it
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), into);
            }
        }
    }

    /** The non-empty text views under a view that is in no window (a toast's). */
    private static void collectTexts(View view, List<View> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static Rect visibleRect(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect;
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return "(" + view.getClass().getSimpleName() + ")";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "(" + view.getClass().getSimpleName() + " #" + Integer.toHexString(view.getId()) + ")";
        }
    }

    private static String png(View root, String name) throws Exception {
        File file = new File(System.getProperty("user.dir"), "target/start/" + name + ".png");
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "target/start/" + file.getName();
    }

    // ---- finding and touching views ----

    /** The visible text view showing that text (the top window first; else one whose text holds it). */
    private static View byText(Activity activity, String text) {
        List<View> windows = windows(activity);
        for (boolean exact : new boolean[]{true, false}) {
            for (int w = windows.size() - 1; w >= 0; w--) {
                List<View> texts = new ArrayList<>();
                collect(windows.get(w), texts);
                for (View view : texts) {
                    if (!(view instanceof TextView)) {
                        continue;
                    }
                    String shown = ((TextView) view).getText().toString().trim();
                    if (exact ? shown.equals(text) : shown.contains(text)) {
                        return view;
                    }
                }
            }
        }
        return null;
    }

    /** The visible edit text whose hint (shown in brackets) is that text, the top window first; else one whose hint holds it. */
    private static EditText byHint(Activity activity, String hint) {
        List<View> windows = windows(activity);
        for (boolean exact : new boolean[]{true, false}) {
            for (int w = windows.size() - 1; w >= 0; w--) {
                List<View> texts = new ArrayList<>();
                collect(windows.get(w), texts);
                for (View view : texts) {
                    CharSequence shown = view instanceof EditText ? ((EditText) view).getHint() : null;
                    if (shown != null && (exact ? shown.toString().trim().equals(hint) : shown.toString().contains(hint))) {
                        return (EditText) view;
                    }
                }
            }
        }
        return null;
    }

    private static <T extends View> T byId(Activity activity, String idName, Class<T> type) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        if (id == 0) {
            return null;
        }
        List<View> windows = windows(activity);
        for (int w = windows.size() - 1; w >= 0; w--) {
            View view = find(windows.get(w), id, type);
            if (view != null) {
                return type.cast(view);
            }
        }
        return null;
    }

    /** The n-th shown view with that id (from 1), top window first (cells of a grid or list share their ids). */
    private static View nthById(Activity activity, String idName, int n) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        List<View> found = new ArrayList<>();
        List<View> windows = windows(activity);
        for (int w = windows.size() - 1; w >= 0 && id != 0; w--) {
            all(windows.get(w), id, found);
        }
        return n >= 1 && n <= found.size() ? found.get(n - 1) : null;
    }

    private static void all(View view, int id, List<View> into) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view.getId() == id) {
            into.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), id, into);
            }
        }
    }

    private static View find(View view, int id, Class<?> type) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (view.getId() == id && type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), id, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // ---- the action bar's menu ----

    /** The shown action menu views of the activity's window (its action bar's, its toolbars'). */
    private static List<ViewGroup> menuViews(View view, List<ViewGroup> into) {
        if (!view.isShown()) {
            return into;
        }
        for (Class<?> type = view.getClass(); type != null; type = type.getSuperclass()) {
            if (type.getSimpleName().equals("ActionMenuView")) {
                into.add((ViewGroup) view);
                return into;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                menuViews(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    /** The visible items of the action bar's menu: those shown as buttons and those in its overflow. */
    private static List<MenuItem> menuItems(Activity activity) {
        List<MenuItem> items = new ArrayList<>();
        for (ViewGroup menuView : menuViews(activity.getWindow().getDecorView(), new ArrayList<>())) {
            Menu menu = ReflectionHelpers.callInstanceMethod(menuView, "getMenu");
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).isVisible()) {
                    items.add(menu.getItem(i));
                }
            }
        }
        return items;
    }

    private static MenuItem menuItem(Activity activity, String title) {
        for (MenuItem item : menuItems(activity)) {
            if (item.getTitle() != null && item.getTitle().toString().trim().equals(title)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The view a user taps for the menu item with that title: its button in the action bar, or,
     * for an item in the overflow, its row in the overflow menu, which a tap on the overflow
     * button opens first.
     */
    private View menuItemView(Activity activity, String title) {
        MenuItem item = menuItem(activity, title);
        for (ViewGroup menuView : menuViews(activity.getWindow().getDecorView(), new ArrayList<>())) {
            for (int i = 0; i < menuView.getChildCount(); i++) {
                View child = menuView.getChildAt(i);
                if (itemOf(child) == item && child.isShown()) {
                    return child;
                }
            }
            for (int i = 0; i < menuView.getChildCount(); i++) {
                View child = menuView.getChildAt(i);
                if (child.getClass().getSimpleName().equals("OverflowMenuButton") && child.isShown()) {
                    tap(child);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                    out.println("  (the overflow menu opened)");
                    return byText(activity, title);
                }
            }
        }
        return null;
    }

    /** The menu item an action bar's button stands for (null: not an item's button). */
    private static Object itemOf(View button) {
        try {
            return button.getClass().getMethod("getItemData").invoke(button);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    // ---- swiping and pulling ----

    /** How far a pull drags by default, in dp: past what a list's refresh needs (SwipeRefreshLayout's 128 dp). */
    private static final int PULL_DP = 200;

    /** The kinds of view that scroll their content under a finger. */
    private static final String[] SCROLLING = {"ScrollView", "NestedScrollView", "RecyclerView", "AbsListView", "WebView"};

    /**
     * The scrolling view with that id name or, with none, the page's: the largest shown one of the
     * top window that has one.
     */
    private static View scrolling(Activity activity, String idName) {
        if (idName != null) {
            return byId(activity, idName, View.class);
        }
        List<View> windows = windows(activity);
        for (int w = windows.size() - 1; w >= 0; w--) {
            List<View> found = new ArrayList<>();
            scrollingViews(windows.get(w), found);
            View largest = null;
            for (View view : found) {
                Rect rect = visibleRect(view), best = largest == null ? null : visibleRect(largest);
                if (best == null || rect.width() * rect.height() > best.width() * best.height()) {
                    largest = view;
                }
            }
            if (largest != null) {
                return largest;
            }
        }
        return null;
    }

    private static void scrollingViews(View view, List<View> into) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        for (Class<?> type = view.getClass(); type != View.class; type = type.getSuperclass()) {
            if (java.util.Arrays.asList(SCROLLING).contains(type.getSimpleName())) {
                into.add(view);
                break;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollingViews(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /**
     * A finger's swipe up over the view's visible part, from near its bottom to near its top, slow
     * enough not to fling: the content moves up by about the view's height (one screen for the
     * page's list), and a list binds the rows that come into view.
     */
    private static void swipe(View view) {
        Rect visible = visibleRect(view);
        int margin = visible.height() / 10;
        drag(view, visible.bottom - margin, visible.top + margin);
    }

    /**
     * A finger's pull down from the top of the view's visible part by that many dp (at most to
     * the bottom of the screen), held still before it is lifted: a refresh layout around the view
     * takes the drag once the view's content is at its top.
     */
    private static void pull(View view, int dp) {
        Rect visible = visibleRect(view), window = visibleRect(view.getRootView());
        int from = visible.top + (int) (8 * view.getResources().getDisplayMetrics().density);
        int distance = (int) (dp * view.getResources().getDisplayMetrics().density);
        drag(view, from, Math.min(from + distance, window.bottom - 1));
    }

    /**
     * A finger put down on the view's middle at fromY (screen coordinates), moved to toY in 20
     * moves 16 ms apart, held still there for 200 ms (no fling follows) and lifted.
     */
    private static void drag(View view, int fromY, int toY) {
        View root = view.getRootView();
        Rect window = visibleRect(root);
        float x = visibleRect(view).exactCenterX() - window.left;
        long down = SystemClock.uptimeMillis(), time = down;
        List<MotionEvent> events = new ArrayList<>();
        events.add(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, x, fromY - window.top, 0));
        int moves = 20;
        for (int i = 1; i <= moves; i++) {
            time += 16;
            events.add(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / (float) moves - window.top, 0));
        }
        time += 200;
        events.add(MotionEvent.obtain(down, time, MotionEvent.ACTION_MOVE, x, toY - window.top, 0));
        events.add(MotionEvent.obtain(down, time + 16, MotionEvent.ACTION_UP, x, toY - window.top, 0));
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (MotionEvent event : events) {
            long wait = event.getEventTime() - SystemClock.uptimeMillis();
            if (wait > 0) {
                main.idleFor(Duration.ofMillis(wait));
            }
            root.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** A user's typing: a tap on the field, which takes the focus, then the text, the cursor at its end. */
    private static void type(EditText edit, String text) {
        tap(edit);
        edit.requestFocus();
        edit.setText(text);
        edit.setSelection(edit.getText().length());
    }

    /**
     * The keyboard's Enter key on the focused view of the window that has the focus (the top window that takes
     * it: a dialog over its page, not a pop-up that doesn't), as a phone's keyboard sends it. The keyboard reads
     * the field's editor info (TextView.onCreateInputConnection: its imeOptions, else next or done as the
     * framework fills them in); when that names an action, the field takes it as TextView.onEditorAction does: a
     * field with editor options or an editor-action listener gives the action to its listener first, then, untaken,
     * next and previous move the focus and done only hides the keyboard; any other action, and a field without
     * such options, gets the Enter key down and up (marked as an editor action). A field with no Enter action
     * (multi-line) and a view that is no text editor get the key down and up as the keyboard's key. The keys go
     * to that window (its activity or dialog first), as a phone's input queue hands them on
     * (Robolectric's queue drops them: its windows have no window focus).
     */
    private static String enter(Activity activity) {
        List<View> windows = windows(activity);
        View window = null;
        for (int w = windows.size() - 1; w >= 0 && window == null; w--) {
            ViewGroup.LayoutParams params = windows.get(w).getLayoutParams();
            boolean focusable = !(params instanceof WindowManager.LayoutParams)
                    || (((WindowManager.LayoutParams) params).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0;
            window = focusable ? windows.get(w) : null;
        }
        View focused = window == null ? null : window.findFocus();
        if (focused == null) {
            return "no view has the focus";
        }
        EditorInfo info = new EditorInfo();
        boolean editor = focused.onCheckIsTextEditor() && focused.onCreateInputConnection(info) != null;
        int action = (info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0 ? EditorInfo.IME_ACTION_NONE
                : info.actionLabel != null ? info.actionId : info.imeOptions & EditorInfo.IME_MASK_ACTION;
        int flags = KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE;
        if (editor && action != EditorInfo.IME_ACTION_NONE) {
            TextView field = (TextView) focused;
            Object fieldEditor = ReflectionHelpers.getField(field, "mEditor");
            Object content = fieldEditor == null ? null : ReflectionHelpers.getField(fieldEditor, "mInputContentType");
            if (content != null) {
                TextView.OnEditorActionListener listener = ReflectionHelpers.getField(content, "onEditorActionListener");
                if (listener != null && listener.onEditorAction(field, action, null)) {
                    return null;
                }
                if (action == EditorInfo.IME_ACTION_NEXT || action == EditorInfo.IME_ACTION_PREVIOUS) {
                    int direction = action == EditorInfo.IME_ACTION_NEXT ? View.FOCUS_FORWARD : View.FOCUS_BACKWARD;
                    View next = field.focusSearch(direction);
                    if (next != null) {
                        next.requestFocus(direction);
                    }
                    return null;
                }
                if (action == EditorInfo.IME_ACTION_DONE) {
                    return null;
                }
            }
            flags |= KeyEvent.FLAG_EDITOR_ACTION;
        }
        long now = SystemClock.uptimeMillis();
        window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0, 0,
                KeyCharacterMap.VIRTUAL_KEYBOARD, 0, flags));
        window.dispatchKeyEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER, 0, 0,
                KeyCharacterMap.VIRTUAL_KEYBOARD, 0, flags));
        return null;
    }

    /** A finger's tap at the middle of the view's visible part, sent to its window. */
    private static void tap(View view) {
        View root = view.getRootView();
        Rect visible = visibleRect(view), window = visibleRect(root);
        float x = visible.exactCenterX() - window.left, y = visible.exactCenterY() - window.top;
        long down = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
        event = MotionEvent.obtain(down, down + 60, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(event);
        event.recycle();
    }
}
