/*
 * Shows installed apps in item_app rows and filters them by a search query. Two lists are kept:
 * appList, the full list passed in and searched by getFilter, and filteredApps, what is on screen.
 * filteredApps is replaced either by submitList or by the filter's published result. Selection
 * lives on the App objects and is counted in selectedCount, which a tap consults to choose between
 * toggling and onClick. The menu button always goes to onMenu, together with the button's view.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmerix.apkextractor.R;
import com.dalmerix.apkextractor.v2.model.App;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Installed apps for the dashboard: shows filteredApps (a copy of what was submitted, or the search result
 * over appList). A tap selects while a selection exists, else opens the app; a long press toggles the selection.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.Holder> implements Filterable {
    /**
     * Never reassigned here. The caller keeps ownership and may change its contents, and each
     * filter pass reads a snapshot of it.
     */
    private final ArrayList<App> appList;
    private final PackageManager pm;
    private final Function2<App, View, Unit> onMenu;
    private final Function1<App, Unit> onClick;
    private final Function0<Unit> onSelection;
    /**
     * Starts empty, so no rows show until submitList or a filter result arrives. getFilteredApps
     * hands out this live list, not a copy.
     */
    private List<App> filteredApps = new ArrayList<>();
    private int selectedCount;

    public AppListAdapter(ArrayList<App> appList, PackageManager pm, Function2<App, View, Unit> onMenu,
                          Function1<App, Unit> onClick, Function0<Unit> onSelection) {
        this.appList = appList;
        this.pm = pm;
        this.onMenu = onMenu;
        this.onClick = onClick;
        this.onSelection = onSelection;
    }

    public List<App> getFilteredApps() {
        return filteredApps;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * Lets the owner set the count, for example back to 0 after clearing every app's isSelected,
     * since the adapter never recounts.
     */
    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void submitList(List<App> apps) {
        // Copies apps so that later changes to the caller's list don't change rows without a
        // notify. The whole list is rebound, since no diff is computed.
        filteredApps = new ArrayList<>(apps);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return filteredApps.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        App app = filteredApps.get(position);
        holder.bind(app, pm);
        // app is captured at bind time for onClick and onMenu, whereas toggle looks up the
        // position again when the click happens.
        holder.itemView.setOnClickListener(v -> {
            if (selectedCount > 0) toggle(holder);
            else onClick.invoke(app);
        });
        holder.itemView.setOnLongClickListener(v -> {
            // Always consumes the long press, so the same gesture never also fires the click
            // listener.
            toggle(holder);
            return true;
        });
        holder.menu.setOnClickListener(v -> onMenu.invoke(app, v));
    }

    private void toggle(Holder holder) {
        int position = holder.getBindingAdapterPosition();
        // NO_POSITION means the row is being removed or the adapter is mid-update, so the click is
        // ignored.
        if (position == RecyclerView.NO_POSITION) return;
        App app = filteredApps.get(position);
        app.setSelected(!app.isSelected());
        selectedCount += app.isSelected() ? 1 : -1;
        notifyItemChanged(position);
        onSelection.invoke();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence query) {
                // A null query becomes empty text, which every name contains, so it matches all
                // apps whose name or package name is not null. Lowercasing both sides in
                // Locale.ROOT keeps matching independent of the device language.
                String text = query == null ? "" : query.toString().toLowerCase(Locale.ROOT);
                List<App> result = new ArrayList<>();
                // performFiltering runs on a worker thread, so it loops over a snapshot of appList
                // instead of the list itself.
                for (App app : new ArrayList<>(appList)) {
                    // An app matches on either field, so the query "notes" finds com.example.notes
                    // even if the app's name differs.
                    if (matches(app.getAppName(), text) || matches(app.getPackageName(), text)) result.add(app);
                }
                FilterResults results = new FilterResults();
                results.values = result;
                results.count = result.size();
                return results;
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence query, FilterResults results) {
                // publishResults runs on the main thread, so the list swap and the notify happen
                // in step with the RecyclerView.
                filteredApps = (List<App>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    private static boolean matches(String value, String text) {
        // A null field never matches, not even the empty query.
        return value != null && value.toLowerCase(Locale.ROOT).contains(text);
    }

    /** An item_app row; also used by AppSelectionAdapter. */
    public static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final TextView packageName;
        final TextView size;
        final ImageView selected;
        public final ImageView menu;

        public Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_app_icon);
            name = view.findViewById(R.id.tv_app_name);
            packageName = view.findViewById(R.id.tv_package_name);
            size = view.findViewById(R.id.tv_app_size);
            selected = view.findViewById(R.id.iv_selected);
            menu = view.findViewById(R.id.iv_menu);
        }

        public void bind(App app, PackageManager pm) {
            PackageInfo info = app.getPackageInfo();
            // An app with no package info, or with info lacking an ApplicationInfo, gets the
            // generic apps icon.
            if (info != null && info.applicationInfo != null) {
                icon.setImageDrawable(info.applicationInfo.loadIcon(pm));
            } else {
                icon.setImageResource(R.drawable.ic_apps);
            }
            name.setText(app.getAppName());
            packageName.setText(app.getPackageName());
            size.setText(Formatter.formatFileSize(itemView.getContext(), app.getApkSize()));
            // Set on every bind, because a recycled row keeps whatever visibility its previous
            // item left.
            selected.setVisibility(app.isSelected() ? View.VISIBLE : View.GONE);
        }
    }
}
