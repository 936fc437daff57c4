/*
 * Lists the installed live wallpaper services as picker tiles. The constructor asks the package
 * manager for every service matching the wallpaper service intent, with metadata, and hands that
 * list and this adapter to LiveWallpaperLoader, which fills the tiles list. getView inflates or
 * reuses a picker item and shows the tile's drawable or, without one, the wallpaper's own icon,
 * plus its label. Tapping a tile opens the system live wallpaper chooser for that service.
 */
package com.calvilor.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.graphics.drawable.Drawable;

public class LiveWallpaperListAdapter extends BaseAdapter implements ListAdapter {
    private final LayoutInflater inflater;
    private final PackageManager packageManager;

    /**
     * Raw list whose entries getItem and getView cast to LiveWallpaperTile, so only tiles may be
     * put in it.
     */
    List tiles;

    public LiveWallpaperListAdapter(Context context) {
        inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        packageManager = context.getPackageManager();

        Intent queryIntent = new Intent(WallpaperService.SERVICE_INTERFACE);
        List<ResolveInfo> list =
                packageManager.queryIntentServices(queryIntent, PackageManager.GET_META_DATA);

        tiles = new ArrayList<LiveWallpaperListAdapter.LiveWallpaperTile>();

        // Tiles are filled in asynchronously from the resolved wallpaper services
        LiveWallpaperLoader wallpaperLoader = new LiveWallpaperLoader(this, context);
        wallpaperLoader.execute(new List[]{list});
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no items are shown rather than failing.
        return tiles == null ? 0 : tiles.size();
    }

    @Override
    public LiveWallpaperListAdapter.LiveWallpaperTile getItem(int position) {
        return (LiveWallpaperListAdapter.LiveWallpaperTile) tiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever tiles are reordered or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;

        // Uses the recycled item view when the list supplies one and inflates a new one only
        // otherwise.
        if (convertView == null) {
            view = inflater.inflate(R.layout.wallpaper_picker_item, parent, false);
        } else {
            view = convertView;
        }

        WallpaperPickerActivity.prepareItemFrame((FrameLayout) view);

        LiveWallpaperListAdapter.LiveWallpaperTile wallpaperTile =
                (LiveWallpaperListAdapter.LiveWallpaperTile) tiles.get(position);
        wallpaperTile.setView(view);
        ImageView image = (ImageView) view.findViewById(R.id.wallpaper_image);
        ImageView icon = (ImageView) view.findViewById(R.id.wallpaper_icon);
        // A tile with a drawable shows it and hides the small icon; without one, the icon from the
        // wallpaper's metadata is shown.
        if (wallpaperTile.icon != null) {
            image.setImageDrawable(wallpaperTile.icon);
            icon.setVisibility(View.GONE);
        } else {
            icon.setImageDrawable(wallpaperTile.info.loadIcon(packageManager));
            icon.setVisibility(View.VISIBLE);
        }
        TextView text = (TextView) view.findViewById(R.id.wallpaper_item_label);
        text.setText(wallpaperTile.info.loadLabel(packageManager));

        return view;
    }

    public static class LiveWallpaperTile extends WallpaperPickerActivity$WallpaperTileInfo {
	
    	Drawable icon;
        WallpaperInfo info;
	
    	public LiveWallpaperTile(Drawable icon,
    			WallpaperInfo info, Intent intent) {
    		this.icon = icon;
    		this.info = info;
    	}

    	@Override
    	public void onClick(WallpaperPickerActivity wallpaperPickerActivity) {
            // Names this tile's service component as the chooser extra, then calls
            // onLiveWallpaperPickerLaunch before starting the request through the picker's
            // safe-start hook.
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, info.getComponent());
            wallpaperPickerActivity.onLiveWallpaperPickerLaunch();
            wallpaperPickerActivity.startActivityForResultSafely(intent, 7);
        }

    }
}
