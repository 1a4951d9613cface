package com.renvaren.tgv.lib;

import java.io.InputStream;

/**
* Structure containing data stream and its attributes.
*
*/
class TGVFile$AssetStream {
	/** Currently associated input stream. */
	InputStream stream;
	/** Length of file stream. */
	int length;
	/** Current position in file stream. */
	int position;
	/** MIME type of file stream, or null if unavailable. */
	String type;
	
	/** Parent TGVFile instance. */
	private TGVFile owner;
	
	/**
	* Constructor for the AssetStream.
	*
	* @param parent the parent object
	*
	*/
	TGVFile$AssetStream(final TGVFile parent)	{
		// The stream and type stay null until fileOpen sets them. The type is set only for content
		// files, so it is null for assets.
		owner = parent;
		length = 0;
		position = 0;
	}

	/** Returns the InputStream associated with the AssetStream.
	 * 
	 * @return the input stream
	 */
	final InputStream getStream() {
		return stream;
	}
	
	/** Sets the stream length.
	 * 
	 * @param newLength stream length
	 */
	final void setLength(final int newLength) {
		length = newLength;
	}
	
    /** Sets the InputStream associated with this AssetStream.
     * 
     * @param newStream stream to set
     */
	final void setStream(final InputStream newStream) {
		// The stream belongs to this record and is closed through TGVFile.fileClose.
		stream = newStream;
	}
	
    /** Sets the MIME type associated with this AssetStream.
     * 
     * @param newType MIME type to set
     */
	final void setType(final String newType) {
		type = newType;
	}
	
	/** Returns the length of the stream.
	 * 
	 * @return length of stream
	 */
	final int getLength() {
		return length;
	}
	
	/** Sets the position in the stream.
	 * 
	 * @param newPosition stream position to set
	 */
	final void setPosition(final int newPosition) {
		// Records the position only; it does not move the stream.
		position = newPosition;
	}

    /** Return the MIME type of the stream.
     * 
     * @return MIME type associated with this stream, or null if not known
     */
	final String getType() {
		return type;
	}

	/** Returns the position in the stream.
	 * 
	 * @return the position
	 */
	final int getPosition() {
		return position;
	}
	
    /** Marks the current position in the input stream, with a mark limit one
     * past the stream length.  */
    final void markStream() {
    	// Called once, right after opening, so the mark sits at offset 0; seekInStream relies on
    	// that when it rewinds. The stream and length must be set first. The extra byte keeps the
    	// mark when a read finds the end of the stream, so a seek back still works after that.
    	stream.mark(length + 1);
    }
}
