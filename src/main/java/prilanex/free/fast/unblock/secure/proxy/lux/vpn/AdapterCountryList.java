/*
 * Binds a list of servers to item_row rows and hands taps to an optional listener. Rows show only
 * the server name; the host reaches the caller through the Country passed to the listener. Its
 * ViewHolder, which caches the row's name view, is also used by the app list adapter, so a change
 * to it affects both lists.
 */
package prilanex.free.fast.unblock.secure.proxy.lux.vpn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A row per server, showing its name.
 */
public class AdapterCountryList extends RecyclerView.Adapter<AdapterCountryList.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, Country obj, int position);
    }

    private final Context ctx;
    private final List<Country> items;
    private OnItemClickListener mOnItemClickListener;

    /**
     * The list is held by reference. Refilling it in place and then notifying the adapter updates
     * the rows without building a new adapter.
     */
    public AdapterCountryList(Context context, List<Country> items) {
        this.ctx = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Finds R.id.name once per inflated row, so later binds don't search the view tree again. Any
     * layout inflated into this holder needs a view with that id, or name is null and binding
     * throws.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;

        public ViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.name);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Country country = items.get(position);
        holder.name.setText(country.getName());
        // The listener field is checked at tap time, so taps made before setOnItemClickListener
        // are ignored. The position passed on is the one this row was bound at.
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(view, country, position);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
