/*
 * Records a tapped row's item as the adapter's selection and asks the adapter to redraw its rows.
 */
package cylatec.mp3cutter.adapter;

import android.view.View;

import unnamed.OptionAdapter;

public class CompressItemClickListener implements View.OnClickListener {
    public final OptionAdapter adapter;
    public final int position;

    public CompressItemClickListener(OptionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedValue = adapter.items.get(position);
        // Refreshes the whole list rather than one row, so any row showing the old selection is
        // rebound too.
        adapter.notifyDataSetChanged();
    }
}
