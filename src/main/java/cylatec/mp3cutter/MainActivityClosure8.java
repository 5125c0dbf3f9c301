/*
 * Click listener whose handler always throws a NullPointerException through throw null.
 */
package cylatec.mp3cutter;

import android.view.View;

public class MainActivityClosure8 implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        throw null;
    }
}
