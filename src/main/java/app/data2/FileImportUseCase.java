package app.data2;

import android.os.Bundle;

import app.core.domain.usecase.UseCase;
import app.event.generic.GenericEvent;
import app.util.ImageRotator;
import app.util.Logger;

import com.pelvaren.core.events.tag.ModelFactory;

import i.f.a_2;
import i.i_2;

import java.io.File;

/**
 * Corrects a file's image orientation through ImageRotator, then emits a single success event.
 */
public class FileImportUseCase extends UseCase<GenericEvent> {

  private static final String TAG = Logger.getTag(FileImportUseCase.class);

  public FileImportUseCase() {
    super(a_2.c(), i.a.b.a_2.a());
  }

  /**
   * Only presence is checked. The stored value must be a File, or the cast below throws.
   */
  private boolean isValidBundle(Bundle data) {
    return data != null && data.get("Bundle.Param.File") != null;
  }

  @Override
  protected i_2<GenericEvent> buildUseCaseObservable(Bundle data) {
    if (!isValidBundle(data)) {
      return i_2.a(new IllegalArgumentException("Error during buildUseCaseObservable Bundle data. There are missing or incorrect parameters!"));
    }
    // This runs on the calling thread while the observable is built, not on subscription. If it
    // throws, the exception leaves buildUseCaseObservable and never reaches subscribers.
    ImageRotator.fixOrientation((File) data.getSerializable("Bundle.Param.File"));
    return i_2.b(ModelFactory.success(GenericEvent.class));
  }

  public static Bundle createBundle(File file) {
    Bundle data = new Bundle(1);
    data.putSerializable("Bundle.Param.File", file);
    return data;
  }
}
