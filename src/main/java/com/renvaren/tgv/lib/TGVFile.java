package com.renvaren.tgv.lib;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class is responsible for connecting the File IO callbacks between the native
 * TGVLib engine code and the device's file IO layer.
 */
public final class TGVFile {
	/** Absolute position from start of file. */
	private static int SEEK_SET = 0;
	/** Current position in file. */
	private static int SEEK_CUR = 1;
	/** Offset relative to end of file. */
	private static int SEEK_END = 2;

	/** Buffer size for content streams without a known length. */
	private static final int BUFFER_SIZE = 4096;
	
	/** Tag for LogCat messages. */
	private static final String LOG_TAG = "TGVFile.java";
	/** URI scheme tag for content provider files. */
	private static final String contentUriScheme = "content://";
	/** Path prefix to recognise when opening content provider files. */
	private static final String contentPathPrefix = "/content/";

	/** Application Context.*/
	private Context context;

	/**
	 * Constructs a TGVFile Object.
	 * 
	 * @param newContext
	 *            the application context
	 */
	public TGVFile(final Context newContext) {
		// The context is stored before initFile so native callbacks made during set-up can already
		// open files.
		context = newContext;
		initFile();
	}

	/**
	 * Initialises the native methods of TGVFile, binding
	 * in the JNI.
	 */
	private native void initFile();

	/**
	 * Opens the specified file and returns a pointer to an AssetStream describing it.
	 *
	 * @param path the path to the file to be opened.
	 *
	 * @return TGVFile.AssetStream - null if an error is encountered
	 */
	public TGVFile$AssetStream fileOpen(final String path) {
		TGVFile$AssetStream resource = null;

		try {
			resource = new TGVFile$AssetStream(this);
			InputStream is = null;
			// The content file's size, when its provider knows it.
			long size = -1;

			// Matches these strings anywhere in the path, not only as an extension. Any path
			// containing them, other than one under /content/, is opened from the application's
			// assets.
			if (!path.startsWith(contentPathPrefix) && (path.contains(".mcf") || path.contains(".jpg") || path.contains(".bks") || path.contains(".png"))) {
				TGVLog.debug(LOG_TAG, "opening as an asset");
				is = context.getAssets().open(path, AssetManager.ACCESS_RANDOM);
			}
			else if (path.startsWith(contentPathPrefix)) {
                String uriString = contentUriScheme + path.substring(contentUriScheme.length() - 1, path.lastIndexOf('/'));
                Uri contentUri = Uri.parse(uriString);
                ContentResolver resolver = context.getContentResolver();
                // The descriptor is used only for its size: the buffer is sized to the whole file
                // so that mark and reset can reach back to the start from any position. A size
                // the provider doesn't know (-1, as for a pipe) gets BUFFER_SIZE.
                ParcelFileDescriptor pfd = resolver.openFileDescriptor(contentUri, "r");
                if (pfd != null) {
                    size = pfd.getStatSize();
                    pfd.close();
                }
                resource.setType(resolver.getType(contentUri));
                TGVLog.debug(LOG_TAG, "opening as a content file:" + uriString);
                is = new BufferedInputStream(resolver.openInputStream(contentUri), (size <= 0)? BUFFER_SIZE : (int)size);
            }
			else {
				// Any other path is not opened and yields null.
				return null;
			}

			resource.setStream(is);
			// The length is the content file's size where it is known, else available(). It must
			// be set before markStream, whose mark limit is one past this length. Seeks are
			// bounded by it.
			resource.setLength((int) Math.max(is.available(), size));
            
            /* Mark the start of the stream with a mark limit one past the stream length. */
            resource.markStream();
            
            TGVLog.debug(LOG_TAG, "is.markSupported():" + is.markSupported());
			TGVLog.debug(LOG_TAG, "File length is " + resource.getLength());
		} catch (Exception e) {
			TGVLog.debug(LOG_TAG, "Error in Resource open: " + e);
			// Any failure while opening, including a missing asset or content provider, yields
			// null.
			resource = null;
		}
		return resource;
	}

