/*
 * Lists string options as radio rows. The row whose value equals selectedValue shows the on image
 * and the others show off, and each row's click goes to a CompressItemClickListener with the
 * adapter and the row position. Rows only redraw after a notify call, so a new selection needs
 * selectedValue updated and then a notify.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import cylatec.mp3cutter.R;
import cylatec.mp3cutter.adapter.CompressItemClickListener;

public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.Holder> {
    public Context context;
    public ArrayList<String> items;
    public String selectedValue;

    public OptionAdapter(Context context, ArrayList<String> items, String selectedValue) {
        this.context = context;
        this.items = items;
        this.selectedValue = selectedValue;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false attaches the row only through layout params, because RecyclerView adds
        // rows itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.option_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String value = items.get(position);
        holder.name.setText(value);
        // Rows are matched by string equality, so duplicate values would all show as selected, and
        // a null selectedValue selects none.
        holder.radio.setImageResource(value.equals(selectedValue) ? R.drawable.radio_on : R.drawable.radio_off);
        // The listener holds the position at bind time, and a new one on each bind keeps recycled
        // rows correct.
        holder.itemView.setOnClickListener(new CompressItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView radio;

        public Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            radio = itemView.findViewById(R.id.radio);
        }
    }
}
