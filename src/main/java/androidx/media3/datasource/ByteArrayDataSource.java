/*
 * Serves one fixed byte array as a media data source: the array is held inside a UriResolver built
 * with classId 0, and open() takes it from there. open() must run before read(), since it sets the
 * start offset and the byte count that read() copies against. read() moves the offset forward and
 * lowers the count until it reaches zero. close() clears the URI and the array, and reports the
 * end of the transfer only if the source was opened.
 */
package androidx.media3.datasource;

import android.net.Uri;

import org.acra.util.StubCreator;

public final class ByteArrayDataSource extends BaseDataSource {
    public byte[] data;
    public int readPosition;
    public Uri uri;
    public int bytesRemaining = 0;
    public boolean opened = false;
    public final UriResolver uriResolver;

    public ByteArrayDataSource(byte[] bytes) {
        super(false);
        this.uriResolver = new UriResolver(0, bytes);
        // Passes whether the array is non-empty to StubCreator.checkArgument; this happens after
        // the resolver already holds the array.
        StubCreator.checkArgument(bytes.length > 0);
    }

    @Override
    public final void close() {
        if (this.opened) {
            this.opened = false;
            transferEnded();
        }
        this.uri = null;
        this.data = null;
    }

    @Override
    public final Uri getUri() {
        return this.uri;
    }

    @Override
    public final long open(DataSpec dataSpec) throws DataSourceException {
        long requestedLength = dataSpec.length;
        transferInitializing();
        Uri uri = dataSpec.uri;
        this.uri = uri;
        UriResolver uriResolver = this.uriResolver;
        int length = ((byte[]) uriResolver.captured).length;
        this.data = (byte[]) uriResolver.captured;
        // A position equal to the length is allowed: the count becomes 0, so the first read
        // returns -1.
        if (dataSpec.position > length) {
            throw new DataSourceException(2008);
        }
        int position = (int) dataSpec.position;
        this.readPosition = position;
        // For a 10-byte array opened at position 4, six bytes are left.
        this.bytesRemaining = length - position;
        if (requestedLength != -1) {
            // Continuing that example, a requested length of 3 lowers the count to min(6, 3) = 3.
            this.bytesRemaining = (int) Math.min(this.bytesRemaining, requestedLength);
        }
        this.opened = true;
        transferStarted(dataSpec);
        // If a length was requested, that value is returned as given; otherwise the bytes left
        // from the position are returned.
        return requestedLength != -1 ? requestedLength : this.bytesRemaining;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) {
        if (length == 0) {
            return 0;
        }
        int remaining = this.bytesRemaining;
        if (remaining == 0) {
            return -1;
        }
        int min = Math.min(length, remaining);
        byte[] source = this.data;
        // getClass() throws NullPointerException when data is null, which is the case before
        // open() or after close().
        source.getClass();
        System.arraycopy(source, this.readPosition, buffer, offset, min);
        this.readPosition += min;
        this.bytesRemaining -= min;
        bytesTransferred(min);
        return min;
    }
}
