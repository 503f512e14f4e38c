package com.quameza.sebaghor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;

import com.quameza.sebaghor.helper.SocketConnection;
import com.quameza.sebaghor.helper.StorageManager;
import com.quameza.sebaghor.sqliteDatabase.DatabaseHelper;
import com.quameza.sebaghor.utils.SharedPref;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/**
 * Does the host's part for tests: starts the backend replacement on the ports the string
 * resources name, installs the manifest's content providers that Robolectric skips, and lets the
 * main looper run until an asynchronous answer has arrived.
 */
public abstract class AppTestSupport {

    protected StubServer server;

    @Before
    public void startHost() throws Exception {
        newProcess();
        server = StubServer.start(StubServer.HTTP_PORT, StubServer.SOCKET_PORT);
        Robolectric.setupContentProvider(PicassoProvider.class);
        SharedPref.init(context());
    }

    @After
    public void stopHost() throws Exception {
        Field socket = SocketConnection.class.getDeclaredField("mInstance");
        socket.setAccessible(true);
        if (socket.get(null) != null) {
            ((SocketConnection) socket.get(null)).disconnect();
        }
        if (server != null) {
            server.stop();
        }
    }

    /** Robolectric keeps static fields between tests; a new app process would start without these. */
    private static void newProcess() throws Exception {
        // Retrofit tells Android by the VM's name and then answers on the main thread; the host
        // here is a JVM, so its platform is made while the name is Android's.
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform", true, AppTestSupport.class.getClassLoader());
        System.setProperty("java.vm.name", vmName);
        Object[][] singletons = {
                {SocketConnection.class, "mInstance"}, {DatabaseHelper.class, "sInstance"},
                {StorageManager.class, "mInstance"}, {Picasso.class, "singleton"},
                {ViewModelProvider.AndroidViewModelFactory.class, "sInstance"}};
        for (Object[] singleton : singletons) {
            Field field = ((Class<?>) singleton[0]).getDeclaredField((String) singleton[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // FileProvider keeps each authority's folders as the first test's process found them.
        Field fileProviderRoots = FileProvider.class.getDeclaredField("sCache");
        fileProviderRoots.setAccessible(true);
        ((Map<?, ?>) fileProviderRoots.get(null)).clear();
        // ButterKnife ignores clicks until a posted runnable runs; a test that ended before it ran
        // must not leave the next one's clicks ignored.
        Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        clicksEnabled.set(null, true);
    }

    protected static Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    /**
     * Runs the main looper, its clock moving on as time passes (Picasso delivers in delayed
     * batches), until the condition holds; fails after twenty seconds (a loaded machine is slow).
     */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
