/*
 * Replaces FlurryAgent.logEvent(String) under Robolectric. Each name is appended in call order and
 * reported as recorded, and nothing is sent to Flurry.
 */
package jp.brisavex.Advertising.Providers;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Records the names of the events logged, which Flurry itself never shows. */
@Implements(FlurryAgent.class)
public class ShadowFlurryAgent {
    /**
     * It is static and kept between tests; AdsTest clears it before each one.
     */
    public static final List<String> events = new ArrayList<>();

    @Implementation
    protected static FlurryEventRecordStatus logEvent(String eventName) {
        events.add(eventName);
        return FlurryEventRecordStatus.kFlurryEventRecorded;
    }
}