	/**
	 * Reads the specified amount of data from the file into the buffer.
	 *
	 * @param resource the file being read from.
	 * @param buf the buffer to be read into.
	 * @param size the amount of data read.
	 *
	 * @return int - -1 on a read error, otherwise the amount read (0 if nothing was read)
     */
	public int fileRead(final TGVFile$AssetStream resource, final byte[] buf, final int size) {

		int count = -1;
		InputStream is = resource.getStream();

		try	{
			// A read can return fewer bytes than requested. End of stream (-1) is reported as 0,
			// so -1 means only an IOException. The stored position advances by the bytes actually
			// read.
			count = is.read(buf, 0, size);
            if (count > 0) {
                resource.setPosition(resource.getPosition() + count);
            } else {
                count = 0;
            }
		} catch (IOException e) {
			TGVLog.debug(LOG_TAG, "Read Error in Resource: ");
			count = -1;
		}
		return count;
	}

	/**
	 * Closes the specified file.
	 *
	 * @param resource the file being closed.
	 *
	 * @return int - 0 if successful -1 on error
     */
	public int fileClose(final TGVFile$AssetStream resource) {
		int retVal = 0;
		InputStream is = resource.getStream();

		try	{
			// The stream stays referenced by the resource after closing; later reads will fail
			// with IOException.
			is.close();
		} catch (IOException e) {
			TGVLog.debug(LOG_TAG, "Error in Resource Close");
			retVal = -1;
		}
		return retVal;
	}

	/**
	* Seek from an offset relative to the beginning of the file.
	*
	* @param resource the file being seeked.
	* @param offset offset value from start of file.
	*
	* @return int - new file position or -1 on failure
    */
	private static int seekInStream(final TGVFile$AssetStream resource, final int offset) {
		InputStream stream = resource.getStream();
		// The stored position must always match the stream's real position, because skips are
		// measured from it.
		int position = resource.getPosition();

		try	{
			int offsetFromMark;
			if(offset < position)	{
				// Going backwards rewinds to the mark set at offset 0 on open, then skips forward
				// from there.
				stream.reset();
				offsetFromMark = (int) stream.skip(offset);
				/* If skip(n != 0) returns 0, skip back to the previous position instead. */
				if((offset != 0) && offsetFromMark == 0)
				{
					// A zero skip for a non-zero target restores the old position, so the stream
					// and the stored position still agree.
					stream.skip(position);
				}
				else
				{
					position = offsetFromMark;
				}
			}	else	{
				// A skip may move fewer bytes than asked; the new position counts only the bytes
				// actually skipped.
				offsetFromMark = (int) stream.skip(offset - position);
				offsetFromMark = (offsetFromMark > 0) ? offsetFromMark + position : position;
				position = offsetFromMark;
			}
			// A target past the recorded length reports the length.
			if (position > resource.getLength()) {
				return resource.getLength();
			}
		}

		// If an error occurs return -1.
		catch (IOException e) {
			TGVLog.debug(LOG_TAG, "Seek Error in Resource: " + e);
			position = -1;
		}
		return position;
	}

	/**
	 * Seek in file from the specified offset using a seek mode, without restoring
	 * the stream position on failure.
	 *
	 * @param resource the file being seeked.
	 * @param offset position to seek to in the file
	 * @param seek the seek mode (SEEK_SET/SEEK_CUR/SEEK_END)
	 *
	 * @return int - new file position, -1 for failure or invalid offset, 1 for an unknown seek mode
	 */
	private static int seekWithMode(final TGVFile$AssetStream resource, final int offset, final int seek) {
		if (seek == SEEK_SET) {
			// SEEK_SET rejects negative offsets and SEEK_END rejects positive ones. SEEK_CUR is
			// not range checked here.
			return (offset < 0) ? -1 : seekInStream(resource, offset);
		}
		else if (seek == SEEK_CUR) {
			return seekInStream(resource, resource.getPosition() + offset);
		}
		else if (seek == SEEK_END) {
			return (offset > 0) ? -1 : seekInStream(resource, resource.getLength() + offset);
		}
		// An unknown mode returns 1, the same number a successful seek to offset 1 returns.
		return 1;
	}

