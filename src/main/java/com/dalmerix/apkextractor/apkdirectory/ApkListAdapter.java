/*
 * Binds each Apks entry of the list it is given to a row showing name, size, date, a selection
 * mark and the icon read from the APK at iconPath, falling back to a generic APK icon. Row actions
 * reach the host only through ApkListView: options go to showItemOptions by position, and a toggle
 * flips the item's flag, updates selectedCount, redraws the row and calls onSelectionChanged. The
 * list is kept by reference, so the host edits it through getItems and must notify the adapter
 * itself.
 */
package com.dalmerix.apkextractor.apkdirectory;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalmerix.apkextractor.R;
import com.dalmerix.apkextractor.v2.model.Apks;

import java.io.File;
import java.util.ArrayList;

import app.adapter.ApksAdapter;
import util.ExtensionsKt;

/**
 * Rows of the APK list. A tap asks for the item's options, or toggles it while a selection exists; a long
 * press toggles it (not in directory mode).
 */
public final class ApkListAdapter extends RecyclerView.Adapter<ApksAdapter.Holder> {
    private final ArrayList<Apks> items;
    private final ApkListView view;
    private final boolean directoryMode;
    /**
     * Kept only by toggle and setSelectedCount and never recounted from the items, so after a bulk
     * change of selected flags the host must set it to match; while it is above 0, a tap toggles
     * instead of opening options.
     */
    private int selectedCount;

    public ApkListAdapter(ArrayList<Apks> items, ApkListView view, boolean directoryMode) {
        this.items = items;
        this.view = view;
        this.directoryMode = directoryMode;
    }

    public ArrayList<Apks> getItems() {
        return items;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @NonNull
    @Override
    public ApksAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ApksAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apk, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ApksAdapter.Holder holder, int position) {
        Apks item = items.get(position);
        Context context = holder.itemView.getContext();
        holder.getName().setText(item.getFileName());
        // The size is read from the file at absolutePath on every bind, not taken from apkSize.
        holder.getSize().setText(ExtensionsKt.readableSize(new File(item.getAbsolutePath())));
        holder.getDate().setText(DateFormat.getDateFormat(context).format(item.getLastModified()));
        PackageManager pm = context.getPackageManager();
        PackageInfo info = item.getIconPath() == null ? null : pm.getPackageArchiveInfo(item.getIconPath(), 0);
        if (info == null || info.applicationInfo == null) {
            holder.getIcon().setImageResource(R.drawable.ic_apk);
        } else {
            // Archive info comes without source paths, and loadIcon reads the icon through
            // sourceDir and publicSourceDir, so both are pointed at the archive first.
            info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = item.getIconPath();
            holder.getIcon().setImageDrawable(info.applicationInfo.loadIcon(pm));
        }
        holder.getSelected().setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (selectedCount > 0) toggle(holder);
            else showOptions(holder);
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (!directoryMode) toggle(holder);
            // Returning false in directory mode leaves the long press unconsumed.
            return !directoryMode;
        });
        holder.getMenu().setOnClickListener(v -> showOptions(holder));
    }

    private void showOptions(ApksAdapter.Holder holder) {
        // NO_POSITION means the row is being removed or awaits layout, and the click is then
        // dropped.
        int position = holder.getBindingAdapterPosition();
        if (position != RecyclerView.NO_POSITION) view.showItemOptions(position);
    }

    private void toggle(ApksAdapter.Holder holder) {
        int position = holder.getBindingAdapterPosition();
        if (position == RecyclerView.NO_POSITION) return;
        Apks item = items.get(position);
        item.setSelected(!item.isSelected());
        selectedCount += item.isSelected() ? 1 : -1;
        notifyItemChanged(position);
        view.onSelectionChanged();
    }
}
