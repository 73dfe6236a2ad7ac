/*
 * Checks which texts StationVerifier and MinutesVerifier accept by calling validationCriteria
 * directly, without a window. It also checks that verify on a showing field reports each outcome
 * to a window that implements WantsValidationStatus.
 */
package meldavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** The rules of the two verifiers, and the outcomes that AbstractValidator reports. */
public class VerifierTest {

    private static boolean passes(AbstractValidator verifier, String text) {
        // validationCriteria is protected, so it is reachable here because this test is in the
        // same package.
        return verifier.validationCriteria(new JTextField(text));
    }

    @Test
    public void stationsAreWholeNumbersFrom1To99() {
        StationVerifier verifier = new StationVerifier(new JTextField(), "");
        assertTrue(passes(verifier, "1"));
        assertTrue(passes(verifier, "99"));
        // The bounds 1 and 99 pass and 0 and 100 fail; empty, non-numeric, decimal and negative
        // text also fail.
        for (String bad : new String[] { "", "0", "100", "abc", "1.5", "-1", "1234567890" }) {
            assertFalse(bad, passes(verifier, bad));
        }
    }

    @Test
    public void minutesAreAbove0AndBelow100() {
        MinutesVerifier verifier = new MinutesVerifier(new JTextField(), "");
        assertTrue(passes(verifier, "0.5"));
        assertTrue(passes(verifier, "99.9"));
        assertTrue(passes(verifier, ".5"));
        // A leading point is allowed, as in ".5", but a lone point or a doubled point is not.
        for (String bad : new String[] { "", "0", "100", "abc", "1..2", ".", "-1" }) {
            assertFalse(bad, passes(verifier, bad));
        }
    }

    /** A window that counts the outcomes it is told. */
    private static class Listening extends JFrame implements WantsValidationStatus {
        int failed;
        int passed;

        public void validateFailed() {
            failed++;
        }

        public void validatePassed() {
            passed++;
        }
    }

    @Test
    public void aWindowThatWantsTheStatusIsToldEachOutcome() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            Listening window = new Listening();
            JTextField field = new JTextField("0");
            window.add(field);
            window.pack();
            // The field must be showing, because verify places its message window using the
            // field's location on screen.
            window.setVisible(true);
            StationVerifier verifier = new StationVerifier(field, "Integers only 1-99.");
            assertFalse(verifier.verify(field));
            field.setText("7");
            assertTrue(verifier.verify(field));
            assertEquals(1, window.failed);
            assertEquals(1, window.passed);
            window.dispose();
        });
    }
} // VerifierTest class
