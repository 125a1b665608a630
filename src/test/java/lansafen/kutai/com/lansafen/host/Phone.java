/*
 * Acts as the device for the app under Robolectric, keeping its own stack of activities and map of
 * services. Every action (tap, type, touch, drag, back, push) ends in settle(), which runs the
 * main looper and does the platform's part: launching queued activities and services, destroying
 * finished ones and passing their results back, and creating or destroying drawn surfaces. Waiting
 * goes through waitMs, which lets real and looper time pass and draws frames. Reading the screen
 * (screen, find, shot) starts from roots(), the windows of the top activity. The static endLast
 * ends the run most recently started, when HostApplication is told the application has ended.
 */
package lansafen.kutai.com.lansafen.host;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.conscrypt.Conscrypt;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.security.Security;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import lansafen.kutai.com.lansafen.R;
import lansafen.kutai.com.lansafen.gcu4k.function.SendBroadcastIntent;
import lansafen.kutai.com.lansafen.gcu4k.gcm.MyFirebaseInstanceIDService;
import lansafen.kutai.com.lansafen.gcu4k.gcm.MyFirebaseMessagingService;
import stub.relay.RelayStandIn;
import stub.web.WebStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part: plays the phone for the app under Robolectric. It launches the manifest's launcher
 * activity, starts what the app starts (activities, results, services), and lets a user or a test read the
 * screen and tap, type, touch, go back, wait and take a picture, and bring the platform's and the cloud's
 * events: a push message, a new push token, the link dropping.
 */
public class Phone {

    static {
        // Each window takes the size it asks for and sits where its gravity puts it, as on a phone (else
        // Robolectric puts a dialog at the top left of the screen).
        System.setProperty("robolectric.windowManager.useRequestedSize", "true");
    }

    /**
     * One activity on the stack. requestCode is -1 when no result is wanted, and activity is
     * replaced when a turn of the screen makes the activity again.
     */
    private static class Entry {
        ActivityController<? extends Activity> controller;
        Activity activity;
        int requestCode;
    }

    /**
     * The application Robolectric made for this test; the queues of started activities and
     * services are read from its shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The back stack, with the top activity last; top(), roots() and ownerOf depend on that order.
     */
    private final List<Entry> stack = new ArrayList<>();
    /**
     * Keyed by class name, so a second start of a service reaches the instance already running,
     * and a stop removes it so the next start builds a new one.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * screen() shows the latest toast only while its text differs from this.
     */
    private String lastToast;

    /** What a phone has and Robolectric lacks: the platform's name for Conscrypt. */
    public static void provideAndroidOpenSsl() {
        // The check keeps repeated start() calls from adding a second provider under the same
        // name.
        if (Security.getProvider("AndroidOpenSSL") == null) {
            Security.addProvider(Conscrypt.newProviderBuilder().setName("AndroidOpenSSL").build());
        }
    }

    /** Starts the stand-in servers on loopback (again: back to the seed's state). */
    public static void standIns() {
        WebStandIn.start(8553, new File("stubs/server/seed.json"));
        RelayStandIn.start(RelayStandIn.PORT);
    }

    /** From the login screen: logs in, lets the app keep the account, and waits for the account's panel. */
    public Phone login(String account, String password) {
        // The login fields are found by the text of the string resources, matched against a hint,
        // an id name or a label.
        type(app.getString(R.string.login_account), account);
        type(app.getString(R.string.login_password), password);
        tap(app.getString(R.string.login));
        // Waits up to 10 s for the btn_yes prompt; if it never shows, the tap throws through
        // need() with the screen in the message.
        waitUntil(() -> find("btn_yes") != null, 10000);
        tap("btn_yes");
        // screen() starts with "== " and the top activity's simple name, so this waits for
        // UserPanel to be on top.
        waitFor("== UserPanel", 20000);
        return this;
    }

    /**
     * The Phone whose start() ran last; endLast reads it and clears it.
     */
    private static Phone last;

