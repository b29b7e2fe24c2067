/*
 * Checks which callbacks are heard when they are added to an upload task only after it has already
 * finished. uploadAndWait starts an upload from a cache file and spins the main looper through
 * Host.waitUntil until task.a returns true. listen then chains three recording lambdas onto that
 * finished task and drains the looper. Each test compares the shared heard list with the single
 * entry it expects.
 */
package com.google.firebase.c;

import android.net.Uri;
import android.os.Looper;

import dhruv.tyagi.ladoomania.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The z queues' rules: a listener hears only its own outcome, once, even when added late. */
@RunWith(RobolectricTestRunner.class)
public class ListenerQueueTest {
    /**
     * Shared by the three lambdas in listen and rebuilt for each test, since JUnit makes a new
     * instance per test method.
     */
    private final List<String> heard = new ArrayList<String>();

    private i<j.a_2> uploadAndWait(File source) throws Exception {
        final i<j.a_2> task = c.a().c().a("ladoo.png").a(Uri.fromFile(source));
        // Polls task.a as a method reference and returns once it yields true; the test fails after
        // ten seconds.
        Host.waitUntil(task::a);
        return task;
    }

    private void listen(i<j.a_2> task) {
        // The two casts name different types both called e, the first fully qualified, so each
        // lambda binds to the intended overload of a.
        task.a((com.google.android.gms.d.e<j.a_2>) snapshot -> heard.add("success " + (snapshot.c() != null)))
                .b(exception -> heard.add("failure " + exception.getClass().getSimpleName()))
                .a((e<j.a_2>) snapshot -> heard.add("progress"));
        // Runs any callback the registrations posted, so the assertion sees everything that was
        // going to be heard.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lateListenersOfASucceededUploadHearOnlySuccessOnce() throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ladoo.png");
        Files.write(source.toPath(), new byte[]{1, 2, 3});
        listen(uploadAndWait(source));
        assertEquals(List.of("success true"), heard);
    }

    @Test
    public void lateListenersOfAFailedUploadHearOnlyTheFailure() throws Exception {
        // No file named missing.png is ever written, so the expected single entry is the failure,
        // naming FileNotFoundException.
        listen(uploadAndWait(new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png")));
        assertEquals(List.of("failure FileNotFoundException"), heard);
    }
}
