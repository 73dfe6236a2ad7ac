/*
 * Drives the MeldaVo timer window through its public start, stop and actionPerformed methods, its
 * buttons and fields, and reflection on its private fields, so each test can read labels, bars and
 * warning flags as a user would see them. Each test opens a fresh window in open and disposes it
 * in close. Work on Swing state goes through onEdt so it runs on the event thread. Elapsed time is
 * faked by moving firstStartTime back and running one tick by hand, so no test has to wait
 * minutes.
 */
package meldavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Window;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import javax.sound.sampled.AudioSystem;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The jobs of the timer window, driven as a user drives it: one test a job, then the rules. */
public class MeldaVoTest {
    // The completion time shows a 12-hour clock, where the twelve o'clock hour shows 12.
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("hh:mm:ss a", Locale.US);

    /**
     * The window under test: set in open, disposed in close.
     */
    private MeldaVo window;

    /**
     * Lets the test lambdas throw checked exceptions, which a plain Runnable cannot.
     */
    private interface Step {
        void run() throws Exception;
    }

    @Before
    public void open() throws Exception {
        MeldaVo.main(new String[0]);
        // An empty task on the event thread returns only after the tasks queued before it have
        // run, so a window that main set up there exists before the search below.
        SwingUtilities.invokeAndWait(() -> { });
        // Frames disposed by earlier tests can still be listed, so only a showing MeldaVo is
        // taken.
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof MeldaVo && frame.isShowing()) {
                window = (MeldaVo) frame;
            }
        }
    }

    @After
    public void close() throws Exception {
        SwingUtilities.invokeAndWait(window::dispose);
    }

    /** Runs the step on the event thread, where the window's timer ticks too. */
    private void onEdt(Step step) throws Exception {
        // Checked exceptions are wrapped so they fit Runnable; invokeAndWait then rethrows any
        // failure, assertion errors included, in the test thread.
        SwingUtilities.invokeAndWait(() -> {
            try {
                step.run();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** Waits, without holding the event thread, until the label shows something else. */
    private String changed(String label, String from) throws Exception {
        // Polls 40 times at 100 ms, so it gives up after about four seconds; it sleeps off the
        // event thread so the window's timer can keep ticking meanwhile.
        for (int i = 0; i < 40; i++) {
            String[] now = new String[1];
            onEdt(() -> now[0] = text(label));
            if (!now[0].equals(from)) return now[0];
            Thread.sleep(100);
        }
        throw new AssertionError(label + " stayed " + from);
    }

    /** A private field of the window, made readable and writable. */
    private static java.lang.reflect.Field declared(String name) throws Exception {
        java.lang.reflect.Field f = MeldaVo.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private Object field(String name) throws Exception {
        return declared(name).get(window);
    }

    private String text(String label) throws Exception {
        return ((JLabel) field(label)).getText();
    }

    private int bar(String name) throws Exception {
        return ((JProgressBar) field(name)).getValue();
    }

    private AbstractButton button(String name) throws Exception {
        return (AbstractButton) field(name);
    }

    /** Types the text into the field and presses Enter. */
    private void enter(String name, String text) throws Exception {
        JTextField tf = (JTextField) field(name);
        tf.setText(text);
        tf.postActionEvent();
    }

    /** Moves the start back so that ms and a little more have been timed, then lets one tick run. */
    private void runFor(long ms) throws Exception {
        // The extra 300 ms keeps whole-second readouts off a boundary. For example, runFor(10_000)
        // gives 10.3 s, which shows 00:00:10.
        declared("firstStartTime").setLong(window, System.currentTimeMillis() - ms - 300);
        // A null event stands in for one timer tick, which recomputes everything from
        // firstStartTime.
        window.actionPerformed(null);
    }

    /**
     * Reads one of the window's boolean warning flags, which the tests treat as showing that the
     * clip for that point was due.
     */
    private boolean played(String flag) throws Exception {
        return (Boolean) field(flag);
    }

    /**
     * The state before a start and after a stop: 10 stations of 3 minutes, so 30 minutes in total,
     * nothing elapsed, and settings editable.
     */
    private void assertConfiguredTotals() throws Exception {
        assertEquals("10", text("Lbl_NumStationsLeft"));
        assertEquals("00:03:00", text("Lbl_StationTimeLeft"));
        assertEquals("00:30:00", text("Lbl_TotalTimeLeft"));
        assertEquals("0", text("Lbl_CurrentStationNum"));
        assertEquals("00:00:00", text("Lbl_ExamTimeElapsed"));
        assertEquals(0, bar("PB_ExamProgress"));
        assertTrue(button("StartButton").isEnabled());
        assertFalse(button("PauseButton").isEnabled());
        assertFalse(button("StopButton").isEnabled());
        assertTrue(((JTextField) field("TF_Num_Stations")).isEnabled());
        assertTrue(((JTextField) field("TF_Station_Minutes")).isEnabled());
    }

    @Test
    public void job1OpensWithTheDefaults() throws Exception {
        onEdt(() -> {
            assertConfiguredTotals();
            // With a 3-minute station, only warnings shorter than the station are offered.
            assertFalse(button("CB_10_Minutes").isEnabled());
            assertFalse(button("CB_5_Minutes").isEnabled());
            assertTrue(button("CB_2_Minutes").isEnabled());
        });
        // The completion time starts as dashes and is filled in by a later tick.
        changed("Lbl_ExamCompletionTime", "--:--:--");
        onEdt(() -> {
            LocalTime finish = LocalTime.now().plusMinutes(30);
            String shown = text("Lbl_ExamCompletionTime");
            // Either now plus 30 minutes, or one second less if the clock rolled over between the
            // window's tick and this read.
            assertTrue(shown, shown.equals(finish.format(CLOCK))
                    || shown.equals(finish.minusSeconds(1).format(CLOCK)));
        });
    }

    @Test
    public void job2SettingsRecomputeTheDisplayAndWarningBoxes() throws Exception {
        onEdt(() -> {
            enter("TF_Num_Stations", "4");
            enter("TF_Station_Minutes", "12.5");
            // 4 stations × 12.5 min = 50 min, and 12.5 min shows as 00:12:30.
            assertEquals("00:50:00", text("Lbl_TotalTimeLeft"));
            assertEquals("00:12:30", text("Lbl_StationTimeLeft"));
            assertEquals("4", text("Lbl_NumStationsLeft"));
            AbstractButton ten = button("CB_10_Minutes");
            assertTrue(ten.isEnabled());
            ten.doClick();
            // A station no longer than the warning greys the box out and clears it.
            enter("TF_Station_Minutes", "10");
            assertFalse(ten.isEnabled());
            assertFalse(ten.isSelected());
            // Making the station longer again re-enables the box, and the test expects the earlier
            // tick to come back.
            enter("TF_Station_Minutes", "12.5");
            assertTrue(ten.isEnabled());
            assertTrue(ten.isSelected());
        });
    }

    @Test
    public void job3RefusesBadValuesWithTheVerifiersMessage() throws Exception {
        onEdt(() -> {
            JTextField stations = (JTextField) field("TF_Num_Stations");
            JTextField minutes = (JTextField) field("TF_Station_Minutes");
            stations.setText("abc");
            // shouldYieldFocus runs verify, which shows the refusal message in a window owned by
            // the timer window.
            assertFalse(stations.getInputVerifier().shouldYieldFocus(stations, minutes));
            assertEquals("Integers only 1-99.", shownMessage());
            stations.setText("5");
            assertTrue(stations.getInputVerifier().shouldYieldFocus(stations, minutes));
            assertNull(shownMessage());
            minutes.setText("1..2");
            assertFalse(minutes.getInputVerifier().shouldYieldFocus(minutes, stations));
            assertEquals("Real numbers >0 & <100.", shownMessage());
            minutes.setText("3.0");
        });
    }

    /** The text of the verifier's message window that shows now, or null. */
    private String shownMessage() {
        // The message window is a JWindow owned by the timer window, and its label is taken as the
        // first component of its content pane.
        for (Window owned : window.getOwnedWindows()) {
            if (owned instanceof JWindow && owned.isShowing()) {
                return ((JLabel) ((JWindow) owned).getContentPane().getComponent(0)).getText();
            }
        }
        return null;
    }

    @Test
    public void job4StartLocksTheSettingsAndCounts() throws Exception {
        onEdt(() -> {
            button("StartButton").doClick();
            assertFalse(((JTextField) field("TF_Num_Stations")).isEnabled());
            assertFalse(((JTextField) field("TF_Station_Minutes")).isEnabled());
            assertFalse(button("StartButton").isEnabled());
            assertTrue(button("PauseButton").isEnabled());
            assertTrue(button("StopButton").isEnabled());
        });
        // The real timer is used here, so this waits for the first whole second to show.
        assertEquals("00:00:01", changed("Lbl_ExamTimeElapsed", "00:00:00"));
        onEdt(() -> {
            assertEquals("1", text("Lbl_CurrentStationNum"));
            assertEquals("10", text("Lbl_NumStationsLeft"));
            assertTrue(text("Lbl_StationTimeLeft").startsWith("00:02:5"));
            assertTrue(text("Lbl_TotalTimeLeft").startsWith("00:29:5"));
        });
    }

    @Test
    public void job5PauseFreezesTheCountersAndResumeLeavesThePauseOut() throws Exception {
        String[] finish = new String[1];
        onEdt(() -> {
            window.start();
            // After 10.3 s in, the tick after the pause freezes the counters at that point.
            runFor(10_000);
            button("PauseButton").doClick();
            window.actionPerformed(null);
            finish[0] = text("Lbl_ExamCompletionTime");
        });
        // While paused, the completion time keeps moving later, because the unpaused time still
        // needed is added to a later now.
        String later = changed("Lbl_ExamCompletionTime", finish[0]);
        assertTrue(LocalTime.parse(later, CLOCK).isAfter(LocalTime.parse(finish[0], CLOCK)));
        onEdt(() -> {
            assertEquals("00:00:10", text("Lbl_ExamTimeElapsed"));
            button("ResumeButton").doClick();
            window.actionPerformed(null);
            // The paused stretch is left out, so elapsed stays at 10 s and the station has 180 −
            // 10.3 = 169.7 s left, which shows as 00:02:49.
            assertEquals("00:00:10", text("Lbl_ExamTimeElapsed"));
            assertEquals("00:02:49", text("Lbl_StationTimeLeft"));
        });
    }

    @Test
    public void job6StopPutsBackTheConfiguredTotals() throws Exception {
        onEdt(() -> {
            window.start();
            // 200.3 s is partway into station 2, so the stop must reset more than the first
            // station.
            runFor(200_000);
            button("StopButton").doClick();
            assertConfiguredTotals();
        });
    }

    @Test
    public void job7StationSwitchAndEndOfExam() throws Exception {
        onEdt(() -> {
            button("CB_Halfway").doClick();
            window.start();
            // 100.3 s is past the halfway point of a 180 s station, which is 90 s.
            runFor(100_000);
            assertTrue(played("playedHalf"));
            // 180.3 s begins station 2, and the switch clears the warning flags.
            runFor(180_000);
            assertEquals("2", text("Lbl_CurrentStationNum"));
            assertEquals("9", text("Lbl_NumStationsLeft"));
            assertFalse("warnings armed again", played("playedHalf"));
            // Past the 1800 s total, the exam ends and the configured totals return.
            runFor(1_800_000);
            assertConfiguredTotals();
        });
    }

    @Test
    public void job8TickedWarningIsDueOncePerStationAtItsPoint() throws Exception {
        onEdt(() -> {
            button("CB_2_Minutes").doClick();
            window.start();
            // 59.3 s in leaves 120.7 s, so it is not yet at 2 minutes left.
            runFor(59_000);
            assertFalse(played("played2"));
            runFor(100_000);
            assertTrue(played("played2"));
            assertFalse("unticked", played("playedHalf"));
            // 239.3 s is 59.3 s into station 2, so the flag, cleared at the switch, is still
            // unset.
            runFor(180_000 + 59_000);
            assertFalse(played("played2"));
            // 240.3 s is 60.3 s into station 2, so 2 minutes are left again and the flag is set
            // once more.
            runFor(180_000 + 60_000);
            assertTrue(played("played2"));
        });
    }

    @Test
    public void job8EveryClipIsInThePackageInBothVoices() throws Exception {
        String[] clips = { "TimeToSwitch", "SwitchStationsNow", "TenMinutesLeft", "FiveMinutesLeft",
                "2MinutesLeft", "OneMinuteLeft", "30SecondsLeft", "TestComplete", "HalfTheTimeLeft" };
        for (String clip : clips) {
            for (String voice : new String[] { "_D.wav", "_L.wav" }) {
                // Each clip must load from the classpath next to MeldaVo with both suffixes and
                // hold at least one frame.
                assertTrue(clip + voice, AudioSystem.getAudioInputStream(
                        MeldaVo.class.getResource(clip + voice)).getFrameLength() > 0);
            }
        }
    }

    @Test
    public void stationAndTimeArithmetic() throws Exception {
        onEdt(() -> {
            window.start();
            // 400.3 s with 180 s stations is 2 full stations, plus 40.3 s into station 3. That
            // leaves 139.7 s, shown as 00:02:19, and the total has 1399.7 s left, shown as
            // 00:23:19. Both bars read 22: 400/1800 of the exam and 40/180 of the station.
            runFor(400_000);
            assertEquals("3", text("Lbl_CurrentStationNum"));
            assertEquals("8", text("Lbl_NumStationsLeft"));
            assertEquals("00:02:19", text("Lbl_StationTimeLeft"));
            assertEquals("00:23:19", text("Lbl_TotalTimeLeft"));
            assertEquals("00:06:40", text("Lbl_ExamTimeElapsed"));
            assertEquals(22, bar("PB_ExamProgress"));
            assertEquals(22, bar("PB_StationTimeLeft"));
            window.stop();
            enter("TF_Num_Stations", "99");
            enter("TF_Station_Minutes", "99");
            // 99 × 99 min = 9801 min = 163 h 21 min, so the hour field can go past two digits.
            assertEquals("163:21:00", text("Lbl_TotalTimeLeft"));
            assertEquals("01:39:00", text("Lbl_StationTimeLeft"));
            // 0.75 min = 45 s, so fractional minutes become whole seconds.
            enter("TF_Station_Minutes", "0.75");
            assertEquals("00:00:45", text("Lbl_StationTimeLeft"));
        });
    }

    @Test
    public void warningPoints() throws Exception {
        onEdt(() -> {
            enter("TF_Station_Minutes", "12");
            button("CB_Halfway").doClick();
            button("CB_10_Minutes").doClick();
            button("CB_30_Seconds").doClick();
            window.start();
            // A 12-minute station is 720 s. Ten minutes left is at 120 s and half is at 360 s.
            // Each pair of runs checks the tick just before a point and the tick just after it.
            runFor(119_000);
            assertFalse("10:00 left", played("played10"));
            runFor(120_000);
            assertTrue("09:59 left", played("played10"));
            runFor(359_000);
            assertFalse("49%", played("playedHalf"));
            runFor(360_000);
            assertTrue("50%", played("playedHalf"));
            // At 688.3 s, 31.7 s is left and shows as 31. At 689.3 s, 30.7 s is left and shows as
            // 30, when the 30-second warning becomes due.
            runFor(688_000);
            assertFalse("00:00:31 left", played("played30"));
            runFor(689_000);
            assertTrue("00:00:30 left", played("played30"));
        });
    }
} // MeldaVoTest class
