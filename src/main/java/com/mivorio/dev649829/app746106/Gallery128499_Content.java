/*
 * A photo viewer screen that pages through images whose file names come from a string-array
 * resource and whose data lives in the app's assets, with options to toggle captions, share a
 * photo and set it as wallpaper. The pager's current index is mapped to an asset path, and every
 * action starts from that path. Sharing hands out a content URI built on the asset path. Setting a
 * wallpaper first checks the storage-write permission, then copies the asset into a public
 * Pictures folder, finds or creates its MediaStore row and offers it to other apps, with a direct
 * WallpaperManager route as fallback. Caption visibility is one flag shared by all pages, saved
 * across recreation and pushed into the live fragments, while wallpaperPending links the direct
 * wallpaper route to the broadcast receiver that reports success.
 */
package com.mivorio.dev649829.app746106;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mivorio.dev649829.app746106.ads.AdPlacement;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery128499_Content extends MivorioActivity implements ViewPager.OnPageChangeListener
{
	/**
	 * Created in onCreate; refreshFragment and the captions toggle reach live fragments through it
	 * and its weak-reference cache.
	 */
	Gallery128499_Content.PhotoPagerAdapter pagerAdapter;
	PhotoViewPager pager;
	int selectedIndex = -1;
	/**
	 * When true, onCreate jumps to the page given by the "index_position" intent extra.
	 */
	private boolean restoreIndexFromIntent = true;
	/**
	 * Evaluated once when the activity object is built; it hides the wallpaper menu entries and
	 * makes setWallpaper do nothing.
	 */
	private boolean wallpaperEnabled = !StoreCheck.isRestrictedDevice();
	private boolean shareEnabled = true;
	/**
	 * Initial caption state when nothing was saved; when false, the captions options item is also
	 * removed.
	 */
	private boolean captionsDefault = true;

	/**
	 * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
	/**
	 * Set only just before WallpaperManager.setStream is called, and cleared by the receiver's
	 * success toast or by an IOException, so the chooser route never produces the toast.
	 */
	private boolean wallpaperPending = false;

	/**
	 * Single caption state for every page; stored under "CaptionState" and handed to each fragment
	 * that getItem creates.
	 */
	private boolean captionsVisible = captionsDefault;
	/**
	 * Obtained in onCreate before the adapter exists, because getItem passes it into every new
	 * fragment.
	 */
	private BitmapLoader imageLoader = null;

	// code for exporting photos
	private Uri exportPhoto(int photoIndex, boolean wallpaper) {
		Uri contentUri = null;
		File file = null;

		String photoAssetPath = getPhotoAssetPath(photoIndex);
	    if (photoAssetPath != "")
	    {
		    Uri assetUri = Uri.parse(photoAssetPath);
		    if (assetUri != null) {
			    String name = assetUri.getLastPathSegment();
			    // The extension keeps its dot, e.g. "beach.png" gives ".png".
			    String ext = name.substring(name.lastIndexOf("."));
			    // Wallpaper exports reuse the base name "wallpaper" with the source extension, so
			    // repeated sets give wallpaper.png, wallpaper1.png, and so on.
			    if (wallpaper) {
			    	if (name != null && !"".equals(name)) {
			    		ext = name.substring(name.lastIndexOf("."));
			    		name = "wallpaper";
			    	} else {
			    	    name = "wallpaper";
			    	    ext = ".jpg";
				    }
				} else {
			    	if (name == null || "".equals(name)) {
			    	    name = "image";
			    	    ext = ".jpg";
				    }
				}

				// get a file path to write to
				File dir;
				// FROYO and later ask the platform for the public Pictures directory; older builds
				// assemble the same layout under the external storage root.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
					dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Mega Pokemon Wallpaper");
				} else {
					dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Mega Pokemon Wallpaper");
				}

				// check if path exists
				if (!dir.exists()) {
					// Creates the folder and any missing parents on the first export.
					dir.mkdirs();
				}
				String path = dir.getAbsolutePath();
				if (path != null) {
					path = Gallery128499_Content.uniqueFilePath(path, name, ext);
					if (path != null) {
						contentUri = Uri.parse(path);
					}
					if (contentUri != null) {
						file = new File(contentUri.getPath());
					}
				}

				// copy the asset into the file
				if (file != null) {
					try {
						// openFd only works for assets stored uncompressed in the package;
						// otherwise it throws an IOException, which is caught below.
						AssetFileDescriptor assetDescriptor = getResources().getAssets().openFd(photoAssetPath);
						copyAsset(assetDescriptor, file);

						// Ensure that the media scanner picks up file
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
						sendBroadcast(intent);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		return contentUri;
	}

	private static String uniqueFilePath(String path, String basename, String suffix) {
		int i = 0;
		String unique = basename + suffix;
		File f = new File(path, unique);
		while (f.exists()) {
			i++;
			unique = basename + i + suffix;
			f = new File(path, unique);
		}
		return "file://" + path + File.separator + unique;
	}


	// code for setting wallpaper

	private int permissionRequestCode;
	/**
	 * With WRITE_EXTERNAL_STORAGE already granted it sets the wallpaper at once; otherwise it
	 * requests the permission, first through a rationale dialog when the system asks for one, and
	 * onRequestPermissionsResult continues with whatever page is current at that moment.
	 */
	private void checkPermissionAndSetWallpaper() {
		// Kept in a field so that the dialog listener, which runs later, uses the same request
		// code that onRequestPermissionsResult matches.
		permissionRequestCode = WALLPAPER_SET_RESPONSE;

		// check for permission
		if (ContextCompat.checkSelfPermission(
				this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {

			// permission not granted. check if rationale needs to be shown
			if (ActivityCompat.shouldShowRequestPermissionRationale(
					this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

				// display rationale
				String requestString = getString(R.string.file_save_permission_request);
				DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button re-requests the permission; cancelling leaves
						// the wallpaper unchanged.
						switch (which) {
							case DialogInterface.BUTTON_POSITIVE:
								ActivityCompat.requestPermissions(
										Gallery128499_Content.this,
										new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										permissionRequestCode);
								break;
							case DialogInterface.BUTTON_NEGATIVE:
								break;
						}
					}
				};
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this)
						.setMessage(requestString)
						.setPositiveButton(android.R.string.ok, retryListener)
						.setNegativeButton(android.R.string.cancel, retryListener);
				dialogBuilder.create().show();

			} else {

				// no rationale needed, request permission
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						WALLPAPER_SET_RESPONSE);
			}

		} else {

			// permission granted, go straight to setting wallpaper
			setWallpaper(pager.getCurrentItem());
		}
	}

	/**
	 * instantiateItem returns the fragment already attached at that position or creates one
	 * through getItem, then applies the caption state; ids outside 0..count-1 are ignored.
	 */
	private void refreshFragment(int photoId, boolean captionsVisible, boolean hasFocus)
	{
		if (photoId >= 0 && photoId < pagerAdapter.getCount()) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, photoId);
			if (fragment != null) {
				fragment.showCaptions(captionsVisible, hasFocus);
			}
		}
	}

	private static final int WALLPAPER_SET_RESPONSE = 2;
	/**
	 * Copies in 8 KiB chunks. Each stream is nulled after a successful close so that the finally
	 * block closes only what a failure left open; exceptions are logged and rethrown to the
	 * caller.
	 */
	private static void copyAsset(AssetFileDescriptor assetDescriptor, File file) throws IOException {
		InputStream inStream = null;
		OutputStream outStream = null;

		try {
			byte[] buffer = new byte[8 * 1024];
			int read;
			inStream = new BufferedInputStream(assetDescriptor.createInputStream());
			outStream = new BufferedOutputStream(new FileOutputStream(file));
			while ((read = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, read);
			}
			inStream.close();
			inStream = null;
			outStream.close();
			outStream = null;
		}
		catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		finally {
			try {
				if (inStream != null) inStream.close();
				if (outStream != null) outStream.close();
			}
			catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Returns null when sharing is disabled or the index has no asset; otherwise it returns a
	 * chooser around an ACTION_SEND image/jpeg intent whose EXTRA_STREAM is the app's
	 * asset-provider authority followed by the asset path, so no file is exported for sharing.
	 */
	private Intent createShareIntent(int photoIndex) {
		Intent shareIntent = null;
		if (shareEnabled) {

			// create a plain share intent
			if (shareEnabled) {
				shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("image/jpeg");
			}

			// check for sharing enabled
			if (shareEnabled) {

				// add photo uri
				String photoAssetPath = getPhotoAssetPath(photoIndex);
				if (photoAssetPath != "") {
					Uri shareUri = Uri.parse("content://com.mivorio.dev649829.app746106.provider.FileAssetProvider/" + photoAssetPath);
					shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
				} else {
					shareIntent = null;
				}
			}

			// check for intent creation
			if (shareIntent != null) {
				shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
			}
		}
		return shareIntent;
	}

	/**
	 * Example: index 2 whose entry is "c.jpg" gives
	 * "Gallery128499/gallery_746106_649829_128499/c.jpg"; a negative index, one past the array end
	 * or an empty entry gives "". The array is reread from resources on each call.
	 */
	private String getPhotoAssetPath(int photoIndex) {
		String photoAssetPath = "";
		Resources resources = getResources();
		String[] assetNames = resources.getStringArray(R.array.Gallery128499_photo_files);
		if (photoIndex >= 0 && photoIndex < assetNames.length && !assetNames[photoIndex].isEmpty()) {
			String assetName = assetNames[photoIndex];
			photoAssetPath = "Gallery128499/gallery_746106_649829_128499/" + assetName;
		}
		return photoAssetPath;
	}

	/**
	 * On GINGERBREAD and later, or when WallpaperHelper.isSupported(), it exports the photo,
	 * resolves a MediaStore content URI and opens an ACTION_ATTACH_DATA chooser so another app
	 * applies it. On older unsupported devices, or when no activity handles the chooser, it falls
	 * back to WallpaperHelper.handleFallback or to streaming the asset into WallpaperManager.
	 */
	private void setWallpaper(int photoIndex)
	{
		if (wallpaperEnabled) {
			boolean fallbackToExport = false;
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD || WallpaperHelper.isSupported()) {
				// first, export the asset to a common file
				if (wallpaperEnabled) {
					String photoAssetPath = getPhotoAssetPath(photoIndex);
					if (photoAssetPath != "")
					{
						Uri imageUri = null;
						File commonFile;

						String localPath;

						Uri commonUri = exportPhoto(photoIndex, wallpaperEnabled);
						commonFile = new File(commonUri.getPath());

						// publish file and retrieve MediaStore content uri, will be stored in imageUri
						localPath = commonFile.getAbsolutePath();
						ContentResolver resolver = getContentResolver();
						// Looks up an existing row by file path; the scanner broadcast sent during
						// export works asynchronously, so the row may not exist yet, which is why
						// the insert branch follows.
						Cursor query = resolver.query(
								android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
								new String[]{android.provider.MediaStore.Images.Media._ID},
								android.provider.MediaStore.Images.Media.DATA + "=? ",
								new String[]{localPath}, null);
						if (query != null && query.moveToFirst()) {
							int idColumnIndex = query.getColumnIndex(android.provider.MediaStore.Images.Media._ID);
							int id = query.getInt(idColumnIndex);
							imageUri = Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
						} else if (commonFile.exists()) {
							// Inserts a minimal row holding only the file path so that a content
							// URI can still be handed to the chooser.
							ContentValues values = new ContentValues();
							values.put(android.provider.MediaStore.Images.Media.DATA, localPath);
							imageUri = resolver.insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						if (query != null) {
							query.close();
						}
						// offer the image to apps that can set it
						if (imageUri != null) {
							Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
							intent.setDataAndType(imageUri, "image/*");
							intent.putExtra("mimeType", "image/*");
							// The grant flags let the receiving app open the content URI.
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
							chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getActivityTitleForAnalytics();
							try {
								startActivity(chooserIntent);
							} catch (android.content.ActivityNotFoundException ex) {
								// no app can handle the chooser, use the fallback below
								fallbackToExport = true;
							}
						}
					}
				}
			}

			// check if we need fallback code
			if ((android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.isSupported()) || fallbackToExport) {
                // handleFallback is used only after a chooser failure and when the helper accepts
                // it; old unsupported devices always take the setStream route.
                if (fallbackToExport && WallpaperHelper.canHandleFallback()) {
                    WallpaperHelper.handleFallback(this);
                } else {
                    try {
                        String photoAssetPath = getPhotoAssetPath(photoIndex);
                        if (photoAssetPath != "") {
                            try {
                                // Set before setStream so the ACTION_WALLPAPER_CHANGED broadcast
                                // it triggers shows the success toast; reset if the asset cannot
                                // be read.
                                wallpaperPending = true;
                                InputStream imageStream = getResources().getAssets().open(photoAssetPath);
                                WallpaperManager.getInstance(this).setStream(imageStream);
                                imageStream.close();
                                getActivityTitleForAnalytics();
                            } catch (IOException ex) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (NullPointerException ex) {
                    }
                }
			}
		}
	}


	//Viewpager listener methods

	private static MivorioActivity.ParentHelper helper = new MivorioActivity.ParentHelper();

	@Override
	public final void onPageScrollStateChanged(int state)
	{
	}
	/**
	 * Called repeatedly while dragging, so the page sliding in already shows the current caption
	 * state.
	 */
	@Override
	public final void onPageScrolled(int position, float positionOffset, int offsetPixels)
	{
		// refresh the current and the next view
		refreshFragment(position, captionsVisible, false);
		// Page position+1 past the end is ignored by refreshFragment.
		refreshFragment(position + 1, captionsVisible, false);
	}
	@Override
	public final void onPageSelected(int position)
	{
		pager.e = null;

		refreshFragment(position, captionsVisible, false);
	}

	@Override
	protected String getActivityTitleForAnalytics()
	{
		return getString(R.string.Gallery128499_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics()
	{
		return "Photo";
	}

	/**
	 * Maps the two unpinned detail styles to their pinned counterparts; any other style id is
	 * returned unchanged.
	 */
	@Override
	protected int getDetailOverridesResId()
	{
		int detailOverridesResId = super.getDetailOverridesResId();

		// use the pinned variant of the detail overrides style
		if (detailOverridesResId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			detailOverridesResId = R.style.DetailOverrides_PinnedWithBackgroundImage;
		} else if (detailOverridesResId == R.style.DetailOverrides_UnpinnedNoImage) {
			detailOverridesResId = R.style.DetailOverrides_PinnedNoImage;
		}
		return detailOverridesResId;
	}

	@Override
	protected boolean getHandleCustomWindowColor()
	{
		return false;
	}

	@Override
	public String[] getParentClassNamesArray()
	{
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity()
	{
		return true;
	}

	@Override
	protected boolean isParentReachable()
	{
		// Delegates to the static helper shared by all instances of this activity.
		return helper.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled()
	{
		return true;
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	/**
	 * Group ids 1 and 3 match the groups added in onCreateContextMenu; group 2 is consumed with no
	 * action, and any other group goes to the superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		boolean processed = false;

		int photoIndex = pager.getCurrentItem();
		if (photoIndex != -1) {
			switch (item.getGroupId()) {
				case 1: // wallpaper
					processed = true;
					if (wallpaperEnabled) {
						checkPermissionAndSetWallpaper();
					}
					break;
				case 2: // save
					processed = true;
					break;
				case 3: // share
					processed = true;
					if (shareEnabled) {
						Intent shareIntent = createShareIntent(photoIndex);
						if (shareIntent != null) {
							startActivity(shareIntent);
						}
					}
					break;
			}
		}

		if (!processed) {
			processed = super.onContextItemSelected(item);
		}

		return processed;
	}

	@SuppressWarnings("unused")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Caption state is restored before the adapter is created so that fragments built by
		// getItem start with the saved value.
		super.onCreate(savedInstanceState);

		setToolbarTitle(R.string.Gallery128499_activity_title);

		// get saved caption state
		if (savedInstanceState != null) {
			// Defaults to visible when the key is missing.
			captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
		} else {
			captionsVisible = captionsDefault;
		}

		imageLoader = BitmapLoader.getInstance(this);

		// register wallpaper changed receiver
		IntentFilter wallpaperChangedFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperReceiver, wallpaperChangedFilter);

		// set up pager and adapter
		pagerAdapter = new Gallery128499_Content.PhotoPagerAdapter(getSupportFragmentManager());
		pager = findViewById(R.id.pager);
		// Converts 16 dp into pixels, e.g. 32 px at a density of 2.0.
		pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F, getResources().getDisplayMetrics()));
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);

		// set index according to intent
		if (restoreIndexFromIntent) {
			int position = -1;
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// A missing extra or a value of -1 leaves the pager on page 0; the jump is made
				// without a scroll animation.
				position = extras.getInt("index_position", -1);
			}
			if (position != -1)
			{
				pager.setCurrentItem(position, false);
			}
		}

		// create ContentAd layout
		AdBanner.show(this, findViewById(R.id.contentAdLayout), AdPlacement.CONTENT);
	}

	/**
	 * Group ids here must match the switch in onContextItemSelected.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);

		menu.setHeaderTitle(R.string.photo_context_menu_title);

		if (wallpaperEnabled) {
			menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}

		if (shareEnabled) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}

	/**
	 * Removes the captions item when captionsDefault is false and the wallpaper item when
	 * wallpaper is disabled, then adds share as an always-visible toolbar action.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// add menu resource
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.photo_viewer_options_menu, menu);

		if (menu != null) {

			// update captions item
			if (!captionsDefault) {
				menu.removeItem(R.id.captions);
			}

			// remove wallpaper item if not enabled
			if (!wallpaperEnabled) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}

		// add share if permissions allow
		if (shareEnabled) {
			MenuItem share = menu.add(0, R.id.share, 0, R.string.options_menu_share);
			if (share != null) {
		    	share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		    	share.setIcon(R.drawable.ic_share_black_24dp);
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// Balances the registration in onCreate; unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean processed = false;
		switch (item.getItemId())
		{
			case R.id.share:
				startActivity(createShareIntent(pager.getCurrentItem()));
				processed = true;
				break;

			case R.id.captions:

				// update system captions status
				captionsVisible = !captionsVisible;

				// set captions status on current fragment, and give it the focus
				int id = pager.getCurrentItem();
				refreshFragment(id, captionsVisible, true);

				// set captions status on all of the cached fragments (except our current)
				for (int index = 0; index < pagerAdapter.getCount(); index++) {
					WeakReference<Fragment> ref = pagerAdapter.fragmentCache.get(index);
					PhotoViewerFragment fragment = (ref != null) ? (PhotoViewerFragment) ref.get() : null;
					if ((index != id) && (fragment != null)) {
						fragment.showCaptions(captionsVisible, false);
					}
				}
				processed = true;
				break;

			case R.id.set_as_wallpaper:
				checkPermissionAndSetWallpaper();
				processed = true;
				break;

		}

		if (!processed)
		{
			processed = super.onOptionsItemSelected(item);
		}

		return processed;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
	{
		switch (requestCode) {
			case WALLPAPER_SET_RESPONSE: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// Uses the page shown when the permission result arrives, which may differ
					// from the page where the request started.
					int photoIndex = pager.getCurrentItem();
					setWallpaper(photoIndex);
				}
				break;
			}
			default: super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@SuppressWarnings("unused")
	@Override
	protected void onRestoreInstanceState(Bundle state)
	{
		// restore caption status
		if (state != null) {
			// Reads the same key as onCreate, so the value is the same unless it was changed in
			// between.
			captionsVisible = state.getBoolean("CaptionState", true);
		}

		super.onRestoreInstanceState(state);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// save caption status
		if (outState != null) {
			outState.putBoolean("CaptionState", captionsVisible);
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void setContentView()
	{
		// Supplies the layout that holds the pager and the ad container looked up in onCreate.
		setContentView(R.layout.photo_main);
	}


	/**
	 * A state-saving pager adapter that also keeps a map from position to a weak reference of its
	 * live fragment, so the activity can update fragments without keeping them alive.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter
	{
		// caching
		Map<Integer, WeakReference<Fragment>> fragmentCache = new HashMap<>();
		public PhotoPagerAdapter(FragmentManager fragmentManager)
		{
			super(fragmentManager);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) 
		{
			// The weak reference is cleared but the map entry stays; lookups then yield null.
			super.destroyItem(container, position, object);
			
			WeakReference<Fragment> weakReference = fragmentCache.get(position);
			if (null != weakReference) {
				weakReference.clear();
			}
		}

		@Override
		public int getCount()
		{
			// Page count equals the number of photo file entries; getItem indexes the title and
			// caption arrays with the same position, so they need at least as many entries.
			return getResources().getStringArray(R.array.Gallery128499_photo_files).length;
		}
		@SuppressWarnings("ConstantConditions")
		@Override
		public Fragment getItem(int position)
		{
			Fragment f = null;
			Resources r = getResources();
			if (null != r) {
				String[] photoFiles = r.getStringArray(R.array.Gallery128499_photo_files);
				String[] photoTitles = r.getStringArray(R.array.Gallery128499_photo_titles);
				String[] photoCaptions = r.getStringArray(R.array.Gallery128499_photo_captions);
				if ((null != photoFiles) && (null != photoTitles) && (null != photoCaptions)) {
					String photoPath = "Gallery128499/gallery_746106_649829_128499/" + photoFiles[position];
					String photoTitle = photoTitles[position];
					String photoCaption = photoCaptions[position];
					// New fragments take the current caption state and the shared image loader.
					f = PhotoViewerFragment.newInstance(photoPath, photoTitle, photoCaption, captionsVisible, imageLoader);
				}
			}
			return f;
		}
		@Override
		public Object instantiateItem(ViewGroup container, int position) 
		{
			// dynamically instantiate the Fragment
			Object result = super.instantiateItem(container, position);

			if (null != result) {
				// record the fragment in our weakreference, clear old if necessary
				PhotoViewerFragment fragment = (PhotoViewerFragment) result;
				WeakReference<Fragment> weakReference = fragmentCache.get(position);
				if (null != weakReference) {
					weakReference.clear();
				}
				// Replaces any older reference for this position, so each position maps to the
				// fragment currently attached.
				fragmentCache.put(position, new WeakReference<>(fragment));
			}

			return result;
		}
	}


	/**
	 * Shows the success toast only while wallpaperPending is set, so wallpaper changes made
	 * through the chooser or by other apps stay silent.
	 */
	private final class WallpaperSetReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
		
	}


}
