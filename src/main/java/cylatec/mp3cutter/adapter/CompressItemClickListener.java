package cylatec.mp3cutter.adapter;

import android.view.View;

import unnamed.CompressAdapter;

public class CompressItemClickListener implements View.OnClickListener {
    public final CompressAdapter adapter;
    public final int position;

    public CompressItemClickListener(CompressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedItem = adapter.items.get(position);
        adapter.host.refresh();
    }
}
