// Stand-in for the game's native code behind HintHelper.hintNormCompleted: a Robolectric shadow
// that records each value it is given.
package jp.brisavex.GameUtils.Rewards;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(HintHelper.class)
public class ShadowHintHelper {
    public static final List<Boolean> completed = new ArrayList<>();

    @Implementation
    protected static void hintNormCompleted(boolean bSuccess) {
        completed.add(bSuccess);
    }
}
