/*
 * Static helpers for content shown as blocks in a WebView. The visibility tests compare a block's
 * top and bottom positions with the screen range, and getFilteredList uses the partial test to
 * collect the ids of the blocks being read. The mark and unmark methods drive the page by loading
 * javascript: URLs that call page functions, such as changeBackgroundImageBookMark, with an
 * element id and an image name, and they do nothing on a null WebView. Other helpers cut ids at
 * underscores, convert dp and pixels, copy assets into a temp folder, compress bitmaps to JPEG and
 * delete the app's internal files. The only shared state is basepath, which
 * copyFileFromAssetsToApp sets on each call.
 */
package com.talbevel.app.block;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.webkit.WebView;

import com.talbevel.app.bean.ScrollDto;
import com.talbevel.app.database.DBAdapter;
import com.talbevel.app.encryptionserver.Wrapper;
import com.talbevel.app.util.ApplicationConstant;
import com.talbevel.app.util.ApplicationUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class BlockFileMethodsUtils {

	/**
	 * Temp folder path, rewritten on every copyFileFromAssetsToApp call and read only within that
	 * call.
	 */
	private static String basepath;

	/**
	 * @param screenMax
	 *            : one of the screen top and bottom values
	 * @param screenMin
	 *            : the other of the screen top and bottom values
	 * @param blockvalue
	 *            : positions of the block.
	 * 
	 * @return true : if all block values lie between Min and Max
	 *         values of screen else return false
	 */
	public static boolean checkBlockVisibleFully(double screenMax,
			double screenMin, double[] blockvalue) {
		// Starts false, so an empty array returns false even though no value lies outside the
		// range.
		boolean check = false;

		// The bounds may be passed in either order; max and min put them back in order before
		// comparing.
		double max = Math.max(screenMax, screenMin);
		double min = Math.min(screenMax, screenMin);

		// Returns on the first value outside the range. For example, with a screen of 100..300,
		// the values {120, 280} give true and {120, 320} give false.
		for (double value : blockvalue) {
			if (value <= max) {
				if (value >= min)
					check = true;
				else
					return false;
			} else {
				return false;
			}
		}

		return check;
	}

	/**
	 * @param screenMax
	 *            : one of the screen top and bottom values
	 * @param screenMin
	 *            : the other of the screen top and bottom values
	 * @param blockposition
	 *            : top and bottom positions of the block.
	 * @return true : if top or bottom value of block lies between max and min values of
	 *         screen, or the block spans the screen, else return false.
	 */
	public static boolean checkBlockVisiblePartially(double screenMax,
			double screenMin, double[] blockposition) {
		boolean check = false;

		double max = Math.max(screenMax, screenMin);
		double min = Math.min(screenMax, screenMin);
		// Only the first two entries are read, so the array must hold at least top and bottom.
		double[] positions = new double[2];
		positions[0] = blockposition[0] + 0;
		positions[1] = blockposition[1];

		// True if either the top or the bottom lies within the range, or the block spans the whole
		// range. For example, screen 100..300 and block 250..500 gives true.
		for (double value : positions) {
			if (value <= max) {
				if (value >= min)
					check = true;
			}
		}
		// Covers a block larger than the screen, whose two ends both lie outside the range. For
		// example, a screen of 100..300 and a block of 50..400 give true here.
		if (Math.min(positions[0], positions[1]) <= min
				&& Math.max(positions[0], positions[1]) >= max)
			check = true;

		return check;
	}

	/**
	 * When scrolling occur then Block will start showing at top position of the
	 * screen
	 * 
	 * @param currentPosition
	 * @param webView
	 */
	public static void makeBlockVisible(int currentPosition, WebView webView) {
		// Scrolls to an absolute vertical offset with x fixed at 0, so the block's position
		// appears at the top of the view.
		webView.scrollTo(0, currentPosition);
	}

	/**
	 * called on bookmark clicked and show the image on bookmark
	 * 
	 * @param wv
	 * @param idOfElement
	 * @param imageName
	 */
	public static void changeBackground(WebView wv, String idOfElement,
			String imageName) {
		if (wv != null) {
			// The id and the image name are placed inside single quotes in the JavaScript call
			// exactly as given, without escaping.
			wv.loadUrl("javascript:changeBackground('" + idOfElement + "','"
					+ imageName + "')");
		}
	}

	/**
	 * called on bookmark clicked to mark as bookmarked and show the image on
	 * bookmark
	 * 
	 * @param idOfElement
	 * @param imageName
	 */
	public static void changeBackgroundWhite(WebView wv, String idOfElement,
			String imageName) {

		if (wv != null) {
			wv.loadUrl("javascript:changeBackground('" + idOfElement + "','"
					+ imageName + "')");
		}

	}

	/**
	 * get Parent block Id from block Id
	 * 
	 * @param blockId
	 */
	public static String getParentId(String blockId) {
		// Splits at the first underscore only, so "a_b_c" gives "a"; an id with no underscore is
		// returned whole.
		if (blockId != null) {
			String[] parts = blockId.split("\\_", 2);
			return parts[0];
		} else {
			return null;
		}
	}

	/**
	 * get block Id in which user is reading
	 * 
	 * @param filterMap
	 * @param currentTop
	 * @param currentBottom
	 * 
	 */
	public static ArrayList<String> getFilteredList(
			LinkedHashMap<String, ScrollDto> filterMap, long currentTop,
			long currentBottom) {

		// Raises the bottom edge by 40 units, so a block that only reaches into the last 40 units
		// of the screen is not counted as visible.
		currentBottom = (currentBottom - 40);

		ArrayList<String> list = new ArrayList<String>();

		// get id of the visible block

		Iterator<String> iterator = filterMap.keySet().iterator();
		String id = null;
		while (iterator.hasNext()) {
			id = iterator.next();
			ScrollDto scrollDto = filterMap.get(id);

			double topPosition = scrollDto.getTopPosition();
			double bottomPosition = scrollDto.getBottomPosition();

			double arr[] = { topPosition, bottomPosition };

			// A block is listed only if it overlaps the screen range and its own visibility flag
			// is set. The list holds getId() values rather than the map keys, in the map's
			// insertion order.
			if (BlockFileMethodsUtils.checkBlockVisiblePartially(currentTop,
					currentBottom, arr)
					&& scrollDto.isBlockVisible()) {
				list.add(scrollDto.getId());
			}

		}
		return list;
	}

	/**
	 * @param webView
	 */
	public static void makeBlockVisible(WebView webView, int positionNew) {
		System.out.println("Lock is positionNew " + positionNew);
		// Same absolute scroll as the other overload, plus a line printed to standard output.
		webView.scrollTo(0, positionNew);
	}

	public static float convertDpToPixel(float dp, Context context) {
		// Uses the density bucket, where 160 dpi is 1:1; for example, a densityDpi of 480 turns 10
		// dp into 30 px.
		return dp * (context.getResources().getDisplayMetrics().densityDpi / 160f);
	}

	public static float convertPixelsToDp(float px, Context context) {
		Resources resources = context.getResources();
		// Reverses convertDpToPixel; for example, 30 px at 480 dpi gives 10 dp.
		return px / (resources.getDisplayMetrics().densityDpi / 160f);
	}

	/**
	 * This will return pixel value for the Dp.
	 * 
	 * @param dp
	 * @param context
	 * @return
	 */
	public static int dpToPx(int dp, Context context) {
		// Uses xdpi, the measured horizontal dpi, rather than densityDpi, so the result can differ
		// from convertDpToPixel on the same device; for example, an xdpi of 320 turns 10 dp into
		// 20 px.
		float ratio = context.getApplicationContext().getResources()
				.getDisplayMetrics().xdpi / 160.0f;
		return Math.round(dp * ratio);
	}

	/**
	 * get parent Id for bookmark for analytics, reading time, bookmark name and
	 * id
	 * 
	 * @param bookmarkId
	 * @return
	 */
	public static String getBlockParentId(String bookmarkId) {
		// Searches from index 1 for the first underscore, then from one past it for the second.
		// For "a_b_c", the search finds index 1 and then index 3, and the method returns "a_b".
		// The id needs two underscores at or after position 1, otherwise the last search leaves -1
		// and substring throws.
		int index = 0;
		for (int i = 0; i < 2; i++) {
			index++;
			index = bookmarkId.indexOf("_", index);
			if (index == -1) {
				break;
			}
		}
		String parentId = bookmarkId.substring(0, index);
		return parentId;
	}

	public static void setBlockCount(String divTagIdToUpdateCount,
			String blockCount, WebView webView, String method) {
		// Does nothing if the element id, the count or the WebView is null.
		if (divTagIdToUpdateCount != null && blockCount != null
				&& webView != null) {
			webView.loadUrl("javascript:setSpanTextInElementDiv('"
					+ divTagIdToUpdateCount + "','" + blockCount + "')");
		}
	}

	public static String getStickyNotesId(String blockParentId) {
		String stickyNotesId;
		// For example, "a_b" becomes "a_b_notecount".
		stickyNotesId = blockParentId + "_notecount";
		return stickyNotesId;
	}

	public static void markBookMark(WebView webViewToShowBookmark, String id,
			Context context) {
		if (webViewToShowBookmark != null) {
			// The image shown depends on whether ApplicationUtil.checkApplicationDifferenceKey
			// returns 4.
			if (ApplicationUtil
					.checkApplicationDifferenceKey(context) == 4) {
				webViewToShowBookmark.loadUrl("javascript:changeBackgroundImageBookMark('"
						+ id + "','bookmark_topic_content_kid.png')");
			} else {
				webViewToShowBookmark.loadUrl("javascript:changeBackgroundImageBookMark('"
						+ id + "','bookmark_topic_content_selected.png')");
			}
		}
	}

	public static void markDelete(WebView webView, String id, int resourceId,
			Context context) {
		if (webView != null) {
			// Both branches load the same delete_attachment.png image through
			// changeBackgroundImageAttach.
			if (ApplicationUtil
					.checkApplicationDifferenceKey(context) == 4) {
				webView.loadUrl("javascript:changeBackgroundImageAttach('" + id
						+ "','delete_attachment.png')");

			} else {
				webView.loadUrl("javascript:changeBackgroundImageAttach('" + id
						+ "','delete_attachment.png')");

			}
		}
	}

	public static void unMarkBookMark(WebView webViewToShowBookmark, String id,
			Context context) {
		if (webViewToShowBookmark != null) {
			// When the key is 4, this sets bookmark_topic_content_selected_kid.png; in the other
			// case it sets bookmark_topic_content.png.
			if (ApplicationUtil
					.checkApplicationDifferenceKey(context) == 4) {
				webViewToShowBookmark.loadUrl("javascript:changeBackgroundImageBookMark('"
						+ id + "','bookmark_topic_content_selected_kid.png')");
			} else {
				webViewToShowBookmark
						.loadUrl("javascript:changeBackgroundImageBookMark('"
								+ id + "','bookmark_topic_content.png')");
			}
		}
	}

	public static void markDownload(WebView webView, String id, int resourceId,
			Context context) {
		if (webView != null) {
			// Both branches set download_icon.png on the element through
			// changeBackgroundImageAttach.
			if (ApplicationUtil
					.checkApplicationDifferenceKey(context) == 4) {
				webView.loadUrl("javascript:changeBackgroundImageAttach('" + id
						+ "','download_icon.png')");

			} else {
				webView.loadUrl("javascript:changeBackgroundImageAttach('" + id
						+ "','download_icon.png')");

			}
		}
	}

	public static void markProgress(WebView webView, String id, int resourceId,
			Context context) {
		if (webView != null) {
			// Both branches set progress_bar.png on the element.
			if (ApplicationUtil
					.checkApplicationDifferenceKey(context) == 4) {
				webView.loadUrl("javascript:changeBackgroundImageAttach('" + id
						+ "','progress_bar.png')");

			} else {
				webView.loadUrl("javascript:changeBackgroundImageAttach('" + id
						+ "','progress_bar.png')");

			}
		}
	}

	public static void markVoiceTTS(WebView webViewToShowVoiceTTS, String id) {
		if (webViewToShowVoiceTTS != null) {
			// Uses the bookmark JavaScript function to show the selected voice icon;
			// unmarkVoiceTTS puts back the plain one.
			webViewToShowVoiceTTS
					.loadUrl("javascript:changeBackgroundImageBookMark('" + id
							+ "','voice_topic_content_selected.png')");
		}
	}

	public static void unmarkVoiceTTS(WebView webViewToShowVoiceTTS, String id) {
		if (webViewToShowVoiceTTS != null) {
			webViewToShowVoiceTTS
					.loadUrl("javascript:changeBackgroundImageBookMark('" + id
							+ "','voice_topic_content.png')");
		}
	}

	public static void copyFileFromAssetsToApp(String pathWithoutAppend,
			String fileNameAsAsset, String pathWithAppend,
			String fileNameAsOutput, Context context, boolean streaming) {
		{
			AssetManager assetManager = context.getResources().getAssets();

			// The target is always SD_CARD/FOLDER_NAME/content/.temp, created with its parents if
			// missing.
			basepath = DBAdapter.SD_CARD
					+ File.separator
					+ ApplicationConstant.FOLDER_NAME
					+ File.separator
					+ "content"
					+ File.separator + ".temp";

			File basePathDirectory = new File(basepath);

			if (!basePathDirectory.exists()) {
				// Create the temp directory
				basePathDirectory.mkdirs();
			}

			// With a file name given, one asset is copied to fileNameAsOutput; without one, every
			// entry listed under the asset path is copied under its own name, and fileNameAsOutput
			// is not used.
			if (!ApplicationUtil.checkNullOrEmpty(fileNameAsAsset)) {
				try {
					InputStream in = null;
					OutputStream out = null;
					String inFileName = pathWithoutAppend + "/"
							+ fileNameAsAsset;
					// An empty asset folder means the file sits at the asset root, so no "/"
					// prefix is added.
					if (ApplicationUtil.checkNullOrEmpty(pathWithoutAppend))
						inFileName = fileNameAsAsset;

					String outFileName = basepath + "/" + fileNameAsOutput;
					in = assetManager.open(inFileName);
					// The finally block closes the streams if copy throws partway through.
					try {
						out = new FileOutputStream(outFileName);
						copy(in, out);
						in.close();
						out.flush();
						out.close();
					} finally {
						in.close();
						if (out != null)
							out.close();
					}

				} catch (Exception e) {
					e.printStackTrace();
					ApplicationUtil.loggerInfo(e);
				}
			} else {
				String[] fileNamesAsAsset = null;
				String pathsWithAppend = pathWithoutAppend + "/";

				try {
					if (pathWithoutAppend == null
							|| pathWithoutAppend.equals("")
							|| pathWithoutAppend.length() == 0) {
						pathsWithAppend = "";
						// An empty path lists the asset root, and the entries are then opened
						// without a folder prefix.
						fileNamesAsAsset = assetManager.list("");
					} else
						fileNamesAsAsset = assetManager
								.list(pathWithoutAppend);
				} catch (Exception e) {
					ApplicationUtil.loggerInfo(e);
				}
				if (fileNamesAsAsset != null) {
					for (int i = 0; i < fileNamesAsAsset.length; i++) {

						// Each entry has its own try block, so one failed copy is logged and the
						// loop moves on to the next entry.
						try {
							InputStream in = null;
							OutputStream out = null;
							String inFileName = pathsWithAppend
									+ fileNamesAsAsset[i];

							String outFileName = basepath + "/"
									+ fileNamesAsAsset[i];
							in = assetManager.open(inFileName);
							try {
								out = new FileOutputStream(outFileName);
								copy(in, out);
								in.close();
								out.flush();
								out.close();
							} finally {
								in.close();
								if (out != null)
									out.close();
							}

						} catch (Exception e) {
							e.printStackTrace();
							ApplicationUtil.loggerInfo(e);
						}
					}
				}

			}

		}

	}

	public static void copyNew(String imageFilePath, OutputStream out)
			throws IOException {
		// BitmapFactory.decodeFile returns null for a file it cannot decode, so imageFilePath must
		// point to a readable image.
		Bitmap bm = BitmapFactory.decodeFile(imageFilePath);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Re-encodes as JPEG at quality 40; copyBitmap uses quality 70.
		bm.compress(Bitmap.CompressFormat.JPEG, 40, baos);

		InputStream inputStream = new ByteArrayInputStream(baos.toByteArray());
		byte buffer[] = new byte[1024];
		int read;
		while ((read = inputStream.read(buffer)) > 0) {
			out.write(buffer, 0, read);
		}
		// Closes the caller's stream, which cannot be written to after this call.
		out.flush();
		out.close();
	}

	public static void copyBitmap(Bitmap bitmap, OutputStream out)
			throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);

		InputStream inputStream = new ByteArrayInputStream(baos.toByteArray());
		byte buffer[] = new byte[1024];
		int read;
		while ((read = inputStream.read(buffer)) > 0) {
			out.write(buffer, 0, read);
		}
		out.flush();
		out.close();
	}

	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte buffer[] = new byte[1024];
		int read;
		// Copies in 1 KB chunks until read returns -1 at end of stream.
		while ((read = in.read(buffer)) > 0) {
			out.write(buffer, 0, read);
		}
		out.flush();
		// Both streams are closed here, so the caller does not own them once this method returns.
		out.close();
		in.close();
	}

	public static void clearApplicationData(final Context context) {

		// Returns at once while the deletion runs on a new thread; a null context does nothing.
		if (context != null)
			new Thread() {
				@Override
				public void run() {
					super.run();

					deleteInternalFolderAndFiles(context);

				}
			}.start();

	}

	public static boolean deleteDir(File dir) {
		if (dir != null && dir.isDirectory()) {
			// Deletes the contents first, depth-first, because File.delete cannot remove a
			// non-empty directory. It stops with false at the first child that fails.
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		// The directory is now empty so delete it
		return dir.delete();
	}

	public static void deleteInternalFolderAndFiles(Context context) {
		// The app's internal files directory is handed to Wrapper.runDeleteImageFile. Any
		// exception is logged and not rethrown.
		Wrapper wrapper = new Wrapper();
		try {
			if (context.getFilesDir() != null) {
				String internalPath = context.getFilesDir().getAbsolutePath();
				File file = new File(internalPath);
				if (file.exists()) {
					wrapper.runDeleteImageFile(file);
				} else {
					System.out.println("this directory does not exists");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ApplicationUtil.loggerInfo(e);
		}
	}

	public static void markVoiceTTSWithOpeningAllBlockInBlockFormat(
			WebView webView, boolean isFileEmpty) {
		if (webView != null) {
			// Calls openAllBlocks only when isFileEmpty is true, which passes the string 'true' to
			// the page.
			if (isFileEmpty)
				webView.loadUrl("javascript:openAllBlocks('" + isFileEmpty
						+ "')");
		}
	}

}
