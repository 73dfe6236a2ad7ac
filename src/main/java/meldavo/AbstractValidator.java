package meldavo;

import java.awt.Point;
import java.awt.Window;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * Input verifier for a text field. A subclass says in validationCriteria which text is good. A
 * refused value keeps the focus in the field and shows the message in a small window just under
 * the field; a value that passes hides it again. A window that implements WantsValidationStatus
 * is told each outcome.
 */
public abstract class AbstractValidator extends InputVerifier {
    private final JTextField field;      // the field being checked
    private final String     message;    // shown under the field while its value is refused
    private       JWindow    popup;      // holds the message; made on the first refusal

    public AbstractValidator(JTextField c, String message) {
        this.field   = c;
        this.message = message;
    } // AbstractValidator constructor

    /** @return true when the text of c is acceptable */
    protected abstract boolean validationCriteria(JComponent c);

    @Override
    public boolean verify(JComponent c) {
        boolean passed = validationCriteria(c);
        Window window = SwingUtilities.getWindowAncestor(field);
        if (passed) {
            if (popup != null) {
                popup.setVisible(false);
            }
        } else {
            if (popup == null) {
                popup = new JWindow(window);
                popup.add(new JLabel(message));
                popup.pack();
            }
            Point fieldAt = field.getLocationOnScreen();
            popup.setLocation(fieldAt.x, fieldAt.y + field.getHeight());
            popup.setVisible(true);
        }
        if (window instanceof WantsValidationStatus) {
            if (passed) {
                ((WantsValidationStatus) window).validatePassed();
            } else {
                ((WantsValidationStatus) window).validateFailed();
            }
        }
        return passed;
    } // verify
} // AbstractValidator class
