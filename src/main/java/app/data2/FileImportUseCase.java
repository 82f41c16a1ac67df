/*
 * Runs ImageRotator.fixOrientation on an image file when subscribed and then emits a single
 * success GenericEvent. The file travels in a bundle built by createBundle; a bundle without it
 * yields an immediate IllegalArgumentException error instead.
 */
package app.data2;

import android.os.Bundle;

import app.core.base.usecase.UseCase;
import app.event.generic.GenericEvent;
import app.util.ImageRotator;
import app.util.Logger;

import com.pelvaren.core.events.tag.ModelFactory;

import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.Observable;

import java.io.File;

public class FileImportUseCase extends UseCase<GenericEvent> {

  private static final String TAG = Logger.getTag(FileImportUseCase.class);

  public FileImportUseCase() {
    // A fresh thread is supplied for the file work, with the Android main-thread scheduler for
    // results.
    super(Schedulers.newThread(), rx.android.schedulers.AndroidSchedulers.mainThread());
  }

  private boolean isValidBundle(Bundle data) {
    // Only presence is checked here; the value's type is tested only by the File cast inside the
    // deferred call.
    return data != null && data.get("Bundle.Param.File") != null;
  }

  @Override
  protected Observable<GenericEvent> buildUseCaseObservable(Bundle data) {
    if (!isValidBundle(data)) {
      return Observable.error(new IllegalArgumentException("Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!"));
    }
    // This runs on subscription, on the subscribing scheduler. If it throws, the exception
    // reaches subscribers as an error.
    return Observable.defer(new Func0<Observable<GenericEvent>>() {
      @Override
      public Observable<GenericEvent> call() {
        ImageRotator.fixOrientation((File) data.getSerializable("Bundle.Param.File"));
        return Observable.just(ModelFactory.success(GenericEvent.class));
      }
    });
  }

  /**
   * Stores the file as a Serializable under the key that the validator and the deferred call both
   * read.
   */
  public static Bundle createBundle(File file) {
    Bundle data = new Bundle(1);
    data.putSerializable("Bundle.Param.File", file);
    return data;
  }
}
