package app.data;

import android.os.Bundle;

import app.bootstrap.Greeting;

import app.parcel.model.ParcelItem;

import app.rx.SubscriptionHolder;

import rx.Observable;

/**
 * Caching data store for application data.
 *
 */
public class AppDataRepository extends SubscriptionHolder<ParcelItem> {

    /**
     * Default source that will be provided to {@link #AppDataRepository(Observable.OnSubscribe)} if
     * no another source will be specified.
     */
    public static final Observable.OnSubscribe<ParcelItem> defaultSource = new AppDataOnSubscribe();

    /**
     * Stored instance of state.
     */
    static ParcelItem instance;

    public AppDataRepository(Observable.OnSubscribe<ParcelItem> source) {
        super(source);
    }

    @Override
    public void store(ParcelItem item) {
        // Null is refused; the message points callers to clear instead.
        if (item == null) {
            throw new RuntimeException("Why you're nullifying AppData? If you want to clear AppDataRepository you should use #clear method!");
        }
        // The field is static, so every AppDataRepository shares one value, and subscribers are
        // told only after it is set.
        AppDataRepository.instance = item;
        notifySubscribers();
    }

    @Override
    public ParcelItem fromBundle(Bundle argument) {
        // Lazily builds a default item carrying the greeting text; the Bundle is ignored and later
        // calls return that same instance.
        if (instance == null) {
            instance = new ParcelItem();
            instance.setText(Greeting.getGreeting());
        }
        return instance;
    }

}
