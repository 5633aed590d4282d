/*
 * Base for reading a FlatBuffers table from a ByteBuffer. init records the table position and
 * locates its vtable, and the helpers turn field slots into absolute buffer positions.
 */
package flatbuffers;

import com.google.flatbuffers.Utf8;

import java.nio.ByteBuffer;

public class FlatTable {
    
    protected int bufferPos;
    
    private int vtable;
    
    private int vtableLength;
    
    protected ByteBuffer bb;
    
    Utf8 utf8 = Utf8.getDefault();
    
    // Points at the table at i and reads the location and length of its vtable.
    protected void init(final int i, final ByteBuffer bb) {
        this.bb = bb;
        if (bb != null) {
            this.bufferPos = i;
            // The table's first int is the signed distance back to its vtable, whose first short
            // is the vtable's byte length.
            this.vtable = i - bb.getInt(i);
            this.vtableLength = this.bb.getShort(this.vtable);
        }
        else {
            this.vtable = this.vtableLength = this.bufferPos = 0;
        }
    }
    
    protected int vector(int i) {
        i += this.bufferPos;
        i += this.bb.getInt(i);
        return i + 4;
    }
    
    protected int vectorLength(int i) {
        i += this.bufferPos;
        return this.bb.getInt(i + this.bb.getInt(i));
    }
    
    protected int indirect(final int n) {
        return n + this.bb.getInt(n);
    }
    
    protected int offset(final int n) {
        // Slots at or past the vtable length mean the field is absent, which is reported as 0.
        if (n < this.vtableLength) {
            return this.bb.getShort(this.vtable + n);
        }
        return 0;
    }
}
