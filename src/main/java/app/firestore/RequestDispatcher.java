/*
 * Maps six request event types onto six use cases, one @Produce handler per type. Each handler
 * builds a fresh observer from this dispatcher and the event, so the state of each request lives
 * in its observer rather than here. Any values the handler passes from the event go through the
 * use case's static buildArgs. ItemComponent fills the use-case fields in the constructor, and
 * startLoaders stops them together.
 */
package app.firestore;

import app.component.ItemComponent;
import app.core.dispatcher.BaseDispatcher;
import app.data2.AnonymousSignInUseCase;
import app.data2.ConfirmPasswordResetUseCase;
import app.data2.PasswordResetUseCase;
import app.data2.SignInUseCase;
import app.data2.UserDataLoadUseCase;
import app.data2.VerifyResetCodeUseCase;
import app.event.DataEvent;
import app.event.network.EmptyNetworkEvent;
import app.event.network.MessageEvent;
import app.event.network.NameValueFlagEvent;
import app.event.network.TitleEvent;
import app.event.network.UrlBodyEvent;
import com.pelvaren.core.events.bus.annotation.Produce;

public class RequestDispatcher extends BaseDispatcher {

    SignInUseCase signInUseCase;

    AnonymousSignInUseCase anonymousSignInUseCase;

    PasswordResetUseCase passwordResetUseCase;

    VerifyResetCodeUseCase verifyResetCodeUseCase;

    ConfirmPasswordResetUseCase confirmPasswordResetUseCase;

    UserDataLoadUseCase userDataLoadUseCase;

    public RequestDispatcher() {
        ItemComponent.create().inject(this);
    }

    @Override
    public void startLoaders() {
        // super.startLoaders runs first, then onStop is called on all six use cases; every field
        // must already be injected, or this throws NullPointerException.
        super.startLoaders();
        signInUseCase.onStop();
        anonymousSignInUseCase.onStop();
        passwordResetUseCase.onStop();
        verifyResetCodeUseCase.onStop();
        confirmPasswordResetUseCase.onStop();
        userDataLoadUseCase.onStop();
    }

    @Produce
    public void onConsume(NameValueFlagEvent event) {
        // The event's name, value and flag go to SignInUseCase.buildArgs in that order.
        signInUseCase.execute(new SessionUserResultObserver(this, event), SignInUseCase.buildArgs(event.getName(), event.getValue(), event.isFlag()));
    }

    @Produce
    public void onConsumeEvent(DataEvent event) {
        // This run and the EmptyNetworkEvent run pass no argument bundle; only the observer ties
        // the result back to the event.
        userDataLoadUseCase.execute(new CredentialsResultObserver(this, event));
    }

    @Produce
    public void onConsume(EmptyNetworkEvent event) {
        anonymousSignInUseCase.execute(new UserResultObserver(this, event));
    }

    @Produce
    public void onConsume(MessageEvent event) {
        passwordResetUseCase.execute(new RequestResultObserver(this, event), PasswordResetUseCase.buildArgs(event.getMessage()));
    }

    @Produce
    public void onConsume(TitleEvent event) {
        verifyResetCodeUseCase.execute(new SyncResultObserver(this, event), VerifyResetCodeUseCase.buildArgs(event.getTitle()));
    }

    @Produce
    public void onConsume(UrlBodyEvent event) {
        // The url comes first and the body second, matching the order buildArgs takes.
        confirmPasswordResetUseCase.execute(new NetworkResultObserver(this, event), ConfirmPasswordResetUseCase.buildArgs(event.getUrl(), event.getBody()));
    }

    /**
     * The dispatcher's only fields are the injected use cases, so it holds no state of its own to
     * reset.
     */
    @Override
    protected void onReset() {

    }
}
