package app.data;

import android.os.Bundle;
import android.util.Pair;

import app.bootstrap.CredentialsStore;

import app.parcel.model.PairItem;

import app.rx.SubscriptionHolder;

import rx.Observable;

/**
 * Repository used to hold data related to user logging in and user itself.
 *
 */
public class UserDataProvider extends SubscriptionHolder<PairItem> {

    /**
     * Default source that will be provided to {@link #UserDataProvider(Observable.OnSubscribe)} if
     * no another source will be specified.
     */
    public static final Observable.OnSubscribe<PairItem> defaultSource = new UserDataOnSubscribe();

    /**
     * Stored instance of state.
     */
    static PairItem instance;

    public UserDataProvider(Observable.OnSubscribe<PairItem> source) {
        super(source);
    }

    @Override
    public void store(PairItem item) {
        // Null is refused; the message points callers to clear instead.
        if (item == null) {
            throw new RuntimeException("Why you're nullifying User? If you want to clear UserDataProvider you should use #clear method!");
        }
        UserDataProvider.instance = item;
        // Only items whose value is -1 touch stored credentials: with the flag set and a pair
        // present both strings are saved, otherwise both are cleared.
        if (instance != null && instance.getValue() == -1) {
            if (instance.isFlag() && instance.getPair() != null) {
                // Both pair elements are cast to String, so a pair holding other types throws
                // ClassCastException here.
                CredentialsStore.saveLastUsername((String) instance.getPair().first);
                CredentialsStore.saveLastPassword((String) instance.getPair().second);
            } else {
                CredentialsStore.clearLastUsername();
                CredentialsStore.clearLastPassword();
            }
        }
        // Subscribers are notified only after credentials have been saved or cleared.
        notifySubscribers();
    }

    @Override
    public PairItem fromBundle(Bundle argument) {
        if (instance == null) {
            instance = new PairItem();
        }
        // Action 0x1 replaces any held pair with the stored last username and password; a null
        // Bundle, a missing key (read as 0) or another action leaves the instance unchanged.
        if (argument != null && 0x1 == argument.getInt("UserDataProvider.Filters.Action")) {
            final String username = CredentialsStore.getLastUsername();
            final String password = CredentialsStore.getLastPassword();
            instance.setPair(Pair.create(username, password));
        }
        return instance;
    }

    /**
     * Constructs arguments {@link Bundle} for retrieving some user data inside
     * {@link #fromBundle(Bundle)} of {@link UserDataProvider}.
     *
     * @param action Action to execute while retrieving data.
     * @return Bundle holding filters to execute retrieving of user data.
     */
    public static Bundle createArguments(int action) {
        // Capacity 1 fits the single action key; the key string must match the one read in
        // fromBundle.
        final Bundle bundle = new Bundle(1);
        bundle.putInt("UserDataProvider.Filters.Action", action);
        return bundle;
    }

}
