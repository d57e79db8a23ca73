/*
 * Reads and writes a versioned object as a series of fields in an Android Parcel. Each field
 * starts with a header of two ints: the field's total size including the header, then the field
 * id. When writing, setOutputField records where each header starts and writes a zero size, and
 * closeField later patches in the real size. When reading, readField uses seekField to jump from
 * header to header by size inside the window from startPosition to endPosition. Sub-parcels share
 * the same Parcel, so all offsets are absolute positions in it.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

public class ParcelBackedParcel extends VersionedParcel {
    public final int endPosition;
    public final Parcel parcel;
    public final String prefix;
    /**
     * Maps a field id to the absolute position of its header; writing the same id again overwrites
     * the earlier entry.
     */
    public final SparseIntArray offsets;
    public int currentFieldKey;
    /**
     * Position of the next header seekField will read. It only moves forward, so a field that lies
     * before it can no longer be found.
     */
    public int readPosition;
    public final int startPosition;

    public ParcelBackedParcel(Parcel parcel) {
        // The window runs from the current position to the end of the data.
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "");
    }

    public ParcelBackedParcel(
            Parcel parcel, int start, int end, String prefix) {
        currentFieldKey = -1;
        readPosition = 0;
        offsets = new SparseIntArray();
        this.parcel = parcel;
        startPosition = start;
        endPosition = end;
        readPosition = start;
        this.prefix = prefix;
    }

    // Walks the field headers (size, id) until the requested field is found.
    public final int seekField(int fieldId) {
        while (readPosition < endPosition) {
            parcel.setDataPosition(readPosition);
            int size = parcel.readInt();
            int headerField = parcel.readInt();
            readPosition += size;
            // Returns where the field's data starts, just past its header, while readPosition
            // already points at the next header. Example: a header at 100 with size 20 gives data
            // at 108 and readPosition 120.
            if (headerField == fieldId) return parcel.dataPosition();
        }

        // Also reached at once for an empty window where start equals end.
        return -1;
    }

    // Writes the size of the field currently being written back into its header.
    @Override
    public void closeField() {
        // Does nothing before the first setOutputField call. Only setOutputField closes the previous field, so the last
        // field written must be closed by calling this directly.
        int i = currentFieldKey;
        if (i >= 0) {
            int offset = offsets.get(i);
            int savedDataPosition = parcel.dataPosition();
            parcel.setDataPosition(offset);
            // Example: a header at 40 with the position now at 64 writes 24, which is the 8-byte
            // header plus 16 bytes of data.
            parcel.writeInt(savedDataPosition - offset);
            parcel.setDataPosition(savedDataPosition);
        }
    }

    @Override
    public VersionedParcel createSubParcel() {
        // The child starts at the current position and ends at the next header found by seekField,
        // or at this parcel's end if no field has been sought yet; its prefix grows by two spaces.
        return new ParcelBackedParcel(parcel, parcel.dataPosition(), readPosition == startPosition ? endPosition : readPosition, prefix + "  ");
    }

    @Override
    public byte[] readByteArray() {
        int length = parcel.readInt();
        // -1 is what writeByteArray writes for null.
        if (length < 0) return null;
        byte[] bytes = new byte[length];
        parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public boolean readField(int i) {
        int seekField = seekField(i);
        if (seekField == -1) return false;
        parcel.setDataPosition(seekField);
        return true;
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        // Uses this class's loader to look up the Parcelable's creator.
        return parcel.readParcelable(ParcelBackedParcel.class.getClassLoader());
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    // Starts a new field: remembers its header position and writes a placeholder size and the id.
    @Override
    public void setOutputField(int fieldId) {
        closeField();
        currentFieldKey = fieldId;
        offsets.put(fieldId, parcel.dataPosition());
        // The zero is a placeholder that closeField overwrites with the real size.
        writeInt(0);
        writeInt(fieldId);
    }

    @Override
    public void writeByteArray(byte[] bytes) {
        if (bytes != null) {
            // This extra length int comes before Parcel's own length-prefixed array; readByteArray
            // reads it to size the buffer before the platform read.
            parcel.writeInt(bytes.length);
            parcel.writeByteArray(bytes);
            return;
        }
        parcel.writeInt(-1);
    }

    @Override
    public void writeInt(int i) {
        parcel.writeInt(i);
    }

    @Override
    public void writeParcelable(Parcelable parcelable) {
        parcel.writeParcelable(parcelable, 0);
    }

    @Override
    public void writeString(String str) {
        parcel.writeString(str);
    }

    // The remaining VersionedParcel accessors, each a plain read or write on the parcel.

    @Override
    public void writeByteArray(byte[] bytes, int offset, int len) {
        if (bytes != null) {
            parcel.writeInt(len);
            // Only len bytes from offset are written, and len is also the outer prefix, so
            // readByteArray gets back exactly that slice.
            parcel.writeByteArray(bytes, offset, len);
            return;
        }
        parcel.writeInt(-1);
    }

    @Override
    public void writeLong(long val) {
        parcel.writeLong(val);
    }

    @Override
    public void writeFloat(float val) {
        parcel.writeFloat(val);
    }

    @Override
    public void writeDouble(double val) {
        parcel.writeDouble(val);
    }

    @Override
    public void writeStrongBinder(IBinder val) {
        parcel.writeStrongBinder(val);
    }

    @Override
    public void writeStrongInterface(IInterface val) {
        parcel.writeStrongInterface(val);
    }

    @Override
    public void writeBoolean(boolean val) {
        // A boolean takes a whole int; readBoolean treats any non-zero value as true.
        parcel.writeInt(val ? 1 : 0);
    }

    @Override
    public void writeBundle(Bundle val) {
        parcel.writeBundle(val);
    }

    @Override
    public long readLong() {
        return parcel.readLong();
    }

    @Override
    public float readFloat() {
        return parcel.readFloat();
    }

    @Override
    public double readDouble() {
        return parcel.readDouble();
    }

    @Override
    public IBinder readStrongBinder() {
        return parcel.readStrongBinder();
    }

    @Override
    public boolean readBoolean() {
        return parcel.readInt() != 0;
    }

    @Override
    public Bundle readBundle() {
        // Classes inside the Bundle are resolved through this class's loader.
        return parcel.readBundle(getClass().getClassLoader());
    }
}
