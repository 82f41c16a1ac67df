/*
 * Reads stored credentials from a data provider and emits them once as a CredentialsEvent with
 * user and token fields. The lifecycle hooks manage the provider: onCreate builds the observer,
 * onStart obtains provider 1 and subscribes the observer, and onStop unsubscribes it and releases
 * the same provider. buildUseCaseObservable reads synchronously when it is called, so it depends
 * on onStart having set userDataProvider.
 */
package app.data2;

import android.os.Bundle;
import android.util.Pair;

import app.core.observer.BaseObserver;
import app.data.UserDataProvider;
import app.parcel.model.PairItem;
import app.event.CredentialsEvent;
import app.rx.BundleStore;
import app.rx.SubscriptionHolder;
import app.core.base.usecase.UseCase;
import app.util.Logger;

import com.pelvaren.core.events.tag.EventFactory;

import rx.schedulers.Schedulers;
import rx.Observable;

public class UserDataLoadUseCase extends UseCase<CredentialsEvent> {

    static final String TAG = Logger.getTag(UserDataLoadUseCase.class);

    public UserDataLoadUseCase() {
        super(Schedulers.newThread(), rx.android.schedulers.AndroidSchedulers.mainThread());
    }

    protected SubscriptionHolder<PairItem> userDataProvider;
    private BaseObserver<PairItem> userDataObserver;

    @Override
    protected void onStart() {
        // getDataProvider may return null; in that case buildUseCaseObservable returns an
        // IllegalStateException error.
        userDataProvider = this.<PairItem>getDataProvider(1);
        if (userDataProvider!= null)
            userDataProvider.addSubscription(userDataObserver);
    }

    @Override
    protected void onCreate() {
        userDataObserver = new UserDataObserver(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (userDataProvider != null)
            userDataProvider.removeSubscription(userDataObserver);
        // The provider is released even when it was null, mirroring the acquire with the same key
        // in onStart.
        this.releaseDataProvider(1);
    }

    @Override
    protected Observable<CredentialsEvent> buildUseCaseObservable(Bundle args) {
        final BundleStore<PairItem> provider = userDataProvider;
        if (provider== null) {
            return Observable.error(
                    new IllegalStateException("Error during reading DataProvider!"));
        }

        Bundle readArgs = UserDataProvider.createArguments(1);
        PairItem result = provider.fromBundle(readArgs);

        Pair<String, String> pair = result.getPair();
        CredentialsEvent data = EventFactory.success(CredentialsEvent.class);

        // A missing pair still yields a success event, with user and token left unset.
        if (pair != null) {
            data.setUser(pair.first);
            data.setToken(pair.second);
        }

        return Observable.just(data);
    }
}
