package app.data2;

import android.os.Bundle;
import android.util.Pair;

import app.observer.BaseObserver;
import app.data.UserDataProvider;
import app.parcel.model.PairItem;
import app.event.CredentialsEvent;
import app.rx.BundleStore;
import app.rx.SubscriptionHolder;
import app.usecase.UseCase;
import app.util.Logger;

import com.pelvaren.core.events.tag.EventFactory;

import i.f.a_2;
import i.i_2;

public class UserDataLoadUseCase extends UseCase<CredentialsEvent> {

    static final String TAG = Logger.getTag(UserDataLoadUseCase.class);

    public UserDataLoadUseCase() {
        super(a_2.c(), i.a.b.a_2.a());
    }

    protected SubscriptionHolder<PairItem> userDataProvider;
    private BaseObserver<PairItem> userDataObserver;

    @Override
    protected void onStart() {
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
        this.releaseDataProvider(1);
    }

    @Override
    protected i_2<CredentialsEvent> buildUseCaseObservable(Bundle args) {
        final BundleStore<PairItem> provider = userDataProvider;
        if (provider== null) {
            return i_2.a(
                    new IllegalStateException("Error during reading DataProvider!"));
        }

        Bundle readArgs = UserDataProvider.createArguments(1);
        PairItem result = provider.fromBundle(readArgs);

        Pair<String, String> pair = result.getPair();
        CredentialsEvent data = EventFactory.success(CredentialsEvent.class);

        if (pair != null) {
            data.setUser(pair.first);
            data.setToken(pair.second);
        }

        return i_2.b(data);
    }
}
