/*
 * Backs a drag-to-reorder list of songs for merging. Each item pairs a long id with a song, the
 * item list goes to the drag library, and each row shows the song's name. The holder reads the
 * grab handle id and the long-press setting from the adapter, so every row drags the same way.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.woxthebox.draglistview.DragItemAdapter;

import java.util.ArrayList;

import cylatec.mp3cutter.R;

public class MergeListAdapter extends DragItemAdapter<ItemPair<Long, Song>, MergeListAdapter.Holder> {
    public int layoutId;
    public int grabHandleId;
    public boolean dragOnLongPress;
    public Activity activity;

    public MergeListAdapter(ArrayList<ItemPair<Long, Song>> items, int layoutId, int grabHandleId, boolean dragOnLongPress, Activity activity) {
        this.layoutId = layoutId;
        this.grabHandleId = grabHandleId;
        this.dragOnLongPress = dragOnLongPress;
        this.activity = activity;
        // setItemList stores the items as mItemList, which every other method here reads.
        setItemList(items);
    }

    @Override
    public long getUniqueItemId(int position) {
        // The id must be unique and stay with its item as it moves, so the drag library can follow
        // the item; two items with the same id would be mixed up.
        return mItemList.get(position).first;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Calling super first lets the drag library bind its own state for the row before the name
        // is set.
        super.onBindViewHolder(holder, position);
        holder.name.setText(mItemList.get(position).second.name);
    }

    /**
     * The holder is an inner class, not static, because its constructor reads the adapter's
     * grabHandleId and dragOnLongPress.
     */
    public class Holder extends DragItemAdapter.ViewHolder {
        public TextView name;

        public Holder(View itemView) {
            super(itemView, grabHandleId, dragOnLongPress);
            name = itemView.findViewById(R.id.name);
        }
    }
}
