/*
 * Shows a long thank-you toast, using the tapped view's context, when feedback is submitted.
 */
package cylatec.mp3cutter;

import android.view.View;
import android.widget.Toast;

public class FeedbackSubmitClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        Toast.makeText(view.getContext(), "Thnank For Submit Feedback", Toast.LENGTH_LONG).show();
        throw null;
    }
}
