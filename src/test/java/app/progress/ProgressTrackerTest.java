/*
 * Checks how ProgressTracker ends. complete() marks it finished and fail() does not, and both set
 * the attempt back to 0.
 */
package app.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ProgressTrackerTest {

    @Test
    public void aCompletedTaskIsFinishedWithItsCountersReset() {
        ProgressTracker tracker = new ProgressTracker();
        tracker.setAttempt(2);
        tracker.setTotal(200);
        // Advancing by 150 and then 100, more than the total of 200 together, still leaves
        // isFinished false until complete() is called.
        tracker.advance(150);
        tracker.advance(100);
        assertFalse(tracker.isFinished());
        tracker.complete();
        assertTrue(tracker.isFinished());
        assertEquals(0, tracker.getAttempt());
    }

    @Test
    public void aFailedTaskIsNotFinished() {
        ProgressTracker tracker = new ProgressTracker();
        tracker.setAttempt(1);
        tracker.setTotal(10);
        tracker.advance(5);
        tracker.fail(new IllegalStateException("lost"));
        assertFalse(tracker.isFinished());
        assertEquals(0, tracker.getAttempt());
    }
}
