/*
 * Binds the installed-app list to rows, reusing AdapterCountryList's ViewHolder and the same
 * item_row layout, so both lists share one row design. Each bind reads the app's routing flag from
 * AppsPrefs, keyed by package name, and colours the row when it is set. Taps go to a listener set
 * through setOnItemClickListener. The adapter only reads that flag and never writes it, so a row's
 * colour changes only when the row is bound again.
 */
package prilanex.free.fast.unblock.secure.proxy.lux.vpn;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.strongswan.android.logic.StrongSwanApplication;

import java.util.List;

/**
 * A row per installed app, showing its name in the server list's row, coloured when the app is routed through the tunnel.
 */
public class AdapterAppsList extends RecyclerView.Adapter<AdapterCountryList.ViewHolder> {

    /**
     * Receives the tapped row's view, the app bound to it and the position it had when it was
     * bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, AppList obj, int position);
    }

    private final Context ctx;
    private final List<AppList> items;
    private OnItemClickListener mOnItemClickListener;

    /**
     * The caller's list is kept by reference, not copied. If the caller refills it in place and
     * notifies the adapter, the new rows show.
     */
    public AdapterAppsList(Context context, List<AppList> items) {
        this.ctx = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public AdapterCountryList.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AdapterCountryList.ViewHolder(LayoutInflater.from(ctx).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterCountryList.ViewHolder holder, int position) {
        AppList app = items.get(position);
        holder.name.setText(app.getName());
        // A package with no stored key reads as false, so an app that was never toggled shows as
        // not routed.
        if (StrongSwanApplication.AppsPrefs.getBoolean(app.getPkg(), false)) {
            holder.itemView.setBackgroundColor(ctx.getResources().getColor(R.color.enable_app));
        } else {
            // A recycled holder may still carry the colour from an app bound earlier, so the
            // background has to be cleared explicitly here.
            holder.itemView.setBackgroundResource(0);
        }
        // The listener field is read when the tap happens, so a listener set after binding still
        // gets taps, and with none set a tap does nothing. The position is captured at bind time.
        holder.itemView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(view, app, position);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
