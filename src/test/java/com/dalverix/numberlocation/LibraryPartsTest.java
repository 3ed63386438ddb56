/*
 * Tests, under Robolectric, the stream wrappers, cache keys, object pool, viewability tracker,
 * WebView ad session and app-open callback. Each test builds its objects directly and checks what
 * can be seen from outside: bytes and counts read, exceptions, pool flags, session state and the
 * JavaScript last evaluated in a WebView. The tracker and session tests depend on global state, so
 * AdEnvironment.activate runs before any session is built. The paused main looper must be idled
 * before work posted to it runs.
 */
package com.dalverix.numberlocation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.core.util.Pools;

import app.ads.AppOpenAdCallback;
import app.key.ObjectKey;
import app.session.AdEnvironment;
import app.session.SessionRegistry;
import app.stream.ExpectedLengthInputStream;
import app.stream.MarkLimitInputStream;
import app.stream.MultiClassKey;
import app.stream.RecyclableInputStream;
import app.stream.pool.FactoryPools;
import app.stream.pool.StateVerifier;
import app.tracking.TrackedView;
import app.webview.WebViewSession;

import com.dalverix.numberlocation.Ads.AppOpenManager;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.startapp.android.publish.adsCommon.a.f_2;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void markLimitStopsAtLimitUntilReset() throws IOException {
        MarkLimitInputStream stream = new MarkLimitInputStream(new ByteArrayInputStream("0123456789".getBytes()));
        // mark(3) caps reading at three bytes. The bulk read returns 3, a further read reports end
        // of stream and skip moves nothing. Once reset() lifts the limit, all ten bytes read again
        // from the start.
        stream.mark(3);
        byte[] buffer = new byte[10];
        assertEquals(3, stream.read(buffer, 0, 10));
        assertEquals(-1, stream.read());
        assertEquals(0, stream.skip(5));
        stream.reset();
        assertEquals(10, stream.read(buffer, 0, 10));
        assertArrayEquals("0123456789".getBytes(), buffer);
    }

    @Test
    public void expectedLengthFailsOnShortStreamOnly() throws IOException {
        ExpectedLengthInputStream shortStream = new ExpectedLengthInputStream(new ByteArrayInputStream(new byte[4]), 10);
        // Only four bytes exist, yet available() reports 6, the bytes still owed to the declared
        // length of 10.
        assertEquals(4, shortStream.read(new byte[10]));
        assertEquals(6, shortStream.available());
        try {
            // Reaching end of stream after 4 of 10 bytes throws, and the message carries both
            // counts.
            shortStream.read();
            fail("a stream ending before its length must throw");
        } catch (IOException expected) {
            assertTrue(expected.getMessage().contains("expected: 10, but read: 4"));
        }
        // When the declared length is met exactly, end of stream is an ordinary -1 with no
        // exception.
        ExpectedLengthInputStream fullStream = new ExpectedLengthInputStream(new ByteArrayInputStream(new byte[4]), 4);
        assertEquals(4, fullStream.read(new byte[10]));
        assertEquals(-1, fullStream.read());
    }

    @Test
    public void recyclableStreamKeepsLastErrorUntilRecycled() {
        IOException failure = new IOException("disk");
        RecyclableInputStream stream = new RecyclableInputStream();
        // wrapped is set by hand, so the stream is used without first being acquired from its
        // pool.
        stream.wrapped = new InputStream() {
            @Override
            public int read() throws IOException {
                throw failure;
            }
        };
        try {
            stream.read();
            fail();
        } catch (IOException expected) {
            assertSame(failure, stream.exception);
        }
        // recycle() drops both the stored error and the wrapped stream, then returns the instance
        // to the shared POOL.
        stream.recycle();
        assertNull(stream.exception);
        assertNull(stream.wrapped);
        assertTrue(RecyclableInputStream.POOL.contains(stream));
    }

    @Test
    public void keysCompareAndDigest() throws Exception {
        assertEquals(new ObjectKey("photo.jpg"), new ObjectKey("photo.jpg"));
        assertEquals(new ObjectKey("photo.jpg").hashCode(), new ObjectKey("photo.jpg").hashCode());
        // The text "1" and the integer 1 are unequal keys, yet the integer key feeds the digest
        // the same UTF-8 bytes as the text "1".
        assertNotEquals(new ObjectKey("1"), new ObjectKey(1));
        MessageDigest keyDigest = MessageDigest.getInstance("SHA-256");
        new ObjectKey(1).updateDiskCacheKey(keyDigest);
        MessageDigest textDigest = MessageDigest.getInstance("SHA-256");
        textDigest.update("1".getBytes(StandardCharsets.UTF_8));
        assertArrayEquals(textDigest.digest(), keyDigest.digest());

        // Two null third classes compare equal, but a null differs from a given class. A change in
        // the middle class also breaks equality.
        assertEquals(new MultiClassKey(String.class, Integer.class, null), new MultiClassKey(String.class, Integer.class, null));
        assertEquals(new MultiClassKey(String.class, Integer.class, Long.class), new MultiClassKey(String.class, Integer.class, Long.class));
        assertNotEquals(new MultiClassKey(String.class, Integer.class, null), new MultiClassKey(String.class, Integer.class, Long.class));
        assertNotEquals(new MultiClassKey(String.class, Integer.class, Long.class), new MultiClassKey(String.class, Long.class, Long.class));
    }

    static final class PooledItem implements FactoryPools.Poolable {
        final StateVerifier.DefaultStateVerifier state = new StateVerifier.DefaultStateVerifier();

        @Override
        public StateVerifier getPoolState() {
            return state;
        }
    }

    @Test
    public void factoryPoolCreatesOnceAndFlagsPooledItems() {
        int[] created = {0};
        // The one-element array lets the lambda count factory calls. The pool is built with
        // capacity 2.
        Pools.Pool<PooledItem> pool = FactoryPools.create(2, () -> {
            created[0]++;
            return new PooledItem();
        });
        PooledItem item = pool.acquire();
        assertFalse(item.state.isReleased);
        // release() returns true when the pool takes the item and marks it released. Acquiring
        // again hands back that same instance unmarked, so the factory runs only once.
        assertTrue(pool.release(item));
        assertTrue(item.state.isReleased);
        assertSame(item, pool.acquire());
        assertFalse(item.state.isReleased);
        assertEquals(1, created[0]);
    }

    @Test
    public void trackerSendsHierarchyOfShownAdAndEmptyOneWhenHidden() {
        // Every AsyncTask runs inline, so a viewability task's background and post-execute steps
        // both finish while the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = new FrameLayout(activity);
        View adView = new View(activity);
        content.addView(adView, 300, 250);
        activity.setContentView(content);
        // This must come before tracking, since createInfo divides by the density it sets.
        AdEnvironment.instance.activate(activity);
        WebViewSession session = new WebViewSession(Collections.emptyList(), "");
        session.start();
        WebView webView = session.getWebView();

        SessionRegistry.instance.add(new TrackedView(adView, "ad-1", session));
        shadowOf(Looper.getMainLooper()).idle();
        // The 300 by 250 pixel view arrives as 300 and 250, which matches createInfo dividing by a
        // density of 1.
        String sent = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(sent, sent.startsWith("setNativeViewHierarchy({"));
        assertTrue(sent, sent.contains("\"width\":300,\"height\":250,\"adSessionId\":\"ad-1\""));
        // State 2 marks that a visible hierarchy was sent.
        assertEquals(2, session.state);

        // Once hidden, the view fails ViewChecks.isTrackable and no tracked view is visible. The
        // session then gets the all-zero info and state 3.
        adView.setVisibility(View.INVISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("setNativeViewHierarchy({\"x\":0,\"y\":0,\"width\":0,\"height\":0});",
                shadowOf(webView).getLastEvaluatedJavascript());
        assertEquals(3, session.state);

        // Shown again: the same hierarchy as before is sent again.
        adView.setVisibility(View.VISIBLE);
        // EmptyHierarchyTask cleared lastState, so isUnchanged reports a change and the identical
        // hierarchy is sent again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(sent, shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void webViewSessionInjectsScriptsAndReleasesWebView() throws Exception {
        AdEnvironment.instance.activate(RuntimeEnvironment.getApplication());
        // The session is given one verification script URL and one inline script.
        WebViewSession session = new WebViewSession(
                Collections.singletonList(new f_2(new URL("https://example.com/verify.js"))), "var ready = true;");
        session.start();
        WebView webView = session.getWebView();
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // start() creates the WebView with JavaScript enabled and passes the script's URL as a
        // "src" value in the evaluated JavaScript.
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().contains("\"src\",\"https://example.com/verify.js\""));

        // finish() clears the reference at once, but destroy() only runs after the looper
        // advances. Two seconds is enough for that here.
        session.finish();
        assertNull(session.getWebView());
        assertFalse(shadowOf(webView).wasDestroyCalled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    @Test
    public void appOpenCallbackDrivesManager() {
        // The cast succeeds because the test application is AppOpenManager.
        AppOpenManager manager = (AppOpenManager) RuntimeEnvironment.getApplication();
        // A ready ad is set by hand, so the dismissal has one to drop.
        manager.appOpenAd = new AppOpenAd();
        AppOpenAdCallback callback = new AppOpenAdCallback(manager);
        callback.onAdShowedFullScreenContent();
        assertTrue(AppOpenManager.isShowingAd);
        callback.onAdDismissedFullScreenContent();
        assertFalse(AppOpenManager.isShowingAd);
        // The used ad is dropped and fetched again; the ad SDK has none to give.
        assertNull(manager.appOpenAd);
    }
}
