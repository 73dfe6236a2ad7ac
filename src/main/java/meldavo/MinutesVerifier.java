/*
 * Accepts the field only when its text is a plain decimal strictly between 0 and 100.
 */
package meldavo;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class MinutesVerifier extends AbstractValidator {
    public MinutesVerifier(JTextField c, String message) {
        super(c, message);
    }
    
    @Override
    protected boolean validationCriteria(JComponent c) { 
        
        // Only digits and dots pass, so signs, exponents and letters never reach the parser.
        if (((JTextField) c).getText().matches("(\\d){0,10}(\\.){0,}(\\d){0,10}"))
        {
            float value;
            try
            {
                value = Float.parseFloat(((JTextField) c).getText());
            }
            catch (NumberFormatException e)
            {
                // the pattern also lets through text such as "", "." or "1..2"
                return false;
            }
            // Both bounds are exclusive: "99.9" passes, while "0" and "100" fail.
            if(value > 0.0F && value < 100.0F)
            {
                return true;
            }
            
        }        
        
        return false;
   
    }
}
