/*
 * Adds two codes on top of the superclass lookups: 0x0001 maps to the label "USER" and a
 * UserDataProvider, and 0x0000 maps to "APP" and an AppDataRepository. A superclass answer takes
 * priority whenever it gives one.
 */
package app.data;

import app.rx.SubscriptionHolder;

import app.session.cache.SessionErrorMapper;

/**
 * Class is used for getting {@link SubscriptionHolder} object and corresponding name
 * assigned to different resources.
 *
 */
public class DataSourceNameProvider extends SessionErrorMapper {

    @Override
    public String getLabel(int code) {
        String result = super.getLabel(code);
        // The fallback runs only when the superclass returns the unknown marker, and any code
        // other than these two keeps that marker.
        if ("*** UNKNOWN ***".equals(result)) {
            switch (code) {
                case 0x0001:
                    result = "USER";
                    break;
                case 0x0000:
                    result = "APP";
                    break;
            }
        }
        return result;
    }

    @Override
    public SubscriptionHolder getSubject(int code) {
        SubscriptionHolder<?> result = super.getSubject(code);
        // A new holder is built on each such call with its default source; codes other than 0x0001
        // and 0x0000 still return null.
        if (result == null) {
            switch (code) {
                case 0x0001:
                    //noinspection unchecked
                    result = new UserDataProvider(UserDataProvider.defaultSource);
                    break;
                case 0x0000:
                    //noinspection unchecked
                    result = new AppDataRepository(AppDataRepository.defaultSource);
                    break;
            }
        }
        return result;
    }

}
