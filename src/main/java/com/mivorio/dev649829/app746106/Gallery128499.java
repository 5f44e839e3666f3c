/*
 * Shows a scrolling grid of square photo thumbnails whose file names come from a string-array
 * resource and whose images are read from a fixed assets folder. Tapping a cell opens a detail
 * activity with the cell's position, and a long press offers "set as wallpaper" and "share" when
 * those features are enabled. The wallpaper action first checks storage permission and keeps the
 * position in pendingItemId until the permission result arrives. It then copies the asset into the
 * public Pictures storage, gives it a MediaStore entry and offers a chooser, falling back to
 * writing the asset straight into WallpaperManager. The wallpaperPending flag links that write to
 * the WALLPAPER_CHANGED receiver, which is registered in onCreate and unregistered in onDestroy.
 */
package com.mivorio.dev649829.app746106;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery128499 extends MivorioActivity {
	// Associated layout name: photo_index_main.xml
	private static MivorioActivity.ParentHelper helper = new MivorioActivity.ParentHelper();

	/**
	 * As an inner class, the receiver reads and clears the enclosing activity's wallpaperPending
	 * flag, so only the first change after a request shows the success toast.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		// Receives WALLPAPER_CHANGED broadcasts and reports success
		// when a wallpaper change was started from this activity
		@Override
		public void onReceive(Context context, Intent intent) {
  	 		if (wallpaperPending) {
  	 			Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
  	 			wallpaperPending = false;
  	 		}
   		}
	}

	/**
	 * Reads its photo list when constructed, through the activity's resources, so it is only built
	 * in onCreate after super.onCreate has run.
	 */
	public final class GalleryAdapter extends RecyclerView.Adapter {

		int photoArrayResId = R.array.Gallery128499_photo_index_files;
		private Context context;
		private final LayoutInflater inflater;
        private BitmapLoader imageLoader = null;
        Resources resources = getResources();
        /**
         * Each entry here fills one grid cell, and a cell's position is also used as the index
         * into the photo_files array for export and sharing.
         */
        String[] photoFiles = resources.getStringArray(photoArrayResId);

        public GalleryAdapter(Context context) {
        	this.context = context;
            inflater = LayoutInflater.from(context);
            imageLoader = BitmapLoader.getInstance(context);
        }

        /**
         * Each holder is built after onCreate has computed thumbnailSize, so the square layout
         * params use the final size.
         */
        public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;

            public ThumbnailHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                // The long-press menu is registered only when at least one of its two actions is
                // enabled, so with both disabled no menu appears.
                if (canSetWallpaper || canShare) {
                	view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                	thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
                }
            }

            @Override
            public final void onClick(View view) {
                // The position is passed on unchanged, including RecyclerView.NO_POSITION if the
                // holder is no longer bound.
                int index = getAdapterPosition();
                try {
                	Class<?> contentClass;
	                // The detail activity is looked up by name; if the class is missing, the
	                // exception is swallowed and the tap does nothing.
	                contentClass = Class.forName("com.mivorio.dev649829.app746106.Gallery128499_Content");
	                Intent intent = new Intent(Gallery128499.this, contentClass);
	                // If the detail activity is already in the task, CLEAR_TOP removes the
	                // activities above it and reuses it.
	                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                intent.putExtra("index_position", index);
	                IntentLauncher.start(Gallery128499.this, intent);
                } catch (ClassNotFoundException e1) {
                	// Ignore
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
                // The menu item ID carries the adapter position and the group ID carries the
                // action (1 wallpaper, 3 share); onContextItemSelected decodes both.
                int index = getAdapterPosition();
                contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
                if (canSetWallpaper) {
                	contextMenu.add(1, index, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (canShare) {
                	contextMenu.add(3, index, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }

        @Override
        public final int getItemCount() {
            // An empty array gives an empty grid.
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder)holder;
            if (thumbnailHolder != null) {
                if (thumbnailHolder.thumbnail != null) {
                    final String assetFile = "Gallery128499/gallery_746106_649829_128499/" + photoFiles[position];
                    final LoadCallback callback = new LoadCallback(thumbnailHolder.thumbnail, assetFile);
                    // The tag records which asset this view currently expects; when the loader
                    // returns a drawable at once, it is shown here and the tag cleared, otherwise
                    // the image is left to the callback.
                    thumbnailHolder.thumbnail.setTag(assetFile);
                    final BitmapDrawable drawable = imageLoader.load(assetFile, callback);
                    if (drawable != null) {
                    	thumbnailHolder.thumbnail.setImageDrawable(drawable);
                        thumbnailHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching, because the RecyclerView adds the view to its parent
            // itself.
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(view);
        }
	}
	
	private Uri exportPhotoToPictures(int itemId, boolean forWallpaper) {
		String photoPath = getPhotoAssetPath(itemId);
		File exportFile = null;
		Uri exportUri = null;
		if (photoPath != "") {
			Uri photoUri = Uri.parse(photoPath);
			if (photoUri != null) {
				String photoName = photoUri.getLastPathSegment();
				// The extension keeps its dot, e.g. "cat.png" gives ".png".
				String photoExtension = photoName.substring(photoName.lastIndexOf("."));
				String fileNameBase = "";
				// Wallpaper exports use the base "wallpaper" with the photo's extension, so
				// "cat.png" becomes "wallpaper.png", or "wallpaper1.png" if that name is taken.
				if (forWallpaper) {	
					if (photoName != null && !"".equals(photoName)) {
						fileNameBase = "wallpaper";
						photoExtension = photoName.substring(photoName.lastIndexOf("."));
					} else {
						fileNameBase = "wallpaper";
						photoExtension = ".jpg";
					}
				}
				else {
					if (photoName != null && !"".equals(photoName)) {
						fileNameBase = photoName;
						photoExtension = photoName.substring(photoName.lastIndexOf("."));
					} else {
						fileNameBase = "image";
						photoExtension = ".jpg";
					}
				}
				File picturesDir = null;
				String fileUrl = null;
				// getExternalStoragePublicDirectory exists from API 8 (FROYO); older releases
				// build the same Pictures path by hand under the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Mega Pokemon Wallpaper");
				} else {
					picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Mega Pokemon Wallpaper");
				} 
				// Creates the folder and any missing parents on the first export.
				if (!picturesDir.exists()) {
					picturesDir.mkdirs();
				}
				String picDir = picturesDir.getAbsolutePath();
				if (picDir != null) {
					fileUrl = Gallery128499.uniqueFileUrl(picDir, fileNameBase, photoExtension);
				}
				if (fileUrl != null) {
					exportUri = Uri.parse(fileUrl);
					if (exportUri != null) {
						exportFile = new File(exportUri.getPath());
					}
				}
				if (exportFile != null) {
				    try {
			    		// openFd reads the asset through a file descriptor; assets stored
			    		// compressed in the package cannot be opened this way and raise an
			    		// IOException, which is caught below.
			    		Gallery128499.copyStream(getResources().getAssets().openFd(photoPath), exportFile);
			    		// Trigger the MediaScanner service to load the file. 
			    		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, exportUri);
			    		sendBroadcast(intent);
						} catch (IOException e) {
							e.printStackTrace();
						}
				}
			}
		}
		
		return exportUri;
	}

	/**
	 * Build asset file path based on photo index position
	 * @param itemId
	 * @return asset file path, or an empty string if the entry is empty
	 */
	private String getPhotoAssetPath(int itemId) {
		String photoPath = "";
		// Indexed by grid position, so this array's order must match the adapter's
		// photo_index_files for the right photo to be exported or shared.
		String[] photos = getResources().getStringArray(R.array.Gallery128499_photo_files);
		// An index outside the array throws ArrayIndexOutOfBoundsException.
		if (!photos[itemId].isEmpty()) {
			photoPath = "Gallery128499/gallery_746106_649829_128499/" + photos[itemId];
		}
		return photoPath;
	}

	///// Static function region

	private static  String uniqueFileUrl(String basePath, String fileNameBase, String extension) {
		String filePath = fileNameBase + extension;
		File candidateFile = new File(basePath, filePath);
		int nameAppend = 0;
		while (candidateFile.exists()) {
			nameAppend++;
			filePath = fileNameBase + nameAppend + extension;
			candidateFile = new File(basePath, filePath);
		}
		return "file://" + basePath + File.separator + filePath;
	}

	/**
	 * Copies in 8192-byte chunks until read returns -1. Errors are printed and rethrown so that
	 * the caller's catch runs, and the finally block closes both streams whether or not the copy
	 * succeeded.
	 */
	private static void copyStream(AssetFileDescriptor sourceAssetFd, File destinationFile) throws IOException {
		InputStream inputStream = null;
		OutputStream outputStream = null;

        try {
            byte[] buffer = new byte[8192];
            inputStream = new BufferedInputStream(sourceAssetFd.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(destinationFile));
            for (;;) {
                int count = inputStream.read(buffer);
                if (count == -1) {
                    break;
                }
                outputStream.write(buffer, 0, count);
            }
        }  catch (IOException e) {
 			e.printStackTrace();
            throw e;
        } finally {
        	try {
                if (inputStream != null) {
                	inputStream.close();
                }
                if (outputStream  != null) {
                	outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
	}

	/////////////////////////////////////////////////

	private void setAsWallpaper(int itemId) {
		// On restricted devices canSetWallpaper is false and the method does nothing.
		if (canSetWallpaper) {
			// Below API 9, the chooser path runs only when WallpaperHelper.isSupported() is
			// true. Otherwise the else branch writes the asset straight to WallpaperManager.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isSupported()) {
				if (canSetWallpaper) {	
					String photoPath = getPhotoAssetPath(itemId);
					if (photoPath != "") {
						// canSetWallpaper is true at this point, so the export uses the
						// "wallpaper" file name.
						Uri exportUri = exportPhotoToPictures(itemId, canSetWallpaper);
						File exportFile = new File(exportUri.getPath());
						String exportFileFullPath = exportFile.getAbsolutePath();
						Uri wallUri = null;
						// Does a file record for it exist in MediaStore?
						Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ", new String[] {exportFileFullPath}, null);
						if (cursor != null && cursor.moveToFirst()) {
						    int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
						    wallUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
						} else if (exportFile.exists()) {
							ContentValues mediaValues = new ContentValues();
						    mediaValues.put(MediaStore.MediaColumns.DATA, exportFileFullPath);
						    wallUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaValues);
						}
						// The cursor is closed whether or not a row matched.
						if (cursor != null) {
							cursor.close();
						}
						if (wallUri != null) {
							Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
							wallpaperIntent.setDataAndType(wallUri , "image/*");
							wallpaperIntent.putExtra("mimeType", "image/*");
							wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Intent chooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
							chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getActivityTitleForAnalytics();
							try {
								startActivity(chooserIntent);
							} catch (ActivityNotFoundException e) {
								// If no activity can handle the chooser, WallpaperHelper's
								// fallback runs when available; otherwise the asset is streamed
								// straight into WallpaperManager.
								if (WallpaperHelper.canHandleFallback()) {
									WallpaperHelper.handleFallback(this);
								} else {
									try {
										if (photoPath != "") {
											try {
												// The flag is raised before setStream so the
												// WALLPAPER_CHANGED receiver shows success, and it
												// is lowered again on IOException so a later
												// unrelated change shows no toast.
												wallpaperPending = true;
												// We're handling loading content assets ourselves.
												InputStream inputStream = getResources().getAssets().open(photoPath);
												WallpaperManager wallManager = WallpaperManager.getInstance(this);
												wallManager.setStream(inputStream);
												inputStream.close();
												getActivityTitleForAnalytics();
											} catch (IOException e1) {
												wallpaperPending = false;
												Toast.makeText(Gallery128499.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}
									} catch (NullPointerException e2) {
										// Do nothing
									}
								}
							}
						} 
					}
				}
			} else {
				// On API 8 and below without helper support, no export or chooser is used; the
				// asset goes directly to WallpaperManager.
				String photoPath = getPhotoAssetPath(itemId);
				if (photoPath != "") {
					try {
						wallpaperPending = true;
						// We're handling loading content assets ourselves.
						InputStream inputStream = getResources().getAssets().open(photoPath);
						WallpaperManager wallManager = WallpaperManager.getInstance(this);
						wallManager.setStream(inputStream);
						inputStream.close();
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(Gallery128499.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * Evaluated once per instance, when the activity object is created.
	 */
	private boolean canSetWallpaper = !StoreCheck.isRestrictedDevice();
	private boolean canShare = true;
    /**
     * Shared with WallpaperReceiver: set just before a direct WallpaperManager write and cleared
     * by the receiver or on failure.
     */
    private boolean wallpaperPending = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    protected RecyclerView recycler;
    protected RecyclerView.LayoutManager layoutManager;
    GalleryAdapter adapter;
    /**
     * Holds the tapped position while a permission request is pending, so that
     * onRequestPermissionsResult can finish the action.
     */
    private int pendingItemId;
    /**
     * thumbnailSize and columnCount are filled in onCreate; they stay 0 until then.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    private int layoutType = 1; // 0 = linear layout; 1 = grid layout

    @Override
    public boolean onContextItemSelected(MenuItem item) {
    	boolean state = true;
    	int itemId = item.getItemId();
    	// NO_POSITION is never a valid adapter position, so such items go to the superclass.
    	if (itemId != RecyclerView.NO_POSITION) {
    		switch (item.getGroupId()) {
    			case 1: // Set As Wallpaper
    				if (canSetWallpaper) {
			            // The code 2 must match the case handled in onRequestPermissionsResult.
			            permissionRequestCode = 2; // Our permission request code for WRITE_EXTERNAL_STORAGE
			            pendingItemId = itemId;
			            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			            	// When a rationale is due, the request is sent only after the user
			            	// presses OK; Cancel leaves the wallpaper unset.
			            	if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						        // Display UI and wait for user interaction
			            		DialogInterface.OnClickListener permListener =
			            			new DialogInterface.OnClickListener()  {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											switch (which) {
												case DialogInterface.BUTTON_POSITIVE:
													ActivityCompat.requestPermissions(Gallery128499.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
													break;
												case DialogInterface.BUTTON_NEGATIVE:
													break;
												default:
													break;
											}
										}
			            			};
								AlertDialog.Builder permBuilder = new AlertDialog.Builder(this);
								permBuilder.setMessage(getString(R.string.file_save_permission_request)).setPositiveButton(android.R.string.ok, permListener).setNegativeButton(android.R.string.cancel, permListener);
								Dialog permDialog = permBuilder.create();
								permDialog.show();
			            	} else {
			                	// No explanation needed, we can request the permission.
			                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
				            }
			            } else {
			            	// With the permission already granted, the wallpaper flow runs at
			            	// once.
			            	setAsWallpaper(pendingItemId);
			            }
			            state = true;
    				}
    				break;
    			// This adapter adds no items in group 2; such an item is consumed and returns
    			// true.
    			case 2:
    				break;
    			case 3: // Share
    				if (canShare) {
    					Intent shareIntent = null;
    					if (canShare) {
    						shareIntent = new Intent(Intent.ACTION_SEND);
    				        // The MIME type is image/jpeg whatever the file's extension. The
    				        // stream Uri is the asset path appended to the app's provider
    				        // authority, so the receiving app reads the asset through that
    				        // provider and no export is needed.
    				        shareIntent.setType("image/jpeg");
							String photoPath = getPhotoAssetPath(itemId);
							if (photoPath != "") {
	    				        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev649829.app746106.provider.FileAssetProvider" + "/" + photoPath));
	    						shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
							} else {
								// An empty entry starts nothing, yet the item still counts as
								// handled.
								shareIntent = null;
							}
    					}
						if (shareIntent != null) {
							startActivity(shareIntent);
						}
						state = true;
    				}
    				break;
    			default:
    				state = super.onContextItemSelected(item);
    				break;
    		}
    	} else {
    		state = super.onContextItemSelected(item);
    	}
    	return state;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }



    
    /**
     * -1 marks that the ad configuration has not been fetched yet.
     */
    int adConfigId = -1;

	private int lastPosition = -1;
    int permissionRequestCode;
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup a receiver for gauging the result of WALLPAPER_CHANGED intent operations.
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(wallpaperReceiver, wallpaperFilter);
        if (adConfigId == -1) {
            adConfigId = AdConfig.getConfigId(this);
        }
        // Setup title content
        setToolbarTitle(R.string.Gallery128499_activity_title);
        recycler = findViewById(R.id.recycler);
        if (recycler != null) {
	        Display display = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	        // Aims for cells of a third of the shorter screen side, then sizes them to fill the
	        // width. At 1080x1920 this gives 360, 3 columns and 360 px cells; at 1920x1080 it
	        // gives 360, 1920/360 = 5.33, rounded up to 6 columns, then 1920/6 = 320 px cells.
	        thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
	        columnCount = display.getWidth() / thumbnailSize;
	        // Rounding the column count up makes cells shrink to fill the width rather than leave
	        // a gap at the right edge.
	        if (columnCount < (double) display.getWidth() / thumbnailSize) {
	        	columnCount++;
	        }
	        // Integer division can leave a few unused pixels when the width is not a multiple of
	        // the column count.
	        thumbnailSize = display.getWidth() / columnCount;
	        // Tells the RecyclerView that adapter changes never change its own size, which lets it
	        // skip some layout passes.
	        recycler.setHasFixedSize(true);
	        switch (layoutType) {
	        case 0:
		        layoutManager = new LinearLayoutManager(this);
		        break;
	        case 1:
		        layoutManager = new GridLayoutManager(this, columnCount);
		        break;
	        default:
		        layoutManager = new LinearLayoutManager(this);
	        	break;
	        }
	        recycler.setLayoutManager(layoutManager);
	        adapter = new GalleryAdapter(this);
	        if (layoutType == 1) {
	        	// Spacing is added only in grid mode; the linear layout gets none.
	        	recycler.addItemDecoration(new ItemSpacingDecoration(this, 4.0f));
	        }
	        recycler.setAdapter(adapter);
        }

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        AdBanner.setup(this, adLayout);
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
        // Pairs with registerReceiver in onCreate; without this the receiver would outlive the
        // activity.
        unregisterReceiver(wallpaperReceiver);
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery128499_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected boolean isParentReachable() {
    	return helper.isReachable(this, "material");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// Matches the request code set in onContextItemSelected; a cancelled request has an
			// empty grantResults array and leaves the wallpaper unset.
			case 2: {
	            // If request is cancelled, the result arrays are empty.
	            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	                // Permission granted
	            	setAsWallpaper(pendingItemId);
	            } 
	            // Without this break, control would fall through into the default case and call
	            // the superclass as well.
	            break;
	        }
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	@Override
	protected boolean isToolbarEnabled() {
    	return true;
	}

	@Override
	protected void setContentView() {
        setContentView(R.layout.photo_index_main);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}


	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	
}
