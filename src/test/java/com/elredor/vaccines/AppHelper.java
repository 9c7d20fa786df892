package com.elredor.vaccines;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elredor.vaccines.api.ApiRetrofit;
import com.elredor.vaccines.api.ApiService;
import com.elredor.vaccines.util.SharedUtil;
import com.ycuwq.datepicker.date.DatePicker;
import com.ycuwq.datepicker.time.HourAndMinutePicker;

import org.robolectric.Robolectric;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import stubserver.ApiStubServer;

/**
 * The one test helper: the stub API server in this process, with the app pointed at it, a login,
 * and waiting for answers that arrive on the main looper.
 */
public final class AppHelper {
    public static ApiStubServer server = start(0);
    private static int phones = 0;

    private static ApiStubServer start(int port) {
        try {
            ApiStubServer stub = new ApiStubServer(port);
            System.setProperty("vaccines.server", "http://127.0.0.1:" + stub.getPort() + "/");
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the action while the server is down, then brings up a new one on the same port. */
    public static void withServerDown(Runnable action) {
        server.stop();
        try {
            action.run();
        } finally {
            server = start(server.getPort());
        }
    }

    /** Runs the action with each request sent and answered on this thread; answers wait for the main looper. */
    public static void withRequestsOnThisThread(Runnable action) {
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        try {
            action.run();
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
        }
    }

    /** Runs the main looper until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Logs a new user in with a code the server issued, stores its token as "userID", returns it. */
    public static String login() {
        String phone = "1380000" + String.format("%04d", ++phones);
        ApiService api = ApiRetrofit.getInstance().getApiService();
        api.getcode(phone).toBlocking().single();
        String token = api.login(phone, server.codes.get(phone), "", "", "").toBlocking().single().getInfo().getUserToken();
        SharedUtil.putString("userID", token);
        return token;
    }

    /** Starts the activity that the given one asked for last, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + ", started " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks 2030-05-06 07:08 in the time dialog of an edit form and confirms it. */
    public static Dialog pickTime(Activity form) {
        click(form.findViewById(R.id.ordertimeeti));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).setDate(2030, 5, 6);
        ((HourAndMinutePicker) dialog.findViewById(R.id.hourAndMinutePicker)).setTime(7, 8);
        click(dialog.findViewById(R.id.sure2));
        return dialog;
    }
}