	/**
	 * Seek in file from the specified offset using a seek mode.
	 *
	 * @param resource the file being seeked.
	 * @param offset position to seek to in the file
	 * @param seek the seek mode (SEEK_SET/SEEK_CUR/SEEK_END)
	 *
	 * @return int - new file position, -1 for failure or invalid offset, 1 for an unknown seek mode
     */
	public int fileSeek(final TGVFile$AssetStream resource, final int offset, final int seek) {
		InputStream stream = resource.getStream();

		int offsetFromMark = -1;

		if (seek == SEEK_SET) {
			// 0, 1 and 2 are the same numbers C stdio uses for SEEK_SET, SEEK_CUR and SEEK_END.
			// With length 1000, SEEK_END and offset -10 target 990.
			offsetFromMark = (offset < 0) ? -1 : seekInStream(resource, offset);
		}
		else if (seek == SEEK_CUR) {
			offsetFromMark = seekInStream(resource, resource.getPosition() + offset);
		}
		else if (seek == SEEK_END) {
			offsetFromMark = (offset > 0) ? -1 : seekInStream(resource, resource.getLength() + offset);
		}
		else {
			offsetFromMark = 1;
		}

		// On failure the stream is rewound and moved back to the last stored position, which stays
		// unchanged.
		if (offsetFromMark < 0) {
			try {
				stream.reset();
				stream.skip(resource.getPosition());
				offsetFromMark = -1;
			} catch (IOException e) {
				TGVLog.debug(LOG_TAG, "Cannot seek in Resource " + e);
				offsetFromMark = -1;
			}
		} else {
			// Only a successful seek updates the stored position.
			resource.setPosition(offsetFromMark);
		}
		return offsetFromMark;
	}

	/**
	 * Returns the length of the file.
	 *
	 * @param resource the file being queried.
	 *
	 * @return int - the total file length
     */
	public int fileSize(final TGVFile$AssetStream resource) {
		// The length was fixed when the file was opened.
		return resource.getLength();
	}

    /**
     * Returns the MIME type of the file. If type is not set for this resource, it's null.
     *
     * @param resource the file being queried.
     *
     * @return String - the MIME type of the file, or null if no MIME type is available
     */
    public String fileType(final TGVFile$AssetStream resource) {
        return resource.getType();
    }

	/***
	* Closes the application file IO resources and clears down memory.
	*/
	private void closeResources() {
		TGVLog.debug(LOG_TAG, "closeResources called");
		freeResources();
	}

	/**
	 * Clears down the TGVFile memory.
	 */
	private native void freeResources();

	/**
	 * Opens the specified file and reads its whole content into a byte stream.
	 *
	 * @param path the path to the file to be opened.
	 *
	 * @return ByteArrayInputStream - null if an error is encountered
	 */
	public ByteArrayInputStream openAsByteStream(final String path) {
		final TGVFile$AssetStream fileInfo = fileOpen(path);
		if(fileInfo == null) {
			return null;
		}
		// The buffer is sized to the recorded length. A read can return fewer bytes than asked
		// for, so reading goes on until the buffer is full or the stream ends; an empty file gives
		// an empty stream.
		final byte[] buffer = new byte[fileInfo.getLength()];
		int bytesRead = 0;
		try {
			int count;
			while (bytesRead < buffer.length
					&& (count = fileInfo.getStream().read(buffer, bytesRead, buffer.length - bytesRead)) > 0) {
				bytesRead += count;
			}
		} catch (IOException e) {
			TGVLog.debug(LOG_TAG, "Read Error in Resource: ");
			bytesRead = -1;
		}
		// Closed before the result is checked, so the file is closed on both paths.
		fileClose(fileInfo);
		if(bytesRead == -1) {
			return null;
		}
		return new ByteArrayInputStream(buffer);
	}
}
