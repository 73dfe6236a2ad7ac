/*
 * Accepts the field only when its text is a whole number from 1 to 99.
 */
package meldavo;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class StationVerifier extends AbstractValidator {
    public StationVerifier(JTextField c, String message) {
        super(c, message);
    }
    
    @Override
    protected boolean validationCriteria(JComponent c) {
        
        // At most nine digits always fit in an int, so parseInt cannot throw here.
        if (((JTextField) c).getText().matches("(\\d){1,9}"))
        {
            int value = Integer.parseInt(((JTextField) c).getText());
            if(value > 0 && value < 100)
            {
                return true;
            }
        }
        
        return false;
    }
}
