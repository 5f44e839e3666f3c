/*
 * Tests when InterstitialHelperBase runs a held action, using a subclass whose ad timing and
 * showability the test fixes. Initialization and SecondAction run the action inside showAd.
 * FirstAction waits for the first action, and Close waits for whichever action comes first. Each
 * held action runs only once. The action runs at once when no ad shows, and a later showAd
 * replaces a pending action. A third test drives AudioServiceReceiver through its static fields.
 */
package com.mivorio.dev649829.app746106;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperBaseTest {

    private final List<String> ran = new ArrayList<>();

    /** An interstitial whose timing and "ad shows" answer the test sets. */
    private static class Helper extends InterstitialHelperBase {
        final int type;
        final boolean adShows;

        Helper(int type, boolean adShows) {
            this.type = type;
            this.adShows = adShows;
        }

        /**
         * Only canShowNow and the timing vary; the other hooks are fixed so that an ad is always
         * ready and allowed.
         */
        @Override protected boolean canShowNow() { return adShows; }
        @Override protected int getAdType() { return type; }
        @Override protected boolean canShowOn(Activity activity) { return true; }
        @Override protected boolean isReady() { return true; }
        @Override protected void loadAd() { }
    }

    private Runnable action(String name) {
        // Each action appends its name to ran, which records both which actions ran and in what
        // order.
        return () -> ran.add(name);
    }

    @Test
    public void actionRunsOnceAtThePointItsTimingSets() {
        Helper init = new Helper(AdTiming.Initialization, true);
        // showAd returns true because the ad shows, yet with Initialization the action still runs
        // during the call.
        assertTrue(init.showAd(action("init")));
        assertEquals(List.of("init"), ran);

        Helper second = new Helper(AdTiming.SecondAction, true);
        assertTrue(second.showAd(action("second")));
        assertEquals(List.of("init", "second"), ran);
        second.onFirstAction();
        second.onSecondAction();
        // The action already ran in showAd, so the later action callbacks do not run it again.
        assertEquals(List.of("init", "second"), ran);

        ran.clear();
        Helper first = new Helper(AdTiming.FirstAction, true);
        first.showAd(action("first"));
        first.onSecondAction();
        // A second action does not release a FirstAction hold.
        assertTrue(ran.isEmpty());
        first.onFirstAction();
        first.onFirstAction();
        // The repeated onFirstAction finds nothing left to run.
        assertEquals(List.of("first"), ran);

        ran.clear();
        Helper closeAtFirst = new Helper(AdTiming.Close, true);
        closeAtFirst.showAd(action("close"));
        assertTrue(ran.isEmpty());
        closeAtFirst.onFirstAction();
        closeAtFirst.onSecondAction();
        // With Close, the first action callback releases the action, and the next one finds
        // nothing.
        assertEquals(List.of("close"), ran);

        ran.clear();
        Helper closeAtSecond = new Helper(AdTiming.Close, true);
        closeAtSecond.showAd(action("close"));
        closeAtSecond.onSecondAction();
        closeAtSecond.onFirstAction();
        // In the reversed order, onSecondAction releases it instead.
        assertEquals(List.of("close"), ran);
    }

    @Test
    public void withoutAnAdTheActionRunsAtOnceAndANewShowAdReplacesAPendingOne() {
        int[] types = {AdTiming.Initialization, AdTiming.FirstAction, AdTiming.SecondAction, AdTiming.Close};
        for (int type : types) {
            // When canShowNow is false, showAd returns false and runs the action at once for every
            // timing.
            assertFalse(new Helper(type, false).showAd(action("now" + type)));
        }
        assertEquals(List.of("now0", "now1", "now2", "now3"), ran);

        ran.clear();
        Helper helper = new Helper(AdTiming.FirstAction, true);
        helper.showAd(action("old"));
        helper.showAd(action("new"));
        helper.onFirstAction();
        // The second showAd replaced the held action, so "old" never runs.
        assertEquals(List.of("new"), ran);
    }

    @Test
    public void receiverRecordsThePausedItemOnlyWhileAwaitingAudio() {
        // The hidden extra names are one key (""), so the "" parcelable extra of a real intent holds
        // the state string and the item read is null: the sentinel shows when the receiver records.
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        Intent paused = new Intent("").putExtra("", "Paused");
        AudioItem sentinel = new AudioItem();

        InterstitialHelperBase.lastAudioItem = sentinel;
        InterstitialHelperBase.awaitingAudio = false;
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        // With awaitingAudio false, the receiver leaves lastAudioItem untouched.
        assertSame(sentinel, InterstitialHelperBase.lastAudioItem);

        InterstitialHelperBase.awaitingAudio = true;
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        assertNull(InterstitialHelperBase.lastAudioItem);
        // While awaiting, a Paused broadcast records the item read from the intent, null here, and
        // ends the waiting.
        assertFalse(InterstitialHelperBase.awaitingAudio);

        InterstitialHelperBase.lastAudioItem = sentinel;
        receiver.onReceive(RuntimeEnvironment.getApplication(), paused);
        // The first recording cleared awaitingAudio, so a further broadcast is ignored.
        assertSame(sentinel, InterstitialHelperBase.lastAudioItem);
    }
}