    /**
     * The last run's process ends when its test's application ends (HostApplication): its screens
     * are destroyed, its link service is told to close as the app's exit does, and what its threads still post
     * to the main thread is dropped with the process.
     */
    static void endLast() {
        // Cleared before the teardown, so a second call, or a call with no run started, does
        // nothing.
        Phone p = last;
        last = null;
        if (p == null) return;
        // Destroyed from the top down, as destroyTop does when the stack is emptied.
        for (int i = p.stack.size() - 1; i >= 0; i--) {
            try {
                p.stack.get(i).controller.destroy(); // its drawing threads end with it
            } catch (RuntimeException ignored) {
                // already torn down with the earlier run
            }
        }
        // The close broadcast goes out only if a service was ever started; sendBroadcastSync
        // delivers it on this thread before it returns.
        if (!p.services.isEmpty()) {
            LocalBroadcastManager.getInstance(p.app).sendBroadcastSync(SendBroadcastIntent.SendBroadCloseService());
        }
        // One 5 s deadline is shared by all services, so the wait below never passes 5 s in total.
        long end = System.currentTimeMillis() + 5000;
        for (ServiceController<? extends Service> c : p.services.values()) {
            while (!shadowOf(c.get()).isStoppedBySelf() && System.currentTimeMillis() < end) sleep(20);
        }
        // A fixed pause for the threads that react to the close to wind down before any thread is
        // stopped.
        sleep(300);
        // A link loop the close can't reach (a start queued to a stopping IntentService runs on after
        // its onDestroy unregistered the loop's receiver), and any other thread still running the app's
        // code (a progress loop still waiting for an answer), die with the process too.
        List<Thread> stopped = new ArrayList<>();
        // A snapshot of every live thread with its stack; the current thread is left out so the
        // teardown does not stop itself.
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            if (t != Thread.currentThread() && (t.getName().startsWith("IntentService[") || runsApp(e.getValue()))) {
                t.stop();
                stopped.add(t);
            }
        }
        // Each stopped thread gets up to 2 s to end.
        for (Thread t : stopped) {
            try {
                t.join(2000);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }
        // Walks the main queue's linked list of waiting messages, holding the queue's own monitor
        // as MessageQueue does when it changes that list.
        MessageQueue queue = Looper.getMainLooper().getQueue();
        List<Handler> appHandlers = new ArrayList<>();
        synchronized (queue) {
            for (Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
                // A message without a target is a sync barrier and belongs to no handler.
                if (m.getTarget() == null) continue;
                if (m.getTarget().getClass().getName().startsWith("lansafen.")
                        || (m.getCallback() != null && m.getCallback().getClass().getName().startsWith("lansafen."))) appHandlers.add(m.getTarget());
            }
        }
        // Removal waits until the walk is over, so the list being followed is not unlinked under
        // it; each app handler loses all its waiting messages.
        for (Handler h : appHandlers) h.removeCallbacksAndMessages(null);
    }

    /**
     * Whether a thread is the app's: the outermost of its frames that is the app's, a stand-in's or the
     * host's is the app's (an app thread waiting in the host's SystemClock.sleep or surface lock is still the
     * app's).
     */
    private static boolean runsApp(StackTraceElement[] stack) {
        for (int i = stack.length - 1; i >= 0; i--) {
            String c = stack[i].getClassName();
            if (c.startsWith("stub.") || c.startsWith(Phone.class.getPackage().getName())) return false;
            if (c.startsWith("lansafen.")) return true;
        }
        return false;
    }

