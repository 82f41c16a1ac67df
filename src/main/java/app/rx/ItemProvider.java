package app.rx;

/**
 * Provides a label and a SubscriptionHolder for each position.
 */
public interface ItemProvider {
    String getLabel(int position);

    /**
     * Returns the raw SubscriptionHolder type for the item at this position.
     */
    SubscriptionHolder getSubject(int position);
}
