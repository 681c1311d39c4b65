/*
 * Test base that runs the stub content server as a child process, resets the screens' static
 * fields before each test, and drives activities until background loading ends. startServer must
 * come before startApp. newProcess sets the style back to 1, so a test that wants another style
 * sets it afterwards.
 */
package com.garrolio.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.benke.EnterpriseApplicationTabForzhmsw.R;
import com.garrolio.app.content.HttpConnectionContent;
import com.garrolio.app.view.SeriesObject;
import com.garrolio.app.view.TabHomeActivity4;
import com.garrolio.app.view.productlist.ProductListMenuActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/** Runs the app, as a new process would, against the stub content server. */
public abstract class AppHarness {
	private Process server;

	/** Starts stubs/content_server.py on a free port with DATAFILE and points the app at it. */
	protected void startServer(String dataFile) throws Exception {
		server = new ProcessBuilder("python3", "stubs/content_server.py", "0", dataFile)
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		HttpConnectionContent.BASE_URL_img = "http://127.0.0.1:" + line.split(" ")[1] + "/";
	}

	@After
	public void stopServer() throws Exception {
		// Tests also call this themselves, and it runs again after each test; waitFor returns only
		// once the process has ended.
		if (server != null) {
			server.destroy();
			server.waitFor();
		}
	}

	/** The screens keep static state, which a new process starts without. */
	@Before
	public void newProcess() throws Exception {
		ProjectConfig.BK_APP_STYLE = 1;
		for (Class<?> type : new Class<?>[] { TabHomeActivity4.class, ProductListMenuActivity.class }) {
			for (Field field : type.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				// Only static, non-final object fields other than strings are set to null;
				// primitives and strings keep whatever an earlier test left in them.
				if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()
						&& field.getType() != String.class) {
					field.setAccessible(true);
					field.set(null, null);
				}
			}
		}
		// The loop above nulls this list as well, so it gets a fresh empty one.
		TabHomeActivity4.seriesObjects = new ArrayList<SeriesObject>();
	}

	protected StartActivity startApp() throws Exception {
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		settle();
		return activity;
	}

	/** Runs the main looper until the app's loader threads have ended and their results are shown. */
	protected static void settle() throws Exception {
		long end = System.currentTimeMillis() + 15000;
		do {
			// Each round runs the queued main-thread tasks, then gives the loader threads 20 ms.
			// It repeats while a loader is alive or tasks are waiting, and after 15 seconds it
			// stops without failing.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end && (loaderRunning() || !shadowOf(Looper.getMainLooper()).isIdle()));
	}

	protected static boolean loaderRunning() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Only threads whose own class lies in a com.garrolio package count, so a plain Thread
			// running a Runnable is never waited for.
			if (thread.getClass().getName().startsWith("com.garrolio") && thread.isAlive()) {
				return true;
			}
		}
		return false;
	}

	/** Starts the activity that FROM started last, which must be of type TYPE. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	/** The names that a list's rows show. */
	protected static List<String> rows(AbsListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// A fresh row is built for each position; its item_name text is used, or the row
			// itself when the row is a TextView.
			View row = list.getAdapter().getView(i, null, list);
			TextView name = row.findViewById(R.id.item_name);
			names.add(String.valueOf((name != null ? name : (TextView) row).getText()));
		}
		return names;
	}
}
