/*
 * Carries an ad service's failure message to an AdEventListener.
 */
package app.ads;

public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