    private static void sleep(long ms) {
        try {
            // An interrupt only sets the flag again; with it set, every later sleep returns at
            // once, so the polling loops above run to their deadlines without pausing.
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
    }

    /** Launches the launcher activity as the platform does. */
    public Phone start() {
        // Set first, so endLast can end this run even if the launch below throws.
        last = this;
        provideAndroidOpenSsl();
        // a phone plays sounds: the device screens start their alarm from the drawing loop
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // View animations run as drawn (drawFrame), so their end reaches the view (e.g. a pull-to-refresh's).
        ShadowView.setUseRealViewAnimations(true);
        // A fresh process: no receivers of an earlier test's app left in the local broadcast manager (a static).
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // Limited to the app's own package; the first activity that matches becomes the one
        // launched.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new IllegalStateException("no launcher activity");
        main.setClassName(app.getPackageName(), found.get(0).activityInfo.name);
        main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The launcher activity wants no result (-1); settle() then runs whatever its first screen
        // starts.
        launch(main, -1);
        settle();
        return this;
    }

    public Activity top() {
        // Null when the stack is empty; touch, placeOf and shot assume an activity is there.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int requestCode) {
        try {
            // The intent must name a component: start() sets one, and settle() sets one or skips
            // the intent.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            int flags = intent.getFlags();
            // CLEAR_TASK destroys the whole stack. With CLEAR_TOP, the nearest entry of the same
            // class and everything above it go, and a new instance is built: with A, B, C on the
            // stack, launching B leaves A with a new B on top.
            if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                while (!stack.isEmpty()) destroyTop();
            } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                for (int i = stack.size() - 1; i >= 0; i--) {
                    if (stack.get(i).activity.getClass() == cls) {
                        while (stack.size() > i) destroyTop();
                        break;
                    }
                }
            }
            Entry previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            // The previous activity is paused before the new one is created and stopped after it
            // is resumed. It is not stopped if it is already finishing, since settle() destroys
            // it.
            if (previous != null) previous.controller.pause();
            // Turned before the build, so the new activity is created in the configuration of its
            // orientation.
            orient(cls);
            Entry e = new Entry();
            e.controller = Robolectric.buildActivity(cls, intent);
            e.activity = e.controller.get();
            e.requestCode = requestCode;
            stack.add(e);
            // setup() runs the new activity through create, start, resume and visible.
            e.controller.setup();
            if (previous != null && !previous.activity.isFinishing()) previous.controller.stop();
        } catch (ClassNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * As a phone does: turns the screen to the orientation the activity's manifest entry asks for (landscape,
     * or upright, at the same phone's size); whether it turned.
     */
    private boolean orient(Class<? extends Activity> cls) {
        boolean land;
        try {
            // Only an exact SCREEN_ORIENTATION_LANDSCAPE counts as landscape; any other value,
            // unspecified included, asks for upright.
            land = app.getPackageManager().getActivityInfo(new ComponentName(app, cls), 0).screenOrientation
                    == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } catch (PackageManager.NameNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
        if (land == (app.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) return false;
        // "+land" and "+port" change only the orientation and keep the other qualifiers, so the
        // screen keeps the same size.
        RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
        return true;
    }

    private void destroyTop() {
        Entry e = stack.remove(stack.size() - 1);
        // The full order, pause, stop and destroy, even for an entry that was never resumed.
        e.controller.pause().stop().destroy();
    }

    /** Runs what is due on the main thread and does the platform's part, until nothing more happens. */
    public void settle() {
        // At most 50 rounds, and a round in which nothing changed ends the loop, so a chain of
        // starts that never ends stops after 50 rounds.
        for (int round = 0; round < 50; round++) {
            ShadowLooper.idleMainLooper();
            boolean changed = false;
            ShadowActivity.IntentForResult next;
            // Drains every activity start the app made since the last round, each with its request
            // code.
            while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
                Intent i = next.intent;
                // An implicit intent goes to the first activity that matches it; if none matches,
                // it is printed and dropped.
                if (i.getComponent() == null) {
                    List<ResolveInfo> r = app.getPackageManager().queryIntentActivities(i, 0);
                    if (r.isEmpty()) { System.out.println("(intent not handled: " + i + ")"); continue; }
                    i.setComponent(new ComponentName(r.get(0).activityInfo.packageName, r.get(0).activityInfo.name));
                }
                // Activities of other packages are reported and never launched.
                if (!i.getComponent().getPackageName().equals(app.getPackageName())) {
                    System.out.println("(outside app asked for: " + i + ")");
                    continue;
                }
                launch(i, next.requestCode);
                changed = true;
            }
            Intent s;
            // Stops first: a link service that stopped itself after its loop ended (before the screen's
            // new start, as when switching devices) is destroyed, and the start makes a new one, as the
            // platform does; the start must not go to the stopping one.
            while ((s = shadowOf(app).getNextStoppedService()) != null) {
                // A stop for a service that was never started finds nothing in the map and is
                // ignored.
                ServiceController<? extends Service> c = s.getComponent() == null ? null : services.remove(s.getComponent().getClassName());
                if (c != null) c.destroy();
            }
            while ((s = shadowOf(app).getNextStartedService()) != null) {
                startService(s);
                changed = true;
            }
            // Finishing activities below the top are destroyed without passing on their results.
            // The walk runs downward from the one just below the top, so a removal does not shift
            // the entries still to visit.
            for (int i = stack.size() - 2; i >= 0; i--) {
                if (stack.get(i).activity.isFinishing()) {
                    stack.remove(i).controller.destroy();
                    changed = true;
                }
            }
            while (!stack.isEmpty() && top().isFinishing()) {
                Entry done = stack.get(stack.size() - 1);
                // The result is read before the destroy, since the entry is gone after it.
                int code = shadowOf(done.activity).getResultCode();
                Intent data = shadowOf(done.activity).getResultIntent();
                destroyTop();
                if (!stack.isEmpty()) {
                    Entry back = stack.get(stack.size() - 1);
                    // shown again in the orientation it asks for: made anew for the turned screen, as the platform does
                    boolean turned = !back.activity.isFinishing() && orient(back.activity.getClass());
                    if (turned) back.activity = back.controller.configurationChange().get();
                    // The result goes to the activity now on top only if it was started for a
                    // result (request code 0 or more); the launcher's -1 never is.
                    if (done.requestCode >= 0) shadowOf(back.activity).callOnActivityResult(done.requestCode, code, data);
                    // An activity that finished in onActivityResult is not brought back; the while
                    // loop destroys it next.
                    if (!back.activity.isFinishing()) back.controller.restart().resume();
                    if (turned) back.controller.visible(); // the new window shows
                }
                changed = true;
            }
            // A created or destroyed surface counts as a change, so another round runs whatever
            // its callbacks posted.
            changed |= surfaces();
            if (!changed) break;
        }
        // A last idle, so messages posted during the final round still run before the caller reads
        // the screen.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The holders Phone has created, so each one is destroyed once when it leaves the screen and
     * created once when it returns.
     */
    private final List<DrawnSurfaceView.Holder> surfaces = new ArrayList<>();

    /**
     * As the platform does: a laid-out surface of a window on the screen is created, a detached one or one
     * of an activity covered by another (stopped) destroyed, and created again when its activity is back on top.
     */
    private boolean surfaces() {
        boolean changed = false;
        List<View> shown = roots();
        // Destruction comes first and runs over a copy, because entries are removed inside the
        // loop.
        for (DrawnSurfaceView.Holder h : new ArrayList<>(surfaces)) {
            if (!h.shownIn(shown)) { surfaces.remove(h); h.destroyed(); changed = true; }
        }
        List<SurfaceView> found = new ArrayList<>();
        for (View root : shown) collectSurfaces(root, found);
        for (SurfaceView sv : found) {
            DrawnSurfaceView.Holder h = DrawnSurfaceView.holderOf(sv);
            // Created only once laid out with a size; lockCanvas would return null for a view
            // without one.
            if (!h.created && sv.getWidth() > 0 && sv.getHeight() > 0) { surfaces.add(h); h.created(); changed = true; }
        }
        return changed;
    }

    private static void collectSurfaces(View v, List<SurfaceView> out) {
        // Every child is visited, but only SurfaceViews that are shown are collected.
        if (v instanceof SurfaceView && v.isShown()) out.add((SurfaceView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectSurfaces(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        try {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> c = services.get(name);
            if (c == null) {
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(name);
                // Built and created only on the first start; later starts go to the same instance.
                c = Robolectric.buildService(cls, intent);
                c.create();
                services.put(name, c);
            }
            // Every start passes flags 0 and start id 1.
            c.withIntent(intent).startCommand(0, 1);
        } catch (ClassNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** Lets real time pass: background threads run, the main thread's clock moves with them. */
    public void waitMs(long ms) {
        // Runs in steps of 20 ms by the wall clock: a real sleep lets background threads run, then
        // the main looper's clock moves on 20 ms, a frame is drawn and settle() runs. waitMs(1000)
        // takes about 50 such steps, fewer if settle is slow.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawFrame();
            settle();
        }
    }

    /** As the platform does each frame: draws the windows at the frame's time, which moves scrolls (computeScroll, e.g. a pager's) and view animations on. */
    private void drawFrame() {
        for (View root : roots()) {
            Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo");
            // The drawing time is set to the looper's clock, so scrolls and animations move by the
            // time that has passed on it.
            if (attachInfo != null) ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
            Picture frame = new Picture();
            // The recording is only there so draw runs for its side effects, and it is thrown
            // away. A size of at least 1x1 keeps a root that is not yet laid out from making an
            // empty recording.
            root.draw(frame.beginRecording(Math.max(1, root.getWidth()), Math.max(1, root.getHeight())));
            frame.endRecording();
        }
    }

    /** Waits up to ms until the screen shows the given text. */
    public boolean waitFor(String text, long ms) {
        return waitUntil(() -> screen().contains(text), ms);
    }

    /** Lets time pass, up to ms, until the condition holds; whether it does. */
    public boolean waitUntil(BooleanSupplier ok, long ms) {
        long end = System.currentTimeMillis() + ms;
        // A condition that already holds returns at once. The deadline is checked only between
        // steps of 50 ms, so a wait can run one step past ms.
        while (!ok.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            waitMs(50);
        }
        return true;
    }

    // ---- the screen ----

    /** The windows a person sees: those of the top activity (its own and its dialogs) and the app's. */
    @SuppressWarnings("unchecked")
    private List<View> roots() {
        try {
            // WindowManagerGlobal's private list of root views holds every window added, in the
            // order it was added; a later window is taken to be on top of an earlier one.
            Field f = WindowManagerGlobal.class.getDeclaredField("mViews");
            f.setAccessible(true);
            List<View> all = new ArrayList<>((List<View>) f.get(WindowManagerGlobal.getInstance()));
            List<View> shown = new ArrayList<>();
            for (View v : all) {
                Activity owner = ownerOf(v);
                // A window with no owning activity, such as an app-wide one, is shown whichever
                // activity is on top.
                if (v.isAttachedToWindow() && v.getVisibility() == View.VISIBLE && (owner == null || owner == top())) shown.add(v);
            }
            return shown;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Activity ownerOf(View root) {
        // Decor views of the activities on the stack are matched first. A dialog's root is traced
        // through its context wrappers to the activity beneath.
        for (Entry e : stack) if (e.activity.getWindow().peekDecorView() == root) return e.activity;
        Context c = root.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    private static String idName(View v) {
        // An id of zero or less is not a resource. A positive id made in code fails the lookup and
        // reads as no name.
        if (v.getId() == View.NO_ID || v.getId() <= 0) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A picture's resource name (an image button made in code has no other name). */
    private static String imageName(View v) {
        // The drawable of an ImageView is used when it has one, otherwise the view's background;
        // only a resource id above 0 has a name.
        Drawable d = v instanceof ImageView && ((ImageView) v).getDrawable() != null ? ((ImageView) v).getDrawable() : v.getBackground();
        int res = d == null ? 0 : shadowOf(d).getCreatedFromResId();
        try {
            return res > 0 ? v.getResources().getResourceEntryName(res) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String hintOf(View v) {
        if (!(v instanceof EditText)) return null;
        CharSequence h = ((EditText) v).getHint();
        // The field's own hint is used first, then the hint of the nearest TextInputLayout above
        // it; the loop stops at the first hint found.
        for (ViewParent p = v.getParent(); h == null && p != null; p = p.getParent()) {
            if (p instanceof TextInputLayout) h = ((TextInputLayout) p).getHint();
        }
        return h == null ? null : h.toString();
    }

    /** The top activity's name and each visible text, hint, button, checkbox or switch, and list row. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        Activity a = top();
        sb.append("== ").append(a == null ? "(no activity)" : a.getClass().getSimpleName()).append(" ==\n");
        for (View root : roots()) {
            // Every window other than the top activity's own, such as a dialog, starts with a "--
            // window --" line.
            if (a != null && root != a.getWindow().getDecorView()) sb.append("-- window --\n");
            describe(root, sb, 1);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        // A toast stays on every screen() until markToastSeen records it.
        if (toast != null && !toast.equals(lastToast)) {
            sb.append("(toast) ").append(toast).append('\n');
        }
        return sb.toString();
    }

    private void describe(View v, StringBuilder sb, int depth) {
        // A view that is not VISIBLE is skipped along with everything under it.
        if (v.getVisibility() != View.VISIBLE) return;
        String line = null;
        String id = idName(v);
        String tag = id == null ? "" : "#" + id;
        // The order matters: EditText and CompoundButton are also TextViews, and CompoundButton is
        // also a Button, so the more specific checks must run first.
        if (v instanceof EditText) {
            line = "EditText" + tag + " hint=\"" + nz(hintOf(v)) + "\" text=\"" + ((EditText) v).getText() + "\"";
        } else if (v instanceof CompoundButton) {
            line = v.getClass().getSimpleName() + tag + " \"" + ((TextView) v).getText() + "\" [" + (((CompoundButton) v).isChecked() ? "x" : " ") + "]";
        } else if (v instanceof Button) {
            line = "Button" + tag + " \"" + ((TextView) v).getText() + "\"";
        } else if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Empty text prints nothing; clickable text is marked with its id as something to tap.
            if (t != null && t.length() > 0) line = "\"" + t + "\"" + (v.isClickable() ? " (tap" + tag + ")" : "");
        } else if (v instanceof SurfaceView) {
            line = "SurfaceView" + tag + " (drawn surface; use touch x y)";
        } else if ((v instanceof ImageView || v instanceof Button) && (v.isClickable() || v.isLongClickable())) {
            String img = imageName(v);
            // A clickable image is listed only if it has an id or an image name that a tap can
            // use.
            if (id != null || img != null) line = "Image" + tag + (img == null ? "" : " [" + img + "]");
        } else if (v instanceof AdapterView || v instanceof RecyclerView) {
            line = "List" + tag + " (" + ((ViewGroup) v).getChildCount() + " rows shown)";
        }
        if (line != null) {
            for (int i = 0; i < depth; i++) sb.append("  ");
            sb.append(line).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // In a list, each child gets a "- row i" line one level deeper, and its contents go
            // two levels deeper: with the list at depth 1, the row line has 4 spaces and its
            // contents 6.
            boolean list = v instanceof AdapterView || v instanceof RecyclerView;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (list) {
                    for (int d = 0; d <= depth; d++) sb.append("  ");
                    sb.append("- row ").append(i).append('\n');
                }
                describe(g.getChildAt(i), sb, depth + (list ? 2 : 0));
            }
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /** The first visible view, topmost window first, whose id name, text, hint or description is `what`. */
    public View find(String what) {
        List<View> rs = roots();
        // Searches the topmost window first, so a dialog's button wins over text with the same
        // words in the activity behind it.
        for (int i = rs.size() - 1; i >= 0; i--) {
            View v = find(rs.get(i), what);
            if (v != null) return v;
        }
        return null;
    }

    private static View find(View v, String what) {
        if (v.getVisibility() != View.VISIBLE) return null;
        // The whole text must match exactly, case included. A parent that matches is returned
        // before any of its children are looked at.
        if (what.equals(idName(v)) || what.equals(hintOf(v)) || ((v instanceof ImageView || v.isClickable()) && what.equals(imageName(v)))
                || (v instanceof TextView && what.contentEquals(((TextView) v).getText()))
                || (v.getContentDescription() != null && what.contentEquals(v.getContentDescription()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), what);
                if (f != null) return f;
            }
        }
        return null;
    }

    private View need(String what) {
        // What a phone's main thread has done by the time a finger comes down (a list's re-bind with the
        // replies that came in meanwhile) is done before the finger aims, not between its down and up.
        ShadowLooper.idleMainLooper();
        View v = find(what);
        // The error carries the whole screen, so the names on offer can be seen.
        if (v == null) throw new IllegalArgumentException("nothing on the screen called \"" + what + "\"\n" + screen());
        return v;
    }

    public void tap(String what) {
        click(need(what), false);
        settle();
    }

    public void longtap(String what) {
        click(need(what), true);
        settle();
    }

    /** A finger on the middle of the view, held for a long press when asked, as a person taps. */
    private void click(View v, boolean longClick) {
        int[] at = new int[2];
        // The position within the window, since the events go to the window's root in its own
        // coordinates; the finger lands on the view's centre.
        v.getLocationInWindow(at);
        press(v.getRootView(), at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f,
                longClick ? ViewConfiguration.getLongPressTimeout() + 100 : 50);
    }

    private void press(View root, float x, float y, long holdMs) {
        ShadowLooper.idleMainLooper(); // as in need()
        long t = SystemClock.uptimeMillis();
        // Both events share the down time. The main clock moves by the hold in between, so a long
        // press's delayed callback runs before the up.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
        MotionEvent up = MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // 400 ms after the up lets the click and the other callbacks the up posted with a delay
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    public void type(String what, String text) {
        View v = need(what);
        // A label or other view that is not a field is taken to name the first text field after
        // it.
        if (!(v instanceof EditText)) v = fieldAfter(v);
        if (!(v instanceof EditText)) throw new IllegalArgumentException("\"" + what + "\" is no text field");
        // The field is focused as a person's tap would focus it, and setText replaces all of its
        // text.
        v.requestFocus();
        ((EditText) v).setText(text);
        settle();
    }

    /** The field a label names, for forms whose fields have no hint: the first text field after it in its parent. */
    private static View fieldAfter(View label) {
        // Only siblings after the label in the same parent are searched. With no field there, the
        // label itself comes back, and type() rejects it.
        if (label.getParent() instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) label.getParent();
            for (int i = g.indexOfChild(label) + 1; i < g.getChildCount(); i++) {
                if (g.getChildAt(i) instanceof EditText) return g.getChildAt(i);
            }
        }
        return label;
    }

    /** A finger down and up at (x, y) in pixels of the screen, on the topmost window. */
    public void touch(float x, float y) {
        List<View> rs = roots();
        // The last root is the topmost window; with no window shown this throws
        // IndexOutOfBoundsException.
        View root = rs.get(rs.size() - 1);
        int[] at = placeOf(root);
        // The screen point is made relative to the window: with a dialog placed at (100, 600),
        // touch(150, 650) presses (50, 50) inside it.
        press(root, x - at[0], y - at[1], 50);
        settle();
    }

    /** A finger held at (x, y) in pixels of the screen, on the topmost window, for a long press. */
    public void longtouch(float x, float y) {
        List<View> rs = roots();
        View root = rs.get(rs.size() - 1);
        int[] at = placeOf(root);
        press(root, x - at[0], y - at[1], ViewConfiguration.getLongPressTimeout() + 100);
        settle();
    }

    /** Where the platform put a window on the screen: its top left, in pixels from the top activity's. */
    private int[] placeOf(View root) {
        int[] at = new int[2], screen = new int[2];
        root.getLocationOnScreen(at);
        // Both positions are taken on the screen and subtracted, so whatever lies above the
        // activity's window cancels out.
        top().getWindow().getDecorView().getLocationOnScreen(screen);
        at[0] -= screen[0];
        at[1] -= screen[1];
        return at;
    }

    /** A finger put down at (x1, y1), moved in steps to (x2, y2) and lifted, on the topmost window: a swipe or a pull. */
    public void drag(float x1, float y1, float x2, float y2) {
        List<View> rs = roots();
        View root = rs.get(rs.size() - 1);
        int[] at = placeOf(root);
        long t = SystemClock.uptimeMillis();
        // Twelve events: a down at the start, ten moves at 0.1 to 1.0 of the way, and an up at the
        // end, since the fraction is capped at 1. The main clock moves 20 ms after each.
        for (int i = 0; i <= 11; i++) {
            float f = Math.min(i, 10) / 10f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x1 - at[0] + (x2 - x1) * f, y1 - at[1] + (y2 - y1) * f, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        settle();
    }

    public void back() {
        List<View> rs = roots();
        View root = rs.get(rs.size() - 1);
        // The key down and up go to the topmost window, so an open dialog gets the back press
        // before the activity.
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** A picture of the screen, drawn with Robolectric's native graphics. */
    public void shot(String file) throws Exception {
        View decor = top().getWindow().getDecorView();
        // The picture has the size of the top activity's window, at least 1x1, on black.
        int w = Math.max(1, decor.getWidth()), h = Math.max(1, decor.getHeight());
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.BLACK);
        for (View root : roots()) {
            canvas.save();
            int[] place = placeOf(root);
            canvas.translate(place[0], place[1]);
            // Each window other than the activity's darkens what was drawn before it by half, then
            // draws itself on top.
            if (root != decor) canvas.drawARGB(0x80, 0, 0, 0);
            root.draw(canvas);
            List<SurfaceView> found = new ArrayList<>();
            collectSurfaces(root, found);
            // A window's draw leaves its SurfaceViews empty, so each one's last posted frame is
            // pasted at its place in the window; a surface that has posted nothing stays as drawn.
            for (SurfaceView sv : found) {
                Bitmap frame = DrawnSurfaceView.holderOf(sv).frame();
                int[] at = new int[2];
                sv.getLocationInWindow(at);
                if (frame != null) canvas.drawBitmap(frame, at[0], at[1], null);
            }
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Runs one command line of the start runner; returns false for an unknown command. */
    public boolean command(String line) throws Exception {
        // The command word and the rest of the line; the rest may hold spaces.
        String[] p = line.trim().split("\\s+", 2);
        String arg = p.length > 1 ? p[1] : "";
        switch (p[0]) {
            case "tap": tap(arg); return true;
            case "longtap": longtap(arg); return true;
            case "type": {
                // the field may be quoted when its hint holds spaces: type "E-mail address" me@example.com
                int cut = arg.startsWith("\"") ? arg.indexOf('"', 1) + 1 : arg.indexOf(' ');
                if (cut <= 0) cut = arg.length();
                type(arg.substring(0, cut).replace("\"", ""), arg.substring(cut).trim());
                return true;
            }
            case "touch": {
                String[] q = arg.split("\\s+");
                touch(Float.parseFloat(q[0]), Float.parseFloat(q[1]));
                return true;
            }
            case "drag": {
                String[] q = arg.split("\\s+");
                drag(Float.parseFloat(q[0]), Float.parseFloat(q[1]), Float.parseFloat(q[2]), Float.parseFloat(q[3]));
                return true;
            }
            case "longtouch": {
                String[] q = arg.split("\\s+");
                longtouch(Float.parseFloat(q[0]), Float.parseFloat(q[1]));
                return true;
            }
            case "back": back(); return true;
            case "wait": waitMs(Long.parseLong(arg)); return true;
            case "shot": shot(arg); return true;
            case "push": {
                // Serial, category and text, with the text keeping its spaces.
                String[] q = arg.split("\\s+", 3);
                push(q[0], Integer.parseInt(q[1]), q[2]);
                return true;
            }
            case "newtoken": {
                String token = newToken();
                String account = app.getSharedPreferences("WEB_API_PREFERENCES", Context.MODE_PRIVATE).getString("USER_ACCOUNT", null);
                waitUntil(() -> WebStandIn.running().loginStatus(account, token) != null, 10000);
                System.out.println("(push token " + token + "; the web service's login status for it under " + account + ": "
                        + WebStandIn.running().loginStatus(account, token) + ")");
                return true;
            }
            case "droplink": dropLink(); return true;
            default: return false;
        }
    }

    /** The cloud records a message for the device (category 1 generator, 0 other) and pushes it: the app's messaging service receives it. */
    public void push(String serial, int category, String text) {
        WebStandIn web = WebStandIn.running();
        web.addNotification(serial, text, category);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage("sender", null, web.device(serial).name, text));
        settle();
    }

    /** The platform gives the install a new push token and tells the app's instance-id service; returns the new token. */
    public String newToken() throws IOException {
        // The instance id is deleted first so that getToken hands out a new token, which the
        // refresh then passes to the app's instance-id service.
        FirebaseInstanceId.getInstance().deleteInstanceId();
        String fresh = FirebaseInstanceId.getInstance().getToken();
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        settle();
        return fresh;
    }

    /** The relay loses the devices: it drops every link (RelayStandIn.dropConnections). */
    public void dropLink() {
        // settle() runs whatever the app posts in reply to the lost links.
        RelayStandIn.running().dropConnections();
        settle();
    }

    public void markToastSeen() {
        // Once seen, a toast text is hidden until a different text comes; the same text shown
        // again stays hidden.
        lastToast = ShadowToast.getTextOfLatestToast();
    }
}
