/*
 * Callbacks for reporting whether a validation failed or passed.
 */
package meldavo;

public interface WantsValidationStatus {
    
    void validateFailed();
    void validatePassed();
}
